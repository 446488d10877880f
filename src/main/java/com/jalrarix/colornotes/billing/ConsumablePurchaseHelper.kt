/*
 * Wraps a Play Billing client around a fixed list of product IDs and reports results back to the
 * context that created it. The constructor copies the IDs, builds the product entries and starts
 * an asynchronous connection. Once setup succeeds, it fetches product details, which go to the
 * context as a ConsumeInfo and enable purchaseProduct, and checks owned in-app purchases to set
 * prefs.oneTimePurchase. Purchases started by purchaseProduct come back through onPurchasesUpdated
 * and are consumed, with success reported through getSuccess(true). The isconsumable flag decides
 * whether queryPurchases acknowledges and records a purchase or consumes it.
 */
package com.jalrarix.colornotes.billing

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs

import es.dmoral.toasty.Toasty

/**
 * The constructor needs mContext to be non-null and to implement ConsumeInfo; otherwise init
 * throws, at the context!! or at the cast.
 */
internal class ConsumablePurchaseHelper(
    private val mContext: Context?,
    activity: Activity,
    skulist: List<String>,
    consumable: Boolean,
) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener,
    ProductDetailsResponseListener {
    private var context: Context?
    private var mLastPurchaseClickTime: Long = 0
    private var theactivity: Activity
    private val prefs: Prefs
    private var mSkuList: List<String>
    /**
     * When true, matching purchases are consumed; when false, they are acknowledged and recorded
     * in prefs.oneTimePurchase.
     */
    private var isconsumable: Boolean
    private var mBillingClient: BillingClient? = null
    private var skuListConsumable: MutableList<Product> = ArrayList()
    /**
     * Copy of skulist that purchase product IDs are matched against.
     */
    private val consumableProductsList: MutableList<String> = ArrayList()
    /**
     * Stays empty until onProductDetailsResponse receives a non-empty OK result, and
     * purchaseProduct does nothing while it is empty.
     */
    private var productsDetailsList = mutableListOf<ProductDetails>()

    private var res: Resources
    private var gettheConsumeInfo : ConsumeInfo


    /**
     * The fields must be assigned before initBilling runs, because it reads mSkuList and
     * setupBillingClient reads context.
     */
    init {
        context = mContext
        theactivity = activity
        mSkuList = skulist
        prefs = Prefs(context!!)
        isconsumable = consumable
        res = context!!.resources
        gettheConsumeInfo = context as ConsumeInfo
        initBilling()
    }

     /**
      * It only appends, so calling it again duplicates the product entries and replaces
      * mBillingClient with a newly connected client.
      */
     fun initBilling() {

        for (i in mSkuList.indices) {
            consumableProductsList.add(mSkuList[i])
       }

        // One Product is built per configured ID, so ["a", "b"] gives two entries for the details
        // query.
        for (i in consumableProductsList.indices) {
            val product = Product.newBuilder()
                .setProductId(consumableProductsList[i])
                .setProductType(BillingClient.SkuType.SUBS)
                .build()
            skuListConsumable.add(product)
        }

        setupBillingClient()
        // This runs at once and does not wait for the connection started above.
        applyUpgrades()
    }
    /**
     * A change affects only later purchase checks and acknowledge passes, not calls already in
     * flight.
     */
    var setConsumable: Boolean
        get() = isconsumable
        set(theconsumable) {
            isconsumable = theconsumable
        }

    private fun setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(context!!)
            .setListener(this)
            .build()


        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {

                // Details and owned purchases are queried only on OK; on any other result
                // productsDetailsList stays empty and purchaseProduct does nothing.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            // This only logs, and nothing here reconnects.
            override fun onBillingServiceDisconnected() {
                 Log.e("NPCOLOR", "onBillingServiceDisconnected")
            }
        })
    }

    fun queryPurchaseList() {
        mBillingClient?.queryPurchasesAsync(QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.SkuType.INAPP)
            .build()) { billingResult, list ->
            checkPurchase(billingResult,list)
            }
  }


    /**
     * In non-consumable mode the flag is cleared first and set again only if an acknowledged
     * purchase matches, so a purchase that is no longer returned clears it. Consumable mode leaves
     * the flag untouched.
     */
    fun checkPurchase(bresult: BillingResult, list : List<Purchase>) {
        if (!isconsumable) { //Check to see if One Time Product exists
            prefs.oneTimePurchase = false
        }
        if (list != null && list.size > 0) {
            for (purchase in list) {
                //there could be multiple products . check for the list of acknowledged purchases to
                //see if one time purchase is in the list
                if (purchase.isAcknowledged) {
                    // Only the first product ID of each purchase is checked.
                    val s = purchase.products[0]

                    for (i in consumableProductsList.indices) {
                        // This is a substring test: configured "notes_pack_large" contains
                        // purchase ID "notes_pack", so it matches.
                        if (consumableProductsList[i].contains(s)) {
                            Log.e("NPCOLOR", " Product one time purchase is found and purchased")
                            if (!isconsumable) {
                                prefs.oneTimePurchase = true
                            }
                        }
                    }
                }
            } //End of for loop
            if (!isconsumable) {
                prefs.oneTimePurchase
            } //end of not consumable
        } //end of check
    }

    /**
     * Pending purchases are skipped. Matching non-consumables that are not yet acknowledged get
     * acknowledged and recorded, while consumables are consumed whether or not they were
     * acknowledged.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        mBillingClient?.queryPurchasesAsync(QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.SkuType.INAPP)
            .build()) { billingResult, list ->
            if (list != null && list.size > 0) {
                for (purchase in list) {
                    if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
                        val s = purchase.products[0]
                        for (i in consumableProductsList.indices) {
                            Log.e("NPCOLOR", " OneTimeProduct is purchased")
                            // Every configured ID that contains s triggers the action separately.
                            if (consumableProductsList[i].contains(s)) {
                                if (!isconsumable) {
                                    Log.e("NPCOLOR", " Product onetimepurchase is purchased")
                                    //this means non consumable


                                    if (!purchase.isAcknowledged) {
                                        Log.e(
                                            "NPCOLOR",
                                            " Product purchaseonetime is purchased but not acknowledged"
                                        )
                                        val acknowledgePurchaseParams: AcknowledgePurchaseParams =
                                            AcknowledgePurchaseParams
                                                .newBuilder()
                                                .setPurchaseToken(purchase.purchaseToken)
                                                .build()

                                        // The outcome arrives in onAcknowledgePurchaseResponse,
                                        // but applyPurchase records the purchase immediately
                                        // without waiting for it.
                                        mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
                                        applyPurchase(purchase)
                                    }
                                } else {
                                    //this means its a consumable product
                                    consumePurchase(purchase)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, p1: QueryProductDetailsResult) {

        if(billingResult.responseCode == BillingResponseCode.OK) {
            // The field is assigned before the emptiness check, so an OK but empty response leaves
            // it empty.
            productsDetailsList = p1.productDetailsList
             if(productsDetailsList == null || productsDetailsList!!.isEmpty()) {
                 Log.e("NPCOLOR", " theOneTimeSKUList is empty or null")
              }  else {
                 productsDetailsList = p1.productDetailsList
                 // The context receives the details only when the list is non-empty.
                 gettheConsumeInfo.theProductsList(productsDetailsList)
            }
        }
    }


    private fun getAvailableProducts() {
        if (!mBillingClient!!.isReady) return
        if (mBillingClient!!.isReady) {
            val skuDetailsParams =
                QueryProductDetailsParams.newBuilder().setProductList(skuListConsumable).build()
            // The response comes back to onProductDetailsResponse on this object.
            mBillingClient!!.queryProductDetailsAsync(skuDetailsParams, this)
        }
    }


    private fun applyUpgrades() {

          }

    /**
     * Every result code other than OK, ITEM_ALREADY_OWNED or ERROR, including USER_CANCELED, shows
     * the problem toast.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        Log.e("NPCOLOR", "on purchase updated called ConsumablePurchaseHelper")
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode
            == BillingResponseCode.ITEM_ALREADY_OWNED
        ) {
            Log.e("NPCOLOR", "Error onPurchasesUpdated = Item already owned")
        } else if (billingResult.responseCode
            == BillingResponseCode.ERROR
        ) {
            Log.e(
                "NPCOLOR",
                "Error onPurchasesUpdated = Error 6 Fatal error during the API action"
            )
        } else {
            Toasty.error(
                context!!, res.getString(R.string.inapp_purchase_problem), Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * Only PURCHASED items are consumed here; pending ones are ignored, whatever isconsumable is.
     */
    private fun handlePurchase(purchase: Purchase) {
        Log.e("NPCOLOR", " Handle purchase called")
        if (purchase.getPurchaseState() == PurchaseState.PURCHASED) {
            consumePurchase(purchase)
        }
    }

    /**
     * Response codes other than OK show nothing.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            Toasty.error(
                context!!, res.getString(R.string.inapp_purchase_success), Toast.LENGTH_LONG,
            ).show()
        }
    }

    /**
     * This only ever sets the flag to true; clearing it happens only in checkPurchase.
     */
    private fun applyPurchase(purchase: Purchase) {
        val s = purchase.products[0]

        for (i in consumableProductsList.indices) {
            if (consumableProductsList[i].contains(s)) {
                Log.e("NPCOLOR", "The OneTimeProduct is purchased and setting purchase to true ")
                prefs.oneTimePurchase = true
            }
        }
        prefs.oneTimePurchase
    }

    /**
     * Only an OK consume notifies the context, and failures are not reported.
     */
    fun consumePurchase(purchase: Purchase) {

        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        mBillingClient?.consumeAsync(consumeParams,
            ConsumeResponseListener { billingResult, outToken ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.e("NPCOLOR", "Item Consumed!!!")
                    gettheConsumeInfo.getSuccess(true)
                }
             } )
    }

    fun queryPurchases() {

        acknowledgeUnacknowledgedPurchases()
    }

    fun endConnection() {
        mBillingClient?.endConnection()
    }

    /**
     * Re-queries this single sku as INAPP and launches the flow with the first returned details.
     * An empty result would throw at get(0), and the outcome arrives in onPurchasesUpdated.
     */
    fun purchaseProduct(sku: String) {

        if (!productsDetailsList.isEmpty()) {

            val productList: MutableList<Product> = ArrayList()
            productList.add(
                Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(ProductType.INAPP)
                    .build()
            )
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(productList)
                    .build()

            mBillingClient!!.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,  productDetailsList ->

                 val productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetailsList.productDetailsList.get(0))
                            .build()
                    )

                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                    mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams.build())
                }

        }
    }

}

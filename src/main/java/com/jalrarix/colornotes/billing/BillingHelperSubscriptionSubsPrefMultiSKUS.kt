/*
 * Constructing the helper does all the setup. init fills mSkuList and productList from three
 * string resources, builds the client with this object as purchase listener, and connects. Only
 * after a successful connection are product details requested and existing purchases checked; the
 * details arrive in onProductDetailsResponse and are kept for purchaseProduct and passed to
 * PriceInfo. The flag is updated in two ways: checkPurchase recomputes it from the full list and
 * can set it false, while handlePurchase only ever sets it true. Each bought subscription not yet
 * acknowledged is acknowledged through this object, and closing the connection is left to the
 * caller.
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
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs

import es.dmoral.toasty.Toasty

/**
 * Billing for the three premium subscriptions (monthly, three months, yearly) named by the
 * product_id_subscribe_* strings. It reports their product details through PriceInfo, starts a
 * purchase for one of them, and keeps Prefs.subscriptionPurchase in step with what the store
 * holds: true while one of the three is bought.
 */
class BillingHelperSubscriptionSubsPrefMultiSKUS(
    private val mContext: Context?,
    activity: Activity,
    priceIno: PriceInfo
) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ProductDetailsResponseListener
{

    // Set during construction by setupBillingClient, so it is non-null once the constructor
    // returns.
    private var mBillingClient: BillingClient? = null
    // The three product ids, in the order monthly, three months, yearly; isOneOfOurs matches
    // purchases against this list.
    private val mSkuList: MutableList<String> = ArrayList()
    private val productList: MutableList<Product> = ArrayList()
    // Empty until a details query succeeds, so a purchaseProduct call before then finds nothing
    // and only logs.
    private var productsDetailsList: MutableList<ProductDetails> = ArrayList()
    private var context: Context? = mContext
    private var theactivity: Activity = activity
    // mContext must not be null: this initializer and the next dereference it during construction.
    private val prefs: Prefs = Prefs(context!!)

    private var res: Resources = context!!.resources

    //Receives the product details of the subscriptions
    private var getthePriceInfo: PriceInfo = priceIno

    init
    {
        // Property initializers and init run in declaration order, so res, the lists and prefs
        // exist before initBilling uses them.
        initBilling()
    }

    // Runs once from init. Each further call appends the three ids again and builds and connects a
    // new client.
    fun initBilling()
    {
        mSkuList.add(res.getString(R.string.product_id_subscribe_monthly))
        mSkuList.add(res.getString(R.string.product_id_subscribe_threemonth))
        mSkuList.add(res.getString(R.string.product_id_subscribe_yearly))
        for (sku in mSkuList)
        {
            productList.add(
                Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(ProductType.SUBS)
                    .build()
            )
        }
        setupBillingClient()
    }

    //Establish connection to billing client

    private fun setupBillingClient()
    {
        // enablePendingPurchases lets the store report PENDING purchases, which handlePurchase
        // logs without setting the flag.
        mBillingClient =
            BillingClient.newBuilder(context!!).enablePendingPurchases().setListener(this).build()
        mBillingClient?.startConnection(object : BillingClientStateListener
        {
            override fun onBillingSetupFinished(billingResult: BillingResult)
            {
                // Any setup result other than OK skips both queries, and a disconnection is only
                // logged, so nothing here retries.
                if (billingResult.responseCode == BillingResponseCode.OK)
                {
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            override fun onBillingServiceDisconnected()
            {
                Log.e("NPCOLOR", "onBillingServiceDisconnected")
            }
        })
    }

    //Get the three subscription products in Play Store and report them

    private fun getAvailableProducts()
    {
        if (mBillingClient!!.isReady)
        {
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            mBillingClient!!.queryProductDetailsAsync(params, this)
        }
    }

    // On a non-OK result the kept list and PriceInfo stay as they were.
    override fun onProductDetailsResponse(billingResult: BillingResult, p1: QueryProductDetailsResult)
    {
        if (billingResult.responseCode == BillingResponseCode.OK)
        {
            productsDetailsList = p1.productDetailsList
            getthePriceInfo.theProductsList(productsDetailsList)
        }
    }

    //Query all subscription purchases

    fun queryPurchaseList()
    {
        // The callback passes the result and list to checkPurchase. If the client is null, nothing
        // is asked.
        mBillingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
        ) { billingResult, list ->
            checkPurchase(billingResult, list)
        }
    }

    //Set the subscription flag from the purchases the store holds, acknowledging any not yet
    //acknowledged. A failed query leaves the flag as it is.

    fun checkPurchase(bresult: BillingResult, list: List<Purchase>)
    {
        if (bresult.responseCode != BillingResponseCode.OK)
        {
            Log.e("NPCOLOR", " Purchase query failed " + bresult.debugMessage)
            return
        }
        // Starts false, so an OK answer listing none of the three in PURCHASED state clears the
        // flag, even if it was true before.
        var subscribed = false
        for (purchase in list)
        {
            // PENDING purchases and products outside mSkuList do not count.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && isOneOfOurs(purchase))
            {
                Log.e("NPCOLOR", " Product is subscribed")
                subscribed = true
                if (!purchase.isAcknowledged)
                {
                    acknowledge(purchase)
                }
            }
        }
        // Written once after the loop, so one PURCHASED match anywhere in the list is enough.
        prefs.subscriptionPurchase = subscribed
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
    {
        Log.e("NPCOLOR", " onPurchasesUpdated Called")
        // OK with a null list falls to the else branch. Every code other than OK and
        // ITEM_ALREADY_OWNED, USER_CANCELED included, also shows the purchase problem toast.
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null)
        {
            for (purchase in purchases)
            {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED)
        {
            Log.e("NPCOLOR", " Subscription already owned")
            // Reads the store's list again, so the flag and any acknowledgement catch up with the
            // subscription already owned.
            queryPurchaseList()
        } else
        {
            Log.e("NPCOLOR", " Purchase not completed " + billingResult.debugMessage)
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_problem),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun handlePurchase(purchase: Purchase)
    {
        Log.e("NPCOLOR", " Handle purchase called")
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && isOneOfOurs(purchase))
        {
            if (!purchase.isAcknowledged)
            {
                acknowledge(purchase)
            }
            prefs.subscriptionPurchase = true
        }
        // A separate check from the one above, so a pending purchase is only logged and the flag
        // is unchanged.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING)
        {
            Log.e("NPCOLOR", " The subscription is pending / purchase not completed")
        }
    }

    private fun isOneOfOurs(purchase: Purchase): Boolean
    {
        for (s in purchase.products)
        {
            // One matching product id is enough, even if the purchase lists others too.
            if (mSkuList.contains(s))
            {
                return true
            }
        }
        return false
    }

    private fun acknowledge(purchase: Purchase)
    {
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        // The answer comes to onAcknowledgePurchaseResponse on this object.
        mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
    {
        // A failed acknowledgement stays silent. The next checkPurchase finds isAcknowledged false
        // and tries again.
        if (billingResult.responseCode == BillingResponseCode.OK)
        {
            Toasty.success(
                context!!,
                res.getString(R.string.sub_purchase_success),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    // Same as queryPurchaseList, under a second name.
    fun queryPurchases()
    {
        queryPurchaseList()
    }

    fun endConnection()
    {
        // Nothing here reconnects after this; a new connection comes only from initBilling.
        mBillingClient?.endConnection()
    }

    //Start the billing flow for one of the three subscriptions, with its first offer

    fun purchaseProduct(sku: String)
    {
        for (productDetails in productsDetailsList)
        {
            if (productDetails.productId == sku)
            {
                // Uses the first offer in the list the store returns. A null offer list or token
                // is logged and no flow starts.
                val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
                if (offerToken == null)
                {
                    Log.e("NPCOLOR", " No offer for " + sku)
                    return
                }
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(offerToken)
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()
                // The outcome arrives later in onPurchasesUpdated, not as this call's return.
                mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams)
                return
            }
        }
        //If the product details have not arrived
        Log.e("NPCOLOR", " Purchasebutton product details are empty")
    }
}

/*
 * Manages one Google Play subscription product, named by the sku given to the constructor, and
 * mirrors whether it is owned into Prefs.isPurchased. Construction connects the billing client.
 * Once setup reports OK, the product details are fetched into mSkuDetailsList and owned
 * subscriptions are queried to recompute the flag. purchaseProduct opens the Play purchase sheet
 * from those cached details, and the result comes back through onPurchasesUpdated, which
 * acknowledges new purchases and sets the flag. The flag is set true only by a purchase whose skus
 * include the helper's sku, and it is reset to false on every OK setup and every purchase check.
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
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs

import es.dmoral.toasty.Toasty

/**
 * Acts both as the purchase-update listener registered on the client and as the callback for
 * acknowledgement requests, so all billing results for this sku arrive here. The context must be
 * non-null, because Prefs and the resources are built from it with !! during construction.
 */
class BillingHelperSubscription(private val mContext: Context?, activity: Activity, sku: String) : PurchasesUpdatedListener , AcknowledgePurchaseResponseListener
    {

    private var mBillingClient: BillingClient? = null
    // Holds the product ids sent in the details query. initBilling appends skuname, so one
    // construction gives a one-element list.
    private val mSkuList: MutableList<String> =
        ArrayList()
    // Filled by getAvailableProducts when the details query succeeds. purchaseProduct can launch a
    // purchase only after this holds the matching entry.
    private var mSkuDetailsList: List<SkuDetails> =
        ArrayList()
    private var mLastPurchaseClickTime: Long = 0
    private var context: Context? = mContext
    private var theactivity: Activity = activity
    private val prefs: Prefs = Prefs(context!!)

    private var skuname = sku

    private var res: Resources = context!!.resources

    // Runs on construction, so the connection starts as soon as the helper exists.
    init {
        initBilling()
    }

    // Each call appends skuname again, then builds and connects a new BillingClient that replaces
    // the reference in mBillingClient.
    fun initBilling() {
        mSkuList.add(skuname)
        setupBillingClient()
        applyUpgrades()

    }

        //Establish connection to billing client

            private fun setupBillingClient() {
                // Pending purchases are enabled and this helper is set as the listener, so
                // onPurchasesUpdated receives every purchase flow result from this client.
                mBillingClient = BillingClient.newBuilder(context!!).enablePendingPurchases().setListener(this).build()
                mBillingClient?.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        val billingResponseCode: Int = billingResult.getResponseCode()
                        // Only an OK setup triggers the queries. On any other code nothing is
                        // fetched, and the flag keeps its stored value.
                        if (billingResponseCode == BillingClient.BillingResponseCode.OK) {

                            getAvailableProducts()
                            // Clears the flag before the asynchronous purchase query. It stays
                            // false until checkPurchase finds an acknowledged subscription for
                            // skuname, and it stays false if none exist.
                            prefs.isPurchased = false

                            queryPurchaseList()
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        // A dropped connection is only logged, and nothing here reconnects.
                        Log.e("NPCOLOR", "onBillingServiceDisconnected")
                    }
                })

            }

        //Query all subscription purchases

            fun queryPurchaseList()
            {
                // The result arrives asynchronously and is handed straight to checkPurchase. If
                // the client is null, nothing is queried and the flag is not recomputed.
                mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) {
                    billingResult,
                    list ->
                    checkPurchase(billingResult, list)
                }


            }


        //Check if we have any previous purchase done

            fun checkPurchase(bresult: BillingResult, list: List<Purchase>)
            {


                // Example: one acknowledged purchase whose skus are [skuname] leaves the flag
                // true. An empty list, or a purchase not yet acknowledged, leaves it false. The
                // billing result code is not inspected.
                prefs.isPurchased = false
                if (list.isNotEmpty())
                {
                    for (purchase in list)
                    {
                        if (purchase.isAcknowledged)
                        {
                            for (s in purchase.skus)
                            {
                                Log.e("NPCOLOR", s)
                                if (s == skuname)
                                {
                                    Log.e("NPCOLOR", " Product is found and subscribed")
                                    prefs.isPurchased = true
                                }
                            }
                        }
                    }
                    prefs.isPurchased
                }
            }


        //Query subscription purchases and acknowledge the ones not yet acknowledged

            fun acknowledgeUnacknowledgedPurchases()
            {
                // Unlike checkPurchase, this looks at purchase state rather than acknowledgement.
                // It therefore picks up completed purchases that were never acknowledged,
                // acknowledges each one for skuname, and sets the flag through applyPurchase
                // without waiting for the acknowledgement reply.
                mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->

                    if (list.isNotEmpty())
                    {
                        for (purchase in list)
                        {
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                            {
                                for (s in purchase.skus)
                                {
                                    Log.e("NPCOLOR", s)
                                    if (s == skuname)
                                    {
                                        Log.e("NPCOLOR", " Product purchasequery is purchased")
                                        if (!purchase.isAcknowledged)
                                        {
                                            Log.e(
                                                "NPCOLOR",
                                                " Product purchasequery is purchased but not acknowledged"
                                            )
                                            val acknowledgePurchaseParams =
                                                AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(purchase.purchaseToken)
                                                    .build()
                                            mBillingClient!!.acknowledgePurchase(
                                                acknowledgePurchaseParams,
                                                this@BillingHelperSubscription
                                            )
                                            applyPurchase(purchase)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }



        //Get Available Subscriptions Product in Play Store


            private fun getAvailableProducts() {
                // Details are requested only on a connected client. When it is not ready,
                // mSkuDetailsList stays as it was.
                if (mBillingClient!!.isReady()) {
                    val params = SkuDetailsParams.newBuilder()
                        .setSkusList(mSkuList)
                        .setType(BillingClient.SkuType.SUBS)
                        .build()
                    mBillingClient!!.querySkuDetailsAsync(params
                        ) { billingResult, skuDetailsList ->
                            val responseCode: Int = billingResult.getResponseCode()
                            // Only an OK result replaces the cached list, so an error keeps any
                            // earlier details.
                            if (responseCode == BillingClient.BillingResponseCode.OK)
                            {
                                mSkuDetailsList = skuDetailsList!!
                                if (skuDetailsList != null && !skuDetailsList.isEmpty())
                                {
                                    Log.e("NPCOLOR", " SKU Detailist is not emptry")
                                }
                            }
                        }
                }


            }

    override fun onPurchasesUpdated(billingResult: BillingResult,
                                    purchases: List<Purchase>?)
    {
        val responseCode: Int = billingResult.getResponseCode()
        // A cancelled or failed flow, or an OK result with no purchases, shows the problem toast
        // and leaves the flag alone.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            for (purchase in purchases)
            {
                handlePurchase(purchase)
            }
        } else
        {
            Toasty.error(context!!, res.getString(R.string.sub_purchase_problem), Toast.LENGTH_LONG).show()

        }
    }

            private fun handlePurchase(purchase: Purchase) {
                Log.e("NPCOLOR", " Handle purchase called")

                // Only completed purchases are acknowledged and applied. Pending or unspecified
                // ones leave the flag unchanged.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                {

                    if (!purchase.isAcknowledged)
                    {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        // The reply comes to onAcknowledgePurchaseResponse. The flag is set right
                        // after this call, before that reply arrives.
                        mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
                    }

                    //Apply the purchase
                    applyPurchase(purchase)

                }
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> {
                    }
                    Purchase.PurchaseState.PURCHASED -> {
                    }
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    }
                }

            }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {

        // Shows the success string only for an OK acknowledgement. Other codes produce no message.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        {
            Toasty.error(context!!, res.getString(R.string.sub_purchase_success), Toast.LENGTH_LONG).show()

        }

    }

    // Sets the flag true when any sku of the purchase equals skuname. It never sets it back to
    // false, so a non-matching purchase leaves the earlier value.
    private fun applyPurchase(purchase: Purchase) {
        for (s in purchase.skus)
        {
            Log.e("NPCOLOR", s)
            if (s == skuname)
            {
                prefs.isPurchased = true
            }
        }
        prefs.isPurchased

    }

        // Public entry point that only runs the acknowledge-and-apply query.
        fun queryPurchases()
        {
            acknowledgeUnacknowledgedPurchases()
        }

        // Does nothing when no client was built.
        fun endConnection() {
            if(mBillingClient != null)
            mBillingClient!!.endConnection()
        }

        // Needs getAvailableProducts to have succeeded, and with an empty cache it only logs.
        // Example: with cached details for ids [a] and sku "a", the first entry matches and the
        // sheet opens over theactivity. An id not in the cache opens nothing and logs nothing
        // further.
        fun purchaseProduct(sku: String)  {

             if (!mSkuDetailsList.isEmpty()) {
                 for (skuDetail in mSkuDetailsList)
                 {

                Log.e("NPCOLOR", " SKUDetailsList size is " + mSkuDetailsList.size)
                        if (sku == skuDetail.sku)
                        {
                            //launch billing flow
                            Log.e("NPCOLOR", " SKU found")
                            val billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetail)
                                .build()

                            mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams)

                            // Stops at the first match, so at most one purchase flow is launched
                            // per call.
                            break
                        }
                    }
                }
               else
                { //If SKU details list is empty
                Log.e("NPCOLOR", " Purchasebutton skudetails is empty")
            }
        }


    private fun applyUpgrades(){

    }

}

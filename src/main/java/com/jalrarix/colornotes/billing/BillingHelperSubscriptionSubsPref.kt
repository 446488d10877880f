/*
 * Manages one Google Play subscription product and mirrors whether it is owned into
 * Prefs.subscriptionPurchase, while also passing its localized price to the PriceInfo given at
 * construction. Construction connects the billing client. After an OK setup, the details query
 * both caches SkuDetails for purchaseProduct and calls PriceInfo.ThePurchaseInfo, and the purchase
 * query recomputes the flag. During that check, completed but unacknowledged purchases for the sku
 * are acknowledged and applied on the spot. New purchases from the Play sheet arrive in
 * onPurchasesUpdated, which acknowledges and applies them the same way.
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
 * Registered as the client's purchase listener and used as the acknowledgement callback, so every
 * billing result for this sku returns here. The context must be non-null, because Prefs and the
 * resources are built from it with !! during construction.
 */
class BillingHelperSubscriptionSubsPref(
    private val mContext: Context?,
    activity: Activity,
    sku: String,
    priceIno: PriceInfo
    ) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener
{

    private var mBillingClient: BillingClient? = null
    // Product ids for the details query. initBilling appends skuname, so one construction gives a
    // one-element list.
    private val mSkuList: MutableList<String> =
        ArrayList()
    // Replaced on each OK details query. purchaseProduct searches it, so it must be filled before
    // a purchase can start.
    private var mSkuDetailsList: List<SkuDetails> =
        ArrayList()
    private var mLastPurchaseClickTime: Long = 0
    private var context: Context? = mContext
    private var theactivity: Activity = activity
    private val prefs: Prefs = Prefs(context!!)

    private var skuname = sku

    private var res: Resources = context!!.resources

    //Receives the price of the subscription product
    private var getthePriceInfo: PriceInfo = priceIno

    // Runs on construction, so connecting and querying begin as soon as the helper exists.
    init
    {
        initBilling()
    }

    // Each call appends skuname again, then builds and connects a new client that replaces
    // mBillingClient.
    fun initBilling()
    {
        mSkuList.add(skuname)
        setupBillingClient()
        applyUpgrades()

    }

    //Establish connection to billing client

    private fun setupBillingClient()
    {
        // Pending purchases are enabled and this object is the listener, so purchase flow results
        // reach onPurchasesUpdated.
        mBillingClient =
            BillingClient.newBuilder(context!!).enablePendingPurchases().setListener(this).build()
        mBillingClient?.startConnection(object : BillingClientStateListener
        {
            override fun onBillingSetupFinished(billingResult: BillingResult)
            {
                val billingResponseCode: Int = billingResult.getResponseCode()
                // Only an OK setup starts the queries. Otherwise nothing is fetched and the stored
                // flag is kept.
                if (billingResponseCode == BillingClient.BillingResponseCode.OK)
                {

                    getAvailableProducts()
                    // Cleared before the asynchronous purchase query, so the flag stays false
                    // until checkPurchase finds the subscription, and stays false if none exists.
                    prefs.subscriptionPurchase = false

                    queryPurchaseList()
                }
            }

            override fun onBillingServiceDisconnected()
            {
                // A dropped connection is only logged, and nothing here reconnects.
                Log.e("NPCOLOR", "onBillingServiceDisconnected")
            }
        })

    }

    //Query all subscription purchases

    fun queryPurchaseList()
    {
        // Results arrive asynchronously and go straight to checkPurchase. With a null client,
        // nothing is queried.
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) {
                billingResult,
                list ->
            checkPurchase(billingResult, list)
        }


    }


    //Check if we have any previous purchase done

    fun checkPurchase(bresult: BillingResult, list: List<Purchase>)
    {


        // Example: an acknowledged purchase with skus [skuname] sets the flag true in the first
        // pass. An empty list leaves it false. The billing result code is not read.
        prefs.subscriptionPurchase = false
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
                            Log.e("NPCOLOR", " Product is subscribed")
                            prefs.subscriptionPurchase = true
                        }
                    }
                }


                // This second pass checks state rather than acknowledgement, so a completed
                // purchase that was never acknowledged is acknowledged here and counted through
                // applyPurchase. Example: a PURCHASED, unacknowledged purchase for skuname ends
                // with the flag true and one acknowledgement request sent.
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
                                    this@BillingHelperSubscriptionSubsPref
                                )
                                // The flag is set before the acknowledgement reply, which comes
                                // later to onAcknowledgePurchaseResponse.
                                applyPurchase(purchase)
                            }
                        }
                    }
                }
            }
            prefs.subscriptionPurchase
        }
    }


    //Query subscription purchases and acknowledge the ones not yet acknowledged

    fun acknowledgeUnacknowledgedPurchases()
    {
        // Looks at purchase state only, so it acknowledges and applies any completed,
        // unacknowledged purchase for skuname. It does not clear the flag first, so it can only
        // turn it true.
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
                                        this@BillingHelperSubscriptionSubsPref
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


    //Get Available Subscriptions Product in Play Store and report its price


    private fun getAvailableProducts()
    {
        // Details are requested only when the client is connected. Otherwise the cache and the
        // price receiver are untouched.
        if (mBillingClient!!.isReady)
        {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuList)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            mBillingClient!!.querySkuDetailsAsync(
                params
            ) { billingResult, skuDetailsList ->
                val responseCode: Int = billingResult.getResponseCode()
                if (responseCode == BillingClient.BillingResponseCode.OK)
                {
                    // Only an OK result replaces the cache, so an error keeps earlier details and
                    // reports no price.
                    mSkuDetailsList = skuDetailsList!!
                    if (skuDetailsList != null && !skuDetailsList.isEmpty())
                    {
                        for (skuDetails in skuDetailsList)
                        {
                            val sku = skuDetails.sku
                            val price = skuDetails.price


                            // The price is reported only for the entry whose id equals the
                            // product_id_subscribe string resource. That resource is compared, not
                            // skuname, so other entries are cached but their price is not passed
                            // on.
                            if (res.getString(R.string.product_id_subscribe) == sku)
                            {

                                Log.e("NPCOLOR", " The price is " + price )

                                // An exception thrown by the receiver is printed and swallowed.
                                // The remaining entries are still checked, and the billing
                                // callback completes normally.
                                try
                                {
                                    getthePriceInfo.ThePurchaseInfo(sku, price)
                                }  catch (e1: Exception) {
                                    e1.printStackTrace()
                                }
                            }
                        }
                        Log.e("NPCOLOR", " SKU Detailist is not emptry")

                    }
                }
            }

        }


    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    )
    {
        Log.e("NPCOLOR", " onPurchasesUpdated Called")
        val responseCode: Int = billingResult.getResponseCode()
        // A cancelled or failed flow, or an OK result with no purchases, shows the problem toast
        // and leaves the flag as it was.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            for (purchase in purchases)
            {
                handlePurchase(purchase)
            }
        } else
        {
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

        // Only completed purchases are acknowledged when needed and then applied. The flag is set
        // without waiting for the acknowledgement reply.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
        {
            Log.e("NPCOLOR", " The subscription purchased ")
            if (!purchase.isAcknowledged)
            {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }

            //Apply the purchase
            applyPurchase(purchase)

        }
        // A pending purchase is only logged. It is neither acknowledged nor applied, so the flag
        // is left unchanged.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING)
        {
            Log.e("NPCOLOR", " The subscription is pending / purchase not compleated")
        }

    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
    {

        // Shows the success string only for an OK acknowledgement. Other codes produce no message.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
        {
            Toasty.error(
                context!!,
                res.getString(R.string.sub_purchase_success),
                Toast.LENGTH_LONG
            ).show()

        }

    }

    // Sets the flag true when any of the purchase's skus equals skuname. A non-matching purchase
    // never clears it.
    private fun applyPurchase(purchase: Purchase)
    {
        for (s in purchase.skus)
        {
            Log.e("NPCOLOR", s)
            if (s == skuname)
            {
                prefs.subscriptionPurchase = true
            }
        }
        prefs.subscriptionPurchase

    }

    // Public entry point that only runs the acknowledge-and-apply query.
    fun queryPurchases()
    {
        acknowledgeUnacknowledgedPurchases()
    }

    // Does nothing when no client was built.
    fun endConnection()
    {
        if (mBillingClient != null)
            mBillingClient!!.endConnection()
    }

    // Requires the cached details from getAvailableProducts. With an empty cache it only logs. A
    // sku absent from the cache opens nothing.
    fun purchaseProduct(sku: String)
    {

        if (!mSkuDetailsList.isEmpty())
        {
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

                    mBillingClient!!.launchBillingFlow(
                        theactivity,
                        billingFlowParams
                    )

                    // Stops at the first match, so at most one purchase sheet is opened per call.
                    break
                }
            }
        } else
        { //If SKU details list is empty
            Log.e("NPCOLOR", " Purchasebutton skudetails is empty")
        }
    }


    private fun applyUpgrades()
    {

    }


}

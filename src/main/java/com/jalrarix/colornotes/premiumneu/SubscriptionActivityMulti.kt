/*
 * Shows three subscription plans with their store prices, starts a purchase for the chosen plan,
 * and keeps the Prefs flag isPurchased in step with the stored subscription and one-time purchase
 * flags. onCreate builds the billing helper and passes this activity in as its PriceInfo. Through
 * that interface, theProductsList writes each plan's price onto its button. Each plan button asks
 * the helper to buy its product unless isPurchased is already set. onResume queries purchases and
 * then recomputes the flag, and leaving by the up arrow or back recomputes it again, ends the
 * billing connection and finishes.
 */
package com.jalrarix.colornotes.premiumneu

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import com.jalrarix.colornotes.billing.PriceInfo
import com.jalrarix.colornotes.databinding.ActivityPremiumSubscriptionMultiNeuBinding
import com.jalrarix.colornotes.utilskotlin.Prefs
import es.dmoral.toasty.Toasty

class SubscriptionActivityMulti : AppCompatActivity(), PriceInfo, MenuProvider {
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? =
        null
    private var preferences: SharedPreferences? = null
    private var menu: Menu? = null
    private lateinit var apiPrefs: Prefs
    private lateinit var mContext: Context
    private lateinit var priceInfo: PriceInfo
    private lateinit var binding: ActivityPremiumSubscriptionMultiNeuBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumSubscriptionMultiNeuBinding.inflate(layoutInflater)

        val rootView: View = binding.root
        setContentView(rootView)
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        mContext = this
        apiPrefs = Prefs(mContext)
        // The activity is its own PriceInfo receiver, so this must be assigned before the helper
        // is built below; reading an unset lateinit there would throw.
        priceInfo = this



        addMenuProvider(this)
        billingHelperSubscriptionSubsPrefMultiSKUS =
            BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this, priceInfo)


        // The !! holds because setSupportActionBar was given the toolbar just above; the up arrow
        // it enables is handled in onMenuItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        binding.managesubsbutton.setOnClickListener {

            // Leaves the app for whatever handles ACTION_VIEW on this URI, so users manage or
            // cancel subscriptions outside this screen.
            val intent = Intent(Intent.ACTION_VIEW);
            intent.data = Uri.parse("https://play.google.com/store/account/subscriptions");
            startActivity(intent);

        }


        binding.premiumbuttonmonthly.setOnClickListener {

            // isPurchased is derived state set by checkPurchase; while it is true, every plan
            // button shows a toast instead of starting a purchase.
            if (!apiPrefs.isPurchased) {

                // The product id comes from a string resource; theProductsList compares against
                // the same resource to decide which button gets which price.
                billingHelperSubscriptionSubsPrefMultiSKUS?.purchaseProduct(resources.getString(R.string.product_id_subscribe_monthly))
            } else {
                Toasty.info(
                    mContext,
                    getString(R.string.premium_already_bought),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        binding.premiumbuttonthreemonths.setOnClickListener {

            if (!apiPrefs.isPurchased) {

                billingHelperSubscriptionSubsPrefMultiSKUS?.purchaseProduct(resources.getString(R.string.product_id_subscribe_threemonth))
            } else {
                Toasty.info(
                    mContext,
                    getString(R.string.premium_already_bought),
                    Toast.LENGTH_LONG
                ).show()
            }
        }


        binding.premiumbuttonyearly.setOnClickListener {

            if (!apiPrefs.isPurchased) {

                billingHelperSubscriptionSubsPrefMultiSKUS?.purchaseProduct(resources.getString(R.string.product_id_subscribe_yearly))
            } else {
                Toasty.info(
                    mContext,
                    getString(R.string.premium_already_bought),
                    Toast.LENGTH_LONG
                ).show()
            }
        }



        onBackpressedListener()
    }

    override fun theSKUList(skulist: MutableList<SkuDetails>?) {
    }

    override fun theProductsList(skulist: MutableList<ProductDetails>?) {
        if (skulist == null || skulist.isEmpty()) {
            Log.e("NPCOLOR", " theSKUList is empty or null")
        }
        if (skulist != null && skulist.isNotEmpty()) {
            Log.e("NPCOLOR", " theSKUList is not null and size is " + skulist.size)
            val loopCount: Int = skulist.size
            for (s in 0 until loopCount) {
                Log.e("NPCOLOR", " S is $s")
                // Safe calls make price null when offer details are absent; otherwise only the
                // first offer and its first pricing phase are read.
                val offerDetails = skulist[s].subscriptionOfferDetails
                val pricingPhase =
                    offerDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(
                        0
                    )
                val price = pricingPhase?.formattedPrice
                Log.e("NPCOLOR", "When SKU called  and SKU is " + skulist[s].productId)
                // Each product is matched against the three configured ids, and ids matching none
                // of them are skipped. For example, a product with the yearly id sets the yearly
                // button to the yearly label, a space, and that product's formatted price.
                if (skulist[s].productId == resources.getString(R.string.product_id_subscribe_monthly)) {
                    Log.e("NPCOLOR", " The price monthly is $price")

                    binding.premiumbuttonmonthly.text =
                        resources.getString(R.string.subscription_multi_monthly) + " " + price
                } else if (skulist[s].productId == resources.getString(R.string.product_id_subscribe_threemonth)) {
                    Log.e("NPCOLOR", " The price threemonth is $price")

                    binding.premiumbuttonthreemonths.text =
                        resources.getString(R.string.subscription_multi_threemonth) + " " + price
                } else if (skulist[s].productId == resources.getString(R.string.product_id_subscribe_yearly)) {
                    Log.e("NPCOLOR", " The price yearly is $price")

                    binding.premiumbuttonyearly.text =
                        resources.getString(R.string.subscription_multi_yearly) + " " + price
                }


            }
        } else {
            Log.e("NPCOLOR", " SKU Detailist is emptry")
        }

    }

    override fun onResume() {
        super.onResume()
        // The !! relies on onCreate having built the helper, which always runs before onResume;
        // purchases are queried first and then the flag is recomputed from the stored flags.
        billingHelperSubscriptionSubsPrefMultiSKUS!!.queryPurchases()
        checkPurchase()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_premium_subs, menu)
        this.menu = menu
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate; returning false for other items
        // leaves them to other menu handlers.
        if (menuItem.itemId == android.R.id.home) {

            Log.e("NPCOLOR", " home button called")

            checkPurchase()

            // The billing connection is ended before finish, so the helper is not left connected
            // after the screen closes.
            billingHelperSubscriptionSubsPrefMultiSKUS?.endConnection()

            finish()
            return true
        }
        return false
    }

    override fun ThePurchaseInfo(sku: String?, price: String?) {
        Log.e("NPCOLOR", " The PurchaseInfo is called ")
    }

    /**
     * Either stored flag is enough. With subscriptionPurchase false and oneTimePurchase true,
     * isPurchased becomes true, and only both false clears it. The back callback repeats this same
     * rule inline.
     */
    fun checkPurchase() {
        if (apiPrefs.subscriptionPurchase || apiPrefs.oneTimePurchase) {
            apiPrefs.isPurchased = true
        } else {
            apiPrefs.isPurchased = false
        }
    }



    fun onBackpressedListener() {
        val backPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Log.e("NPCOLOR", "Back button pressed")
                    // The callback is disabled before forwarding to the dispatcher, so the
                    // dispatcher falls through to the default back handling instead of calling
                    // this callback again recursively.
                    this.isEnabled = false
                    try {
                        onBackPressedDispatcher.onBackPressed()
                        Log.e("NPCOLOR", "onBackPressedDispatcher.onBackPressed() called successfully.")
                        // The flag is recomputed after the dispatcher call, so the state is
                        // written even though the default back handling may already be finishing
                        // the activity.
                        if (apiPrefs.oneTimePurchase || apiPrefs.subscriptionPurchase) {
                            apiPrefs.isPurchased = true

                        } else {
                            apiPrefs.isPurchased = false

                        }

                        Log.e("NPCOLOR", " OnBackPressed called")

                        billingHelperSubscriptionSubsPrefMultiSKUS?.endConnection()

                        finish()

                    } catch (e: Exception) {
                        Log.e("NPCOLOR", "Crashed when calling onBackPressedDispatcher.onBackPressed(): ${e.message}", e)
                        // Still update the purchase state and finish the activity if onBackPressed fails.
                        if (apiPrefs.oneTimePurchase || apiPrefs.subscriptionPurchase) {
                            apiPrefs.isPurchased = true
                        } else {
                            apiPrefs.isPurchased = false
                        }
                        Log.e("NPCOLOR", " OnBackPressed called")
                        billingHelperSubscriptionSubsPrefMultiSKUS?.endConnection()
                        finish()
                    }
                }


            }

        // The activity is registered as the lifecycle owner, so the dispatcher drops this callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    companion object
}

/*
 * Shows an adaptive AdMob banner in a FrameLayout with the collapsible extra set to "bottom", and
 * loads it only after the container's first layout pass. The constructor creates and sizes the
 * AdView and reads the UMP consent information. prepareAdmobBanner hides the container for
 * purchased users. Otherwise it attaches an AdListener and a global layout listener that calls
 * loadBanner once, guarded by initialLayoutComplete. loadBanner builds an Ad Manager request whose
 * extras also mark it non-personalized when the stored ad id equals a fixed id string. resume and
 * pause reach the AdView only while the banner is visible and not purchased.
 */
package com.jalrarix.colornotes.admobstuff

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs

/**
 * theactivity supplies the WindowManager for adSizeApi30; mContext is used for resources, Prefs,
 * consent information and the AdView itself.
 */
class AdmobAdsAdaptiveCollapsible(private val theactivity : Activity, mContext: Context, ad_view_container: FrameLayout) {


    private var adView: AdView
    private val consentInformation: ConsentInformation
    private val mContext: Context
    private var activity : Activity
    private val ad_view_container: FrameLayout
    /**
     * Set on the first global layout callback so that loadBanner runs once, even though the
     * listener stays registered and fires again on later layouts.
     */
    private var initialLayoutComplete = false
    private val prefs: Prefs
    init {

        this.mContext = mContext
        this.ad_view_container = ad_view_container
        prefs = Prefs(mContext)
        adView = AdView(mContext)
        ad_view_container.addView(adView)
        activity = theactivity
        adView!!.adUnitId = mContext.resources.getString(R.string.banner_ad_unit_id)
        // Both branches set the size from adSize, which uses display metrics on every API level.
        if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.R)
        {
            adView!!.setAdSize(adSize)
        }
        else
            adView!!.setAdSize(adSize)

        consentInformation = UserMessagingPlatform.getConsentInformation(mContext)

    }

    fun prepareAdmobBanner() {
        Log.e("Prepare admob", "called")
        if (prefs.isPurchased ) {
            ad_view_container.visibility = View.GONE
        }
        else
        {

            ad_view_container.visibility = View.VISIBLE
            // Only clicks, opens and closes are logged; the load, impression and failure callbacks
            // are empty.
            adView!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                }

                override fun onAdImpression() {
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                }

                override fun onAdClicked() {
                    Log.e("NPCOLOR", " Ad tapped")
                }

                override fun onAdClosed() {
                    Log.e("NPCOLOR", " Ad closed")
                }

                override fun onAdOpened() {
                    Log.e("NPCOLOR", " Ad opened")
                }
            }

            // Since we're loading the banner based on the adContainerView size,
            // we need to wait until this view is laid out before we can get the width.
            ad_view_container!!.getViewTreeObserver().addOnGlobalLayoutListener(
                OnGlobalLayoutListener {
                    if (!initialLayoutComplete) {
                        initialLayoutComplete = true
                        loadBanner()
                    }
                })

        }

    }

    private fun loadBanner()
    {

        // Every branch below adds the "collapsible"="bottom" extra through AdMobAdapter; only the
        // "npa" extra varies.
        val adRequestBuilder = AdManagerAdRequest.Builder()
        val userInEurope = IsUserinEurope()


        // When consent is required, an ad id equal to the fixed string adds "npa"="1" for
        // non-personalized ads, and any other id sends only the collapsible extra.
        if(userInEurope)
        {


            if (!(prefs.adIdValue
                    != "00000000-0000-0000-0000-000000000000")
            )
            {
                val extras = Bundle()
                extras.putString("npa","1")
                extras.putString("collapsible", "bottom")
                Log.e("NPCOLOR", "Loading non personalized ads")
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java,extras)
                adRequestBuilder.build()
                val adRequest = adRequestBuilder.build()
                adView!!.loadAd(adRequest)
            }
            else {
                val extras = Bundle()
                Log.e("NPCOLOR", "Loading personalized ads")
                extras.putString("collapsible", "bottom")
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java,extras)
                adRequestBuilder.build()
                val adRequest = adRequestBuilder.build()
                adView!!.loadAd(adRequest)
            }
        }
        else {

            // This is the same rule as the consent-required branch, so the request depends only on
            // the stored ad id and not on the consent status.
            if ((prefs.adIdValue
                    != "00000000-0000-0000-0000-000000000000")
            )
            {
                Log.e("NPCOLOR", "Loading personalized ads")
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java,extras)
                val adRequest = adRequestBuilder.build()
                adView!!.loadAd(adRequest)
            }
            else {
                val extras = Bundle()
                extras.putString("npa","1")
                extras.putString("collapsible", "bottom")
                Log.e("NPCOLOR", "Loading non personalized ads")
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java,extras)
                adRequestBuilder.build()
                val adRequest = adRequestBuilder.build()
                adView!!.loadAd(adRequest)
            }

        }

    }

    private val adSize: AdSize
        get() {
            val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // When the container has no measured width yet, the screen width in pixels is used.
            // Dividing by density gives the dp width; for example, 1440 px at density 3.5 is 411
            // dp.
            var adWidthPixels = ad_view_container.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
        }

    /**
     * Needs API 30 for currentWindowMetrics; it computes the same dp width from the activity's
     * window bounds instead of display metrics.
     */
    @get:RequiresApi(Build.VERSION_CODES.R)
    private val adSizeApi30: AdSize
        private get() {


            val windowMetrics = activity.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            var adWidthPixels = ad_view_container.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }

            val adWidth = (adWidthPixels / mContext.resources.displayMetrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
        }


    fun resume() {

        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased)
        {
            adView!!.resume()
        }
    }

    fun pause() {

        if (ad_view_container.visibility == View.VISIBLE&& !prefs.isPurchased) {
            adView!!.pause()
        }
    }

    fun IsUserinEurope() : Boolean {

        // Any consent status except NOT_REQUIRED, UNKNOWN included, counts as consent being
        // required.
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

}

/*
 * Places an adaptive AdMob banner in a given FrameLayout and loads it unless the user has
 * purchased. The constructor creates the AdView, adds it to the container, sets the unit id from
 * resources and sizes it from the container width. prepareAdmobBanner then either hides the
 * container or builds and loads a request. resume and pause forward to the AdView only while the
 * banner is shown. Whether a request is non-personalized depends on the stored ad id.
 */
package com.jalrarix.colornotes.admobstuff

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs

class AdmobAdsAdaptive(mContext: Context, ad_view_container: FrameLayout) {
    private var adView: AdView
    private val consentInformation: ConsentInformation
    private val mContext: Context
    private val ad_view_container: FrameLayout
    private val prefs: Prefs

    init {
        this.mContext = mContext
        this.ad_view_container = ad_view_container
        prefs = Prefs(mContext)
        adView = AdView(mContext)
        ad_view_container.addView(adView)
        adView!!.adUnitId = mContext.resources.getString(R.string.banner_ad_unit_id)
        // adSize is read during construction, so the banner width is fixed from the container's
        // size at that moment.
        adView!!.setAdSize(adSize)
        consentInformation = UserMessagingPlatform.getConsentInformation(mContext)
    }

    fun prepareAdmobBanner() {
        Log.e("Prepare admob", "called")
        // Purchased users get a GONE container and no request; resume and pause test the same two
        // conditions, so they skip the AdView then too.
        if (prefs.isPurchased ) {
            ad_view_container.visibility = View.GONE
        }
        else
        {
            ad_view_container.visibility = View.VISIBLE
            val adRequestBuilder = AdRequest.Builder()
            val userInEurope = IsUserinEurope()


                // Both region branches reach the same result. The "npa"="1" extra, which asks
                // AdMob for non-personalized ads, is added exactly when the stored ad id equals
                // the fixed id string compared here; otherwise a plain request is loaded.
                if(userInEurope)
                {
                    if (!(prefs.adIdValue
                            != "00000000-0000-0000-0000-000000000000")
                    )
                    {
                        val extras = Bundle()
                        extras.putString("npa","1")
                        Log.e("NPCOLOR", "Loadind non personalized ads")
                        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java,extras)
                        adRequestBuilder.build()
                        val adRequest = adRequestBuilder.build()
                        adView!!.loadAd(adRequest)
                    }
                else {
                        Log.e("NPCOLOR", "Loading personalized ads")
                        val adRequest = adRequestBuilder.build()
                        adView!!.loadAd(adRequest)
                    }
                }
                else {
                    if ((prefs.adIdValue
                            != "00000000-0000-0000-0000-000000000000")
                    )
                    {
                        Log.e("NPCOLOR", "Loading personalized ads")
                        val adRequest = adRequestBuilder.build()
                        adView!!.loadAd(adRequest)
                    }
                    else {
                        val extras = Bundle()
                        extras.putString("npa","1")
                        Log.e("NPCOLOR", "Loadind non personalized ads")
                        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java,extras)
                        adRequestBuilder.build()
                        val adRequest = adRequestBuilder.build()
                        adView!!.loadAd(adRequest)
                    }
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
            // A width of 0 means the container has not been measured yet, so the full screen width
            // is used instead. Example: 1080 px at density 2.625 gives 411 dp, which is passed to
            // the anchored adaptive size for the current orientation.
            var adWidthPixels = ad_view_container.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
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

    /**
     * True for every UMP consent status other than NOT_REQUIRED, so UNKNOWN also counts as consent
     * being required.
     */
    fun IsUserinEurope() : Boolean {

       return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

}

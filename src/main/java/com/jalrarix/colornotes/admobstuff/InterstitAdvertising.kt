/*
 * Loads, shows and reloads one interstitial ad at a time for an activity, and skips every step
 * while prefs.isPurchased is true. Construction starts the first load. A successful load keeps the
 * ad in mInterstitialAd, and loadCallback then attaches the full-screen callbacks. Showing the ad
 * clears the reference and dismissing it starts the next load, so showInterstitial does nothing
 * between a show and the next successful load. The consent status and the stored ad id decide what
 * goes into each request.
 */
package com.jalrarix.colornotes.admobstuff

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs

/**
 * mContext is used only in init, to look up consent information; loading and showing use the
 * activity.
 */
class InterstitAdvertising(private val _activity: Activity, mContext: Context) {
    /**
     * Holds the last loaded ad; it is null before the first load finishes, after a failed load and
     * once the ad has been shown.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var mActivity: Activity
    private val prefs: Prefs
    private val consentInformation: ConsentInformation
    fun loadCallback() {
        if (!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                // Runs from onAdLoaded, so each newly loaded ad gets these callbacks before it can
                // be shown.
                mInterstitialAd?.fullScreenContentCallback =
                    object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.e("NPCOLOR", "Ad dismissed closed?")
                            // Called when fullscreen content is dismissed.
                            requestNewInterstitial()
                        }

                        // A failed show leaves mInterstitialAd set and starts no new load, so a
                        // later showInterstitial tries the same ad again.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            super.onAdFailedToShowFullScreenContent(adError)
                            Log.e("NPCOLOR", "Ad failed to show.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.e("NPCOLOR", "Ad showed fullscreen content.")
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null
                        }
                    }
            }
        }
    }

    fun showInterstitial() {
        if (!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                // Shows only an ad that has finished loading; the callback from loadCallback then
                // clears the reference.
                mInterstitialAd!!.show(mActivity)
            }
        }
    }

    private fun requestNewInterstitial() {
        if (!prefs.isPurchased) {
            val adRequestBuilder: AdRequest.Builder = AdRequest.Builder()
            // Either branch adds the extras bundle under the same condition, so the request
            // depends only on whether prefs.adIdValue equals the fixed id string compared here.
            if (IsUserinEurope()) {
                if (prefs.adIdValue == "00000000-0000-0000-0000-000000000000") {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            } else {
                if (prefs.adIdValue == "00000000-0000-0000-0000-000000000000") {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            }
            // The load is asynchronous: the ad unit id comes from string resources and the result
            // arrives in the callback below.
            InterstitialAd.load(
                mActivity,
                mActivity.resources.getString(R.string.interstitial_ad_unit_id),
                adRequestBuilder.build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd
                        loadCallback()
                        Log.e("NPCOLOR", "onAdLoaded")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Handle the error
                        Log.e("NPCOLOR", loadAdError.message)
                        // Nothing here starts another load, and a dismissal needs a loaded ad, so
                        // after a failure only a new instance loads again.
                        mInterstitialAd = null
                    }
                })
        }
    }

    fun IsUserinEurope(): Boolean {
        // True for every status other than NOT_REQUIRED, including UNKNOWN before the consent
        // information has been updated.
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * prefs and consentInformation must be assigned before requestNewInterstitial, which reads
     * both.
     */
    init {
        mActivity = _activity
        prefs = Prefs(mActivity)
        consentInformation = UserMessagingPlatform.getConsentInformation(mContext)
        requestNewInterstitial()
    }
}

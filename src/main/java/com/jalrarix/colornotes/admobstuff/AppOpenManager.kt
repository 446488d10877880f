/*
 * Loads and shows an AdMob app open ad when the whole app returns to the foreground. In init it
 * registers as both a process lifecycle observer and an activity lifecycle callback: activity
 * starts record the current activity, and process ON_START passes that activity to
 * showAdIfAvailable. A cached ad counts as usable for four hours after loading, and when none is
 * usable the show path calls loadAd instead. Dismissing an ad, or failing to show it, clears it
 * and starts the next load, while the isLoadingAd and isShowingAd flags keep loads and shows from
 * overlapping.
 */
package com.jalrarix.colornotes.admobstuff

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs
import java.util.Date

class AppOpenManager(private val myApplication: Application) : LifecycleEventObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Cached ad from the last successful load; cleared once it is dismissed or fails to show.
     */
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    private val mContext: Context
    private val prefs: Prefs
    private val consentInformation: ConsentInformation

    var isShowingAd = false

    private var isLoadingAd = false
    /**
     * Millisecond time of the last successful load, checked against the four-hour limit in
     * isAdAvailable; zero until a load succeeds.
     */
    private var loadTime: Long = 0

    fun onMoveToForeground() {
        Log.e("NPCOLOR", "Init open ads foreground")
        currentActivity?.let {
            // The listener does nothing here, so the foreground path only shows or loads; if no
            // activity has started yet, nothing happens.
            showAdIfAvailable(it, object : OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                }
            })
        }
    }

    fun loadAd() {
        Log.e("NPCOLOR", "Init open ads loading the ad")
        // Skips when a load is in flight or a fresh ad is already cached, so repeated foreground
        // events do not stack requests.
        if (isLoadingAd || isAdAvailable()) { return }
        isLoadingAd = true
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                // Called when an app open ad has loaded.
                super.onAdLoaded(appOpenAd)
                Log.e("NPCOLOR", "Init open ads the ad is loaded ")
                this@AppOpenManager.appOpenAd = appOpenAd
                isLoadingAd = false
                // Stamping the time here starts the four-hour window that isAdAvailable checks.
                loadTime = Date().time
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d(LOG_TAG, loadAdError.message)
                // Clearing the flag lets the next showAdIfAvailable or loadAd call retry.
                isLoadingAd = false
            }
        }
        val request = getAdRequest()
        AppOpenAd.load(
            mContext,
            myApplication.resources.getString(R.string.app_open_ads_id),
            request,
            loadCallback!!
        )
    }


    private fun getAdRequest(): AdRequest {
        var adrequest = AdRequest.Builder().build()
        // In both branches, when the stored ad id equals the literal compared here, the request
        // carries an npa extra of 1 through AdMobAdapter; otherwise the plain request built above
        // is used.
        if (!IsUserinEurope()) {
            if (prefs.adIdValue == "00000000-0000-0000-0000-000000000000") {
                val extras = Bundle()
                extras.putString("npa", "1")
                adrequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        extras
                    )
                    .build()
            }
        } else {
            // the user is in Europe
            if (prefs.adIdValue == "00000000-0000-0000-0000-000000000000") {
                val extras = Bundle()
                extras.putString("npa", "1")
                adrequest = AdRequest.Builder()
                    .addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        extras
                    )
                    .build()
            }
        }
        return adrequest
    }

    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms, below 4 × 3,600,000 = 14,400,000,
        // so the result is true.
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** Check if ad exists and can be shown.  */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // While an ad is on screen, newly started activities are not recorded, so currentActivity
        // keeps the activity recorded before the ad.
        if (!isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            Log.d("NPCOLOR", "The app open ad is already showing.")
            return
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            Log.d("NPCOLOR", "The app open ad is not ready yet.")
            // The caller is released at once rather than waiting for a load, which then runs in
            // the background.
            onShowAdCompleteListener.onShowAdComplete()
            loadAd()
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null
                isShowingAd = false
                // Order matters: the ad is cleared before loadAd, otherwise isAdAvailable would
                // still report the old ad and the new load would be skipped.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                // Set the reference to null so isAdAvailable() returns false.
                Log.d(LOG_TAG, adError.message)
                appOpenAd = null
                isShowingAd = false
                onShowAdCompleteListener.onShowAdComplete()
                loadAd()
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                isShowingAd = true
            }
        }
        if (!prefs.isPurchased) {
            // The counter gates showing. Starting at 1, one eligible call raises it to 2 without
            // an ad, and the next call shows the ad and resets it to 1, so an ad appears on every
            // second call that reaches here. For purchased users no ad is shown and the counter
            // stays put.
            if (prefs.appstartCount >= 2) {
                appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
                appOpenAd!!.show(currentActivity!!)
                prefs.appstartCount = 1
            } else {
                prefs.appstartCount = prefs.appstartCount + 1
            }
        }
    }

    /** Constructor.  */
    init {

        Log.e("NPCOLOR", "Init open ads")
        // Registers with both callback sources: process ON_START reaches onStateChanged, and
        // activity starts reach onActivityStarted.
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        mContext = myApplication
        prefs = Prefs(myApplication)
        consentInformation = UserMessagingPlatform.getConsentInformation(mContext)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {

            }
            // ProcessLifecycleOwner emits ON_START when the app as a whole comes to the
            // foreground, not on each switch between activities.
            Lifecycle.Event.ON_START -> onMoveToForeground()
            Lifecycle.Event.ON_RESUME -> {

            }
            Lifecycle.Event.ON_PAUSE -> {

            }
            Lifecycle.Event.ON_STOP -> {

            }
            Lifecycle.Event.ON_DESTROY -> {

            }
            Lifecycle.Event.ON_ANY -> {

            }
        }
    }

    fun IsUserinEurope(): Boolean {
        // Any status other than NOT_REQUIRED counts as Europe, including UNKNOWN before consent
        // information has been fetched.
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    companion object {
        private const val LOG_TAG = "AppOpenManager"
        private var isShowingAd = false
    }
}

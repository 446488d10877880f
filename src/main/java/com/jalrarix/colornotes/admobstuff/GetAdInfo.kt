/*
 * Fetches the device advertising id on a background coroutine, stores it in Prefs and logs its
 * limit-ad-tracking flag. The fetch is fire-and-forget: getAdId returns right after launching it,
 * reading whatever ad id Prefs holds at that moment.
 */
package com.jalrarix.colornotes.admobstuff

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.jalrarix.colornotes.utilskotlin.Prefs
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetAdInfo(context: Context) {
    internal var mContext: Context = context
    private var prefs: Prefs = Prefs(mContext)

    fun getAdId(): String? {
        var info: AdvertisingIdClient.Info? = null
        val adPrefs = Prefs(mContext)
        var adId: String? = ""
        // The coroutine runs in a new IO scope that is not tied to any caller, so nothing cancels
        // it, and the method returns before it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            // load the id on the background
            try {
                // This call blocks on Play services, which is why it runs on the IO dispatcher; a
                // failure here leaves info null and Prefs unchanged.
                info = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
                adId = info!!.id!!
                Log.e("NPCOLOR", "Your getiad id is " + adId)
                // write it to our shared prefs
                adPrefs.adIdValue = adId
                if (info!!.isLimitAdTrackingEnabled) {
                    Log.e("NPCOLOR", "Limit Ad Tracking is enabled")
                } else {
                    // Limit ad tracking is not enabled.
                    Log.e("NPCOLOR", "Limit Ad Tracking is not enabled")
                }
            } catch (e: IOException) {
                // handle your exception according to your app
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // and run the rest of the code back to the main thread
            withContext(Dispatchers.Main) {
                Log.e("NPCOLOR", "Your obtained adxxx id is " + adId)
                try {
                    if (info != null) {
                        Log.e("NPCOLOR", "Your ad id idinfo is " + adId)
                    } else {
                        Log.e("NPCOLOR", "Idinfo is null ")
                    }
                    // When info is null this throws a NullPointerException, which the surrounding
                    // catch absorbs after the null branch has logged.
                    if (info!!.isLimitAdTrackingEnabled) {
                        Log.e("NPCOLOR", "Limit Ad Tracking is enabled")
                    } else {
                        Log.e("NPCOLOR", "Limit Ad Tracking is not enabled")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The coroutine may not have written yet, so this log and the returned value can reflect
        // an id stored by an earlier call, if any.
        Log.e("NPCOLOR", "Returning ad id is now " + adPrefs.adIdValue)
        // return the ad id stored in the shared prefs
        return if (adId == null) null else adPrefs.adIdValue
    }


}

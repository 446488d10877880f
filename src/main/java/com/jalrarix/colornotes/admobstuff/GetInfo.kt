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

/**
 * Fetches the advertising id on an IO coroutine and stores it in prefs.adIdValue so that later
 * code can read it without reconnecting.
 */
object GetInfo {
    fun getAdId(context: Context): String? {
        // Starts as an empty string, so the caller gets "" unless the background job has already
        // assigned an id.
        var advertisingId: String? = ""
        val prefs = Prefs(context)
        CoroutineScope(Dispatchers.IO).launch {
            var adInfo: AdvertisingIdClient.Info? = null
            try {

                //we have to connect to the Client. This will be done in a background thread.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                // Either !! throws a NullPointerException when the info or id is null; the generic
                // Exception catch takes it, and prefs stay unchanged.
                advertisingId = adInfo!!.id!! //retrieve the advertising id

                //log result
                Log.e("NPCOLOR", "Your getiad id is $advertisingId")
                prefs.adIdValue = advertisingId
                //if user has opt out of AdTracking, let's log the result
                if (adInfo!!.isLimitAdTrackingEnabled) {
                    Log.e("NPCOLOR", "Limit Ad Tracking is enabled")
                } else {
                    Log.e("NPCOLOR", "Limit Ad Tracking is not enabled")
                }
            } catch (e: IOException) {
                //unrecoverable error connecting to Google Play services
                e.printStackTrace()
            } catch (e: GooglePlayServicesNotAvailableException) {
                //Google Play services is not available entirely.
                e.printStackTrace()
            } catch (e: GooglePlayServicesRepairableException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The launched job is not awaited, so this returns whatever value is set at this point.
        Log.e("NPCOLOR", "Returning ad id is $advertisingId")
        return advertisingId
    }
}

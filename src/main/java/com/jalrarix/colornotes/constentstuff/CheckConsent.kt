/*
 * Wraps the consent SDK for one activity: forms are shown over activity, while Prefs and the
 * consent information come from mContext. Each callback copies consentStatus into
 * prefs.ConsentStatus, so other code can read the latest status without asking the SDK.
 * IsUserinEurope and AdsAreServing only forward to ConsentFunctionsKotlin.
 */
package com.jalrarix.colornotes.constentstuff

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs
import es.dmoral.toasty.Toasty

/**
 * Asks the consent service for the user's consent on the list screen: at start, where the
 * service requires it, and from the menu through the privacy options.
 */
class CheckConsent(private val activity: Activity, mContext: Context) {
    private val mContext: Context = mContext
    private val prefs: Prefs = Prefs(mContext)
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(mContext)
    private val consentFunctionsKotlin = ConsentFunctionsKotlin(mContext)

    fun IsUserinEurope(): Boolean {
        return consentFunctionsKotlin.IsUserinEurope()
    }

    fun AdsAreServing(): Boolean {
        return consentFunctionsKotlin.AdsAreServing()
    }

    /**
     * Updates the consent status, then shows the consent form if the service requires one. The
     * status is kept in Prefs after each step.
     */
    fun initConsentCheck() {
        // The request tells the service the user is not marked as under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        // The first lambda runs after a successful update and the second on failure; a failed
        // update leaves the stored status as it was and shows no form.
        consentInformation.requestConsentInfoUpdate(activity, params, {
            Log.e("CONSENTSTUFF", "Consent status is " + consentInformation.consentStatus)
            prefs.ConsentStatus = consentInformation.consentStatus
            // The SDK shows the form only when one is required, and this callback runs in both
            // cases, so the status is stored again after any answer the user gave.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                if (formError != null) {
                    Log.e("CONSENTSTUFF", "Consent form: " + formError.errorCode + " " + formError.message)
                }
                prefs.ConsentStatus = consentInformation.consentStatus
            }
        }, { formError ->
            Log.e("CONSENTSTUFF", "Consent info update failed: " + formError.errorCode + " " + formError.message)
        })
    }

    /**
     * Shows the privacy options form, where the user changes the choices made. When it can't be
     * shown, the user is told so.
     */
    fun loadFormoptionsfromUserlink() {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            if (formError != null) {
                Log.e("CONSENTSTUFF", "Privacy options: " + formError.errorCode + " " + formError.message)
                Toasty.info(
                    mContext,
                    mContext.getString(R.string.consent_privacy_options_unavailable),
                    Toast.LENGTH_LONG
                ).show()
            }
            // The status is stored whether or not the form could be shown.
            prefs.ConsentStatus = consentInformation.consentStatus
        }
    }
}

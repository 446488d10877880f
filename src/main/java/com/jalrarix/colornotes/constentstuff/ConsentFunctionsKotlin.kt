/*
 * Decides, from the consent status cached by the User Messaging Platform and the TCF strings in
 * the default SharedPreferences, whether the app may ask for ads. IsUserinEurope reads only the
 * cached status. AdsAreServing calls it first and reads the stored strings only inside a consent
 * region, recording the purpose 1 result and the status in Prefs as it goes. The strings are read
 * again on every call, so the answer follows the latest stored choices.
 */
package com.jalrarix.colornotes.constentstuff

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.jalrarix.colornotes.utilskotlin.Prefs

/**
 * Answers, without a screen, whether the user is in a consent region and whether ads may be
 * requested. The consent form (CheckConsent) writes the user's choices as IAB TCF v2 strings into
 * the default SharedPreferences; those strings decide here.
 */
class ConsentFunctionsKotlin(mContext: Context) {
    private val mContext: Context = mContext
    private val prefs: Prefs = Prefs(mContext)
    /**
     * Only read here; this class never requests an update, so the status is whatever the platform
     * last cached.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(mContext)

    /**
     * Returns true for every consent status except NOT_REQUIRED, UNKNOWN included, so a status not
     * yet fetched counts as inside a consent region.
     */
    fun IsUserinEurope(): Boolean {
        return consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
    }

    /**
     * Outside a consent region ads may always be requested. Inside one, the stored TCF choices must
     * give Google (vendor 755) what it needs for at least non-personalised ads: consent to purpose
     * 1 (store and access information on the device), and consent or legitimate interest for
     * purposes 2, 7, 9 and 10. The purpose 1 consent and the consent status are kept in Prefs.
     */
    fun AdsAreServing(): Boolean {
        if (!IsUserinEurope()) {
            return true
        }
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext)
        // A missing key and a stored null both become an empty string, which fails every
        // hasAttribute check, so with no stored choices the answer inside a consent region is
        // false.
        val purposeConsents = sp.getString("IABTCF_PurposeConsents", "") ?: ""
        val purposeLegitimateInterests = sp.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""
        val vendorConsents = sp.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitimateInterests = sp.getString("IABTCF_VendorLegitimateInterests", "") ?: ""

        val hasGoogleVendorConsent = hasAttribute(vendorConsents, GOOGLE_VENDOR_ID)
        val hasGoogleVendorLegitimateInterest = hasAttribute(vendorLegitimateInterests, GOOGLE_VENDOR_ID)

        // Written only on this path, so outside a consent region PurposeConsent and ConsentStatus
        // keep their earlier values.
        prefs.PurposeConsent = if (hasAttribute(purposeConsents, 1)) 1 else 0
        prefs.ConsentStatus = consentInformation.consentStatus

        // Vendor consent is required up front, so each listed purpose passes on its consent bit
        // alone, or on its legitimate interest bit together with Google's vendor legitimate
        // interest bit. Example: purpose consents "1000000000", purpose legitimate interests
        // "0100001011" and both vendor bits at 755 set give true, because positions 2, 7, 9 and 10
        // of the second string are all '1'.
        return hasAttribute(purposeConsents, 1) && hasGoogleVendorConsent &&
                listOf(2, 7, 9, 10).all { purpose ->
                    (hasAttribute(purposeConsents, purpose) && hasGoogleVendorConsent) ||
                            (hasAttribute(purposeLegitimateInterests, purpose) && hasGoogleVendorLegitimateInterest)
                }
    }

    /** A TCF bit string holds '1' at position index - 1 when the purpose or vendor index is given. */
    private fun hasAttribute(input: String, index: Int): Boolean {
        // Example: for index 7 on "0000001" the length check passes and input[6] is '1'; a vendor
        // string shorter than 755 characters always fails for vendor 755.
        return input.length >= index && input[index - 1] == '1'
    }

    companion object {
        private const val GOOGLE_VENDOR_ID = 755
    }
}

/*
 * Robolectric tests of how ads, consent, premium purchases, the about menu and the rate prompt
 * behave. Every test drives activities through one shared NotesScreens, whose freshNotes runs
 * before and destroyAll after each test. Results are checked in the started views, in
 * SharedPreferences and in tagged log lines captured by ShadowLog. Consent state must be set
 * before the list starts: putDeviceInEea gets an EEA status from the consent service, and
 * storeTcfChoices writes the TCF strings that decide whether ads may be requested. Purchases come
 * either from setting Prefs.isPurchased or from a paid billing flow.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import com.android.billingclient.api.StandInPlayStore
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.jalrarix.colornotes.constentstuff.ConsentFunctionsKotlin
import com.jalrarix.colornotes.fragments.DialogMaterialFragment
import com.jalrarix.colornotes.fragments.LicensesFragment
import com.jalrarix.colornotes.premiumneu.SubscriptionActivityMulti
import com.jalrarix.colornotes.translatemlkit.MainActivityTranslate
import com.jalrarix.colornotes.utilskotlin.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.text.NumberFormat
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Ads, consent, the premium screen, the purchase checks, about and the rate prompt. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Prefs over the application context; tests set isPurchased through it before a screen starts,
     * and read back what the app stores, such as subscriptionPurchase, PurposeConsent and
     * ConsentStatus.
     */
    private val prefs = Prefs(app)
    private val screens = NotesScreens()

    @Before
    fun setUp() = screens.freshNotes()

    @After
    fun tearDown() = screens.destroyAll()

    /**
     * The banner's host: GONE while ads may not be requested, and holding the AdView as child 0
     * once one is added.
     */
    private fun adViewContainer(list: Activity): FrameLayout = list.findViewById(R.id.ad_view_container)

    /**
     * Collects the text of every TextView under a view, depth first in child order; Buttons and
     * other TextView subclasses count, any other leaf adds nothing, and an empty group gives an
     * empty list.
     */
    private fun textsIn(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Counts lines under the tag whose message is exactly "No fill."; ShadowLog keeps the whole
     * test's lines, so within a test the count only grows.
     */
    private fun noFills(tag: String) = ShadowLog.getLogsForTag(tag).count { it.msg == "No fill." }

    /** What a consent management platform stores after the user's choices (IAB TCF v2). */
    private fun storeTcfChoices(purposes: String, purposesLi: String, googleConsent: Boolean, googleLi: Boolean) {
        // 754 zeros then a 1: a 755-character vendor bit string with only its last position set,
        // used for the Google vendor.
        val google = "0".repeat(754) + "1"
        // commit, not apply, writes before returning, so the very next AdsAreServing call or
        // screen start reads these values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("IABTCF_PurposeConsents", purposes)
            .putString("IABTCF_PurposeLegitimateInterests", purposesLi)
            .putString("IABTCF_VendorConsents", if (googleConsent) google else "")
            .putString("IABTCF_VendorLegitimateInterests", if (googleLi) google else "")
            .commit()
    }

    /** A test's own call: the consent service's debug geography puts this device in the EEA. */
    private fun putDeviceInEea() {
        // Debug settings that make the consent service report the EEA wherever the test runs.
        val debug = ConsentDebugSettings.Builder(app)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA).build()
        // Any activity serves as the request's host; both callbacks are empty because only the
        // status the update leaves behind matters.
        UserMessagingPlatform.getConsentInformation(app).requestConsentInfoUpdate(
            Robolectric.buildActivity(Activity::class.java).get(),
            ConsentRequestParameters.Builder().setConsentDebugSettings(debug).build(), {}, {})
        // Runs the main looper so the update's result lands before the caller starts a screen or
        // queries consent.
        screens.idle()
    }

    // Banner, interstitial every third "create note" and app-open ads for non-purchasers; none fills;
    // once purchased, no banner on the list or the translate screen.
    @Test
    fun adsOnlyForNonPurchasersAndNoneFills() {
        // Creating androidx.startup's InitializationProvider by hand runs the initializers the
        // manifest declares before any screen starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // First start: the consent status is not known yet, so no ad is requested; the check learns
        // the device is outside the EEA.
        val first = screens.start(MainActivityAlt::class.java)
        assertEquals(View.GONE, adViewContainer(first).visibility)
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED,
            UserMessagingPlatform.getConsentInformation(app).consentStatus)
        // The process came to the foreground: AppOpenManager asked for an app-open ad.
        assertTrue(noFills("AppOpenManager") >= 1)

        // Second start: with NOT_REQUIRED now known, the container is shown and a banner added.
        val list = screens.start(MainActivityAlt::class.java)
        val container = adViewContainer(list)
        assertEquals(View.VISIBLE, container.visibility)
        // The banner is a real AdView built for the app's banner ad unit.
        val banner = container.getChildAt(0) as AdView
        assertEquals(app.getString(R.string.banner_ad_unit_id), banner.adUnitId)
        // Exactly one "No fill." from NPCOLOR across both starts: the interstitial load of this
        // second start.
        assertEquals(1, noFills("NPCOLOR")) // the interstitial's load

        val counter = app.getSharedPreferences("Interstit", Context.MODE_PRIVATE)
        // Reads the "counter" int in the "Interstit" file after each of three Create note clicks,
        // with 1 when unset.
        val counts = (1..3).map {
            shadowOf(list).clickMenuItem(R.id.action_create_note)
            assertEquals(NovaNotaActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
            counter.getInt("counter", 1)
        }
        // Trace: 2 after the first click, 3 after the second, and 1 after the third, where the
        // cycle of three wraps; every click still starts NovaNotaActivity whatever the count.
        assertEquals(listOf(2, 3, 1), counts)

        // Set directly rather than bought, so only screens started from here on see the purchase.
        prefs.isPurchased = true
        val paid = screens.start(MainActivityAlt::class.java)
        // Purchased: neither the list nor the translate screen adds a banner to its container.
        assertEquals(0, adViewContainer(paid).childCount)
        assertEquals(0, adViewContainer(screens.start(MainActivityTranslate::class.java)).childCount)
        // Still one: neither the three clicks nor the purchased starts logged another interstitial
        // no-fill.
        assertEquals(1, noFills("NPCOLOR"))
        // Let the process lifecycle see the app leave the foreground, as it does after 700 ms.
        screens.destroyAll()
        // One second covers the 700 ms delay, so the lifecycle's delayed callback runs inside this
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    // In the EEA the consent form is asked for at start; until consent, no ads; the menu's
    // Consent opens the privacy options (which the stand-in can't show, and says so).
    @Test
    fun consentAskedInEeaAndPrivacyOptionsFromMenu() {
        // Must come before the list starts, so the list's consent check already gets the EEA
        // answer.
        putDeviceInEea()
        val list = screens.start(MainActivityAlt::class.java)
        assertTrue(ShadowLog.getLogsForTag("CONSENTSTUFF").any { it.msg.startsWith("Consent form: ") })
        assertEquals(View.GONE, adViewContainer(list).visibility)
        assertEquals(0, adViewContainer(list).childCount)

        shadowOf(list).clickMenuItem(R.id.action_consent)
        assertEquals(app.getString(R.string.consent_privacy_options_unavailable), screens.lastToast())

        // All ten purposes consented and the Google vendor consented: enough for the next start to
        // add a banner.
        storeTcfChoices("1111111111", "", googleConsent = true, googleLi = false)
        val consented = screens.start(MainActivityAlt::class.java)
        assertTrue(adViewContainer(consented).getChildAt(0) is AdView)
        // Purpose 1 consent is stored as 1; with the first character 0 it is stored as 0, as the
        // next test shows.
        assertEquals(1, prefs.PurposeConsent)
        // The EEA answer from putDeviceInEea is kept in Prefs as REQUIRED.
        assertEquals(ConsentInformation.ConsentStatus.REQUIRED, prefs.ConsentStatus)
    }

    // Which stored TCF choices let ads be requested in the EEA.
    @Test
    fun adsAreServingFollowsTheStoredConsentChoices() {
        // AdsAreServing is checked straight on ConsentFunctionsKotlin, without starting a screen,
        // after each storeTcfChoices.
        val consent = ConsentFunctionsKotlin(app)
        assertTrue(consent.IsUserinEurope()) // status not yet known counts as a consent region
        putDeviceInEea()
        // In the EEA with no TCF strings stored, ads are not requested.
        assertFalse(consent.AdsAreServing())
        // Purpose 1 by consent, purposes 2, 7, 9 and 10 by legitimate interest.
        storeTcfChoices("1000000000", "0100001011", googleConsent = true, googleLi = true)
        // Passes: purpose 1 by consent, the rest by legitimate interest, and the Google vendor
        // holds both consent and legitimate interest.
        assertTrue(consent.AdsAreServing())
        storeTcfChoices("1000000000", "0100001011", googleConsent = true, googleLi = false)
        // Only the vendor's legitimate interest removed and it fails, so purposes granted by
        // legitimate interest count only while the vendor's legitimate interest is set too.
        assertFalse(consent.AdsAreServing())
        storeTcfChoices("0111111111", "", googleConsent = true, googleLi = true)
        // Purpose 1 withheld (first character 0) fails, however the other nine are set.
        assertFalse(consent.AdsAreServing())
        assertEquals(0, prefs.PurposeConsent)
        storeTcfChoices("1111111111", "", googleConsent = false, googleLi = true)
        // Every purpose consented but the vendor consent string empty: fails.
        assertFalse(consent.AdsAreServing())
    }

    // The premium screen lists the three subscriptions; a purchase is answered unpaid.
    @Test
    fun premiumScreenPurchaseStaysUnpaid() {
        val list = screens.start(MainActivityAlt::class.java)
        // The Premium item only starts SubscriptionActivityMulti; the test then starts that screen
        // itself with the same intent.
        shadowOf(list).clickMenuItem(R.id.action_premiumversion)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(SubscriptionActivityMulti::class.java.name, intent.component!!.className)

        val premium = screens.start(SubscriptionActivityMulti::class.java, intent)
        // Expected price: zero in the JVM default locale's currency, such as $0.00 under en_US;
        // each button must read its label, one space, then that price.
        val price = NumberFormat.getCurrencyInstance().format(0)
        val buttons = listOf(R.id.premiumbuttonmonthly, R.id.premiumbuttonthreemonths, R.id.premiumbuttonyearly)
            .map { premium.findViewById<Button>(it) }
        assertEquals(listOf(R.string.subscription_multi_monthly, R.string.subscription_multi_threemonth,
            R.string.subscription_multi_yearly).map { app.getString(it) + " " + price }, buttons.map { it.text.toString() })

        // Monthly, three-month and yearly are tried in turn; each failure is checked by its toast
        // before the next click.
        for (button in buttons) {
            button.performClick()
            assertEquals(app.getString(R.string.sub_purchase_problem), screens.lastToast())
        }
        assertFalse(prefs.subscriptionPurchase)

        // Manage subscriptions leaves the app for Play's subscriptions page in an ACTION_VIEW
        // intent, even with nothing bought.
        premium.findViewById<View>(R.id.managesubsbutton).performClick()
        val store = shadowOf(premium).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/account/subscriptions", store.dataString)

        // Back finishes the screen; with no subscription recorded, isPurchased stays false.
        premium.onBackPressedDispatcher.onBackPressed()
        assertTrue(premium.isFinishing)
        assertFalse(prefs.isPurchased)
    }

    // Once a test's own call has paid a subscription, the purchase is acknowledged and back settles
    // isPurchased; the store keeps it, so the screen finds it again and refuses a second purchase.
    @Test
    fun paidSubscriptionSettlesIsPurchased() {
        // Must come before the screen starts: the next billing flow is then answered as paid, so
        // the yearly click below completes.
        StandInPlayStore.payNextBillingFlow(app)
        val premium = screens.start(SubscriptionActivityMulti::class.java)
        premium.findViewById<Button>(R.id.premiumbuttonyearly).performClick()
        assertEquals(app.getString(R.string.sub_purchase_success), screens.lastToast())
        assertTrue(prefs.subscriptionPurchase)
        premium.onBackPressedDispatcher.onBackPressed()
        // The test relies on back to copy the recorded subscription into isPurchased.
        assertTrue(prefs.isPurchased)

        // A new screen instance finds the paid subscription again, so the monthly click is refused
        // with premium_already_bought.
        val again = screens.start(SubscriptionActivityMulti::class.java)
        again.findViewById<Button>(R.id.premiumbuttonmonthly).performClick()
        assertEquals(app.getString(R.string.premium_already_bought), screens.lastToast())
        assertTrue(prefs.subscriptionPurchase)
    }

    // About, licences, changelog and share-the-app from the list menu.
    @Test
    fun aboutLicencesChangelogAndShareFromMenu() {
        val list = screens.start(MainActivityAlt::class.java)
        shadowOf(list).clickMenuItem(R.id.action_about)
        val aboutIntent = shadowOf(list).nextStartedActivity
        assertEquals(SobreActivity::class.java.name, aboutIntent.component!!.className)
        val about = screens.start(SobreActivity::class.java, aboutIntent)
        // The about logo must be a BitmapDrawable whose bitmap is 170 by 170.
        val logo = (about.findViewById<ImageView>(R.id.iv_sobre_logo).drawable as BitmapDrawable).bitmap
        assertEquals(170 to 170, logo.width to logo.height)
        // The Up (home) item finishes the about screen.
        shadowOf(about).clickMenuItem(android.R.id.home)
        assertTrue(about.isFinishing)

        // Privacy opens the licences as a dialog fragment tagged "dialog_licenses"; idle lets the
        // fragment transaction commit before the lookup.
        shadowOf(list).clickMenuItem(R.id.action_privacy)
        screens.idle()
        val licences = list.supportFragmentManager.findFragmentByTag("dialog_licenses") as LicensesFragment
        assertTrue(licences.requireDialog().isShowing)
        // The licence string is searched across every TextView in the dialog's window, so its
        // place in the layout does not matter.
        val licencesText = textsIn(licences.requireDialog().window!!.decorView)
        assertTrue(licencesText.contains(app.getString(R.string.licenses_text)))

        // Changelog is clicked twice with idle after each, so both transactions run; only one
        // DialogMaterialFragment may result.
        repeat(2) { shadowOf(list).clickMenuItem(R.id.action_changelog); screens.idle() }
        val changelogs = list.supportFragmentManager.fragments.filterIsInstance<DialogMaterialFragment>()
        assertEquals(1, changelogs.size)
        val changelog = changelogs.single().requireDialog()
        // The changelog dialog shows changelog_text in the standard message view.
        assertEquals(app.getString(R.string.changelog_text),
            changelog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // Share wraps an ACTION_SEND in a chooser.
        shadowOf(list).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // This two-argument getParcelableExtra is the API 33 form.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text must end with the store details link built from this package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("https://play.google.com/store/apps/details?id=" + app.packageName))
    }

    // The rate prompt comes once the app was first started 4 days ago and started 4 times.
    @Test
    fun ratePromptAfterFourDaysAndFourLaunches() {
        // Four starts without a backdated install date: no dialog yet.
        repeat(4) { screens.start(MainActivityAlt::class.java) }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The first start was 4 days ago.
        app.getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
            .putLong("rta_install_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4)).commit()
        // With the install date four days back, this fifth start is the first to show the prompt.
        screens.start(MainActivityAlt::class.java)
        assertEquals("Rate this app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }
}

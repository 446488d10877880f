/*
 * Exercises the app's locks in Robolectric. It covers the settings screen that stores a password;
 * LockActivity with typed, biometric and device-credential unlocks; LockActivityforWidget, which
 * answers its caller with a result; LockActivityShortCuts, which forwards launcher shortcuts; and
 * the SettingActivity password form. Passwords and flags go through Prefs on the application
 * context, so each test sets them before starting the screen that reads them.
 * deviceCanAuthenticate decides whether a biometric prompt can appear, and tearDown destroys the
 * started activities and resets the process-wide night mode.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.os.Looper
import android.text.InputType
import android.view.KeyCharacterMap
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.jalrarix.colornotes.camerastuff.TextMainActivity
import com.jalrarix.colornotes.pdfviewer.MainActivityPdf
import com.jalrarix.colornotes.translatemlkit.MainActivityTranslate
import com.jalrarix.colornotes.utilskotlin.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.xmlpull.v1.XmlPullParser
import java.time.Duration

/** Settings, the password lock, the widget lock, the app shortcuts, the old password screen. */
@RunWith(RobolectricTestRunner::class)
class LocksTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = NotesScreens()

    /**
     * Advances the main looper clock by two seconds and runs the tasks due by then, so work posted
     * with a delay also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Sets what the shadowed BiometricManager answers to canAuthenticate; it must be set before a
     * lock screen starts to affect whether that screen prompts.
     */
    private fun deviceCanAuthenticate(can: Boolean) =
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(can)

    @After
    fun tearDown() {
        screens.destroyAll()
        // Night mode is static process state, so resetting it keeps storeLinksAndNightMode from
        // leaking into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    // List menu Settings -> SetPreferenceActivity; the app_password dialog stores the text, which then locks the app.
    @Test
    fun settingsFromListMenuStorePasswordThatLocksTheApp() {
        val list = screens.start(MainActivityAlt::class.java)
        shadowOf(list).clickMenuItem(R.id.action_settingsnew)
        // The intent the settings menu item starts is replayed through screens.start, so the
        // screen runs with exactly what the list sent.
        val next = shadowOf(list).nextStartedActivity
        assertEquals(SetPreferenceActivity::class.java.name, next.component!!.className)
        val settings = screens.start(SetPreferenceActivity::class.java, next)
        assertEquals(app.getString(R.string.menu_settings), settings.supportActionBar!!.title)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment

        // Clicking the app_password preference opens an AlertDialog that holds the pwInput field.
        fragment.findPreference<Preference>("app_password")!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.pwInput)!!.setText("4711")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the dismissal go through before isShowing is checked.
        idle()
        assertFalse(dialog.isShowing)
        assertEquals("4711", Prefs(app).userPassword)

        // Clearing the recorded starts means the next check sees only what LockActivity itself
        // starts.
        shadowOf(app).clearNextStartedActivities()
        val lock = screens.start(LockActivity::class.java)
        // With a password stored, the lock neither forwards to the list nor closes.
        assertNull(shadowOf(lock).nextStartedActivity)
        assertFalse(lock.isFinishing)
    }

    // Rate and more-apps open the store, or its web page without a store app; night mode is applied at once.
    @Test
    fun storeLinksAndNightMode() {
        val settings = screens.start(SetPreferenceActivity::class.java)
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings_container) as SettingsFragment
        fragment.findPreference<Preference>("rateit_pref")!!.performClick()
        // The rate link first targets the store app through a market: URI naming the app's package
        // id.
        assertEquals(Uri.parse("market://details?id=com.jalrarix.colornotes"), shadowOf(settings).nextStartedActivity.data)
        // a change of the category key, with a category name set, leaves the screen standing
        Application.categoryName = "Work"
        Application.sp!!.edit().putString("key_category", "Work").commit()
        // No store app: the market link fails and the same page opens on the web.
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        fragment.findPreference<Preference>("getmore_pref")!!.performClick()
        assertEquals(web.data, shadowOf(settings).nextStartedActivity.data)

        // One click on the switch sets MODE_NIGHT_YES on AppCompatDelegate at once and stores true
        // in Prefs.nightDayMode.
        fragment.findPreference<SwitchPreferenceCompat>("activate_daynight_pref")!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertTrue(Prefs(app).nightDayMode)
    }

    // With a password the lock waits; typing the right one, a number with a decimal point, opens the list at once.
    @Test
    fun rightPasswordUnlocksAtOnceWithNumericKeyboard() {
        // This password yields a field of class TYPE_CLASS_NUMBER, while the letters in
        // wrongPasswordShakesAndSaysSo yield TYPE_CLASS_TEXT.
        Prefs(app).userPassword = "12.5"
        val lock = screens.start(LockActivity::class.java)
        val field = lock.findViewById<EditText>(R.id.editText)
        // Masking with TYPE_MASK_CLASS drops flag bits such as the decimal flag, so only the class
        // is compared.
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.inputType and InputType.TYPE_MASK_CLASS)
        assertNull(shadowOf(lock).nextStartedActivity)
        // Key events from the virtual keyboard map type the password one character at a time; the
        // unlock happens without the button being pressed.
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("12.5".toCharArray()).forEach { field.dispatchKeyEvent(it) }
        assertEquals(MainActivityAlt::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
        // The lock closes itself after handing over to MainActivityAlt.
        assertTrue(lock.isFinishing)
    }

    // A wrong password with the button shakes the field and says so; the screen stays locked.
    @Test
    fun wrongPasswordShakesAndSaysSo() {
        Prefs(app).userPassword = "secret"
        val lock = screens.start(LockActivity::class.java)
        val field = lock.findViewById<EditText>(R.id.editText)
        assertEquals(InputType.TYPE_CLASS_TEXT, field.inputType and InputType.TYPE_MASK_CLASS)
        // The entry differs only in letter case, so a match must be case-sensitive.
        field.setText("secreT")
        lock.findViewById<Button>(R.id.button).performClick()
        // A non-null animation on the field is the shake.
        assertNotNull(field.animation)
        assertEquals(app.getString(R.string.passwort_incorrect), screens.lastToast())
        assertNull(shadowOf(lock).nextStartedActivity)
        assertFalse(lock.isFinishing)
    }

    // The biometric prompt comes only where the device can authenticate; success opens the list.
    @Test
    fun biometricPromptOnlyWhereDeviceCan() {
        Prefs(app).userPassword = "secret"
        // With canAuthenticate false, no prompt is shown even though a password is set.
        deviceCanAuthenticate(false)
        screens.start(LockActivity::class.java)
        idle()
        assertNull(ShadowBiometricPrompt.getCurrentPrompt())

        deviceCanAuthenticate(true)
        val lock = screens.start(LockActivity::class.java)
        idle()
        // The title marks this as the biometric login, not the device-credential prompt that the
        // PIN button opens.
        assertEquals(app.getString(R.string.biometric_login_title), ShadowBiometricPrompt.getCurrentPrompt()!!.title)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(MainActivityAlt::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
    }

    // The PIN button asks for the device credential; success opens the list.
    @Test
    fun pinButtonAsksForDeviceCredential() {
        Prefs(app).userPassword = "secret"
        deviceCanAuthenticate(false)
        val lock = screens.start(LockActivity::class.java)
        val pin = lock.findViewById<TextView>(R.id.pinlogin)
        // The PIN entry stays visible even when biometrics are unavailable.
        assertEquals(View.VISIBLE, pin.visibility)
        pin.performClick()
        idle()
        assertEquals(app.getString(R.string.enter_system_code_title), ShadowBiometricPrompt.getCurrentPrompt()!!.title)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(MainActivityAlt::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
    }

    // The widget lock answers RESULT_OK at once without a password, else only after the right one.
    @Test
    fun widgetLockAnswersOkOnceUnlocked() {
        // Without a password the widget lock finishes at once with RESULT_OK and starts nothing.
        val open = screens.start(LockActivityforWidget::class.java)
        assertTrue(open.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(open).resultCode)

        Prefs(app).userPassword = "secret"
        deviceCanAuthenticate(false)
        val lock = screens.start(LockActivityforWidget::class.java)
        val field = lock.findViewById<EditText>(R.id.editText)
        field.setText("wrong")
        lock.findViewById<Button>(R.id.button).performClick()
        assertFalse(lock.isFinishing)
        assertEquals(app.getString(R.string.passwort_incorrect), screens.lastToast())
        // Setting the right text alone, without the button, finishes the lock.
        field.setText("secret")
        assertTrue(lock.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(lock).resultCode)
        // The widget lock only returns a result; it starts no screen of its own.
        assertNull(shadowOf(lock).nextStartedActivity)

        // Biometric success answers the waiting editor the same way.
        deviceCanAuthenticate(true)
        val bio = screens.start(LockActivityforWidget::class.java)
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(bio.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(bio).resultCode)
        assertNull(shadowOf(bio).nextStartedActivity)
    }

    /** The shortcuts of xml/shortcuts as their intents: extra name -> intent for LockActivityShortCuts. */
    private fun shortcutIntents(): Map<String, Intent> {
        val parser = app.resources.getXml(R.xml.shortcuts)
        val result = LinkedHashMap<String, Intent>()
        var intent: Intent? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            // The attributes sit in the Android namespace, so getAttributeValue needs its URI.
            val ns = "http://schemas.android.com/apk/res/android"
            when (parser.name) {
                "intent" -> intent = Intent(parser.getAttributeValue(ns, "action")).setComponent(
                    ComponentName(parser.getAttributeValue(ns, "targetPackage"), parser.getAttributeValue(ns, "targetClass")))
                "extra" -> {
                    val name = parser.getAttributeValue(ns, "name")
                    result[name] = intent!!.putExtra(name, parser.getAttributeValue(ns, "value"))
                }
            }
        }
        return result
    }

    // The launcher declares the shortcuts; each opens its screen with its extras, after the password or the
    // device PIN if one is set.
    @Test
    fun shortcutsOpenTheirScreens() {
        // The shortcuts are declared as meta-data on LockActivity's manifest entry; GET_META_DATA
        // is needed for metaData to be filled.
        val launcher = app.packageManager.getActivityInfo(ComponentName(app, LockActivity::class.java), PackageManager.GET_META_DATA)
        assertEquals(R.xml.shortcuts, launcher.metaData.getInt("android.app.shortcuts"))

        val shortcuts = shortcutIntents()
        val expected = mapOf(
            "shortcutnewnote" to NovaNotaActivity::class.java,
            "shortcutpdfview" to MainActivityPdf::class.java,
            "shortcutdocumentscan" to TextMainActivity::class.java,
            "shortcutfreetranslate" to MainActivityTranslate::class.java)
        // The key sets must match exactly, so an added or removed shortcut fails here.
        assertEquals(expected.keys, shortcuts.keys)
        for ((extra, target) in expected) {
            // With no password set, each shortcut forwards at once with its extra, and the
            // forwarding screen finishes.
            val shortcut = screens.start(LockActivityShortCuts::class.java, shortcuts[extra])
            val next = shadowOf(shortcut).nextStartedActivity
            assertEquals(target.name, next.component!!.className)
            assertTrue(next.hasExtra(extra))
            assertTrue(shortcut.isFinishing)
        }

        Prefs(app).userPassword = "secret"
        // With a password, the shortcut screen waits until the right text is typed and then
        // forwards.
        val locked = screens.start(LockActivityShortCuts::class.java, shortcuts["shortcutfreetranslate"])
        assertNull(shadowOf(locked).nextStartedActivity)
        locked.findViewById<EditText>(R.id.editText).setText("secret")
        val next = shadowOf(locked).nextStartedActivity
        assertEquals(MainActivityTranslate::class.java.name, next.component!!.className)
        // The forwarded translate intent carries an int extra freetrans equal to 1.
        assertEquals(1, next.getIntExtra("freetrans", 0))

        // With biometrics off, the PIN path through the device-credential prompt also forwards the
        // shortcut.
        deviceCanAuthenticate(false)
        val pinned = screens.start(LockActivityShortCuts::class.java, shortcuts["shortcutpdfview"])
        pinned.findViewById<TextView>(R.id.pinlogin).performClick()
        idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertEquals(MainActivityPdf::class.java.name, shadowOf(pinned).nextStartedActivity.component!!.className)
    }

    // The old lock-password screen checks the old password, an empty new one and the repetition.
    @Test
    fun oldPasswordScreenChecksOldNewAndRepeated() {
        val screen = screens.start(SettingActivity::class.java)
        val old = screen.findViewById<EditText>(R.id.oldpassword)
        val new = screen.findViewById<EditText>(R.id.newpassword)
        val renew = screen.findViewById<EditText>(R.id.renewpassword)
        val change = screen.findViewById<Button>(R.id.changepass)
        // Fills all three fields, presses change and returns the latest toast text.
        fun attempt(o: String, n: String, r: String): String {
            old.setText(o); new.setText(n); renew.setText(r); change.performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // No lock yet: no old password matches. Switching the lock on keeps the default password.
        assertEquals(app.getString(R.string.original_passwort), attempt("123", "a", "a"))
        // After the switch, "123" is accepted as the old password, as the following attempts show.
        screen.findViewById<Switch>(R.id.lock).performClick()
        val store = app.getSharedPreferences("locknotas", Activity.MODE_PRIVATE)
        assertTrue(store.getBoolean("lockable", false))
        // With the old password right, an empty new password is refused even though the repetition
        // matches it.
        assertEquals(app.getString(R.string.new_password_not_empty), attempt("123", "", ""))
        assertEquals(app.getString(R.string.new_password_notmatch), attempt("123", "abc", "abd"))
        assertFalse(screen.isFinishing)
        // Only a matching, non-empty pair is stored under "key" and closes the screen.
        assertEquals(app.getString(R.string.reset_password_complete), attempt("123", "abc", "abc"))
        assertEquals("abc", store.getString("key", null))
        assertTrue(screen.isFinishing)

        val again = screens.start(SettingActivity::class.java)
        // A fresh SettingActivity shows setting_title, and its diary_list menu item closes it.
        assertEquals(app.getString(R.string.setting_title), again.supportActionBar!!.title)
        shadowOf(again).clickMenuItem(R.id.diary_list)
        assertTrue(again.isFinishing)
    }
}

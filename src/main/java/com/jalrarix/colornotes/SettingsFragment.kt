/*
 * Builds the settings screen from an XML resource, looks up preferences by key and attaches click
 * handlers. One handler opens a password dialog that stores the entered text through Prefs. Two
 * others open store pages with a market URI and fall back to a web URL when no app can handle it.
 * While the fragment is resumed, it listens to the screen's SharedPreferences. Each change
 * refreshes a list preference's summary, copies Application.categoryName into the category summary
 * and switches the app-wide night mode when the day/night switch changes.
 */
package com.jalrarix.colornotes

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.jalrarix.colornotes.utilskotlin.Prefs

class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Created in onCreatePreferences, and showPasswordInputDialog dereferences it with !!, so the
     * dialog can only work after preferences have been created.
     */
    private var prefs: Prefs? = null
    var activate_daynight_pref: SwitchPreferenceCompat? = null
    var apppassword: Preference? = null
    var key_username: EditTextPreference? = null
    var key_category: Preference? = null
    var rateapp: Preference? = null
    var moreapps: Preference? = null
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.settings, rootKey)
        // Captured once here and used later by the rate-it click handler to build a URI for this
        // package.
        val activity: AppCompatActivity? = getActivity() as AppCompatActivity?
        prefs = Prefs(requireActivity())

        activate_daynight_pref =
            findPreference<SwitchPreferenceCompat>("activate_daynight_pref")
        apppassword = findPreference("app_password")
        // Returning false tells the framework the click was not fully handled, so the preference
        // can still run its own click behaviour, such as an intent declared in XML.
        apppassword!!.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                showPasswordInputDialog()
                false
            }
        key_username = findPreference<EditTextPreference>("key_username")
        key_category = findPreference("key_category")
        rateapp = findPreference("rateit_pref")
        moreapps = findPreference("getmore_pref")

        // open links for rate-it and more-apps preferences
        rateapp!!.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference ->
                try {
                    val uri = Uri.parse("market://details?id=" + activity?.getPackageName())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    val uri =
                        Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.getPackageName())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                // Returning true marks the click as handled.
                true
            }
        moreapps!!.onPreferenceClickListener =
            Preference.OnPreferenceClickListener { preference ->
                try {
                    // This uses the same try-market-then-web pattern as rate-it, but searches by
                    // publisher instead of opening one package.
                    val uri = Uri.parse("market://search?q=pub:Example Publisher")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (anfe: ActivityNotFoundException) {
                    val uri = Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher")
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                }
                true
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Set up a listener whenever a key changes
        val sharedPreferences = preferenceScreen.sharedPreferences
        // The listener is registered here and removed in onPause, so change callbacks only arrive
        // while the screen is in the foreground. The safe call skips registration when the screen
        // has no SharedPreferences.
        sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        updatePreferences()
    }

    override fun onPause() {
        super.onPause()

        // Unregister the listener for key changes
        val sharedPreferences = preferenceScreen.sharedPreferences
        sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * The list summary is refreshed first for any key, then the key-specific handling runs. The
     * key is dereferenced with !!, so this expects a non-null key.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        updatePreference(key)
        if (key == "key_category") {
            // The summary is only replaced when the name is non-empty, so an empty name keeps the
            // previous summary. categoryName is dereferenced with !! and must be non-null here.
            if (Application.categoryName!!.isNotEmpty()) key_category?.summary = Application.categoryName
        }
        val preference = findPreference<Preference>(key!!)
        if (key == "activate_daynight_pref") {
            // This reads the switch widget, which already holds the new value when the change is
            // reported.
            if (activate_daynight_pref!!.isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                // Up to Android 9 (API 28), turning the switch off selects battery-saver-based
                // night mode. Newer versions follow the system dark theme setting instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
            }
        }
    }

    /**
     * Only ListPreference summaries are rewritten, to the label of the selected entry. For
     * example, choosing the entry "Blue" shows "Blue" under the item. Other preference types keep
     * their summary.
     */
    private fun updatePreference(key: String?) {
        val preference = findPreference<Preference>(key!!)
        if (preference is ListPreference) {
            preference.setSummary(preference.getEntry())
        }
    }

    fun showPasswordInputDialog() {
        var builder: AlertDialog.Builder

        // get a view for the dialog via the LayoutInflater
        val layoutInflaterAndroid = LayoutInflater.from(
            getActivity()
        )
        // The view is inflated without a parent because the AlertDialog provides the container
        // once setView is called.
        val view = layoutInflaterAndroid.inflate(R.layout.password_dialog, null)

        // create an AlertDialog.
        builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogThemeMaterialDark)

        builder.setView(view)
        val pwInput = view.findViewById<View>(R.id.pwInput) as EditText
        // The field is pre-filled with the stored password when one exists. passwordApp is
        // dereferenced with !! and must be non-null.
        if (prefs!!.passwordApp!!.isNotEmpty()) pwInput.setText(prefs!!.passwordApp)
        // With cancelable false, back presses and outside taps do not close the dialog, so only
        // the two buttons can.
        builder.setCancelable(false)
            .setPositiveButton(R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    prefs!!.passwordApp = pwInput.text.toString()
                })
            .setNegativeButton(
                resources.getString(R.string.fprint_cancel),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        // Cancelling closes the dialog and leaves the stored password unchanged.
                        dialog.dismiss()
                    }
                })
        val alert = builder.create()
        alert.show()
    }

    private fun updatePreferences() {
    }
}

/*
 * Sets up process-wide state when the app starts, and exposes a few settings through static
 * accessors. onCreate fills the companion's sp and context, and every companion accessor
 * dereferences them with !!, so they can only be used after onCreate has run. It then clears the
 * Drive backup and restore flags, starts the ads SDK and the app-open ad watcher, and picks the
 * night-mode policy. Each companion property reads or writes one key in the default
 * SharedPreferences, and apply() commits the writes in the background.
 */
package com.jalrarix.colornotes

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import com.google.android.gms.ads.MobileAds
import com.jalrarix.colornotes.admobstuff.AppOpenManager
import com.jalrarix.colornotes.utilskotlin.Prefs

class Application : MultiDexApplication(), Configuration.Provider {
    private var prefs:Prefs? = null
    // WorkManager starts on first use with this (its library manifest's initializer is not merged).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
    private var fcm_id:String? = null
    private var appOpenManager: AppOpenManager? = null
    override fun onCreate() {
        super.onCreate()
        // With readAgain set to false, the defaults from R.xml.settings are written only if they
        // have not been applied before, so later user changes are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        sp = PreferenceManager.getDefaultSharedPreferences(this)
        context = applicationContext
        prefs=Prefs(this)
        contextNew = this
        // Both flags are reset to false in every new process, so an "active" state can never carry
        // over from an earlier process.
        prefs!!.gdriveBackupActive = false
        prefs!!.gdriveRestoreActive = false
        MobileAds.initialize(this) { }
        // App-open ads: AppOpenManager watches the process come to the foreground.
        appOpenManager = AppOpenManager(this)
        // The nightDayMode setting forces the dark theme. Otherwise Android 9 and lower follow
        // battery saver, and newer versions follow the system dark-theme setting.
        if (prefs!!.nightDayMode)  {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            Log.e("Notepadcolor", " night mode is active")
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            }
            else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }


    }

    companion object {
        val TAG = "Application"
        private var context:Context? = null
        lateinit var contextNew:Context
        var sp:SharedPreferences? = null

        @get:Synchronized
        val instance: Application? = null

        /**
         * Reads the private context, so a call made before onCreate throws a NullPointerException.
         */
        val resourcesStatic:Resources get() = context!!.resources



        @JvmStatic
        var viewMode:Boolean
            get() = sp!!.getBoolean(VIEW_MODE, false)
            set(mode) {
                sp!!.edit().putBoolean(VIEW_MODE, mode).apply()
            }


        const val OLD_CLICK:String = "keep_oldclick"
        @JvmStatic
        var oldClick:Boolean?
            get() = sp!!.getBoolean(OLD_CLICK, false)
            set(mode) {
                val editor = sp!!.edit().putBoolean(OLD_CLICK, mode!!)
                editor.apply()
            }



        const val CATEGORY_NAME:String = "category_name"
        var categoryName:String?
            get() = sp!!.getString(CATEGORY_NAME,"")
            set(category) {
                sp!!.edit().putString(CATEGORY_NAME, category).apply()
            }

        const val APP_PASSWORD:String = "app_password"
        @JvmStatic
        var userPassword:String?
            get() = sp!!.getString(APP_PASSWORD,"")
            set(password) {
                sp!!.edit().putString(APP_PASSWORD, password).apply()
            }

        const val RINGTONE_PREF:String = "ringtone_pref"
        var ringtone:String?
            get() = sp!!.getString(RINGTONE_PREF, Settings.System.DEFAULT_NOTIFICATION_URI.toString())
            set(ringtone) {
                sp!!.edit().putString(RINGTONE_PREF, ringtone).apply()
            }






        const val VIEW_MODE:String = "view_mode"
    }
}

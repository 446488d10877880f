/*
 * Backs up and restores the app's default shared preferences through an XML file in external app
 * storage, and can relaunch the app. A backup is a raw byte copy of the preferences file. A
 * restore parses that XML and writes its entries back through a SharedPreferences editor.
 * restartApp is a separate call that schedules LockActivity and then kills the current process.
 */
package com.jalrarix.colornotes.backuprestoreprefs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import androidx.preference.PreferenceManager
import com.jalrarix.colornotes.LockActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Element
import org.w3c.dom.Node

class PrefsBackup(private val mContext: Context) {
    fun backupUserPrefs() {
        // Reaches shared_prefs as a sibling of filesDir and picks the file the default preferences
        // use, which is named after the package.
        val prefsFile = File(mContext.filesDir, "../shared_prefs/" + mContext.packageName + "_preferences.xml")
        // Written into Npcolor/, the folder the zip workers pack and unpack.
        val backupFile = File(mContext.getExternalFilesDir("Npcolor/"), "preferenceBackup.xml")
        // An older backup is deleted and recreated empty before the copy overwrites it; a failure
        // here is only logged.
        if (backupFile.exists()) {
            backupFile.delete()
            try {
                backupFile.createNewFile()
            } catch (e: Exception) {
                if (e.message != null) {
                    Log.e("NPCOLOR", e.message!!)
                }
            }
        }
        try {
            // Copies src.size() bytes from position 0. If the preferences file is missing, the
            // error is logged and any recreated backup stays empty.
            FileInputStream(prefsFile).channel.use { src ->
                FileOutputStream(backupFile).channel.use { dst ->
                    dst.transferFrom(src, 0, src.size())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (e.message != null) {
                Log.e("NPCOLOR", e.message!!)
            }
        }
    }

    /**
     * Returns false on any exception, such as a missing backup or unparsable XML, and nothing is
     * applied in that case; returns true once the edits are applied.
     */
    fun restoreUserPrefs(): Boolean {
        val backupFile = File(mContext.getExternalFilesDir("Npcolor/"), "preferenceBackup.xml")
        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(mContext)
            val editor = prefs.edit()
            val inputStream = FileInputStream(backupFile)
            val dbf = DocumentBuilderFactory.newInstance()
            // Preference files carry no DOCTYPE; refuse one where the parser supports it.
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            } catch (ignored: ParserConfigurationException) {
            }
            val db = dbf.newDocumentBuilder()
            val doc = inputStream.use { db.parse(it) }
            // Walks only the direct children of the root element; the ELEMENT_NODE check skips the
            // text nodes between entries.
            var node: Node? = doc.documentElement.firstChild
            while (node != null) {
                if (node.nodeType == Node.ELEMENT_NODE) {
                    val element = node as Element
                    val elementType = element.nodeName
                    val key = element.getAttribute("name")
                    // Only string and boolean entries are restored. Other element types are
                    // skipped, and keys missing from the backup keep their current values.
                    if (elementType == "string") {
                        val value = element.textContent
                        editor.putString(key, value)
                    } else if (elementType == "boolean") {
                        // Any value other than exactly "true", including a missing attribute,
                        // restores false.
                        val value = element.getAttribute("value") == "true"
                        editor.putBoolean(key, value)
                    }
                }
                node = node.nextSibling
            }
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun restartApp() {
        val mStartActivity = Intent(mContext, LockActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(mContext, 0, mStartActivity, PendingIntent.FLAG_IMMUTABLE)
        val mgr = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The indexed assignment calls AlarmManager.set with RTC about one second from now, so
        // LockActivity starts after the kill below.
        mgr[AlarmManager.RTC, System.currentTimeMillis() + 1000] = pendingIntent
        // Kills this process at once; no code after this call runs.
        Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL)
    }
}

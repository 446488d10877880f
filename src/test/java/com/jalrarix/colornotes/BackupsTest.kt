/*
 * Robolectric tests that drive the backup paths end to end. They cover the list screen's backup
 * and restore options through document pickers, the zip helpers with right and wrong passwords,
 * the folder worker with a cut-short zip, and the Drive service with its settings screen, progress
 * dialog and notification. setUp gives each test a fresh database holding two notes and makes
 * AsyncTasks and WorkManager run synchronously, so most results are visible after screens.idle.
 * The helpers at the end open the backup menu, run the service until its running flag drops, and
 * read the latest dialog and notifications.
 */
package com.jalrarix.colornotes

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import com.jalrarix.colornotes.backups.SyncCheck
import com.jalrarix.colornotes.backupszip.BackupNearbyWorkZipDatabasewithpassword
import com.jalrarix.colornotes.backupszip.BackupRestoreHelperZipwithPassword
import com.jalrarix.colornotes.backupszip.NearbyBackupRestoreHelperZipwithPassword
import com.jalrarix.colornotes.backupszip.RestoreNearbyWorkUnzipDatabasewithpassword
import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.gdrivenew.BackupForegroundService
import com.jalrarix.colornotes.gdrivenew.SettingsActivityGdrive
import com.jalrarix.colornotes.utilskotlin.Prefs
import net.lingala.zip4j.ZipFile
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.util.concurrent.Executor

/** Backups from the list screen, the password zip and the Drive backup. */
@RunWith(RobolectricTestRunner::class)
class BackupsTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val screens = NotesScreens()
    /**
     * Recomputed on each read, so it names the database file the app currently uses.
     */
    private val database: File get() = app.getDatabasePath("notas.db")

    @Before
    fun setUp() {
        screens.freshNotes()
        // The app's AsyncTasks run in order on the test thread; their results still go through
        // the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        // A synchronous executor runs enqueued work during the enqueue, so workers finish before
        // the next test line.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder()
            .setMinimumLoggingLevel(Log.DEBUG).setExecutor(SynchronousExecutor()).build())
        screens.addNote("first note")
        screens.addNote("second note")
    }

    @After
    fun tearDown() {
        screens.destroyAll()
        // The overridden AsyncTask executor is static, so it is reset for the next test.
        ShadowPausedAsyncTask.reset()
    }

    @Test
    fun backupOptionCopiesDatabaseIntoTheCreatedDocument() {
        val list = screens.start(MainActivityAlt::class.java)
        // Option 0 is backup; it must ask for a new document named notas.db.
        val request = chooseBackupOption(list, 0)
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        assertEquals("notas.db", request.getStringExtra(Intent.EXTRA_TITLE))

        // The provider serves the authority picked.documents, so the content Uri returned as the
        // picker result maps to the file chosen.db in the cache.
        Robolectric.setupContentProvider(PickedDocuments::class.java, "picked.documents")
        val document = File(app.cacheDir, "chosen.db")
        shadowOf(list).receiveResult(request, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://picked.documents/chosen.db")))

        assertEquals(app.getString(R.string.backupsuccess), screens.lastToast())
        // The backup must be a byte-for-byte copy of the database.
        assertArrayEquals(database.readBytes(), document.readBytes())

        // A later backup whose picker is cancelled leaves the earlier backup in place.
        shadowOf(list).receiveResult(chooseBackupOption(list, 0), Activity.RESULT_CANCELED, null)
        assertArrayEquals(database.readBytes(), document.readBytes())
    }

    @Test
    fun restoreOptionReplacesDatabaseAndReloadsTheList() {
        // The copy holds the two notes from setUp, so the third note, added later, must be gone
        // after the restore.
        val saved = File(app.cacheDir, "saved.db").also { database.copyTo(it) }
        screens.addNote("written after the backup")
        val list = screens.start(MainActivityAlt::class.java)
        assertEquals(3, screens.grid(list).adapter.count)

        val request = chooseBackupOption(list, 1)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.action)
        // A file Uri is given as the picked document and is read straight from the cache.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))

        assertEquals(app.getString(R.string.restoresuccess), screens.lastToast())
        assertEquals(listOf("first note", "second note"), screens.texts(list).sorted())
        // The subtitle counts notes as "2 " followed by the namenotes string, so it must reflect
        // the reload.
        assertEquals("2 " + app.getString(R.string.namenotes), screens.subtitle(list))
    }

    @Test
    fun restoreFromAnUnreadableDocumentKeepsTheNotes() {
        val list = screens.start(MainActivityAlt::class.java)
        val before = database.readBytes()
        val request = chooseBackupOption(list, 1)
        // The document does not exist, so opening it fails; the database bytes and the note count
        // must stay as they were.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(File(app.cacheDir, "missing.db"))))

        assertEquals(app.getString(R.string.restoreerror), screens.lastToast())
        assertArrayEquals(before, database.readBytes())
        assertEquals("2", NotaDAO(app).getNumeroTotalNotas())
    }

    @Test
    fun passwordZipBacksUpAndRestoresDatabaseAndPreferences() {
        val list = screens.start(MainActivityAlt::class.java)
        // The second argument receives the SyncCheck callbacks. Here it is the list itself, so its
        // own reload runs after the restore.
        val helper = BackupRestoreHelperZipwithPassword(list, list)
        val zip = File(app.cacheDir, "notes.zip")
        // MARKER shows whether preferences come back from the zip: it is set to before when
        // backing up and to after before restoring.
        setPref("before")

        helper.DoBackupWork(Uri.fromFile(zip), true, "s3cret")
        screens.idle()
        ZipFile(zip).use { archive ->
            assertTrue(archive.isEncrypted)
            assertTrue(archive.fileHeaders.map { it.fileName }.containsAll(listOf("notas.db", "preferenceBackup.xml")))
        }

        // Deleting a note and changing the marker give the restore something to undo.
        deleteFirstNote()
        setPref("after")
        helper.DoRestoreWork(Uri.fromFile(zip), true, "s3cret")
        screens.idle()

        // NotaDAO returns counts as strings.
        assertEquals("2", NotaDAO(app).getNumeroTotalNotas())
        assertEquals("before", PreferenceManager.getDefaultSharedPreferences(app).getString(MARKER, null))
        assertEquals(listOf("first note", "second note"), screens.texts(list).sorted())
    }

    @Test
    fun nearbyZipRestoresWithItsPasswordAndAWrongOneFails() {
        val list = screens.start(MainActivityAlt::class.java)
        val helper = NearbyBackupRestoreHelperZipwithPassword(list, Told(list))
        // A second backup replaces the first; each is told once, when it ends.
        repeat(2) { helper.DoBackupWork(true, "s3cret"); screens.idle() }
        deleteFirstNote()

        // A wrong password leaves the one remaining note and reports restore false.
        helper.DoRestoreWork(true, "wrong")
        screens.idle()
        assertEquals("1", NotaDAO(app).getNumeroTotalNotas())
        helper.DoRestoreWork(true, "s3cret")
        screens.idle()
        assertEquals("2", NotaDAO(app).getNumeroTotalNotas())
        assertEquals(listOf("backup true", "backup true", "restore false", "restore true"), told)
    }

    @Test
    fun folderRestoreFromACutShortZipKeepsTheNotes() {
        val zip = File(app.cacheDir, "folder.zip")
        // The restore worker is built before the zip is damaged. Both workers are used only for
        // their direct methods and are not run through WorkManager.
        val worker = TestListenableWorkerBuilder.from(app, RestoreNearbyWorkUnzipDatabasewithpassword::class.java).build()
        TestListenableWorkerBuilder.from(app, BackupNearbyWorkZipDatabasewithpassword::class.java).build()
            .doBackupFolderandDatabase(app, Uri.fromFile(zip))
        // copyOf(size / 2) keeps the first half, for example 10,000 bytes become 5,000. That drops
        // the end of the archive, where a zip keeps its central directory.
        zip.writeBytes(zip.readBytes().let { it.copyOf(it.size / 2) })
        val before = database.readBytes()

        worker.doRestoreandcopyDatabase(app, Uri.fromFile(zip))
        assertArrayEquals(before, database.readBytes())
    }

    @Test
    fun plainZipRestoresWithoutPasswordAndAWrongPasswordRestoresNothing() {
        val list = screens.start(MainActivityAlt::class.java)
        val helper = BackupRestoreHelperZipwithPassword(list, Told(list))
        val plain = File(app.cacheDir, "plain.zip")
        val locked = File(app.cacheDir, "locked.zip")
        // An unencrypted zip takes an empty password.
        helper.DoBackupWork(Uri.fromFile(plain), false, "")
        helper.DoBackupWork(Uri.fromFile(locked), true, "right")
        screens.idle()
        ZipFile(plain).use { assertFalse(it.isEncrypted) }

        deleteFirstNote()
        // The locked zip is tried first with a wrong password, then the plain one without any, so
        // told ends with restore false and then restore true.
        helper.DoRestoreWork(Uri.fromFile(locked), true, "wrong")
        screens.idle()
        assertEquals("1", NotaDAO(app).getNumeroTotalNotas())

        helper.DoRestoreWork(Uri.fromFile(plain), false, "")
        screens.idle()
        assertEquals("2", NotaDAO(app).getNumeroTotalNotas())
        assertEquals(listOf("restore false", "restore true"), told)
    }

    @Test
    fun driveBackupFromListMenuSendsCopyAndReportsProgressAndResult() {
        val list = screens.start(MainActivityAlt::class.java)
        // The Drive menu item first asks for storage permission; granting it opens the settings
        // screen.
        shadowOf(list).clickMenuItem(R.id.action_drivebackup)
        val asked = shadowOf(list).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(SettingsActivityGdrive::class.java.name, opened.component!!.className)

        val settings = screens.start(SettingsActivityGdrive::class.java, opened)
        val backupButton = settings.findViewById<View>(R.id.backup_button)!!
        // Backup starts disabled because SyncActive is not set. Clicking the switch turns it on,
        // stores the flag and enables the button.
        assertFalse(backupButton.isEnabled)
        settings.findViewById<View>(R.id.backup_enabled_switch)!!.performClick()
        assertTrue(Prefs(app).SyncActive)
        backupButton.performClick()
        // The settings screen only asks for the service to start; the test runs it itself with
        // runService.
        val service = shadowOf(settings).nextStartedService
        assertEquals(BackupForegroundService.ACTION_BACKUP, service.action)

        // The ongoing notification's tap brings the list with its progress dialog.
        list.onNewIntent(Intent(BackupForegroundService.ACTION_ONGOING))
        assertEquals(app.getString(R.string.title_backup_in_progress), dialogTitle())
        // Waits until the upload flag drops, then lets the main looper deliver the result to the
        // dialog.
        runService(service) { BackupForegroundService.isUploading() }

        // The stored copy is a file named by the Drive file id kept in Prefs, under drive-store in
        // filesDir.
        val stored = File(app.filesDir, "drive-store/" + Prefs(app).GdriveFileID)
        assertArrayEquals(database.readBytes(), stored.readBytes())
        // Progress ends at 100, and the open dialog changes from the in-progress title to the
        // success title and the done message.
        assertEquals(100, BackupForegroundService.getProgress())
        assertEquals(app.getString(R.string.backupsuccess), dialogTitle())
        assertEquals(app.getString(R.string.gdrive_backup_done), dialogMessage())
    }

    @Test
    fun driveRestoreBringsStoredCopyBackAndItsNotificationOpensTheResult() {
        val restore = Intent(app, BackupForegroundService::class.java).setAction(BackupForegroundService.ACTION_RESTORE)
        val before = database.readBytes()
        // The first restore runs with no backup stored, so it must fail, say so in notification
        // 4103 and leave the database alone.
        runService(restore) { Prefs(app).gdriveRestoreActive }
        assertEquals(app.getString(R.string.gdrive_restore_failed, app.getString(R.string.gdrive_no_backup)),
            finishedNotificationIntent(4103).getStringExtra("message_text"))
        assertArrayEquals(before, database.readBytes())

        runService(Intent(app, BackupForegroundService::class.java).setAction(BackupForegroundService.ACTION_BACKUP)) {
            BackupForegroundService.isUploading()
        }
        // After a backup of two notes, one is deleted so the second restore has something to bring
        // back.
        deleteFirstNote()
        runService(restore) { Prefs(app).gdriveRestoreActive }

        val tapped = finishedNotificationIntent(4103)
        assertEquals("com.example.colornotes.RecoveryForegroundService.ACTION_FINISHED", tapped.action)
        // Starting the list with the notification's Intent shows the restore result dialog over
        // the reloaded notes.
        val list = screens.start(MainActivityAlt::class.java, tapped)
        assertEquals(listOf("first note", "second note"), screens.texts(list).sorted())
        assertEquals(app.getString(R.string.restoresuccess), dialogTitle())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screens.idle()
        assertNull(shadowOf(notificationManager()).getNotification(4103))
    }

    /** Records what the zip helpers tell their listener, and passes it on to the list. */
    private val told = mutableListOf<String>()
    /**
     * Delegation forwards every other SyncCheck call to the list. Only the two overridden calls
     * are recorded, and restore results still reach the list so it reloads.
     */
    private inner class Told(val list: SyncCheck) : SyncCheck by list {
        override fun onBackupDone(isSuccess: Boolean) { told += "backup $isSuccess" }
        override fun onSynckBackupRestoreDone(isSuccess: Boolean) {
            told += "restore $isSuccess"
            list.onSynckBackupRestoreDone(isSuccess)
        }
    }

    /**
     * Opens the backup dialog from the menu, taps the option at that index, and returns the picker
     * Intent the list then started for a result.
     */
    private fun chooseBackupOption(list: MainActivityAlt, option: Int): Intent {
        shadowOf(list).clickMenuItem(R.id.nav_backup)
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        options.listView.performItemClick(null, option, option.toLong())
        screens.idle()
        return shadowOf(list).nextStartedActivityForResult.intent
    }

    /** Runs the service as the system would and waits for its worker thread to end. */
    private fun runService(intent: Intent, running: () -> Boolean) {
        // startCommand(0, 1) passes no flags and start id 1, as a first start by the system would.
        Robolectric.buildService(BackupForegroundService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 seconds. If the flag is still set then, the assertion
        // fails the test instead of letting it hang.
        while (running() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertFalse(running())
        screens.idle()
    }

    private fun finishedNotificationIntent(id: Int): Intent {
        val notification = shadowOf(notificationManager()).getNotification(id)
        assertNotNull(notification)
        // savedIntent is the Intent the PendingIntent was created with, which is what a tap would
        // start.
        return shadowOf(notification.contentIntent).savedIntent
    }

    private fun notificationManager() =
        app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager

    /**
     * The title is read from appcompat's alertTitle view; it is null when the dialog has no title
     * view.
     */
    private fun dialogTitle(): String? = (ShadowDialog.getLatestDialog() as AlertDialog)
        .findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    private fun dialogMessage(): String? = (ShadowDialog.getLatestDialog() as AlertDialog)
        .findViewById<TextView>(android.R.id.message)?.text?.toString()

    private fun deleteFirstNote() {
        val dao = NotaDAO(app)
        // getTodasNotas(1)[0] is taken as the first note, and its id is passed as a string to
        // deletarNota.
        dao.deletarNota(dao.getTodasNotas(1)[0].id.toString())
    }

    private fun setPref(value: String) {
        // commit writes synchronously, so the value is in place before the backup reads
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(MARKER, value).commit()
    }

    /** The documents app behind the create-document picker: each document is a file in the cache. */
    class PickedDocuments : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        /**
         * Answers the deleteDocument call by removing the file that the uri extra names; every
         * other provider method does nothing.
         */
        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
            if (method == "android:deleteDocument") file(extras!!.getParcelable<Uri>("uri")!!).delete()
            return null
        }
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private companion object {
        const val MARKER = "backup_test_marker"
    }
}

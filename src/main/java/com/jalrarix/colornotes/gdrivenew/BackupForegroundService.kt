/*
 * Runs one Drive backup or restore of the notes database per start command, as a foreground
 * service. onStartCommand picks the job from the intent action, shows the ongoing notification and
 * runs the job on a new thread. The job reports through publishProgress and finish, and then the
 * main thread removes the foreground notification and stops the service. The static mUploading and
 * mProgress are shared with screens that poll them, and Prefs carries the Drive file id from a
 * backup to the next restore, along with the flag that a restore is running.
 */
package com.jalrarix.colornotes.gdrivenew

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import com.jalrarix.colornotes.MainActivityAlt
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.utilskotlin.Prefs

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Sends a copy of notas.db to the user's Google Drive (ACTION_BACKUP) or brings the stored copy
 * back (ACTION_RESTORE), in the foreground and off the main thread. While a backup runs it
 * answers isUploading() and getProgress() and broadcasts ACTION_ONGOING; at the end it posts a
 * notification and broadcasts the finished action with message_title, message_text and
 * notification_id, the extras the list screen's launchMessageDialog reads.
 */
class BackupForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Anything but ACTION_RESTORE, a null intent included, runs a backup.
        val restore = intent?.action == ACTION_RESTORE
        val prefs = Prefs(this)
        val ongoing = Intent(this, MainActivityAlt::class.java)
        if (restore) {
            prefs.gdriveRestoreActive = true
        } else {
            // Reset before the notification shows, so a screen polling getProgress does not see
            // the previous run's 100.
            mProgress = 0
            mUploading = true
            // A tap on the ongoing notification opens the list with its progress dialog.
            ongoing.action = ACTION_ONGOING
        }
        // Called at once on the main thread, before the slow work starts, because a service
        // started for the foreground must promote itself soon after it starts.
        startForeground(NOTIFICATION_ID_ONGOING, buildNotification(
                getString(if (restore) R.string.gdrive_title else R.string.title_backup_in_progress),
                getString(if (restore) R.string.gdrive_restore_running else R.string.message_backup_in_progress),
                ongoing, true))

        // Drive calls and file copies block, so they run on this thread; stopping is posted back
        // to the main thread once the job returns.
        Thread {
            if (restore) restoreDatabase(prefs) else backupDatabase(prefs)
            Handler(Looper.getMainLooper()).post {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                // stopSelf(startId) stops only when no later start command has arrived, so a job
                // started meanwhile keeps the service alive.
                stopSelf(startId)
            }
        }.start()
        // If the process is killed, the job is not restarted.
        return START_NOT_STICKY
    }

    private fun backupDatabase(prefs: Prefs) {
        var title = getString(R.string.backupsuccess)
        var text = getString(R.string.gdrive_backup_done)
        try {
            // Progress moves in three steps: 0 before the copy, 50 once the copy is made and 100
            // after the upload.
            publishProgress(0)
            val drive = Drive(this)
            // The copy is sent, so notes saved meanwhile don't change the file while it goes.
            val copy = File(cacheDir, DATABASE_NAME)
            getDatabasePath(DATABASE_NAME).copyTo(copy, overwrite = true)
            publishProgress(50)
            val metadata = com.google.api.services.drive.model.File().setName(DATABASE_NAME)
            // A new Drive file is created on every backup; the id kept below is the one restore
            // fetches.
            val uploaded = drive.files().create(metadata, FileContent("application/x-sqlite3", copy)).execute()
            prefs.GdriveFileID = uploaded.id
            copy.delete()
            publishProgress(100)
        } catch (e: IOException) {
            Log.e("NPCOLOR", "Drive backup failed", e)
            title = getString(R.string.backuperror)
            text = getString(R.string.gdrive_backup_failed, e.message)
        }
        finish(ACTION_FINISHED, NOTIFICATION_ID_BACKUP_FINISHED, title, text)
        mUploading = false
    }

    private fun restoreDatabase(prefs: Prefs) {
        var title = getString(R.string.restoresuccess)
        var text = getString(R.string.gdrive_restore_done)
        try {
            val fileId = prefs.GdriveFileID
            if (fileId.isNullOrEmpty()) {
                // FileNotFoundException is an IOException, so a missing id is reported through the
                // same catch as a failed download.
                throw FileNotFoundException(getString(R.string.gdrive_no_backup))
            }
            val drive = Drive(this)
            // Downloaded first, so a failed download leaves the database as it is.
            val download = File(cacheDir, "restore_$DATABASE_NAME")
            // use closes the stream even when the download throws.
            FileOutputStream(download).use { drive.files().get(fileId).executeMediaAndDownloadTo(it) }
            download.copyTo(getDatabasePath(DATABASE_NAME), overwrite = true)
            download.delete()
        } catch (e: IOException) {
            Log.e("NPCOLOR", "Drive restore failed", e)
            title = getString(R.string.restoreerror)
            text = getString(R.string.gdrive_restore_failed, e.message)
        }
        finish(ACTION_RECOVERY_FINISHED, NOTIFICATION_ID_RESTORE_FINISHED, title, text)
        // Cleared only after the result has been sent.
        prefs.gdriveRestoreActive = false
    }

    private fun publishProgress(progress: Int) {
        mProgress = progress
        // The broadcast carries no progress value; receivers read it back through getProgress.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_ONGOING))
    }

    /** The notification and the broadcast carry the same action and extras. */
    private fun finish(action: String, notificationId: Int, title: String, text: String) {
        val result = Intent(this, MainActivityAlt::class.java)
                .setAction(action)
                .putExtra("message_title", title)
                .putExtra("message_text", text)
                .putExtra("notification_id", notificationId)
        notificationManager().notify(notificationId, buildNotification(title, text, result, false))
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(action).putExtras(result))
    }

    private fun buildNotification(title: String, text: String, intent: Intent, ongoing: Boolean): android.app.Notification {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing, so this runs for every
            // notification; versions before Android O have no channels.
            notificationManager().createNotificationChannel(NotificationChannel(
                    CHANNEL_ID, getString(R.string.gdrive_channel), NotificationManager.IMPORTANCE_LOW))
        }
        // CLEAR_TOP with SINGLE_TOP hands the intent to a running MainActivityAlt through
        // onNewIntent instead of starting another one on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The request code comes from the action, so the backup ongoing, backup finished and
        // restore finished intents get separate PendingIntents, and FLAG_UPDATE_CURRENT replaces
        // only the extras of the one with the same action; an intent without an action uses 0.
        val pendingIntent = PendingIntent.getActivity(this, intent.action?.hashCode() ?: 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(if (ongoing) android.R.drawable.stat_sys_upload else android.R.drawable.stat_sys_upload_done)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .build()
    }

    private fun notificationManager() =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        const val ACTION_BACKUP = "com.example.colornotes.BackupForegroundService.ACTION_BACKUP"
        const val ACTION_RESTORE = "com.example.colornotes.BackupForegroundService.ACTION_RESTORE"
        const val ACTION_ONGOING = "com.example.colornotes.BackupForegroundService.ACTION_ONGOING"
        const val ACTION_FINISHED = "com.example.colornotes.BackupForegroundService.ACTION_FINISHED"
        const val ACTION_RECOVERY_FINISHED = "com.example.colornotes.RecoveryForegroundService.ACTION_FINISHED"

        private const val CHANNEL_ID = "com.jalrarix.colornotes.backups"
        private const val DATABASE_NAME = "notas.db"
        /**
         * The finished notifications use their own ids, so they stay after STOP_FOREGROUND_REMOVE
         * takes down the ongoing one.
         */
        private const val NOTIFICATION_ID_ONGOING = 4101
        private const val NOTIFICATION_ID_BACKUP_FINISHED = 4102
        private const val NOTIFICATION_ID_RESTORE_FINISHED = 4103

        /**
         * Volatile because the worker thread writes these while other threads read them without
         * locking.
         */
        @Volatile
        private var mUploading = false

        @Volatile
        private var mProgress = 0

        @JvmStatic
        fun isUploading(): Boolean = mUploading

        @JvmStatic
        fun getProgress(): Int = mProgress
    }
}

/*
 * Schedules one-time backup and restore workers through WorkManager and reports how they end. Each
 * Do method packs the URI string, encrypting flag and password into Data under fixed keys. It then
 * enqueues the request as unique work with REPLACE and observes its WorkInfo LiveData. Observing
 * casts the stored context to LifecycleOwner, so the context passed in must be one, such as an
 * activity, or the cast throws. The backup observer only shows a toast on success, while the
 * restore observer also tells the SyncCheck listener whether the restore finished well.
 */
package com.jalrarix.colornotes.backupszip

import android.app.AlarmManager
import android.content.Context
import android.net.Uri
import android.os.PowerManager
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.backuprestoreprefs.PrefsBackup
import com.jalrarix.colornotes.backups.SyncCheck

import es.dmoral.toasty.Toasty

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The listener is stored in init and is used only by the restore observer.
 */
class BackupRestoreHelperZipwithPassword(private val _context: Context, listener: SyncCheck) {

    private lateinit var syncCheck: SyncCheck
    private var mContext: Context = _context
    private var encrypting = false
    var mReceivedID: Int = 0
    var mAlarmManager: AlarmManager? = null
    private var prefsBackup: PrefsBackup? = null
    var wakeLock: PowerManager.WakeLock? = null
    private var thepassword : String?= null

    init {
        syncCheck = listener
    }


    fun DoBackupWork(backupuri: Uri, encrypting: Boolean, thepassword: String) {

        // A worker reading this data must use these exact keys, including the spelling
        // "bakup_uri".
        val input = Data.Builder()
                .putString("bakup_uri", backupuri.toString())
                .putBoolean("encrypting", encrypting)
                .putString("thepassword", thepassword)
                .build()

        // With every constraint off, the request can run at once regardless of idle, charging or
        // network state.
        val constrains = Constraints.Builder()
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

        // The exponential backoff, starting at 30 seconds, matters only when the worker asks to be
        // retried.
        val workRequest = OneTimeWorkRequest.Builder(BackupWorkZipDatabasewithpassword::class.java)
                .setInputData(input)
                .setConstraints(constrains)
                .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        30000,
                        TimeUnit.MILLISECONDS
                )
                .build()

        // REPLACE cancels any pending or running work with the same name before this request is
        // queued, so only the latest backup runs.
        WorkManager.getInstance(_context)
                .enqueueUniqueWork("BackupworkerzipPassword", ExistingWorkPolicy.REPLACE, workRequest)
        Log.e("NPCOLOR", "Setting up workmanager ")
        // Observing right after enqueueing is enough, because the LiveData delivers the current
        // state to a new observer.
        observerBackup(workRequest.id)
    }


    fun observerBackup(pushWorkid: UUID) {
        val workManager = WorkManager.getInstance(mContext)
        workManager.getWorkInfoByIdLiveData(pushWorkid).observe(
                mContext as LifecycleOwner,
                Observer<WorkInfo?> { pushWorkInfo ->
                    if (pushWorkInfo != null) {
                        val pushworkStatus = pushWorkInfo.state

                        // Failed or cancelled backups produce no message and no listener call.
                        if (pushworkStatus === WorkInfo.State.SUCCEEDED) {

                            Toasty.success(mContext, " Database backup was sucessful", Toast.LENGTH_SHORT).show()
                        }


                    }

                })
    }


    fun notiperiodic() {

    }

    /**
     * The name must be a unique-work name, such as the two used by the Do methods in this class.
     */
    fun cancel(context: Context, workeruniquetag: String) {

        WorkManager.getInstance(context).cancelUniqueWork(workeruniquetag)
    }



    fun DoRestoreWork(restoreuri: Uri, encrypting: Boolean,  thepassword: String) {

        val input = Data.Builder()
                .putString("bakup_uri", restoreuri.toString())
                .putBoolean("encrypting", encrypting)
                .putString("thepassword", thepassword)
                .build()

        val constrains = Constraints.Builder()
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build()

        val workRequest = OneTimeWorkRequest.Builder(RestoreWorkUnzipDatabasewithpassword::class.java)
                .setInputData(input)
                .setConstraints(constrains)
                .setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        30000,
                        TimeUnit.MILLISECONDS
                )
                .build()

        // The restore uses its own unique name, so it does not replace a queued backup, and the
        // reverse holds too.
        WorkManager.getInstance(_context)
                .enqueueUniqueWork("BackupworkerunzipPassword", ExistingWorkPolicy.REPLACE, workRequest)
        Log.e("NPCOLOR", "Setting up workmanager ")
        observerRestore(workRequest.id)
    }




    fun observerRestore(pushWorkid: UUID) {
        val workManager = WorkManager.getInstance(mContext)
        workManager.getWorkInfoByIdLiveData(pushWorkid).observe(
                mContext as LifecycleOwner,
                Observer<WorkInfo?> { pushWorkInfo ->
                    if (pushWorkInfo != null && pushWorkInfo.state === WorkInfo.State.SUCCEEDED) {

                        Toasty.success(mContext, mContext.getString(R.string.restoring_database_sucess), Toast.LENGTH_SHORT).show()
                        syncCheck.onSynckBackupRestoreDone(true)
                    } else if (pushWorkInfo != null && pushWorkInfo.state.isFinished) {
                        syncCheck.onSynckBackupRestoreDone(false)
                    }

                })
    }
}

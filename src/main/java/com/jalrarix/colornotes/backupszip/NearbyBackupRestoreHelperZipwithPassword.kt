/*
 * Enqueues the nearby backup and restore workers through WorkManager and reports how they end to a
 * SyncCheck listener. DoBackupWork and DoRestoreWork each put the encrypting flag and the password
 * into the work input and build a one-time request with no idle, charging or network needs and
 * exponential retry. Each enqueues its request as unique work that replaces any unfinished run of
 * the same name. It then observes the request's WorkInfo through LiveData, which requires the
 * constructor's context to be a LifecycleOwner. On success it shows a toast and passes true to the
 * listener, and it passes false when the work ends any other way.
 */
package com.jalrarix.colornotes.backupszip

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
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

class NearbyBackupRestoreHelperZipwithPassword (private val _context: Context, listener: SyncCheck) {


    var mAlarmManager: AlarmManager? = null
    // Pending intent instance
    var mPendingIntent: PendingIntent? = null
    var wakeLock: PowerManager.WakeLock? = null

    var mReceivedID: Int = 0

    /**
     * Both observers report to this listener from the constructor.
     */
    private var syncCheck: SyncCheck = listener
    private var mContext: Context = _context
    private var prefsBackup: PrefsBackup? = null
    private var encrypting =false
    private  var thepassword: String? = null


    /**
     * Only the flag and the password go into the input data, under the keys encrypting and
     * thepassword.
     */
    fun DoBackupWork(encrypting: Boolean, thepassword: String) {

        // Backup Work
        val dataBackup : Data = Data.Builder()
            .putBoolean("encrypting", encrypting)
            .putString("thepassword",thepassword)
            .build()

        val constraints: Constraints =Constraints.Builder()
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        // The backoff applies only when the worker asks for a retry; with EXPONENTIAL and 30000 ms
        // the waits grow as about 30 s, 60 s, 120 s.
        val  requestBackup= OneTimeWorkRequest.Builder(BackupNearbyWorkZipDatabasewithpassword::class.java)
            .setInputData(dataBackup)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,30000L
                , TimeUnit.MILLISECONDS)
            .build()


        // REPLACE cancels an unfinished request under this name before queuing the new one, so an
        // observer still attached to the old request sees CANCELLED and reports false.
        WorkManager.getInstance(_context).enqueueUniqueWork(
            "BackupNearbyworkerzipPassword", ExistingWorkPolicy.REPLACE, requestBackup)

        Log.e("NPCOLOR","Setting up workmanager ")
        // Observation starts after enqueueing, using the id taken from the built request.
        observerBackup(requestBackup.id)

    }

    /** Observe the status callback */
    fun observerBackup(pushWorkid: UUID) {

        // The observer is bound to the LifecycleOwner and is removed when it is destroyed, so an
        // end arriving after that is not reported.
        WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(pushWorkid)
            .observe(mContext as LifecycleOwner, Observer { workInfo: WorkInfo? ->

                if (workInfo != null && workInfo.state == WorkInfo.State.SUCCEEDED) {

                    Toasty.success(mContext, " Database backup was sucessful", Toast.LENGTH_SHORT).show()
                    syncCheck.onBackupDone(true)

                } else if (workInfo != null && workInfo.state.isFinished) {
                    // The observer runs on every state change; false is reported only once the
                    // work ended failed or cancelled, not for ENQUEUED and RUNNING.
                    syncCheck.onBackupDone(false )

                }
            }
            )
    }

    /**Cancel the system workers*/
    fun cancel(context: Context, workeruniquetag:String) {
        // Cancels by unique name, e.g. BackupNearbyworkerzipPassword or
        // BackupNearbyworkerunzipPassword, and an attached observer then reports false for the
        // cancelled end.
        WorkManager.getInstance(context).cancelUniqueWork(workeruniquetag)
    }

    /**Creating a restore work manager*/

// Restore Worker functionality
    fun DoRestoreWork(encrypting: Boolean, thepassword:String) {


        val dataRestore : Data =  Data.Builder()
            .putBoolean("encrypting",encrypting)
            .putString("thepassword",thepassword)
            .build()

        val constraints: Constraints =Constraints.Builder()
            .setRequiresDeviceIdle(false)
            .setRequiresCharging(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()

        val requestRestore= OneTimeWorkRequest.Builder(RestoreNearbyWorkUnzipDatabasewithpassword::class.java)
            .setInputData(dataRestore)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,30000L
                , TimeUnit.MILLISECONDS)
            .build()

        // Restore uses its own unique name, so a restore request never replaces a pending backup
        // request or the other way round.
        WorkManager.getInstance(_context).enqueueUniqueWork(
            "BackupNearbyworkerunzipPassword", ExistingWorkPolicy.REPLACE, requestRestore)

        Log.e("NPCOLOR","Setting up workmanager ")
        observerRestore(requestRestore.id)

    }

    /** Observe the status callback of restore*/
    fun observerRestore(pushWorkid: UUID) {

        // Same rules as observerBackup: a LifecycleOwner context is required, and false is
        // reported only for a failed or cancelled end.
        WorkManager.getInstance(mContext).getWorkInfoByIdLiveData(pushWorkid)
            .observe(mContext as LifecycleOwner, Observer { workInfo: WorkInfo? ->

                if (workInfo != null && workInfo.state == WorkInfo.State.SUCCEEDED) {

                    // The success text comes from a string resource here, while the backup toast
                    // uses fixed text.
                    Toasty.success(mContext, mContext.getString(R.string.restoring_database_sucess), Toast.LENGTH_SHORT).show()

                    syncCheck.onSynckBackupRestoreDone(true)


                }else if (workInfo != null && workInfo.state.isFinished) {
                    /** Database isn't refreshed successfully */

                    syncCheck.onSynckBackupRestoreDone( false)

                }
            }
            )
    }

    fun notiperiodic() {
    }

}

/*
 * Lets the user turn Drive backup on or off and start a backup or restore. onCreate copies the
 * stored flag into the switch before it attaches the listener, so that first assignment does not
 * write the preference back. After that, every toggle writes Prefs and enables or disables both
 * buttons together. Each button starts the service with its own action and shows a short toast.
 */
package com.jalrarix.colornotes.gdrivenew

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.databinding.FragmentBackupSettingsBinding
import com.jalrarix.colornotes.utilskotlin.Prefs

import es.dmoral.toasty.Toasty

/**
 * Google Drive backup screen: the switch keeps Prefs.SyncActive and, while it is on,
 * Backup and Restore start BackupForegroundService, which reports to the list screen.
 */
class SettingsActivityGdrive : AppCompatActivity() {

    private lateinit var binding: FragmentBackupSettingsBinding
    private lateinit var prefs: Prefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentBackupSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = Prefs(this)

        binding.backupEnabledSwitch.isChecked = prefs.SyncActive
        // The buttons follow the stored flag from the start, so while sync is off neither Backup
        // nor Restore can be pressed.
        enableButtons(prefs.SyncActive)
        binding.backupEnabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            prefs.SyncActive = isChecked
            enableButtons(isChecked)
        }
        binding.backupButton.setOnClickListener {
            startDriveService(BackupForegroundService.ACTION_BACKUP, R.string.gdrive_backup_started)
        }
        binding.restoreButton.setOnClickListener {
            startDriveService(BackupForegroundService.ACTION_RESTORE, R.string.gdrive_restore_started)
        }
    }

    private fun enableButtons(enabled: Boolean) {
        binding.backupButton.isEnabled = enabled
        binding.restoreButton.isEnabled = enabled
    }

    /**
     * startForegroundService allows the start while the app is in the background on Android O and
     * later, and the service must then call startForeground promptly. The toast appears whether or
     * not the service has done any work yet.
     */
    private fun startDriveService(action: String, message: Int) {
        ContextCompat.startForegroundService(this,
                Intent(this, BackupForegroundService::class.java).setAction(action))
        Toasty.info(this, getString(message), Toast.LENGTH_SHORT).show()
    }
}

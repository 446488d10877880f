/*
 * Helpers for the storage permission checks made before exports. PERMISSIONS lists the write and
 * read permissions to request together. writePermissionoverR lets callers skip asking on R and
 * later. hasPermissions stops at the first permission that is not granted.
 */
package com.jalrarix.colornotes.utilskotlin

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

/**
 * Storage permissions for the exports. From Android R on, files are written through documents the
 * user picks, so no storage permission is needed there.
 */
object Permissions {

    val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * True on Android R and later, where writing needs no storage permission.
     */
    fun writePermissionoverR(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }

    /**
     * True when every permission given is granted; also when context is null or none are given.
     */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                // Example: with write granted but read denied, the loop returns false at the read
                // permission.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }
}

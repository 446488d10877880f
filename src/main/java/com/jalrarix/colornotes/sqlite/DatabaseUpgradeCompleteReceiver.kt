package com.jalrarix.colornotes.sqlite

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast

/**
 * Shows a short toast for every broadcast it receives. The intent is not inspected.
 */
class DatabaseUpgradeCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Display a Toast message or handle the broadcast as needed
        Toast.makeText(context, "Database upgraded successfully!", Toast.LENGTH_SHORT).show()
    }
}

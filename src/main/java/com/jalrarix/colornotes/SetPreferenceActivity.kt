/*
 * The content view and toolbar are set before supportActionBar is used, because the action bar
 * exists only after setSupportActionBar; the !! calls rely on that order. The settings themselves
 * live in SettingsFragment, and this activity only hosts it and handles the up arrow.
 */
package com.jalrarix.colornotes

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.jalrarix.colornotes.databinding.SettingsLayoutBinding

/**
 * Settings screen opened from the list menu (action_settingsnew): the toolbar of settings_layout
 * with an up arrow, and SettingsFragment showing xml/settings below it.
 */
class SetPreferenceActivity : AppCompatActivity() {
    private lateinit var binding: SettingsLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setTitle(R.string.menu_settings)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A recreated activity (night mode switched) gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            // replace, not add, leaves a single fragment in the container.
            supportFragmentManager.beginTransaction()
                .replace(R.id.settings_container, SettingsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow returns to the screen that opened the settings.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

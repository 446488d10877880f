/*
 * Hosts the translation screen. It reads an optional "getcontent" string and a "freetrans" int
 * from the starting intent and hands both to a TranslateFragment placed in the container.
 * useTranslatedText sends text back to the caller and finishes. close and the home button finish
 * without setting a result.
 */
package com.jalrarix.colornotes.translatemlkit

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.databinding.ActivityTranslateMainBinding

class MainActivityTranslate : AppCompatActivity() {

    private lateinit var binding: ActivityTranslateMainBinding

    private lateinit var startIntent: Intent
    /**
     * Stays 0 when the intent has no "freetrans" extra. It reaches the fragment as a string, so 1
     * becomes "1".
     */
    private var freetrans = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTranslateMainBinding.inflate (layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        // Get the content to translate and the free translate option
        startIntent = intent
        // Stays empty when the intent has no "getcontent" extra.
        var getcontent = ""
        if (startIntent.hasExtra("getcontent")) {
            getcontent = startIntent.getStringExtra("getcontent")!!
        }
        if (startIntent.hasExtra("freetrans")) {
            freetrans = startIntent.getIntExtra("freetrans", 0)
        }
        // After a recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard its state. commitNow attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, TranslateFragment.newInstance(getcontent, freetrans.toString()))
                .commitNow()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumes the settings item without doing anything.
            R.id.action_settings -> true
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun close() {
        finish()
        Log.e("NPCOLOR", " Hallo")
    }

    /**
     * The caller reads the text under the "transtext" key, with RESULT_OK as the result code.
     */
    fun useTranslatedText(thetext: String) {
        val resultIntent = Intent()
        resultIntent.putExtra("transtext", thetext)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Returns true without inflating any items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}

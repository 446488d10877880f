/*
 * Shows a screen inflated through ActivitySobreBinding, with its toolbar acting as the action bar
 * and an up arrow enabled. The launcher icon is decoded and displayed, scaled to 170×170 pixels,
 * in the logo view. Tapping up finishes the activity, while the settings action is consumed
 * without doing anything.
 */
package com.jalrarix.colornotes

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.jalrarix.colornotes.databinding.ActivitySobreBinding

class SobreActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySobreBinding
    private var actionBar: ActionBar? = null
    private var imageViewLogo: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySobreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        configuracaoDoAmbiente()
        imageViewLogo = findViewById<ImageView>(R.id.iv_sobre_logo)
        val options = BitmapFactory.Options()
        val bitmapOriginal =
            BitmapFactory.decodeResource(resources, R.drawable.ic_launcher, options)
        // The size is fixed in pixels regardless of screen density. Passing false as the filter
        // gives nearest-neighbour scaling.
        val bitmapRedimensional = Bitmap.createScaledBitmap(bitmapOriginal, 170, 170, false)
        imageViewLogo!!.setImageBitmap(bitmapRedimensional)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated here, so returning true leaves the options menu empty.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> return true
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun configuracaoDoAmbiente() {
        actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar!!.setHomeButtonEnabled(true)
    }
}

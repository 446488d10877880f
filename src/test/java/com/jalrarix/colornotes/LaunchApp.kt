/*
 * Runs the app's launch path once under Robolectric with native graphics, so drawing produces real
 * pixels, and reports the final screen on standard output and as a PNG file.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app in its host, Robolectric, as a launcher does: resolves the MAIN/LAUNCHER activity
 * from the manifest, launches it, follows the activities it starts to the screen that stays, prints
 * that screen's title, subtitle and list rows, and saves a picture of it to target/screen.png.
 * Run it with: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 * (its name keeps it out of the ordinary test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest; !! fails the run if the package declares no
        // launcher activity.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        var activity: Activity
        // Each pass builds and sets up the activity the intent names. The loop stops when an
        // activity starts nothing, or starts something yet stays open, so activity ends as that
        // last screen.
        while (true) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            println("started ${cls.name}")
            intent = shadowOf(activity).nextStartedActivity ?: break
            if (!activity.isFinishing) break
        }
        // Falls back to the window title when the activity has no support action bar.
        val bar = (activity as? AppCompatActivity)?.supportActionBar
        println("title: ${bar?.title ?: activity.title}")
        println("subtitle: ${bar?.subtitle ?: ""}")
        val list = findList(activity.window.decorView)
        if (list != null) for (i in 0 until list.adapter.count) println("row ${i + 1}: ${list.adapter.getItem(i)}")
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from receiving a zero size when the decor view was
        // never laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder under the working directory must already exist, or FileOutputStream
        // fails to open the file.
        val out = File(System.getProperty("user.dir"), "target/screen.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved to $out")
    }

    /**
     * Depth-first search that returns the first AdapterView in child order, or null when the tree
     * holds none.
     */
    private fun findList(view: android.view.View): AdapterView<*>? {
        if (view is AdapterView<*>) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        return null
    }
}

package com.jalrarix.colornotes

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.jalrarix.colornotes.camerastuff.TextMainActivity
import com.jalrarix.colornotes.translatemlkit.MainActivityTranslate
import com.jalrarix.colornotes.translatemlkit.EntryChoiceActivity
import com.jalrarix.colornotes.pdfviewer.MainActivityPdf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanShotsTmpTest {
    private fun shot(a: Activity, name: String) = shotw(a.window, name)
    private fun shotw(w: android.view.Window, name: String) {
        for (i in 0 until 40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }
        val root = w.decorView
        val b = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(b))
        FileOutputStream(File("/tmp/shot-$name.png")).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test fun shots() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val s = Robolectric.buildActivity(TextMainActivity::class.java).setup().get()
        s.findViewById<android.widget.TextView>(R.id.scannedtext)!!.text = "Colour notes scanned Second line here"
        shot(s, "scan")
        s.findViewById<android.view.View>(R.id.options)!!.performClick()
        shotw(ShadowDialog.getLatestDialog().window!!, "sheet")
        return
        val t = Robolectric.buildActivity(MainActivityTranslate::class.java, Intent().putExtra("getcontent", "The house is big.")).setup().get()
        shot(t, "translate")
        shot(Robolectric.buildActivity(EntryChoiceActivity::class.java).setup().get(), "choice")
        shot(Robolectric.buildActivity(MainActivityPdf::class.java).setup().get(), "pdf")
    }
}

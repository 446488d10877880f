package com.jalrarix.colornotes

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import com.jalrarix.colornotes.dao.NotaDAO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NotesScratchTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val screens = NotesScreens()
    private fun shot(v: View, name: String) {
        val b = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(b)); FileOutputStream(File("/tmp/notes-shots/$name.png")).use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
    @Test fun shots() {
        screens.freshNotes()
        val id = addNote(app, "Agenda on https://example.com and a longer text that goes over one line for sure", "#c8e0f8")
        addNote(app, "Buy milk", "#f8e8d0"); addNote(app, "Call Anna\nabout the trip", "#f4a8a8")
        val list = screens.start(MainActivityAlt::class.java); shot(list.window.decorView, "list")
        shadowOf(list).clickMenuItem(R.id.add_normalmode); idle(); shot(list.window.decorView, "grid")
        val nova = screens.start(NovaNotaActivity::class.java); nova.findViewById<View>(R.id.bt_nova_mint).performClick(); shot(nova.window.decorView, "nova")
        val ed = screens.start(EditarNotaActivity::class.java, Intent().putExtra("id", "$id")); shot(ed.window.decorView, "edit")
        val open = screens.start(AbrirNotaActivity::class.java, Intent().putExtra("id", "$id")); shot(open.window.decorView, "open")
        val awm = AppWidgetManager.getInstance(app)
        val w = shadowOf(awm).createWidget(WidgetNote::class.java, R.layout.widget_note)
        NotaDAO(app).setIdWidget(id.toLong(), w); WidgetNote.updateWidgetByIdWidget(app, w)
        val wv = shadowOf(awm).getViewFor(w)
        wv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); wv.layout(0,0,400,400)
        shot(wv, "widget")
        wv.findViewById<View>(R.id.colorNote).performClick(); idle()
        println("CLICK-> " + shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        screens.destroyAll()
    }
}

/*
 * Checks the WidgetNote home-screen widget and the upgrade of older notas.db files under
 * Robolectric. widgetFor creates a widget in the shadow AppWidgetManager, binds it to a note with
 * NotaDAO.setIdWidget and broadcasts an update so WidgetNote draws it. assertWidgetShows then
 * reads back the drawn text and colour. oldDatabase writes a nota table in an old schema and
 * version before any screen opens the database, so starting MainActivityAlt triggers the upgrade.
 * Starting, idling and teardown are shared with NotesTest through NotesScreens.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.utilskotlin.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.GregorianCalendar

/** The home-screen widget and older databases. */
@RunWith(RobolectricTestRunner::class)
class NotesWidgetTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val screens = NotesScreens()
    private val widgets = AppWidgetManager.getInstance(app)

    @Before
    fun setUp() = screens.freshNotes()

    @After
    fun tearDown() = screens.destroyAll()

    /** A widget of WidgetNote bound to the note, drawn as the home screen asks it to. */
    private fun widgetFor(noteId: Int): Int {
        val widgetId = shadowOf(widgets).createWidget(WidgetNote::class.java, R.layout.widget_note)
        // The note is bound before the broadcast, so WidgetNote can look the note up by widget id
        // when it draws.
        NotaDAO(app).setIdWidget(noteId.toLong(), widgetId)
        // The explicit component sends the update only to WidgetNote, with the single new widget
        // id in EXTRA_APPWIDGET_IDS.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(app, WidgetNote::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        // The broadcast is delivered on the main looper, so idling is what makes the widget view
        // exist.
        screens.idle()
        return widgetId
    }

    private fun assertWidgetShows(widgetId: Int, texto: String, cor: String) {
        val view = shadowOf(widgets).getViewFor(widgetId)
        assertEquals(texto, view.findViewById<TextView>(R.id.tvItem).text.toString())
        // The colour is read from the background ColorDrawable of colorNote and compared with the
        // parsed hex string.
        assertEquals(Color.parseColor(cor), (view.findViewById<View>(R.id.colorNote).background as ColorDrawable).color)
    }

    @Test
    fun widgetShowsItsNoteAndAnEditRefreshesIt() {
        val id = screens.addNote("Shopping list", "#c8e0f8")
        val widgetId = widgetFor(id)
        assertWidgetShows(widgetId, "Shopping list", "#c8e0f8")

        val edit = screens.start(EditarNotaActivity::class.java, Intent().putExtra("id", "$id"))
        edit.findViewById<EditText>(R.id.ed_editar_texto).setText("Shopping list: eggs")
        // bt_nova_mint gives #c8f0e0. Saving must redraw the widget by itself, since the test
        // sends no second update broadcast.
        edit.findViewById<View>(R.id.bt_nova_mint).performClick()
        edit.findViewById<View>(R.id.bt_editar_salvar_nota).performClick()
        assertWidgetShows(widgetId, "Shopping list: eggs", "#c8f0e0")
    }

    @Test
    fun widgetTapOpensTheEditorThroughTheLockAndRemovingTheWidgetUnbindsIt() {
        val id = screens.addNote("Secret")
        val widgetId = widgetFor(id)
        shadowOf(widgets).getViewFor(widgetId).findViewById<View>(R.id.colorNote).performClick()
        // The widget's click starts the editor from the application context, so the intent is
        // recorded on the shadow application.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EditarNotaActivity::class.java.name, intent.component!!.className)
        assertEquals("$id", intent.getStringExtra("id"))

        // The password is set only now, so the editor started next asks for LockActivityforWidget
        // through startActivityForResult.
        Prefs(app).userPassword = "1234"
        val editor = screens.start(EditarNotaActivity::class.java, intent)
        val ask = shadowOf(editor).nextStartedActivityForResult
        assertEquals(LockActivityforWidget::class.java.name, ask.intent.component!!.className)
        val lock = screens.start(LockActivityforWidget::class.java, ask.intent)
        assertFalse(lock.isFinishing)
        // Typing the right password alone finishes the lock screen; no button is clicked.
        lock.findViewById<EditText>(R.id.editText).setText("1234")
        assertTrue(lock.isFinishing)
        // The editor gets the lock's own result code; with it the editor stays open and shows the
        // note text.
        shadowOf(editor).receiveResult(ask.intent, shadowOf(lock).resultCode, null)
        assertFalse(editor.isFinishing)
        assertEquals("Secret", editor.findViewById<EditText>(R.id.ed_editar_texto).text.toString())

        val refused = screens.start(EditarNotaActivity::class.java, intent)
        val askAgain = shadowOf(refused).nextStartedActivityForResult
        // A cancelled result makes the editor finish instead of showing the note.
        shadowOf(refused).receiveResult(askAgain.intent, Activity.RESULT_CANCELED, null)
        assertTrue(refused.isFinishing)

        // onReceive is called directly with APPWIDGET_DELETED; afterwards no row may still carry
        // that widget id.
        WidgetNote().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        NotaDAO(app).getNoteInfoByIdWidget(widgetId).use { assertEquals(0, it.count) }
    }

    private fun oldDatabase(version: Int, vararg notes: Array<Any>) {
        val file = app.getDatabasePath("notas.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            val widget = if (version == 2) ", id_widget integer DEFAULT 0" else ""
            db.execSQL("CREATE TABLE nota (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, hora TEXT, texto TEXT, cor TEXT$widget)")
            for (n in notes) {
                // Rows with a fifth element also write id_widget, and the values are bound as
                // arguments in the order given.
                db.execSQL("INSERT INTO nota (data, hora, texto, cor" + (if (n.size > 4) ", id_widget" else "") +
                        ") VALUES (?, ?, ?, ?" + (if (n.size > 4) ", ?" else "") + ")", n)
            }
            // Setting the SQLite user version is what the app's open helper compares to decide on
            // an upgrade.
            db.version = version
        }
    }

    private fun databaseVersion(): Int =
        SQLiteDatabase.openDatabase(app.getDatabasePath("notas.db").path, null, SQLiteDatabase.OPEN_READONLY).use { it.version }

    @Test
    fun versionOneDatabaseOpensAsVersionThreeWithDtimeFromDataAndHora() {
        oldDatabase(1, arrayOf("25/10/2024", "15:47", "Old note", "#e8e8f8"), arrayOf("03/01/2023", "08:05", "Older note", "#f8e8d0"))
        val list = screens.start(MainActivityAlt::class.java)

        assertEquals(3, databaseVersion())
        assertTrue(ShadowToast.showedToast("Database upgraded successfully!"))
        val dtimes = NotaDAO(app).getTodasNotas(1).associate { it.texto to it.dateandtime }
        // The upgrade builds dtime by parsing each row's data and hora strings in the default time
        // zone, so the millis equal a GregorianCalendar built from the same values.
        assertEquals(GregorianCalendar(2024, Calendar.OCTOBER, 25, 15, 47).timeInMillis, dtimes["Old note"])
        assertEquals(GregorianCalendar(2023, Calendar.JANUARY, 3, 8, 5).timeInMillis, dtimes["Older note"])
        // The list shows the upgraded note's date with dots, although it was stored with slashes.
        assertEquals("03.01.2023", screens.row(list).findViewById<TextView>(R.id.tv_item_data).text.toString())
    }

    @Test
    fun versionTwoDatabaseKeepsItsWidgetBindingAndIsUpgradedOnlyOnce() {
        oldDatabase(2, arrayOf("25/10/2024", "15:47", "On a widget", "#e8e8f8", 7))
        screens.start(MainActivityAlt::class.java)
        assertTrue(ShadowToast.showedToast("Database upgraded successfully!"))
        val dao = NotaDAO(app)
        val id = dao.getTodasNotas(1).single().id
        // The id_widget value of 7 written in version 2 must come through the upgrade unchanged.
        dao.getNoteInfoById(id.toLong()).use { it.moveToFirst(); assertEquals(7, it.getInt(it.getColumnIndex("id_widget"))) }

        SQLiteDatabase.openDatabase(app.getDatabasePath("notas.db").path, null, SQLiteDatabase.OPEN_READWRITE)
            .use { it.execSQL("UPDATE nota SET dtime = ?", arrayOf<Any>(5L)) }
        ShadowToast.reset()
        screens.start(MainActivityAlt::class.java)
        assertFalse(ShadowToast.showedToast("Database upgraded successfully!"))
        // The value 5 survives a second start, and no upgrade toast is shown, so an already
        // upgraded database is left alone.
        assertEquals(5L, NotaDAO(app).getTodasNotas(1).single().dateandtime)
    }
}

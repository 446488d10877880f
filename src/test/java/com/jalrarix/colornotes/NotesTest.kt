/*
 * Drives the note screens end to end under Robolectric. Each test stores notes through NotaDAO or
 * an editor screen, starts the list, open, edit or new-note activity through NotesScreens, and
 * clicks menu items, buttons and dialog rows. It then checks the database, the grid adapter's
 * items, the toasts or the recorded started intents. Clicks never launch a screen by themselves:
 * the test reads the recorded intent and starts the next activity with it. Most steps idle the
 * main looper after a click, because dialogs, toasts and list reloads are posted and only run when
 * the looper drains.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.Spanned
import android.text.TextUtils
import android.text.style.URLSpan
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.model.Nota
import com.jalrarix.colornotes.utilskotlin.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/** Notes from the list screen. NotesWidgetTest holds the widget and the database upgrade. */
@RunWith(RobolectricTestRunner::class)
class NotesTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new NotesTest for every test method, so each test gets its own NotesScreens
     * and an empty controller list.
     */
    private val screens = NotesScreens()

    @Before
    fun setUp() = screens.freshNotes()

    @After
    fun tearDown() = screens.destroyAll()

    @Test
    fun createNoteFromMenuStoresItAndListShowsIt() {
        val list = screens.start(MainActivityAlt::class.java)
        shadowOf(list).clickMenuItem(R.id.action_create_note)
        // Robolectric only records the intent here; the new-note screen is started by hand on the
        // next lines with this same intent.
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(NovaNotaActivity::class.java.name, intent.component!!.className)

        val nova = screens.start(NovaNotaActivity::class.java, intent)
        nova.findViewById<EditText>(R.id.ed_nova_nota).setText("Buy milk")
        nova.findViewById<View>(R.id.bt_nova_verde).performClick()
        nova.findViewById<View>(R.id.bt_nova_salvar_nota).performClick()
        assertTrue(nova.isFinishing)

        // getTodasNotas(1).single() fails on zero or several rows, so it also proves that saving
        // wrote exactly one note.
        val nota = NotaDAO(app).getTodasNotas(1).single()
        assertEquals("Buy milk", nota.texto)
        // The bt_nova_verde button is what sets the stored colour string to #d8f0c8.
        assertEquals("#d8f0c8", nota.cor)
        // The data and hora strings must both be the dateandtime millis formatted in the default
        // time zone, with the patterns that addNote also uses.
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(Date(nota.dateandtime)), nota.data)
        assertEquals(SimpleDateFormat("HH:mm").format(Date(nota.dateandtime)), nota.hora)
        // The list reloads its adapter on resume, so pausing and resuming is what makes the saved
        // note show up in texts.
        screens.controllerOf(list).pause().resume()
        assertEquals(listOf("Buy milk"), screens.texts(list))
    }

    @Test
    fun newNoteWithEmptyTextIsRefusedAndCancelStoresNothing() {
        val nova = screens.start(NovaNotaActivity::class.java)
        nova.findViewById<View>(R.id.bt_nova_salvar_nota).performClick()
        // Saving empty text leaves the screen open and only shows the notewritesomething toast.
        assertFalse(nova.isFinishing)
        assertEquals(app.getString(R.string.notewritesomething), screens.lastToast())

        nova.findViewById<EditText>(R.id.ed_nova_nota).setText("Draft")
        nova.findViewById<View>(R.id.bt_nova_cancelar_nota).performClick()
        assertTrue(nova.isFinishing)
        // getNumeroTotalNotas returns the count as a string, so cancelling a draft must leave it
        // at "0".
        assertEquals("0", NotaDAO(app).getNumeroTotalNotas())
    }

    @Test
    fun tapOpensNoteWithDateTimeLiveLinksAndColour() {
        // Calendar months are zero-based constants, and the millis are computed in the default
        // time zone, the same zone the screen later formats with.
        val dtime = GregorianCalendar(2024, Calendar.OCTOBER, 25, 15, 47).timeInMillis
        val id = screens.addNote("Agenda on https://example.com", "#c8e0f8", dtime)
        val list = screens.start(MainActivityAlt::class.java)
        val grid = screens.grid(list)
        // performItemClick needs a row view, so one is built from the adapter for position 0 and
        // passed with position 0 and id 0.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(AbrirNotaActivity::class.java.name, intent.component!!.className)
        // The note id travels as a string extra named "id", not as a number.
        assertEquals("$id", intent.getStringExtra("id"))

        val open = screens.start(AbrirNotaActivity::class.java, intent)
        // The open screen shows the date with dots, while addNote stored it with slashes, so the
        // screen reformats the stored value.
        assertEquals("25.10.2024", open.findViewById<TextView>(R.id.tv_abrir_data).text.toString())
        assertEquals("15:47", open.findViewById<TextView>(R.id.tv_abrir_hora).text.toString())
        val texto = open.findViewById<TextView>(R.id.tv_abrir_texto)
        assertEquals("Agenda on https://example.com", texto.text.toString())
        // The URL inside the text must carry exactly one URLSpan, so the text is linkified when
        // shown and not only printed.
        val links = (texto.text as Spanned).getSpans(0, texto.length(), URLSpan::class.java)
        assertEquals("https://example.com", links.single().url)
        // The note colour is applied as a ColorDrawable background on the layout, and its int must
        // equal the parsed hex string.
        assertEquals(Color.parseColor("#c8e0f8"),
            (open.findViewById<View>(R.id.linear_layout_abrir_nota).background as ColorDrawable).color)
    }

    @Test
    fun editFromLongPressSavesChangedTextAndColour() {
        val id = screens.addNote("Old text", "#f7f4b4")
        val list = screens.start(MainActivityAlt::class.java)
        // Row 0 is the only note; option 1 of the long-press dialog starts the editor.
        screens.longPressOption(list, 0, 1)
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(EditarNotaActivity::class.java.name, intent.component!!.className)

        val edit = screens.start(EditarNotaActivity::class.java, intent)
        val texto = edit.findViewById<EditText>(R.id.ed_editar_texto)
        assertEquals("Old text", texto.text.toString())
        texto.setText("New text")
        edit.findViewById<View>(R.id.bt_nova_red).performClick()
        edit.findViewById<View>(R.id.bt_editar_salvar_nota).performClick()
        assertTrue(edit.isFinishing)

        val nota = NotaDAO(app).getNota("$id")
        assertEquals("New text", nota.texto)
        // The bt_nova_red button sets the stored colour to #f4a8a8, replacing the #f7f4b4 the note
        // started with.
        assertEquals("#f4a8a8", nota.cor)
        screens.controllerOf(list).pause().resume()
        assertEquals(listOf("New text"), screens.texts(list))
    }

    @Test
    fun openNoteMenuEditOpensEditorAndCancelKeepsNote() {
        val id = screens.addNote("Keep me", "#c8e0f8")
        val open = screens.start(AbrirNotaActivity::class.java, Intent().putExtra("id", "$id"))
        // The edit action both finishes the open screen and records an intent for
        // EditarNotaActivity.
        shadowOf(open).clickMenuItem(R.id.action_editar)
        assertTrue(open.isFinishing)
        val intent = shadowOf(open).nextStartedActivity
        assertEquals(EditarNotaActivity::class.java.name, intent.component!!.className)

        val edit = screens.start(EditarNotaActivity::class.java, intent)
        edit.findViewById<EditText>(R.id.ed_editar_texto).setText("Changed")
        edit.findViewById<View>(R.id.bt_nova_white).performClick()
        // Cancel must drop the text and the colour change alike; the two asserts below check both
        // fields.
        edit.findViewById<View>(R.id.bt_editar_cancelar_nota).performClick()
        assertTrue(edit.isFinishing)
        val nota = NotaDAO(app).getNota("$id")
        assertEquals("Keep me", nota.texto)
        assertEquals("#c8e0f8", nota.cor)
    }

    @Test
    fun deleteFromLongPressAfterConfirmationIsRefusedOnlyWhileTheNotesWidgetIsLive() {
        val shown = screens.addNote("On widget")
        val stale = screens.addNote("Widget removed")
        // The shadow AppWidgetManager only knows this one widget, so only the id it returns counts
        // as live.
        val widgetId = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
            .createWidget(WidgetNote::class.java, R.layout.widget_note)
        NotaDAO(app).setIdWidget(shown.toLong(), widgetId)
        // Binding the second note to widgetId + 50, an id no widget has, shows that the refusal
        // checks for a live widget and not just a non-zero binding.
        NotaDAO(app).setIdWidget(stale.toLong(), widgetId + 50)
        val list = screens.start(MainActivityAlt::class.java)

        // In the list order, row 1 is the note on the live widget, which the refusal toast and the
        // unchanged count of 2 confirm.
        screens.longPressOption(list, 1, 2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.idle()
        assertEquals(app.getString(R.string.deletewidget), screens.lastToast())
        assertEquals("2", NotaDAO(app).getNumeroTotalNotas())

        // Row 0 is the note bound to the dead widget id, so after confirming, the deletion goes
        // through.
        screens.longPressOption(list, 0, 2)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.deletenote),
            confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.idle()
        assertEquals(listOf("On widget"), screens.texts(list))
        assertEquals("1", NotaDAO(app).getNumeroTotalNotas())
        // The action bar subtitle is recomputed after a delete and reads "1 notes" for one
        // remaining note.
        assertEquals("1 notes", screens.subtitle(list))
    }

    @Test
    fun openNoteMenuDeleteRefusesWidgetNoteAndDeletesAnother() {
        val shown = screens.addNote("On widget")
        val other = screens.addNote("Plain")
        val widgetId = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
            .createWidget(WidgetNote::class.java, R.layout.widget_note)
        NotaDAO(app).setIdWidget(shown.toLong(), widgetId)

        val open = screens.start(AbrirNotaActivity::class.java, Intent().putExtra("id", "$shown"))
        shadowOf(open).clickMenuItem(R.id.action_deletar)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.idle()
        assertEquals(app.getString(R.string.deletewidget), screens.lastToast())
        // A refused delete keeps the open screen running, while a successful one finishes it, as
        // the second half checks.
        assertFalse(open.isFinishing)

        val openOther = screens.start(AbrirNotaActivity::class.java, Intent().putExtra("id", "$other"))
        shadowOf(openOther).clickMenuItem(R.id.action_deletar)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        screens.idle()
        assertTrue(openOther.isFinishing)
        assertEquals(listOf("On widget"), NotaDAO(app).getTodasNotas(1).map { it.texto })
    }

    @Test
    fun shareFromLongPressAndOpenNoteSendsTheTextToAChooser() {
        val id = screens.addNote("Share me")
        val list = screens.start(MainActivityAlt::class.java)
        // Option 3 of the long-press dialog is share; the open screen reaches the same chooser
        // through menu_item_share.
        screens.longPressOption(list, 0, 3)
        assertSendsText("Share me", shadowOf(list).nextStartedActivity)

        val open = screens.start(AbrirNotaActivity::class.java, Intent().putExtra("id", "$id"))
        shadowOf(open).clickMenuItem(R.id.menu_item_share)
        assertSendsText("Share me", shadowOf(open).nextStartedActivity)
    }

    @Test
    fun searchNarrowsListAndClearingRestoresSavedOrder() {
        screens.addNote("Buy milk")
        screens.addNote("Call Anna")
        screens.addNote("Milk for the cake")
        // The sort preference is written before the list starts, so the list reads order 2 when it
        // first loads.
        Prefs(app).DefaultSort = 2
        val list = screens.start(MainActivityAlt::class.java)
        val search = screens.searchView(list)

        // The filter ignores case: "milk" keeps "Buy milk" and "Milk for the cake" but drops "Call
        // Anna".
        search.setQuery("milk", false)
        assertEquals(listOf("Buy milk", "Milk for the cake"), screens.texts(list))
        // An empty query brings back every note in the saved order 2, not in the filtered order.
        search.setQuery("", false)
        assertEquals(listOf("Buy milk", "Call Anna", "Milk for the cake"), screens.texts(list))
    }

    @Test
    fun sortChooserAppliesEachOrderAndRemembersIt() {
        // The dtimes give a +3000, b +1000 and c +2000 ms. So order 3 (a, c, b) is newest dtime
        // first and order 4 (b, c, a) is oldest first. Orders 1 and 2 are the reverse and forward
        // of the order in which a, b and c were added.
        val base = 1_729_000_000_000L
        screens.addNote("a", dtime = base + 3000)
        screens.addNote("b", dtime = base + 1000)
        screens.addNote("c", dtime = base + 2000)
        val list = screens.start(MainActivityAlt::class.java)
        val expected = listOf(listOf("c", "b", "a"), listOf("a", "b", "c"), listOf("a", "c", "b"), listOf("b", "c", "a"))
        // which is the zero-based chooser row; the preference stored for it is which + 1.
        for ((which, order) in expected.withIndex()) {
            shadowOf(list).clickMenuItem(R.id.action_sort)
            val chooser = ShadowDialog.getLatestDialog() as AlertDialog
            // Picking a row both applies the order and dismisses the chooser, without a separate
            // OK button.
            chooser.listView.performItemClick(null, which, which.toLong())
            screens.idle()
            assertFalse(chooser.isShowing)
            assertEquals(which + 1, Prefs(app).DefaultSort)
            assertEquals(order, screens.texts(list))
        }

        // A fresh list screen reads DefaultSort 4 from the last loop pass and opens in that order.
        // Its chooser pre-checks row 3, which is 4 - 1.
        val again = screens.start(MainActivityAlt::class.java)
        assertEquals(listOf("b", "c", "a"), screens.texts(again))
        shadowOf(again).clickMenuItem(R.id.action_sort)
        assertEquals(3, (ShadowDialog.getLatestDialog() as AlertDialog).listView.checkedItemPosition)
    }

    @Test
    fun gridOrListFromMenuIsRemembered() {
        screens.addNote("Note")
        val list = screens.start(MainActivityAlt::class.java)
        // h_line appears only in the row layout used when viewMode is true, so the test uses it as
        // the marker for the current mode.
        assertNull(screens.row(list).findViewById<View>(R.id.h_line))
        shadowOf(list).clickMenuItem(R.id.add_normalmode)
        assertTrue(Application.viewMode)
        assertNotNull(screens.row(list).findViewById<View>(R.id.h_line))

        // A new activity reads the stored mode, so the row layout picked through the menu outlives
        // the screen.
        val again = screens.start(MainActivityAlt::class.java)
        assertNotNull(screens.row(again).findViewById<View>(R.id.h_line))
        shadowOf(again).clickMenuItem(R.id.add_gridmode)
        assertFalse(Application.viewMode)
        assertNull(screens.row(again).findViewById<View>(R.id.h_line))
    }

    @Test
    fun withOldClickATapFoldsAndUnfoldsTheRowInsteadOfOpening() {
        screens.addNote("A note long enough to be folded into one line in the list of notes")
        // The static oldClick flag is set before the list starts, so a tap uses the folding
        // behaviour instead of opening the note.
        Application.oldClick = true
        val list = screens.start(MainActivityAlt::class.java)
        val grid = screens.grid(list)
        val row = grid.adapter.getView(0, null, grid)
        val texto = row.findViewById<TextView>(R.id.tv_item_texto)
        assertEquals(TextUtils.TruncateAt.END, texto.ellipsize)

        // The first tap clears ellipsize so the full text shows; the second tap sets
        // TruncateAt.END back.
        grid.performItemClick(row, 0, 0)
        assertNull(texto.ellipsize)
        grid.performItemClick(row, 0, 0)
        assertEquals(TextUtils.TruncateAt.END, texto.ellipsize)
        // generateSequence keeps taking recorded intents until null, so any AbrirNotaActivity
        // start among them would fail the test.
        assertFalse(generateSequence { shadowOf(list).nextStartedActivity }
            .any { it.component?.className == AbrirNotaActivity::class.java.name })
    }

    @Test
    fun backWarnsFirstAndLeavesOnlyOnASecondPressWithinTwoSeconds() {
        val list = screens.start(MainActivityAlt::class.java)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        list.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(app.getString(R.string.press_again_exit_app), screens.lastToast())
        assertFalse(list.isFinishing)

        // This waits 2.1 s of real time, past the two-second window, so this press counts as a
        // first press again and only warns.
        Thread.sleep(2100)
        // Clearing the toasts makes the next lastToast come from this second warning, not from the
        // first one.
        ShadowToast.reset()
        list.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(app.getString(R.string.press_again_exit_app), screens.lastToast())
        assertFalse(list.isFinishing)

        // A press right after the warning falls within the window, so it finishes the list screen.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(list.isFinishing)
    }

    private fun assertSendsText(text: String, chooser: Intent) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the real send intent in EXTRA_INTENT; the Class-typed
        // getParcelableExtra overload needs API 33 or later at runtime.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT))
    }
}

/** Starts and tears down the screens of a test, and reads the list screen as a user sees it. */
class NotesScreens {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The controllers are kept in start order, so destroyAll can unwind them newest first.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** No welcome notes, and no NotaDAO instance left from an earlier test's application. */
    fun freshNotes() {
        // commit writes synchronously, so the flags are stored before any activity started later
        // reads them.
        app.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit()
            .putBoolean("isWelcome", false).putBoolean("isWelcome2", false).commit()
        // The private static field named instance is cleared by reflection; getDeclaredField
        // throws if NotaDAO no longer declares it.
        NotaDAO::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun destroyAll() {
        // Screens are destroyed in reverse start order, and runCatching makes one failing
        // lifecycle call skip only that controller.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // The singleton is cleared again after teardown, so no NotaDAO bound to this test's
        // application survives into the next one.
        NotaDAO::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T {
        // The intent is copied and retargeted with setClass, so an intent recorded by another
        // screen starts cls. setup runs create, start, resume and makes the screen visible.
        val controller = Robolectric.buildActivity(cls, intent?.let { Intent(it).setClass(app, cls) }).setup()
        controllers += controller
        // Work posted during setup, such as adapter loading or dialogs, runs before the activity
        // is returned.
        idle()
        return controller.get()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> controllerOf(activity: T): ActivityController<T> =
        controllers.first { it.get() === activity } as ActivityController<T>

    fun grid(list: Activity): GridView = list.findViewById<GridView>(R.id.list_view_notas)!!

    fun texts(list: Activity): List<String> =
        grid(list).adapter.let { a -> (0 until a.count).map { (a.getItem(it) as Nota).texto } }

    /**
     * A new row view is built with no recycled view, so its layout reflects the current view mode.
     */
    fun row(list: Activity): View = grid(list).let { it.adapter.getView(0, null, it) }

    fun subtitle(list: Activity): String = (list as AppCompatActivity).supportActionBar!!.subtitle.toString()

    /** Long-presses the row at position and picks an option of dialog_items (open, edit, delete, share). */
    fun longPressOption(list: Activity, position: Int, option: Int) {
        val grid = grid(list)
        val row = grid.adapter.getView(position, null, grid)
        // The long-click listener is called directly, with a row built from the adapter and the
        // adapter's own item id.
        grid.onItemLongClickListener.onItemLongClick(grid, row, position, grid.adapter.getItemId(position))
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // option is the zero-based row of the options dialog, as in the KDoc's order.
        options.listView.performItemClick(null, option, option.toLong())
        idle()
    }

    /** The SearchView of the list screen's toolbar. */
    fun searchView(list: Activity): SearchView =
        list.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.search).actionView as SearchView

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun lastToast(): String? {
        idle()
        return ShadowToast.getTextOfLatestToast()
            ?: (ShadowToast.getLatestToast()?.view as? TextView)?.text?.toString()
    }

    /** Stores a note as the app does and returns its id. */
    fun addNote(texto: String, cor: String = "#f7f4b4", dtime: Long = System.currentTimeMillis()): Int {
        val nota = Nota()
        // The data and hora strings use the same patterns that the creation test checks on notes
        // saved through the screen.
        nota.data = SimpleDateFormat("dd/MM/yyyy").format(Date(dtime))
        nota.hora = SimpleDateFormat("HH:mm").format(Date(dtime))
        nota.texto = texto
        nota.cor = cor
        nota.dateandtime = dtime
        val dao = NotaDAO(app)
        dao.addNota(nota)
        // The returned id is that of the first note getTodasNotas(1) lists, which the tests treat
        // as the note just added.
        return dao.getTodasNotas(1).first().id
    }
}

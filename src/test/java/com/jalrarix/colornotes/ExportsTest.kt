/*
 * Drives the export actions of an opened note inside Robolectric and checks each result: a text
 * file, a PDF, a Word document, a print job and spoken text. Each test opens a note through the
 * shared NotesScreens helper and clicks a menu item. The resulting create-document request is
 * answered with a cache-directory file, a cancellation or an unwritable path. The two shadows
 * installed through Config record loaded WebViews and print job names in static lists, and
 * tearDown empties those lists so every test starts with none.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import android.speech.tts.TextToSpeech
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.jalrarix.colornotes.utilskotlin.Prefs
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.io.FileInputStream
import java.util.Locale

/**
 * Exports from the open note's menu. Robolectric's WebView draws nothing, so for PDF and
 * print the tests check what reaches the host: the page loaded into the WebView, the descriptor of
 * the chosen document, and the print job handed to the PrintManager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ExportsTest.RecordingWebView::class, ExportsTest.RecordingPrintManager::class])
class ExportsTest {
    /**
     * The application context supplies the cache directory for target files and the string
     * resources that toasts are compared against.
     */
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Tracks the activities a test starts so tearDown can destroy them; its addNote supplies the
     * id that openNote passes on.
     */
    private val screens = NotesScreens()

    @After
    fun tearDown() {
        // Destroying activities and emptying the static recording lists keeps one test's WebViews
        // and print jobs out of the next test's single() and isEmpty() checks.
        screens.destroyAll()
        RecordingWebView.loaded.clear()
        RecordingPrintManager.jobs.clear()
    }

    /**
     * The id is turned into a String by the template, so the "id" extra is a String rather than a
     * number.
     */
    private fun openNote(text: String): AbrirNotaActivity =
        screens.start(AbrirNotaActivity::class.java, Intent().putExtra("id", "${screens.addNote(text)}"))

    /** Clicks the menu item and answers the document request it makes with a file, or cancels. */
    private fun createDocument(activity: Activity, item: Int, mime: String, file: File?): Intent {
        // The click comes first because the document request exists only after the menu handler
        // runs, and nextStartedActivityForResult then returns it.
        shadowOf(activity).clickMenuItem(item)
        val request = shadowOf(activity).nextStartedActivityForResult
        // Checking the action and MIME type makes a wrong export format fail here rather than
        // later in the file assertions.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals(mime, request.intent.type)
        // A null file stands for the user cancelling the picker: RESULT_CANCELED with no data
        // intent.
        if (file == null) {
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        } else {
            // The result carries a file: URI to the chosen file, the way a picker answers with the
            // document's URI.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // Idling runs whatever the result handler posted to the main thread, so toasts and writes
        // are done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
        // Callers get the request back to read extras such as the suggested title.
        return request.intent
    }

    /** A document the host cannot open for writing: its folder does not exist. */
    private val unwritable = File(app.cacheDir, "missing/note")

    /**
     * Reads the text of the most recent toast, or null when none has been shown; the cast expects
     * the toast's view to be a TextView.
     */
    private fun latestToast(): String? = ShadowToast.getLatestToast()?.let { (it.view as TextView).text.toString() }

    @Test
    fun saveTextFileWritesTheNoteTextToTheCreatedDocument() {
        // The line break and the leading spaces check that newlines and indentation survive
        // unchanged.
        val text = "Shopping\nmilk\n  bread"
        val activity = openNote(text)
        val file = File(app.cacheDir, "note.txt")

        // Cancelling first must leave no file and no toast, so a cancel is silent.
        createDocument(activity, R.id.action_savetextfile, "text/plain", null)
        assertTrue(!file.exists() && latestToast() == null)

        val request = createDocument(activity, R.id.action_savetextfile, "text/plain", file)
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.endsWith(".txt"))
        // The file is the note text plus one trailing newline: a note "a\nb" would be written as
        // "a\nb\n".
        assertEquals("$text\n", file.readText())
        assertEquals(app.getString(R.string.filesavedin), latestToast())

        // A failed write is reported with the file_not_saved toast instead of escaping the
        // activity as an exception.
        createDocument(activity, R.id.action_savetextfile, "text/plain", unwritable)
        assertEquals(app.getString(R.string.file_not_saved), latestToast())
    }

    @Test
    fun savePdfLoadsTheNotePageAndWritesToTheChosenDocument() {
        // The angle brackets and the ampersand test HTML escaping; the newline tests the
        // conversion to a br tag.
        val activity = openNote("Invoice <42> & co\npaid")
        val file = File(app.cacheDir, "note.pdf")

        createDocument(activity, R.id.action_saveaspdf, "application/pdf", file)
        // single() fails if zero or several WebViews loaded a page, so each export builds exactly
        // one page.
        val webView = RecordingWebView.loaded.single()
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        // Expected escaping is < to &lt;, > to &gt; and & to &amp;, with the body after two br
        // tags inside one p element.
        assertTrue(page.data.contains("<p><br><br>Invoice &lt;42&gt; &amp; co<br>paid</p>"))
        assertTrue(page.data.contains("file:///android_res/drawable/printicon.png"))
        assertTrue(webView.settings.allowFileAccess)
        // The document already exists before the page finishes loading.
        assertTrue(file.exists())
        assertEquals(app.getString(R.string.pdf_saved_successfully), latestToast())
        // the loaded page goes to the WebView's print adapter, which this host does not have: the
        // failure goes to the listener, not out of the activity
        shadowOf(webView).webViewClient.onPageFinished(webView, page.baseUrl)

        // A failing export after a successful one, on the same activity, still reports
        // file_not_saved.
        createDocument(activity, R.id.action_saveaspdf, "application/pdf", unwritable)
        assertEquals(app.getString(R.string.file_not_saved), latestToast())
    }

    @Test
    fun wordExportShowsProDialogWhileUnpaidAndWritesHeaderAndTextForPurchasers() {
        // The purchase flag is still unset here, so the Word export is gated.
        val activity = openNote("Meeting notes")
        shadowOf(activity).clickMenuItem(R.id.action_saveasdoc)
        // The cast fails if the latest dialog is not an AlertDialog; its message must be the
        // pro-only summary.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.pro_version_only_summary),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // While unpaid no document request is made, so no file choice is offered.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        dialog.dismiss()

        // Setting the flag through Prefs unlocks the export for the activity that is already open.
        Prefs(app).isPurchased = true
        val file = File(app.cacheDir, "note.docx")
        // The long MIME type is the standard one for .docx files.
        createDocument(activity, R.id.action_saveasdoc,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", file)
        // Apache POI reads the file back. It must hold exactly one header with the app name and
        // the doc_icon raw resource as its only picture, and one body paragraph with the note
        // text.
        XWPFDocument(FileInputStream(file)).use { doc ->
            val header = doc.headerList.single()
            assertEquals(app.getString(R.string.app_name), header.paragraphs.single().text.trim())
            val picture = header.allPictures.single()
            // Byte equality with the raw resource shows the icon is embedded unchanged.
            assertTrue(picture.data.contentEquals(app.resources.openRawResource(R.raw.doc_icon).readBytes()))
            assertEquals("Meeting notes", doc.paragraphs.single().text.trim())
        }
        assertEquals(app.getString(R.string.doc_success), latestToast())

        createDocument(activity, R.id.action_saveasdoc,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", unwritable)
        assertEquals(app.getString(R.string.file_not_saved), latestToast())
    }

    @Test
    fun printLoadsTheA4PageAndStartsAPrintJobOnceLoaded() {
        // The same escaping checks as for PDF, here on the print path, which asks for no file.
        val activity = openNote("Print <me>\nplease")
        shadowOf(activity).clickMenuItem(R.id.action_printnote)
        val webView = RecordingWebView.loaded.single()
        val page = shadowOf(webView).lastLoadDataWithBaseURL
        // 21cm is the width of an A4 sheet.
        assertTrue(page.data.contains("width: 21cm;"))
        assertTrue(page.data.contains("<p><br><br>Print &lt;me&gt;<br>please</p>"))
        // No job yet, because printing waits for the page to finish loading.
        assertTrue(RecordingPrintManager.jobs.isEmpty())

        // the page has loaded: the job goes to the PrintManager (with the WebView's print adapter,
        // which this host leaves null)
        shadowOf(webView).webViewClient.onPageFinished(webView, page.baseUrl)
        // Only the job name is recorded; RecordingPrintManager ignores the adapter and the
        // attributes.
        assertEquals(listOf("Color Notes Document"), RecordingPrintManager.jobs)
    }

    /**
     * Returns the shadow of the TextToSpeech held by the activity's speakOutText after firing its
     * init listener with SUCCESS, so tests can read the last spoken text and the language set.
     */
    private fun ttsOf(activity: AbrirNotaActivity): ShadowTextToSpeech {
        val shadow = Shadow.extract<ShadowTextToSpeech>(activity.speakOutText!!.tts)
        // the engine reports that it is ready, as a device's does after binding
        shadow.onInitListener.onInit(TextToSpeech.SUCCESS)
        return shadow
    }

    @Test
    fun speakUsesTheLanguageIdentifiedInTheText() {
        // A full German sentence gives language identification enough text to settle on German.
        val text = "Heute gehen wir mit den Kindern in den Park, weil das Wetter so schön ist."
        val activity = openNote(text)
        val tts = ttsOf(activity)
        // identification runs on a background thread; its result comes back on the main thread
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.speakOutText!!.detectedlang.isNotEmpty()) break
            Thread.sleep(50)
        }
        shadowOf(activity).clickMenuItem(R.id.action_speaktext)
        assertEquals(text, tts.lastSpokenText)
        // The engine's language is set to Locale("de"), the identified one.
        assertEquals(Locale("de"), tts.currentLanguage)
    }

    @Test
    fun speakingAnEmptyNoteSaysThereIsNoText() {
        // An empty note still speaks: the speaknotext string is spoken in its place.
        val activity = openNote("")
        val tts = ttsOf(activity)
        shadowOf(activity).clickMenuItem(R.id.action_speaktext)
        assertEquals(app.getString(R.string.speaknotext), tts.lastSpokenText)
    }

    /** Keeps every WebView that loads a page, so the test can see the page and finish its load. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        /**
         * RealObject injects the WebView this shadow belongs to, so the real view, not the shadow,
         * is recorded.
         */
        @RealObject
        lateinit var webView: WebView

        @Implementation
        override fun loadDataWithBaseURL(
            baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?
        ) {
            // Calling super keeps ShadowWebView's record of the loaded data, which tests read
            // through lastLoadDataWithBaseURL.
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
            loaded.add(webView)
        }

        companion object {
            /**
             * Static so tests can reach it without the shadow instance; it keeps growing across
             * tests unless tearDown clears it.
             */
            val loaded = mutableListOf<WebView>()
        }
    }

    /** Records the print jobs handed to the system print service, which the host does not have. */
    @Implements(PrintManager::class)
    class RecordingPrintManager {
        /**
         * Replaces PrintManager.print: it records the job name and returns null rather than a
         * PrintJob.
         */
        @Implementation
        fun print(printJobName: String, documentAdapter: PrintDocumentAdapter?, attributes: PrintAttributes?): PrintJob? {
            jobs.add(printJobName)
            return null
        }

        companion object {
            val jobs = mutableListOf<String>()
        }
    }
}

/*
 * Robolectric tests that run the app's scanner, translator and PDF viewer end to end, with their
 * real background work. Input files are made on the JVM: imageWithWords draws text with AWT into a
 * PNG, and pdf writes blank pages, optionally encrypted, with PDFBox; both go to the cache dir and
 * reach the screens as file uris through answered activity results. Because recognition,
 * translation and PDF loading finish off the main thread, tests poll with waitUntil, which
 * alternates running the main looper with real sleeps. Camera permission is granted before each
 * test, and every screen is destroyed after it.
 */
package com.jalrarix.colornotes

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.jalrarix.colornotes.camerastuff.TextMainActivity
import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.pdfviewer.MainActivityPdf
import com.jalrarix.colornotes.translatemlkit.EntryChoiceActivity
import com.jalrarix.colornotes.translatemlkit.MainActivityTranslate
import com.jalrarix.colornotes.utilskotlin.Prefs
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Document scan (tesseract reads a drawn image), translation (apertium, English to
 * Spanish), PDF viewer (PDFs made with PDFBox), the translate sample chooser.
 */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * The Robolectric application: files go in its cache dir and permissions are granted or denied
     * on it.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val screens = NotesScreens()

    /** Lets background work (tesseract, apertium, PDFBox) finish and its main-thread callbacks run. */
    private fun waitUntil(done: () -> Boolean) {
        // Gives up after 60 s of wall time.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            // Runs main-looper tasks due within the next 50 ms of the fake clock, so callbacks
            // posted by background work get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Checked after the idle, so a condition met by those callbacks ends the wait at once.
            if (done()) return
            // Past the deadline, check throws IllegalStateException("timed out") and the test
            // fails.
            check(System.currentTimeMillis() < end) { "timed out" }
            // A real sleep: background threads run on wall time, which advancing the fake clock
            // does not give them.
            Thread.sleep(50)
        }
    }

    /**
     * Looks up a view by id and throws NullPointerException if the screen has none.
     */
    private inline fun <reified T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    /**
     * Text of the latest toast; a toast built with its own view has no text, so that view, which
     * must be a TextView, is read instead.
     */
    private fun toastText(): String =
        ShadowToast.getTextOfLatestToast() ?: (ShadowToast.getLatestToast().view as TextView).text.toString()

    private fun imageWithWords(vararg lines: String): File {
        // Height grows 90 px per line over a 120 px base: two lines give 1000 by 300.
        val img = BufferedImage(1000, 120 + 90 * lines.size, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, img.width, img.height)
        g.color = Color.BLACK
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
        g.font = Font(Font.SANS_SERIF, Font.PLAIN, 56)
        // Baselines sit at 100 plus 90 per index, 40 px from the left: 100 and 190 for two lines.
        lines.forEachIndexed { i, line -> g.drawString(line, 40, 100 + 90 * i) }
        // lines is an array, so hashCode is its identity hash, not one of its contents: equal
        // words in another call usually get another file name.
        val file = File(app.cacheDir, "words${lines.hashCode()}.png")
        ImageIO.write(img, "png", file)
        return file
    }

    private fun pdf(pages: Int, password: String?): File {
        // Named from the page count and password, such as doc2s3cret.pdf; a null password gives
        // doc3null.pdf.
        val file = File(app.cacheDir, "doc$pages$password.pdf")
        PDDocument().use { doc ->
            repeat(pages) { doc.addPage(PDPage()) }
            // The given password is the user password, the owner password is it prefixed by
            // "owner-", and a default AccessPermission grants every right; save then writes the
            // file encrypted.
            if (password != null) doc.protect(StandardProtectionPolicy("owner-$password", password, AccessPermission()))
            // use closes the document after saving, even if saving throws.
            doc.save(file)
        }
        return file
    }

    @Before
    fun grantCamera() {
        // Granted before every test so no screen stops to ask; the denial test overrides it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = screens.destroyAll()

    private fun scannedText(scan: TextMainActivity) = scan.view<TextView>(R.id.scannedtext).text.toString()

    // The gallery button picks an image; its words, read by tesseract, show without punctuation on one line.
    @Test
    fun galleryImageIsReadIntoScannedText() {
        val scan = screens.start(TextMainActivity::class.java)
        scan.view<Button>(R.id.gallerybutton).performClick()
        // The gallery click starts a picker for result; answering that same intent with RESULT_OK
        // hands the image uri back to the scanner.
        val pick = shadowOf(scan).nextStartedActivityForResult
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(imageWithWords("Colour notes, scanned!", "Second line here"))))
        waitUntil { scannedText(scan).isNotEmpty() }
        // Trace: "Colour notes, scanned!" and "Second line here" lose the comma and exclamation
        // mark and are joined by one space.
        assertEquals("Colour notes scanned Second line here", scannedText(scan))
    }

    // The camera button takes a photo into the uri kept in Prefs.cameraPic; it is read, then the path is cleared.
    @Test
    fun cameraPhotoIsReadAndItsPathCleared() {
        val scan = screens.start(TextMainActivity::class.java)
        // The camera click puts the photo uri in Prefs.cameraPic and starts ACTION_IMAGE_CAPTURE
        // for result.
        scan.view<Button>(R.id.camerabutton).performClick()
        val capture = shadowOf(scan).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val photo = Uri.parse(Prefs(app).cameraPic)
        // The test plays the camera: it writes PNG bytes to that uri through the content resolver,
        // then answers with no data, as a capture into a given output does.
        app.contentResolver.openOutputStream(photo)!!.use { it.write(imageWithWords("Camera photo words").readBytes()) }
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitUntil { scannedText(scan).isNotEmpty() }
        assertEquals("Camera photo words", scannedText(scan))
        assertEquals("", Prefs(app).cameraPic)
    }

    /**
     * Opens the options sheet, runs the looper so the dialog shows, clicks the item by id in the
     * newest dialog, then runs the looper again for the click's posted work.
     */
    private fun sheetClick(scan: TextMainActivity, id: Int) {
        scan.view<Button>(R.id.options).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The sheet's "save as new note" stores the text in a yellow note and, for a free user without ads, spends a demo save; empty text stores nothing.
    @Test
    fun sheetSavesTextAsNewNote() {
        val scan = screens.start(TextMainActivity::class.java)
        val dao = NotaDAO(app)
        // Note count from getTodasNotas(1) and demo saves left, read before any save to compare
        // against.
        val before = dao.getTodasNotas(1).size
        val demo = Prefs(app).demoAppCount
        sheetClick(scan, R.id.saveasnewnote)
        assertEquals(app.getString(R.string.notewritesomething), toastText())
        assertEquals(before, dao.getTodasNotas(1).size)

        scan.view<TextView>(R.id.scannedtext).text = "Scanned receipt"
        sheetClick(scan, R.id.saveasnewnote)
        assertEquals(app.getString(R.string.notesaved), toastText())
        // single fails unless exactly one note holds this text.
        val saved = dao.getTodasNotas(1).single { it.texto == "Scanned receipt" }
        assertEquals("#f7f4b4", saved.cor)
        // Exactly one demo save spent: a count of 5 read before becomes 4.
        assertEquals(demo - 1, Prefs(app).demoAppCount)
    }

    // Word and PDF saves are pro only while unpaid; close keeps the scanner, "close the scanner" leaves; share sends the text.
    @Test
    fun proOnlySavesCloseAndShare() {
        val scan = screens.start(TextMainActivity::class.java)
        // Both pro-only saves must open the pro_version_only dialog and start no file picker.
        for (id in listOf(R.id.saveasdoc, R.id.saveaspdf)) {
            sheetClick(scan, id)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(app.getString(R.string.pro_version_only_title),
                dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            dialog.dismiss()
            // A null nextStartedActivityForResult: no picker was started.
            assertEquals(null, shadowOf(scan).nextStartedActivityForResult)
        }
        // closeit only shuts the sheet; closeme below finishes the scanner.
        sheetClick(scan, R.id.closeit)
        assertFalse(scan.isFinishing)

        scan.view<TextView>(R.id.scannedtext).text = "Shared words"
        // Share sends the current scanned text as text/plain through a chooser.
        shadowOf(scan).clickMenuItem(R.id.action_share)
        val chooser = shadowOf(scan).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/plain", send.type)
        assertEquals("Shared words", send.getStringExtra(Intent.EXTRA_TEXT))

        sheetClick(scan, R.id.closeme)
        assertTrue(scan.isFinishing)
    }

    // For a purchaser a cancelled Word picker keeps the scanner, and a Word or PDF document that cannot be
    // written says so.
    @Test
    fun purchasedSavesSurviveACancelAndReportAnUnwritableDocument() {
        // Set before the start so the screen sees a purchaser.
        Prefs(app).isPurchased = true
        val scan = screens.start(TextMainActivity::class.java)
        scan.view<TextView>(R.id.scannedtext).text = "Scanned receipt"
        sheetClick(scan, R.id.saveasdoc)
        // Cancelling the Word picker returns without a save and the scanner stays open.
        shadowOf(scan).receiveResult(shadowOf(scan).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertFalse(scan.isFinishing)
        for (id in listOf(R.id.saveasdoc, R.id.saveaspdf)) {
            sheetClick(scan, id)
            // A file uri inside the cache dir's nonexistent "missing" folder cannot be opened for
            // writing, so each save ends in the file_not_saved toast.
            shadowOf(scan).receiveResult(shadowOf(scan).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(File(app.cacheDir, "missing/scan"))))
            assertEquals(app.getString(R.string.file_not_saved), toastText())
        }
    }

    // Without the camera permission the scanner asks on resume until it is denied; then only the button asks.
    @Test
    fun deniedCameraIsNotAskedForAgainOnResume() {
        // The denial overrides the grant made in grantCamera.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val scan = screens.start(TextMainActivity::class.java)
        // The start itself requested CAMERA; that request object is kept to compare identities
        // later.
        val request = shadowOf(scan).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Delivers the denial as the system would, with the request's own code.
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // After pause and resume the last request is still the same object, so resume asked
        // nothing.
        screens.controllerOf(scan).pause().resume()
        assertTrue(request === shadowOf(scan).lastRequestedPermission)
        scan.view<Button>(R.id.camerabutton).performClick()
        // A new request object: the camera button asks again despite the earlier denial.
        assertFalse(request === shadowOf(scan).lastRequestedPermission)
    }

    private fun translateStart(content: String?, freetrans: Int?): MainActivityTranslate {
        val intent = Intent(app, MainActivityTranslate::class.java)
        // Extras go in only when given, so null leaves the key out altogether.
        content?.let { intent.putExtra("getcontent", it) }
        freetrans?.let { intent.putExtra("freetrans", it) }
        return screens.start(MainActivityTranslate::class.java, intent)
    }

    // The note's text comes in as "getcontent", is translated English to Spanish, and "use" returns it as "transtext".
    @Test
    fun translatesContentAndUseReturnsIt() {
        val translate = translateStart("The house is big.", null)
        val target = translate.view<TextView>(R.id.targetText)
        // Translation runs off the main thread; the wait is for the exact Spanish text.
        waitUntil { target.text.toString() == "La casa es grande." }
        // The result carries the shown translation, not the source text.
        translate.view<Button>(R.id.translatebutton).performClick()
        assertTrue(translate.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(translate).resultCode)
        assertEquals("La casa es grande.", shadowOf(translate).resultIntent.getStringExtra("transtext"))
    }

    // Models: a deleted language no longer translates until downloaded again; a language with no pair fails
    // to download; the switch swaps the languages and puts the translation, or nothing after a failure, into the
    // source. The free translate shortcut has no "use".
    @Test
    fun modelsSwitchAndFreeTranslate() {
        val translate = translateStart(null, 1)
        // With freetrans 1, translatelayout is GONE, the way this shortcut drops "use".
        assertEquals(View.GONE, translate.view<View>(R.id.translatelayout).visibility)
        val models = translate.view<TextView>(R.id.downloadedModels)
        val target = translate.view<TextView>(R.id.targetText)
        // buttonSyncTarget is a ToggleButton for the target language's model: a click deletes a
        // downloaded model or downloads a missing one.
        val syncTarget = translate.view<Button>(R.id.buttonSyncTarget)
        // Both English and Spanish models must be ready before the clicks below.
        waitUntil { models.text.toString() == "Downloaded models: English, Spanish" }

        syncTarget.performClick() // delete the Spanish model
        waitUntil { models.text.toString() == "Downloaded models: English" }
        translate.view<EditText>(R.id.sourceText).setText("Good morning")
        // Typing translates at once; without the Spanish model it fails, shown in the target text.
        waitUntil { target.text.startsWith("Translation failed") }
        syncTarget.performClick() // download it again
        waitUntil { target.text.toString() == "Buenos días" }
        assertEquals("Downloaded models: English, Spanish", models.text.toString())

        // The switch swaps the languages and moves "Buenos días" into the source, which then
        // translates back to English.
        translate.view<View>(R.id.buttonSwitchLang).performClick()
        waitUntil { target.text.toString() == "Good morning" }
        assertEquals("Buenos días", translate.view<EditText>(R.id.sourceText).text.toString())

        // French's spinner position is taken as its index in TranslateLanguage.getAllLanguages(),
        // so the selector must list languages in that order.
        val french = com.google.mlkit.nl.translate.TranslateLanguage.getAllLanguages().indexOf("fr")
        translate.view<android.widget.Spinner>(R.id.targetLangSelector).setSelection(french)
        waitUntil { target.text.startsWith("Translation failed") }
        // French has no pair, so the download fails with a toast and the toggle falls back to
        // unchecked.
        translate.view<Button>(R.id.buttonSyncTarget).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertTrue(toastText().startsWith("Translation failed"))
        waitUntil { !translate.view<android.widget.ToggleButton>(R.id.buttonSyncTarget).isChecked }
        translate.view<View>(R.id.buttonSwitchLang).performClick()
        // After the failure the target holds no translation, so the switch puts nothing into the
        // source.
        assertEquals("", translate.view<EditText>(R.id.sourceText).text.toString())
    }

    /**
     * Answers the viewer's open-document request, which must be filtered to application/pdf, with
     * the given file's uri.
     */
    private fun choosePdf(viewer: MainActivityPdf, file: File) {
        val pick = shadowOf(viewer).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        assertEquals(listOf("application/pdf"), pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        shadowOf(viewer).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    // The viewer asks for a PDF at start, opens the chosen one on its first page and pages with the bottom bar.
    @Test
    fun chosenPdfOpensAndPages() {
        val viewer = screens.start(MainActivityPdf::class.java)
        // Consumes the picker the viewer opened on its own start.
        choosePdf(viewer, pdf(3, null))
        // Loading runs off the main thread; once done the subtitle shows page and count and the
        // progress bar is hidden.
        waitUntil { viewer.supportActionBar!!.subtitle == "Page 1 of 3" }
        assertEquals(View.GONE, viewer.view<View>(R.id.progressBar).visibility)
        // Selecting pdf_next moves a page at once, with no wait needed.
        viewer.view<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.pdf_next
        assertEquals("Page 2 of 3", viewer.supportActionBar!!.subtitle)
    }

    // A protected PDF, opened after another, clears the other's page and asks for its password; a wrong
    // one says so and asks again; the right one opens it.
    @Test
    fun protectedPdfAsksPassword() {
        val viewer = screens.start(MainActivityPdf::class.java)
        choosePdf(viewer, pdf(3, null))
        waitUntil { viewer.supportActionBar!!.subtitle == "Page 1 of 3" }
        // pdf_open asks for another document through a new picker.
        viewer.view<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.pdf_open
        choosePdf(viewer, pdf(2, "s3cret"))
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The earlier document's page is cleared: no subtitle while the password is asked for.
        assertEquals(null, viewer.supportActionBar!!.subtitle)
        for (typed in listOf("wrong", "s3cret")) {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.passwordInput)!!.setText(typed)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Waits until the dialog is replaced (wrong password, asked again) or the document
            // opened (subtitle set).
            waitUntil { ShadowDialog.getLatestDialog() != dialog || viewer.supportActionBar!!.subtitle != null }
            if (typed == "wrong") assertEquals(app.getString(R.string.pdf_password_wrong), toastText())
        }
        // The right password opens page 1 of the 2 pages.
        waitUntil { viewer.supportActionBar!!.subtitle == "Page 1 of 2" }
    }

    // The chooser lists its two rows; a tap starts MainActivityTranslate.
    @Test
    fun entryChoiceListsTwoChoicesThatOpenTranslate() {
        val choice = screens.start(EntryChoiceActivity::class.java)
        val recycler = choice.view<RecyclerView>(R.id.choices_recycler)
        // Exactly two rows; the second, at child index 1, is labelled Kotlin and a tap on it
        // starts the translator.
        assertEquals(2, recycler.adapter!!.itemCount)
        val row = recycler.getChildAt(1)
        assertEquals("Kotlin", row.findViewById<TextView>(android.R.id.text1)!!.text.toString())
        row.performClick()
        assertEquals(MainActivityTranslate::class.java.name, shadowOf(choice).nextStartedActivity.component!!.className)
    }
}

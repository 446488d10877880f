/*
 * Turns an image into editable text and hands that text on. A gallery pick or a camera picture is
 * read into an ML Kit InputImage, run through the Latin text recognizer and cleaned by
 * processText. The result is written into binding.scannedtext, which is the one place that holds
 * the text. Sharing, saving as a note, and DOCX or PDF export each read it from there, through the
 * toolbar menu or the bottom sheet. Every result launcher is registered while the activity is
 * being constructed, and onCreate must set mContext and prefs before any callback can use them.
 */
package com.jalrarix.colornotes.camerastuff

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.print.PrintHTMLPdf
import android.text.format.Time
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.constentstuff.ConsentFunctionsKotlin
import com.jalrarix.colornotes.contractresult.ContractsForResults
import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.databinding.ActivityTextScanBinding
import com.jalrarix.colornotes.imagetools.ImageSavedInterface
import com.jalrarix.colornotes.imagetools.SaveImageCameraTask
import com.jalrarix.colornotes.modalsheets.ModalBottomSheetDialogTextScan
import com.jalrarix.colornotes.model.Nota
import com.jalrarix.colornotes.printing.PrintHtml
import com.jalrarix.colornotes.utilskotlin.Prefs

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService

import org.apache.poi.util.Units
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy
import org.apache.poi.xwpf.usermodel.ParagraphAlignment
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTabJc

/**
 * The activity is its own listener on several fronts. It receives saved-image callbacks, supplies
 * the toolbar menu, handles bottom sheet clicks and receives PDF print results, so each of those
 * collaborators is handed this instance rather than a separate object.
 */
class TextMainActivity : AppCompatActivity(), ImageSavedInterface, MenuProvider,
    ModalBottomSheetDialogTextScan.BottomSheetListener,
    PrintHTMLPdf.OnPDFPrintListenerBoolean {

    /**
     * Inflated in onCreate. Its scannedtext view is the only store of the recognized text, so
     * whatever it shows is exactly what gets shared, saved or exported.
     */
    private lateinit var binding: ActivityTextScanBinding
    /**
     * Assigned to this in onCreate. Launcher callbacks and toasts read it, so they depend on
     * onCreate having already run.
     */
    private lateinit var mContext: Context
    private var imageCapture: ImageCapture? = null
    private var cameraExecutor: ExecutorService? = null
    private var viewFinder: PreviewView? = null
    private var imageSavedInterface: ImageSavedInterface? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var listener: ModalBottomSheetDialogTextScan.BottomSheetListener? = null
    private var mBottomSheetLayout: FrameLayout? = null
    private lateinit var modalBottomSheet: ModalBottomSheetDialogTextScan
    /**
     * Given a fixed color value in saveAsNewNote right before it is stored, so it is never null
     * when that method reads it.
     */
    private var corNota: String? = null
    private lateinit var consentFunctionsKotlin: ConsentFunctionsKotlin
    private var notaDAO: NotaDAO? = null
    /**
     * Holds the destination the user chose for the PDF. It is cleared and then set again at the
     * start of each saveThePDF call.
     */
    var writepdffile: Uri? = null


    /**
     * Points at this activity and is passed to PrintHTMLPdf.generatePDFFromHTML, so PDF results
     * come back to onSuccess and onError here.
     */
    private lateinit var onPDFPrintListener: PrintHTMLPdf.OnPDFPrintListenerBoolean

    var documentSaveDoc: ActivityResultLauncher<Intent?>? = null

    init {
        // Launchers are registered in init blocks, during construction. AndroidX only allows
        // registration before the activity reaches STARTED, so moving this into a click handler
        // would throw.
        documentSaveDoc = registerForActivityResult(
            ContractsForResults.saveDoc()
        ) { uri: Uri? ->
            // Nothing is saved when the picker is cancelled; a document that cannot be written
            // is reported instead of ending the screen.
            try {
                // The let skips the null Uri that a cancelled picker returns, so saveTheDoc only
                // ever receives a real destination.
                uri?.let { saveTheDoc(it) }
            } catch (e: Exception) {
                Toasty.error(mContext, getString(R.string.file_not_saved), Toast.LENGTH_SHORT).show()
            }
        }
    }

    // This saves the pdf
    lateinit var documentSavePdf: ActivityResultLauncher<Intent?>

    init {
        // A cancelled picker yields null and nothing happens. Any failure while writing is handled
        // inside saveThePDF, which shows its own toast.
        documentSavePdf = registerForActivityResult(
            ContractsForResults.savePdf()
        ) { uri: Uri? ->
            uri?.let { uri ->
                saveThePDF(uri)
            }
        }
    }

    lateinit var picktheImage: ActivityResultLauncher<Intent?>

    init {
        // The picked image goes straight to manageTheImage for permission handling and
        // recognition. A cancelled pick does nothing.
        picktheImage =
            registerForActivityResult(ContractsForResults.PickImageUri()) { imageUri: Uri? ->
                imageUri?.let { imageUri ->
                    manageTheImage(imageUri)
                }
            }
    }

    lateinit var saveCameraPic: ActivityResultLauncher<Intent?>

    init {
        // The contract's own result is ignored. The picture's location comes from prefs.cameraPic,
        // and the !! means a null preference value would throw here.
        saveCameraPic =
            registerForActivityResult(ContractsForResults.PickCameraUriForText()) { _ ->
                if (prefs.cameraPic!!.isEmpty()) {
                    return@registerForActivityResult
                }
                // The stored string is parsed back into a Uri and recognized exactly like a
                // gallery image.
                val theuri = Uri.parse(prefs.cameraPic)
                recognizeCameraImage(theuri)
                // Clearing the preference makes a later callback without a new picture stop at the
                // isEmpty check, instead of recognizing the old picture a second time.
                prefs.cameraPic = ""
            }
    }

    private val savespeechdescription =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {

            }
        }

    lateinit var camerascantext: ActivityResultLauncher<Intent>

    init {
        // Expects the result Intent to carry the image location as a string extra named
        // thesaveduri. A cancelled result, a missing extra or an empty extra leaves the text
        // unchanged.
        camerascantext =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == AppCompatActivity.RESULT_OK) {
                    val result = it.data
                    val value = result?.getStringExtra("thesaveduri")
                    if (value != null) {
                        if (value.isEmpty()) {
                            return@registerForActivityResult
                        }
                        try {
                            val theimage = InputImage.fromFilePath(
                                mContext,
                                Uri.parse(value)
                            )
                            recognizeAndShowText(theimage)
                        } catch (ioex: IOException) {
                            // An image that cannot be opened is only logged, and the text view
                            // keeps its previous content.
                            ioex.printStackTrace()
                        }
                    }
                }
            }
    }

    /** Set by a denial, after which only the camera button asks for the permission again. */
    private var cameraDenied = false

    /**
     * When permission is granted, the camera capture starts at once, both from onResume and from
     * the camera button. A denial shows a toast and stops onResume from asking again.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                saveCameraPic.launch(null)
            } else {
                cameraDenied = true
                Toast.makeText(this, "Permission denied", Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTextScanBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        setSupportActionBar(binding.toolbar)
        // The !! holds because setSupportActionBar was called on the line before, so
        // supportActionBar is present.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        mContext = this@TextMainActivity
        imageSavedInterface = this@TextMainActivity
        // prefs must be assigned here, before any launcher callback or sheet action reads
        // cameraPic, isPurchased or demoAppCount.
        prefs = Prefs(this)

        // Add the MenuProvider
        this.addMenuProvider(this@TextMainActivity)

        onPDFPrintListener = this@TextMainActivity
        consentFunctionsKotlin = ConsentFunctionsKotlin(mContext)

        // These three properties tell POI's XML stream layer which Aalto factory classes to use.
        // They are set here, before saveTheDoc ever builds an XWPFDocument.
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLInputFactory",
            "com.fasterxml.aalto.stax.InputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLOutputFactory",
            "com.fasterxml.aalto.stax.OutputFactoryImpl"
        )
        System.setProperty(
            "org.apache.poi.javax.xml.stream.XMLEventFactory",
            "com.fasterxml.aalto.stax.EventFactoryImpl"
        )

        // Each click creates a new sheet and stores it in modalBottomSheet. onSheetOptionClicked
        // dismisses that instance, so it must have been shown before any sheet click arrives.
        binding.options.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                modalBottomSheet = ModalBottomSheetDialogTextScan()
                modalBottomSheet.show(
                    supportFragmentManager,
                    "ModalBottomSheet"
                )
            }

        })
        binding.gallerybutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Opens the image picker. The chosen Uri comes back through the picktheImage
                // callback.
                picktheImage.launch(null)
            }

        })

        binding.camerabutton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Unlike onResume, this check ignores cameraDenied, so tapping the button can ask
                // again after a denial. When permission is already held, the camera opens at once.
                if (ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    cameraPermissionRequest.launch(Manifest.permission.CAMERA)
                } else {
                    saveCameraPic.launch(null)
                }
            }

        })

    }

    /**
     * This asks again on every resume while CAMERA is neither granted nor denied. When it is
     * granted, the permission callback opens the camera right away.
     */
    override fun onResume() {
        super.onResume()
        if (!cameraDenied && ContextCompat.checkSelfPermission(
                this@TextMainActivity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSavedImage(imagePath: String) {
        val file = File(imagePath)
    }

    companion object {
        private const val AUTHORITY = "com.example.colornotes.fileprovider"
    }

    /**
     * Grants read and write access on the Uri to this app's own package; if that throws, the error
     * is logged and recognition still goes ahead. A file that cannot be opened as an InputImage is
     * only logged.
     */
    fun manageTheImage(imageUri: Uri) {
        try {
            grantUriPermission(
                mContext.packageName,
                imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        Log.e("NPCOLOR", "Processing camera image")
        try {
            val theimage = InputImage.fromFilePath(mContext, imageUri)
            recognizeAndShowText(theimage)
        } catch (ioex: IOException) {
            ioex.printStackTrace()
        }
    }

    /**
     * Grants this app access to the stored camera picture, then runs SaveImageCameraTask on it
     * with the rotation preference. The task reports back through imageSavedInterface, which is
     * this activity.
     */
    fun manageTheCamImage() {
        try {
            this@TextMainActivity.grantUriPermission(
                this@TextMainActivity.packageName, Uri.parse(prefs.cameraPic),
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        SaveImageCameraTask(
            imageSavedInterface!!, mContext, Uri.parse(prefs.cameraPic),
            "", true, prefs.isRotateCampic
        ).execute()

    }

    private fun recognizeText(image: InputImage) {
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val imageprocess =
            recognizer.process(
                image
            )
        val process = imageprocess.addOnSuccessListener { visionText ->

            for (block in visionText.textBlocks) {
                val boundingBox: Rect? = block.boundingBox
                val cornerPoints: Array<Point>? = block.cornerPoints
                val text = block.text
                Log.e("NPCOLOR", "The text is " + text)
                for (line in block.lines) {
                    // Same getters as TextBlock
                    for (element in line.elements) {
                        // Same getters as TextBlock
                    }
                }
            }

        }.addOnFailureListener { e -> }

    }

    private fun processTextBlock(result: Text) {
        val resultText = result.text
        for (block in result.textBlocks) {
            val blockText = block.text
            val blockCornerPoints = block.cornerPoints
            val blockFrame = block.boundingBox
            for (line in block.lines) {
                val lineText = line.text
                val lineCornerPoints = line.cornerPoints
                val lineFrame = line.boundingBox
                for (element in line.elements) {
                    val elementText = element.text
                    val elementCornerPoints = element.cornerPoints
                    val elementFrame = element.boundingBox
                }
            }
        }
    }

    private fun getTextRecognizer(): TextRecognizer {
        return TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    }

    /**
     * Recognition is asynchronous, so this returns at once. The text view only changes when the
     * success listener runs later. On failure the message is logged and the previous text stays.
     */
    private fun recognizeAndShowText(image: InputImage) {
        val recognizer = TextRecognition.getClient(
            TextRecognizerOptions.DEFAULT_OPTIONS
        )
        recognizer.process(image).addOnSuccessListener { visionText ->
            val recognizedText = visionText.text
            val formattedText = processText(recognizedText)
            showResult(formattedText)
        }.addOnFailureListener { e ->
            Log.e("TextRecognition", "Error recognizing text: ${e.message}")
        }
    }

    /**
     * Trims the text, turns every run of whitespace (newlines included) into one space, and
     * deletes runs of punctuation. For example, "  Hello,  world!\nBye. " becomes "Hello,
     * world!\nBye.", then "Hello, world! Bye.", then "Hello world Bye".
     */
    private fun processText(text: String): String {
        return text.trim()
                .replace("\\s+".toRegex(), " ") // Replace multiple spaces with a single space
                .replace("[\\p{Punct}]+".toRegex(), "")  // Remove punctuation
                .replace("\n+", "\n")
    }

    private fun showResult(formattedText: String?) {
        Log.e("NPCOLOR", "The final text is " + formattedText)
        // Each result replaces whatever the view showed before; nothing is appended.
        binding.scannedtext.text = formattedText;
    }

    /**
     * Shows the text in a dialog whose negative button copies it to the clipboard as plain text
     * labelled Recognized Text.
     */
    private fun showResultDialog(formattedText: String?) {
        val builder1: AlertDialog.Builder = AlertDialog.Builder(
            this,
            R.style.AlertDialogThemeMaterialDark
        )
        builder1
            .setTitle("Recognized Text")
            .setMessage(formattedText)
            .setPositiveButton("Close") { dialog, id -> dialog.dismiss() }
            .setNegativeButton("Copy") { dialog, id ->
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Recognized Text", formattedText)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_SHORT).show()
            }
        val alertDialog = builder1.create()
        alertDialog.show()
        // The message TextView only exists once show() has built the dialog, so the color is set
        // afterwards, and only if the view is found.
        val textView = alertDialog.findViewById<TextView>(android.R.id.message)
        if (textView != null) {
            textView.setTextColor(Color.WHITE)
        }
    }

    /**
     * Same path as a gallery image, without the permission grant. An unreadable Uri is logged and
     * the text stays as it was.
     */
    fun recognizeCameraImage(theuri: Uri) {
        Log.e("NPCOLOR", "Processing camera image")
        try {
            val theimage = InputImage.fromFilePath(mContext, theuri)
            recognizeAndShowText(theimage)
        } catch (ioex: IOException) {
            ioex.printStackTrace()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(
            R.menu.text_scan,
            menu
        )
    }

    /**
     * Returning true marks the item as handled. The up arrow closes the screen, and unknown ids
     * return false so other handlers can take them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_share -> {
                // Shares whatever the text view currently holds, even when it is empty.
                sendTo(mContext, binding.scannedtext.text.toString())
                true
            }

            android.R.id.home -> {
                finish()
                true
            }

            else -> false
        }
    }

    // This does the actual sending of the scanned text when the share action is clicked
    private fun sendTo(context: Context, info: String) {

        // Make the intent
        val sendIntent = Intent(Intent.ACTION_SEND)

        // add the text to the extras
        sendIntent.putExtra(Intent.EXTRA_TEXT, info)

        // Set the type to text
        sendIntent.type = "text/plain"
        // The chooser is created with an empty title, and the activity is started from the context
        // passed in.
        context.startActivity(Intent.createChooser(sendIntent, ""))
    }

    /**
     * Does the same as the options button, and replaces modalBottomSheet with the new instance.
     */
    fun openBottomSheetDialog() {
        modalBottomSheet = ModalBottomSheetDialogTextScan()
        modalBottomSheet.show(supportFragmentManager, "ModalBottomSheet")
    }

    override fun onBottomSheetPress(option: String?) {
        Log.e("NPCOLOR", "Clicked " + option)
    }

    /**
     * Each branch dismisses the sheet that modalBottomSheet currently refers to. Ids not listed
     * here are ignored and leave the sheet open.
     */
    override fun onSheetOptionClicked(v: View?) {
        when (v?.id) {
            R.id.closeit -> {
                modalBottomSheet.dismiss()
            }

            R.id.closeme -> {
                modalBottomSheet.dismiss()
                finish()
            }

            // Free users get the pro-only dialog, and the sheet is dismissed either way.
            // Purchasers get the document picker, whose result arrives in the documentSaveDoc
            // callback.
            R.id.saveasdoc -> {
                if (!prefs.isPurchased) {
                    showProVersionOnlyDialog()
                } else {
                    documentSaveDoc?.launch(null)
                }
                modalBottomSheet.dismiss()
            }

            // Follows the same gate as the DOCX option, but launches the PDF destination picker.
            R.id.saveaspdf -> {
                if (!prefs.isPurchased) {
                    showProVersionOnlyDialog()
                } else {
                    documentSavePdf.launch(null)
                }
                modalBottomSheet.dismiss()
            }

            R.id.saveasnewnote -> {
                Log.e("NPCOLOR", "Saving as new note")
                saveAsNewNote()
                modalBottomSheet.dismiss()
            }
        }
    }

    /**
     * Stores the scanned text as a Nota through NotaDAO. The note carries the time as 24-hour
     * hour:minute, the date as day/month/year, the current epoch milliseconds and a fixed color.
     */
    fun saveAsNewNote() {
        val time = Time()
        time.setToNow()
        val hora = time.format("%H:%M")
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val data = sdf.format(Date())
        corNota = "#f7f4b4"
        val text: String = binding.scannedtext.getText().toString()
        // An empty view saves nothing and shows the write-something message instead.
        if (text.length != 0) {
            val nota = Nota()
            nota.data = data
            nota.hora = hora
            nota.texto = text
            nota.cor = corNota!!
            nota.dateandtime = System.currentTimeMillis()
            val notaDAO = NotaDAO(this)
            notaDAO.addNota(nota)

            // Free users without ads use up one demo save
            if (!prefs.isPurchased) {
                // Only free users for whom ads are not serving spend a demo save. The count stops
                // at zero rather than going negative.
                if (!consentFunctionsKotlin.AdsAreServing()) {
                    if (prefs.demoAppCount > 0) {
                        prefs.demoAppCount = prefs.demoAppCount - 1
                    }
                }
            }
            Toasty.success(
                mContext,
                resources.getString(R.string.notesaved), Toast.LENGTH_SHORT
            ).show()
        } else {
            Toasty.success(
                mContext,
                resources.getString(R.string.notewritesomething), Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Builds a Word document and writes it into the chosen Uri through a write-mode file
     * descriptor. The header holds the app name, a tab and an image; the body holds the centered
     * text. Exceptions propagate to the documentSaveDoc callback, which turns them into the
     * not-saved toast.
     */
    private fun saveTheDoc(selectedUri: Uri?) {
        val doc = XWPFDocument()

        val pfd = mContext.contentResolver.openFileDescriptor(
            (selectedUri)!!,
            "w"
        )

        val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)

        // Turn on the header/footer
        val sectPr = doc.document.body.addNewSectPr()
        val policy = XWPFHeaderFooterPolicy(doc, sectPr)
        val header = policy.createHeader(XWPFHeaderFooterPolicy.DEFAULT)
        val pHead = header.createParagraph()
        pHead.alignment = ParagraphAlignment.LEFT
        val ctp = pHead.ctp
        val ppr = ctp.pPr
        // A right-aligned tab stop lets the tab added after the app name push the header image to
        // the right edge.
        val tabs = ppr.addNewTabs()
        val tabStop = tabs.addNewTab()
        tabStop.`val` = STTabJc.RIGHT

        // edit position here
        val tabStopTwips = 6 * 1440
        tabStop.pos = BigInteger.valueOf(tabStopTwips.toLong())

        // Header text
        val r1 = pHead.createRun()
        val reso = resources
        r1.setText(reso.getString(R.string.app_name))

        // goes from left to right
        r1.addTab()

        // let's try to add a header image
        val r2 = pHead.createRun()
        val doc_image = reso.openRawResource(R.raw.doc_icon)
        // Units.toEMU converts points to EMUs at 12700 per point, so the image is drawn at 50 *
        // 12700 = 635000 EMUs, 50 points, on each side.
        r2.addPicture(
            doc_image, XWPFDocument.PICTURE_TYPE_JPEG, "my pic",
            Units.toEMU(50.0), Units.toEMU(50.0)
        )
        doc_image.close()
        val p1 = doc.createParagraph()
        p1.alignment = ParagraphAlignment.CENTER
        val textRun = p1.createRun()
        textRun.fontSize = 12
        // The two breaks put blank lines between the header and the scanned text.
        textRun.addBreak()
        textRun.addBreak()

        textRun.setText(binding.scannedtext.text.toString())
        // The document is written in full before the stream and descriptor are closed. The success
        // toast only appears if none of these steps threw.
        doc.write(fileOutputStream)
        fileOutputStream.close()
        pfd.close()
        Toasty.success(
            mContext,
            getString(R.string.doc_file_saved_with_success),
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Wraps the scanned text in HTML from PrintHtml.getPrintHtml and renders it into the chosen
     * Uri through PrintHTMLPdf.
     */
    fun saveThePDF(theuri: Uri?) {
        writepdffile = null


        Log.e("PDF", " Activity result request")
        writepdffile = theuri
        if (writepdffile != null) {
            val html = PrintHtml.getPrintHtml(
                mContext,
                "",
                binding.scannedtext.text.toString(),
                ""
            )

            // Persistable
            try {
                // A failed grant is only logged, and the method still tries to open the Uri for
                // writing.
                mContext.grantUriPermission(
                    mContext.packageName, writepdffile,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                Log.e(
                    "Document",
                    " persistable storage error request code storage access" + e
                )
            }
            try {
                val contentResolver = mContext.contentResolver
                val fd = contentResolver.openFileDescriptor(
                    (writepdffile)!!, "w"
                )
                PrintHTMLPdf.generatePDFFromHTML(
                    mContext,
                    (fd)!!, html, onPDFPrintListener
                )
                // The toast is shown as soon as generatePDFFromHTML returns. An exception from
                // opening the descriptor or starting generation shows the not-saved toast instead.
                Toasty.success(
                    mContext,
                    getString(R.string.pdf_saved_successfully),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toasty.error(mContext, getString(R.string.file_not_saved), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside or pressing back, so only the OK button
     * closes it.
     */
    fun showProVersionOnlyDialog() {
        val builder =
            AlertDialog.Builder(mContext, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(getString(R.string.pro_version_only_title))
            .setMessage(getString(R.string.pro_version_only_summary))
            .setIcon(R.drawable.alert_icon)
            .setCancelable(false)
        builder.setPositiveButton(
            R.string.ok
        ) { dialog, which -> dialog.dismiss() }
        val alert = builder.create()
        alert.show()
    }

    override fun onSuccess(success: Boolean) {

    }

    override fun onError(exception: Exception?) {

    }

    /**
     * Assigned in onCreate. Any read before that, such as a launcher callback firing early, would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var prefs: Prefs
}

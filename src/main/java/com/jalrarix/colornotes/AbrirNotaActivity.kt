/*
 * Shows one stored note and lets the user edit, export, print, speak, share or delete it. onCreate
 * reads the note id from the launching intent, loads the note through NotaDAO and fills the date,
 * time and text views, painting them in the note's color. Each menu action first checks write
 * access. It does so through Permissions.writePermissionoverR, or on versions before R through a
 * runtime permission request. It then either acts directly or opens a document-picker launcher
 * whose callback writes the file. The flags printactive, savedocactive and pdfactive remember
 * which action asked for permission, so that requestMultiplePermissions can resume it.
 */
package com.jalrarix.colornotes

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.print.PrintHTMLPdf
import android.text.util.Linkify
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider

import com.jalrarix.colornotes.admobstuff.AdmobAdsAdaptive
import com.jalrarix.colornotes.constentstuff.ConsentFunctionsKotlin
import com.jalrarix.colornotes.contractresult.ContractsForResults
import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.databinding.ActivityAbrirNotaBinding
import com.jalrarix.colornotes.dateutils.FileDateUtil
import com.jalrarix.colornotes.model.Nota
import com.jalrarix.colornotes.printing.PrintHtml
import com.jalrarix.colornotes.speaktext.SpeakOutText
import com.jalrarix.colornotes.utilskotlin.Permissions
import com.jalrarix.colornotes.utilskotlin.Prefs

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Calendar

import org.apache.poi.util.Units
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy
import org.apache.poi.xwpf.usermodel.Document
import org.apache.poi.xwpf.usermodel.ParagraphAlignment
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.apache.poi.xwpf.usermodel.XWPFParagraph
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabStop
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTabJc

/**
 * The activity is its own menu provider and its own PDF listener, so the toolbar menu and the PDF
 * callbacks all land in this class.
 */
class AbrirNotaActivity : AppCompatActivity(), PrintHTMLPdf.OnPDFPrintListenerBoolean, MenuProvider {

    lateinit var textViewData: TextView
    lateinit var textViewHora: TextView
    var textViewTexto: TextView? = null
    /**
     * The note id as a string, read from the intent extra under the key ID; it is also parsed to a
     * Long when the delete action looks up widget info.
     */
    var idNota: String? = null

    private var nota: Nota? = null
    private var notaDAO: NotaDAO? = null
    private var actionBar: ActionBar? = null

    private var uriTakePic: Uri? = null
    /**
     * Used by savePdfFile to build a file name in the pattern yyyy-MM-dd HH:mm:ss.
     */
    var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    var readableDateFormat = SimpleDateFormat("EEE MMM dd yyyy HH:mm:ss")

    /**
     * Holds the last destination the user picked for a PDF export; saveThePDF resets it on every
     * call.
     */
    var writepdffile : Uri?=null

    private lateinit var mContext: Context
    /**
     * Set to this activity in onCreate and passed to PrintHTMLPdf.generatePDFFromHTML; onSuccess
     * and onError below do nothing with the result.
     */
    private lateinit var onPDFPrintListener: PrintHTMLPdf.OnPDFPrintListenerBoolean
    private lateinit var prefs: Prefs
    var linearLayoutAbrirNota: LinearLayout? = null

    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
    private var consentFunctionsKotlin: ConsentFunctionsKotlin? = null
    private lateinit var binding: ActivityAbrirNotaBinding
    var speakOutText : SpeakOutText? = null

    var permaudio = false
    var permqr = false
    /**
     * Set when printing had to wait for a runtime permission request; requestMultiplePermissions
     * clears it only once permission is granted.
     */
    var printactive = false

    private val PDF_WRITE_REQUEST_CODE = 9504
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before prepareAdmobBanner, which places
        // the banner in binding.adViewContainer.
        binding = ActivityAbrirNotaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mContext = this@AbrirNotaActivity
        prefs = Prefs(this)
        // Registers this activity as a MenuProvider, so onCreateMenu and onMenuItemSelected handle
        // the toolbar menu.
        addMenuProvider(this)
        setSupportActionBar(binding.toolbar)
        onPDFPrintListener = this@AbrirNotaActivity
        consentFunctionsKotlin = ConsentFunctionsKotlin(this)
        // Points the StAX factory lookups used by Apache POI to the Aalto implementations; they
        // are set here, before saveTheDoc ever builds an XWPFDocument.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory","com.fasterxml.aalto.stax.InputFactoryImpl")
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory","com.fasterxml.aalto.stax.OutputFactoryImpl")
        System.setProperty( "org.apache.poi.javax.xml.stream.XMLEventFactory","com.fasterxml.aalto.stax.EventFactoryImpl")

    // A banner appears only when the app is not purchased. In Europe it also needs AdsAreServing
    // to return true; everywhere else it is shown unconditionally.
    if (!prefs.isPurchased){
        if (consentFunctionsKotlin!!.IsUserinEurope()) {
            if (consentFunctionsKotlin!!.AdsAreServing() == true) {
                prepareAdmobBanner()
            }
        } else {
            prepareAdmobBanner()
        }
    }

        speakOutText = SpeakOutText(this)
        // Must run before the note is loaded, because it creates notaDAO; getNota would otherwise
        // fail on notaDAO!!.
        configuracaoDoAmbiente()
        try {
            // A missing extra or a failed lookup is caught here; it is logged and shown in a
            // centered toast.
            idNota = intent.getStringExtra(ID)
            nota = notaDAO!!.getNota(idNota!!)
        } catch (e: Exception) {
            Log.d(TAG, "Problem with intent: $e")
            exibirToast("Something went wrong!", Toast.LENGTH_LONG)
        }
         textViewData = findViewById(R.id.tv_abrir_data)
        textViewHora = findViewById(R.id.tv_abrir_hora)
        textViewTexto = findViewById(R.id.tv_abrir_texto)
        linearLayoutAbrirNota = findViewById(R.id.linear_layout_abrir_nota)
        try {
            // The link mask is set before the text is assigned below, so that setting the text
            // turns web addresses, e-mail addresses and phone numbers into clickable links.
            textViewTexto!!.autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
        } catch (e: Exception) {
            e.printStackTrace()
        }
        textViewData.text = FileDateUtil.getformattedReminderDate(nota!!.dateandtime,mContext)
        textViewHora.text = FileDateUtil.getTimeStringAMPMOr24Hours(nota!!.dateandtime,mContext)
        textViewTexto!!.text = nota!!.texto
        // Color.parseColor needs a color string such as "#RRGGBB" and throws
        // IllegalArgumentException otherwise; the text view and the layout get the same color so
        // the page looks uniform.
        textViewTexto!!.setBackgroundColor(Color.parseColor(nota!!.cor ))
        linearLayoutAbrirNota!!.setBackgroundColor(Color.parseColor(nota!!.cor ))
        // Hands the note text to SpeakOutText once at start-up; the speak action calls this again
        // before speaking.
        speakOutText!!.setTranslateLocale(textViewTexto!!.text.toString())

    }



    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.abrir_nota, menu)
    }

   override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_editar -> {

                    val intent = Intent(mContext, EditarNotaActivity::class.java)
                    // Opens the editor with the note id under the key "id" and finishes this
                    // screen, so going back does not show the note as it was before editing.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("id", nota!!.id.toString())
                    startActivity(intent)
                    finish()
                    return true
                }

                R.id.action_saveasdoc->{
                    // The DOC export goes through three access paths, and every one of them ends
                    // at the purchase gate. On versions before R without permissions, it first
                    // requests them and lets requestMultiplePermissions finish the job.
                    if (Permissions.writePermissionoverR(this)) {
                        Log.e("NPCOLOR", " Permission is true because >= R")
                        if (!prefs.isPurchased) {
                            showProVersionOnlyDialog()
                        } else {
                            openDocFile()
                        }
                    } else { //if  < R
                        // This else branch runs only when writePermissionoverR returned false; the
                        // version check then decides between a runtime request and proceeding
                        // directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONS)) {
                                savedocactive = true
                                requestMultiplePermissions.launch(Permissions.PERMISSIONS)
                            } else {
                                if (!prefs.isPurchased) {
                                    showProVersionOnlyDialog()
                                } else {
                                    openDocFile()
                                }
                            }
                        } else { //if  >= R
                            if (!prefs.isPurchased) {
                                showProVersionOnlyDialog()
                            } else {
                                openDocFile()
                            }
                        }
                    }
                    return true
                }
                R.id.action_saveaspdf->{
                    // The direct paths launch the PDF picker without checking isPurchased. Only
                    // the path that resumes after a permission request checks the purchase first.
                    if (Permissions.writePermissionoverR(this)) {
                        Log.e("NPCOLOR", " Permission is true because >= R")
                        documentSavePdf.launch(null) //lauch activity result for PDF picture
                    } else { //if  < R
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONS)) {
                                pdfactive = true
                                requestMultiplePermissions.launch(Permissions.PERMISSIONS)
                            } else {
                                documentSavePdf.launch(null) //lauch activity result for PDF picture
                            }
                        } else { //if  >= R
                            documentSavePdf.launch(null) //lauch activity result for PDF picture
                        }
                    }
                    return true
                }
                R.id.action_savetextfile->{
                    // Text export needs no permission check: the picker returns a destination, and
                    // saveText writes to it.
                    saveTheTextfile.launch(null) //lauch activity result for text file
                    return true
                }


            R.id.action_printnote -> {
                // Printing follows the same three-way access pattern as the exports, passing the
                // note text and "\n\n" to PrintHtml.printasHtml.
                if (Permissions.writePermissionoverR(mContext)) {
                    Log.e("NPCOLOR", " Permission is true because >= R")
                    PrintHtml.printasHtml(
                        mContext,
                        "\n\n",
                        textViewTexto!!.text.toString(),null
                    )
                } else { //if  < R
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        if (!Permissions.hasPermissions(mContext, *Permissions.PERMISSIONS)) {
                            printactive = true
                            requestMultiplePermissions.launch(Permissions.PERMISSIONS)
                        } else {
                            PrintHtml.printasHtml(
                                mContext,
                                "\n\n",
                                textViewTexto!!.text.toString(),
                                null
                            )
                        }
                    } else {
                        //OS is R or >
                        PrintHtml.printasHtml(
                            mContext,
                            "\n\n",
                            textViewTexto!!.text.toString(),null
                        )
                    }
                }
                return true
            }

            R.id.action_speaktext -> {
                val texto = textViewTexto!!.text.toString()

                // An empty note speaks a fixed string resource instead of nothing.
                if (texto.length == 0){
                    try {
                        speakOutText!!.speakOut(resources.getString(R.string.speaknotext))
                    }catch(e:Exception){
                        e.printStackTrace()
                    }
                    return true
                }else
                {
                    // If setting the locale throws, the outer catch speaks the fixed no-text
                    // string instead; a failure inside speakOut itself is only printed.
                    try {
                        speakOutText?.setTranslateLocale(texto  )
                        try{
                            speakOutText!!.speakOut(texto)
                        }catch(e:Exception){
                            e.printStackTrace()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        try {
                            speakOutText!!.speakOut(resources.getString(R.string.speaknotext))
                        }catch(e2:Exception){
                            e2.printStackTrace()
                        }
                    }
                }
                return true
            }
            R.id.action_deletar -> {
                val alertDialogBuilder = AlertDialog.Builder(this)
                alertDialogBuilder.setMessage(resources.getString(R.string.deletenote))
                // The confirm button refuses to delete a note that is still shown by an existing
                // home screen widget.
                alertDialogBuilder.setPositiveButton(
                    resources.getString(R.string.deletenoteok)
                ) { _, _ ->
                    try {
                        // The cursor row carries the note's id_widget column; a value above zero
                        // means the note was once attached to a widget.
                        val c = notaDAO!!.getNoteInfoById(idNota!!.toLong())
                        if (c.count > 0) {
                            c.moveToFirst()
                            val idwidget =
                                c.getInt(c.getColumnIndex("id_widget"))
                            if (idwidget > 0) {
                                val manager = AppWidgetManager.getInstance(applicationContext)
                                // Only ids of widgets that still exist are compared. A stored id
                                // whose widget has been removed does not block deletion; for
                                // example, a stored 12 with live ids 5 and 9 lets the delete go
                                // through.
                                val appWidgetIds = manager.getAppWidgetIds(
                                    ComponentName(
                                        this@AbrirNotaActivity,
                                        WidgetNote::class.java
                                    )
                                )
                                // A note placed on a home screen widget cannot be deleted here
                                for (appWidgetId in appWidgetIds) {
                                    if (appWidgetId == idwidget) {
                                        Toasty.info(
                                            this@AbrirNotaActivity,
                                            resources.getString(R.string.deletewidget),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        c.close()
                                        // Leaves the button lambda without deleting; the cursor is
                                        // closed just before, because the close below is skipped
                                        // on this path.
                                        return@setPositiveButton
                                    }
                                }
                            }
                        }
                        c.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    notaDAO!!.deletarNota(nota!!.id.toString())
                    // The note no longer exists, so the screen closes.
                    finish()
                }
                alertDialogBuilder.setNegativeButton(
                    resources.getString(R.string.deletenotecancel), null
                )
                alertDialogBuilder.show()
                return true
            }

            R.id.menu_item_share ->{
                sendTo(this@AbrirNotaActivity, textViewTexto!!.text.toString())
                return true
            }
            // The settings item is consumed here without any action.
            R.id.action_settings -> return true
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Returning false lets other menu handlers process items not listed above.
        return false
    }

    private fun configuracaoDoAmbiente() {
        // supportActionBar is non-null here only because onCreate calls setSupportActionBar first;
        // the up arrow is then handled by the android.R.id.home case.
        actionBar = supportActionBar
        actionBar!!.setHomeButtonEnabled(true)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        notaDAO = NotaDAO(applicationContext)
    }

    private fun exibirToast(texto: String, toastLength: Int) {
        val toast = Toast.makeText(applicationContext, texto, toastLength)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    private fun sendTo(context: Context, info: String) {
        val i = Intent(Intent.ACTION_SEND)
        i.putExtra(Intent.EXTRA_TEXT, info)
        i.setType("text/plain")
        // Wraps the send intent in a chooser, so the user always picks the target app; the chooser
        // title is empty.
        context.startActivity(Intent.createChooser(i, ""))
    }

    /**
     * Called when leaving the activity
     */
    override fun onPause() {
        super.onPause()
        // The banner exists only when prepareAdmobBanner ran, so pause and resume are guarded by a
        // null check.
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.pause()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        if (admobAdsAdaptive != null) {
            admobAdsAdaptive!!.resume()
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; a grant prints the note straight away.
        if (requestCode == PERMISSION_WRITE_TOPRINT) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "Granted")
                PrintHtml.printasHtml(
                    mContext,
                    "\n\n",
                    textViewTexto!!.text.toString(),null
                )

                Log.i(
                    "Restart", "Restarting application"
                )
            } else {
                Log.e("Permission", "Denied")
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the SpeakOutText created in onCreate.
        speakOutText!!.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultIntent)
    }


    /**
     * implement the ad
     */
    fun prepareAdmobBanner() {
        admobAdsAdaptive = AdmobAdsAdaptive(this, binding.adViewContainer)
        admobAdsAdaptive!!.prepareAdmobBanner()
    }


    companion object {
        /**
         * The intent extra key for the note id; the edit action writes the same key literally as
         * "id".
         */
        private const val ID = "id"
        private const val AUTHORITY = "com.example.colornotes.fileprovider"
        private const val TAG = "AbrirNotaActivity"

        const val PERMISSION_WRITE_STORAGE = 29
        const val PERMISSION_WRITE_TOPRINT = 0x57
        private const val DOCUMENT_WRITE_REQUEST_CODE = 43
    }


    var myFile: File? = null

    /**
     * Builds the PDF name from the current time, with the single space replaced by a hyphen: the
     * pattern yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd-HH:mm:ss.pdf. It then opens the system
     * create-document screen for application/pdf.
     */
    fun savePdfFile(){

        var timeStamp : String = ""
        val cal = Calendar.getInstance()
        timeStamp = sdf.format(cal.getTime())
        var newFileName = "$timeStamp.pdf"
        newFileName = newFileName.replace(" ","-")
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            // Filter to only show results that can be "opened", such as a
            // file (as opposed to a list of contacts or timezones)
            addCategory(Intent.CATEGORY_OPENABLE)
            // Create a file with the requested MIME type.
            type = "application/pdf"
            putExtra(Intent.EXTRA_TITLE, newFileName)
            setFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        }
        startActivityForResult(intent, PDF_WRITE_REQUEST_CODE)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires; a null uri from a cancelled picker is ignored.
     */
    var documentSavePdf : ActivityResultLauncher<Intent?> = registerForActivityResult(
        ContractsForResults.savePdf()
    ) { uri: Uri? ->
        uri?.let { saveThePDF(it) } }

    var pdfactive = false
    /**
     * The dialog cannot be cancelled by tapping outside; only its OK button dismisses it.
     */
    fun showProVersionOnlyDialog() {
        val summary: String = getString(R.string.pro_version_only_summary)
        val dialog: AlertDialog
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogThemeMaterialDark)
        builder.setTitle(getString(R.string.pro_version_only_title))
                .setMessage(getString(R.string.pro_version_only_summary))
                .setIcon(R.drawable.alert_icon)
                .setCancelable(false)
        builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        dialog = builder.create()
        dialog.show()
    }

    /**
     * Builds HTML from the bound text view and grants read and write access on the chosen uri to
     * this package. It then opens the uri in "w" mode and renders the HTML into it through
     * PrintHTMLPdf.
     */
    fun saveThePDF(theuri:Uri?){
        writepdffile = null
        Log.e("PDF" , " Activity result request")
        writepdffile = theuri
        if (writepdffile != null){
            val printHtml = PrintHtml.getPrintHtml(
                mContext,
                "",
                binding.tvAbrirTexto.text.toString(),""
            )

            try {
                grantUriPermission(
                    packageName,
                    writepdffile,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }catch(e:Exception){
                // A failed grant is only logged; the write below is still attempted.
                Log.e("Document" , " persistable storage error request code storage access${e}")
            }

            try {
                val descriptor: ParcelFileDescriptor? =
                    mContext.contentResolver.openFileDescriptor(writepdffile!!, "w")
                PrintHTMLPdf.generatePDFFromHTML(
                    mContext,
                    descriptor!!,
                    printHtml,
                    onPDFPrintListener
                )
                // The success toast is shown as soon as generatePDFFromHTML returns.
                Toasty.success(mContext, resources.getString(R.string.pdf_saved_successfully), Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toasty.error(mContext, resources.getString(R.string.file_not_saved), Toast.LENGTH_LONG).show()
            }

        }
    }
    override fun onSuccess(success: Boolean) { }
    override fun onError(error: Exception) { }

    // doc
    var savedocactive = false
    fun openDocFile(){
        // Opens the DOC picker; the chosen uri reaches saveTheDoc through documentSaveDoc's
        // callback.
        documentSaveDoc?.launch(null) //lauch activity result for doc picture
    }

    /**
     * The uri, which may be null, is passed on unchanged; saveText ignores a null one.
     */
    var saveTheTextfile : ActivityResultLauncher<Intent?> = registerForActivityResult(
        ContractsForResults.saveTextFile()
    ) { uri: Uri?   ->
        saveText(uri)
    }

    var documentSaveDoc : ActivityResultLauncher<Intent?>? = registerForActivityResult(
        ContractsForResults.saveDoc()
    ) { uri: Uri?   ->
        // A document that cannot be written is reported instead of ending the screen.
        try {
            uri?.let { saveTheDoc(it) }
        } catch (e: Exception) {
            Toasty.error(mContext, resources.getString(R.string.file_not_saved), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Each entry overwrites granted, so it ends up equal to the last entry visited, and stays
     * false for an empty result. Each pending flag is handled on its own and cleared only when
     * granted is true.
     */
    private val requestMultiplePermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            var granted = false
            for (entry in permissions.entries) {
                Log.e("DEBUG", "${entry.key} = ${entry.value}")
                if (entry.value == true){
                    granted = true
                }else{
                    granted = false
                }
            }
            if (printactive && granted) {
                printactive = false
                PrintHtml.printasHtml(
                    mContext,
                    "\n\n",
                    textViewTexto!!.text.toString(),null
                )
            }

            // DOC export resumes here, gated by the purchase check just like the direct paths.
            if (savedocactive && granted) {
                savedocactive = false
                if (!prefs.isPurchased) {
                    showProVersionOnlyDialog()
                } else {
                    openDocFile()
                }
            }

            // PDF export resumes here, and this is the only PDF path that checks isPurchased.
            if (pdfactive && granted) {
                pdfactive = false
                if (!prefs.isPurchased) {
                    showProVersionOnlyDialog()
                } else {
                    documentSavePdf!!.launch(null) //lauch activity result for PDF picture
                }
            }
        }

    /**
     * Writes a Word document: a header with the app name on the left and an icon at a
     * right-aligned tab stop, then a centered 12-point paragraph holding the note text after two
     * line breaks. A null uri makes pfd!! throw, and documentSaveDoc's catch shows the error
     * toast.
     */
    private fun saveTheDoc(selectedUri:Uri?){
        val document = XWPFDocument()

        val pfd: ParcelFileDescriptor? =
            selectedUri?.let { contentResolver.openFileDescriptor(it, "w") }
        val fd = pfd!!.getFileDescriptor()
        val out = FileOutputStream(fd)

        // Create header CTSectPr and add header
        val ctSectPr = document.document.body.addNewSectPr()
        // The section properties added to the body carry the header; DEFAULT is the header used on
        // pages with no first-page or even-page header.
        val policy = XWPFHeaderFooterPolicy(document, ctSectPr)
        val xwpfHeader = policy.createHeader(XWPFHeaderFooterPolicy.DEFAULT)

        val headerParagraph: XWPFParagraph = xwpfHeader.createParagraph()
        headerParagraph.alignment = ParagraphAlignment.LEFT
        val ctTabStop: CTTabStop = headerParagraph.ctp.pPr.addNewTabs().addNewTab()
        ctTabStop.`val` = STTabJc.RIGHT
        // Tab positions are in twentieths of a point, 1440 per inch, so 6 × 1440 = 8640 puts the
        // right-aligned tab 6 inches from the left margin.
        ctTabStop.pos = BigInteger.valueOf(6L * 1440) //  6 inch

        val run2 = headerParagraph.createRun()
        run2.setText(resources.getString(R.string.app_name))
        run2.addTab()
        val imageStream = resources.openRawResource(R.raw.doc_icon)
        val run = headerParagraph.createRun()
        // Units.toEMU converts points to English Metric Units at 12700 per point, so 50.0 gives
        // 635000 EMU, a 50 × 50 point picture.
        run.addPicture(
            imageStream,
            Document.PICTURE_TYPE_JPEG,
            "my pic",
            Units.toEMU(50.0),
            Units.toEMU(50.0)
        )
        // The raw resource stream is closed only after addPicture has read it.
        imageStream.close()
        val paragraph = document.createParagraph()
        paragraph.alignment = ParagraphAlignment.CENTER
        val runone = paragraph.createRun()
        runone.fontSize = 12
        runone.addBreak()
        runone.addBreak()
        runone.setText(textViewTexto!!.text.toString())

        // The document goes to the file descriptor's stream; the stream is closed first, then the
        // descriptor.
        document.write(out)
        out.close()
        pfd.close()
        Toasty.success(this@AbrirNotaActivity, resources.getString(R.string.doc_success), Toast.LENGTH_SHORT).show()
    }


    var createdDocument: Uri? = null


    /**
     * A null uri, as from a cancelled picker, leaves createdDocument null and writes nothing.
     */
    fun saveText(selectedUri: Uri?) {
        createdDocument = selectedUri

        if (createdDocument != null) {
            try {
                // Opened in "w" mode; any failure while opening or writing ends in the catch below
                // with an error toast.
                val stream = mContext.contentResolver.openOutputStream(createdDocument!!,"w")
                // Closing the writer also closes the stream, on failure too.
                OutputStreamWriter(stream).use { out ->
                    // The note's text and a closing newline.
                    out.append("${textViewTexto!!.text}\n")
                }
                Toasty.success(mContext, resources.getString(R.string.filesavedin), Toast.LENGTH_SHORT)
                    .show()
            } catch (e: java.lang.Exception) {
                Log.e("Textfile"," save erorror $e" )
                Toasty.error(mContext, resources.getString(R.string.file_not_saved), Toast.LENGTH_SHORT).show()
            }
        }
    }
}

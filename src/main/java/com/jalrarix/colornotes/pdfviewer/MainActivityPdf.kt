/*
 * Keeps the chosen document's Uri and any entered password, and sends every load through loadPdf.
 * The picker result, a restored instance state and the password dialog all set these fields and
 * then call loadPdf. Its error callback decides between asking for a password and reporting a
 * failure. Only the Uri is saved across recreation and the password is not, so a protected file
 * asks for it again.
 */
package com.jalrarix.colornotes.pdfviewer

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.databinding.PdfActivityMainBinding
import com.jalrarix.colornotes.databinding.PdfPasswordDialogBinding
import com.shockwave.pdfium.PdfPasswordException

/**
 * The PDF viewer (also the "shortcutpdfview" app shortcut): asks for a PDF at start and from the
 * bottom bar's Open, shows it in PDFView and pages through it with Previous and Next. A protected
 * PDF asks for its password; a wrong one says so and asks again.
 */
class MainActivityPdf : AppCompatActivity() {

    private lateinit var binding: PdfActivityMainBinding
    private var pdfUri: Uri? = null
    private var password: String? = null

    private val openPdf =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
            uri?.let {
                pdfUri = it
                // A newly picked file starts without a password, so the first password error for
                // it does not show the wrong-password toast.
                password = null
                loadPdf()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PdfActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.pdf_open -> openPdf.launch(arrayOf("application/pdf"))
                R.id.pdf_previous -> binding.pdfView.jumpTo(binding.pdfView.currentPage - 1)
                R.id.pdf_next -> binding.pdfView.jumpTo(binding.pdfView.currentPage + 1)
            }
            // Returning false keeps the bottom bar from marking the item as selected, so the items
            // act as plain buttons.
            false
        }

        // A fresh start opens the picker at once. After recreation the saved Uri is loaded
        // instead, and if none was saved the screen stays empty.
        if (savedInstanceState == null) {
            openPdf.launch(arrayOf("application/pdf"))
        } else {
            pdfUri = savedInstanceState.getString("pdfuri")?.let { Uri.parse(it) }
            pdfUri?.let { loadPdf() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pdfuri", pdfUri?.toString())
    }

    private fun loadPdf() {
        // The page subtitle is cleared and the spinner shown before each load, including a retry
        // with a password.
        supportActionBar?.subtitle = null
        binding.progressBar.visibility = View.VISIBLE
        binding.pdfView.fromUri(pdfUri)
            .password(password)
            .defaultPage(0)
            .onPageChange { page, pageCount ->
                supportActionBar?.subtitle = getString(R.string.pdf_page, page + 1, pageCount)
            }
            .onLoad { binding.progressBar.visibility = View.GONE }
            .onError { t ->
                binding.progressBar.visibility = View.GONE
                if (t is PdfPasswordException) {
                    // A null password means this was the first attempt, which is not a wrong
                    // password, so only a later failure shows the toast before asking again.
                    if (password != null) {
                        Toast.makeText(this, R.string.pdf_password_wrong, Toast.LENGTH_SHORT).show()
                    }
                    askPassword()
                } else {
                    Toast.makeText(this, R.string.pdf_open_failed, Toast.LENGTH_LONG).show()
                }
            }
            .load()
    }

    private fun askPassword() {
        val dialogBinding = PdfPasswordDialogBinding.inflate(layoutInflater)
        AlertDialog.Builder(this)
            .setTitle(R.string.pdf_password_title)
            .setView(dialogBinding.root)
            .setPositiveButton(R.string.ok) { _, _ ->
                password = dialogBinding.passwordInput.text.toString()
                loadPdf()
            }
            .setNegativeButton(R.string.pdf_cancel, null)
            .show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * The note is loaded once in onCreate and kept in nota; a lookup that throws finishes the activity
 * and returns before the screen is filled. The colour lives in corNota: it starts from the note,
 * survives recreation under the "cor" key and is changed through NovaNotaActivity's shared colour
 * buttons. Saving passes the same Nota object to NovaNotaActivity.salvar, which restamps it and
 * hands it to notaDAO.atualizarNota.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.databinding.ActivityEditarNotaNewBinding
import com.jalrarix.colornotes.dateutils.FileDateUtil
import com.jalrarix.colornotes.model.Nota

/**
 * Edits the note whose id comes as the String extra "id" (long-press option Edit, the open
 * note's menu, a tap on its widget). Save writes through NotaDAO.atualizarNota, which also
 * redraws a widget showing the note; Cancel keeps the note as it was. Opened from a widget
 * (extra "lockscreenwidget"), LockActivityforWidget must answer RESULT_OK first.
 */
class EditarNotaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityEditarNotaNewBinding
    private lateinit var notaDAO: NotaDAO
    private var nota: Nota? = null
    var corNota: String = "#f7f4b4"

    /**
     * Registered as a field because result launchers must be registered before the activity
     * starts. Any answer other than RESULT_OK, including backing out of the lock screen, closes
     * the editor.
     */
    private val desbloquear =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditarNotaNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.notes_edit_title)

        notaDAO = NotaDAO(applicationContext)
        try {
            // A missing "id" extra makes !! throw here, so it ends in the same catch as a failed
            // lookup.
            nota = notaDAO.getNota(intent.getStringExtra(ID)!!)
        } catch (e: Exception) {
            Log.d(TAG, "Problem with intent: $e")
            finish()
            return
        }

        // The app password guards a note opened from the home screen
        if (intent.hasExtra("lockscreenwidget") && savedInstanceState == null) {
            // Launched only on first creation, so a rotation does not ask for the password again.
            desbloquear.launch(Intent(this, LockActivityforWidget::class.java))
        }

        // The date and time shown are those stored with the note, not the time of this edit;
        // salvar restamps the note only on save.
        binding.tvEditarData.text = FileDateUtil.getformattedReminderDate(nota!!.dateandtime, this)
        binding.tvEditarHora.text = FileDateUtil.getTimeStringAMPMOr24Hours(nota!!.dateandtime, this)
        // The EditText restores its own text after recreation, so the stored text is set only on
        // first creation and unsaved edits are kept.
        if (savedInstanceState == null) {
            binding.edEditarTexto.setText(nota!!.texto)
        }
        // Example: a note stored in one colour, switched to another button and then rotated keeps
        // the switched colour. The saved "cor" is read before nota!!.cor.
        corNota = savedInstanceState?.getString(COR) ?: nota!!.cor
        mostrarCor()

        NovaNotaActivity.ligarBotoesCor(this, listOf(
            binding.btNovaAmarelo, binding.btNovaBlue, binding.btNovaFlamingo, binding.btNovaMint,
            binding.btNovaOrange, binding.btNovaPink, binding.btNovaRed, binding.btNovaRosa,
            binding.btNovaRosa2, binding.btNovaRoxo, binding.btNovaVerde, binding.btNovaWhite
        )) {
            corNota = it
            mostrarCor()
        }

        binding.btEditarSalvarNota.setOnClickListener { salvarNota() }
        binding.btEditarCancelarNota.setOnClickListener { finish() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(COR, corNota)
    }

    private fun mostrarCor() {
        binding.linearLayoutEditarNota.setBackgroundColor(Color.parseColor(corNota))
    }

    /** Writes the text and colour with the date and time of this change, as a new note is stored. */
    private fun salvarNota() {
        NovaNotaActivity.salvar(this, nota!!, binding.edEditarTexto.text.toString(), corNota) { notaDAO.atualizarNota(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the editor the same way Cancel does, with nothing written.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ID = "id"
        private const val COR = "cor"
        private const val TAG = "EditarNotaActivity"
    }
}

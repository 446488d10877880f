/*
 * Besides its own screen, the companion object holds the two pieces shared with
 * EditarNotaActivity. ligarBotoesCor turns a list of buttons into colour picks by their position
 * in CORES, and salvar stamps a note and stores it. The activity keeps the picked colour in
 * corNota, paints the layout background from it and saves it under "cor", so a recreated screen
 * keeps the choice. The date and time shown are read once in onCreate, while salvar takes its own
 * time when Save is pressed.
 */
package com.jalrarix.colornotes

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.jalrarix.colornotes.dao.NotaDAO
import com.jalrarix.colornotes.databinding.ActivityNewNoteBinding
import com.jalrarix.colornotes.dateutils.FileDateUtil
import com.jalrarix.colornotes.model.Nota

import es.dmoral.toasty.Toasty

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Writes a new note: text, one of the colour buttons, Save or Cancel. The list menu's "create
 * note" and the new-note shortcut (extra "shortcutnewnote") open it.
 */
class NovaNotaActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNewNoteBinding
    private lateinit var notaDAO: NotaDAO

    /**
     * "#rrggbb", as the rest of the code stores a note's colour. Yellow until a button is tapped.
     */
    var corNota: String = "#f7f4b4"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.notes_new_title)

        notaDAO = NotaDAO(applicationContext)

        // Shown only. The stored time comes from salvar, so a note saved minutes later carries the
        // later time.
        val agora = System.currentTimeMillis()
        binding.tvNovaData.text = FileDateUtil.getformattedReminderDate(agora, this)
        binding.tvNovaHora.text = FileDateUtil.getTimeStringAMPMOr24Hours(agora, this)

        // A colour saved before recreation wins; otherwise the field's initial value stays.
        corNota = savedInstanceState?.getString(COR) ?: corNota
        mostrarCor()

        ligarBotoesCor(this, listOf(
            binding.btNovaAmarelo, binding.btNovaBlue, binding.btNovaFlamingo, binding.btNovaMint,
            binding.btNovaOrange, binding.btNovaPink, binding.btNovaRed, binding.btNovaRosa,
            binding.btNovaRosa2, binding.btNovaRoxo, binding.btNovaVerde, binding.btNovaWhite
        )) {
            corNota = it
            mostrarCor()
        }

        binding.btNovaSalvarNota.setOnClickListener { salvarNota() }
        binding.btNovaCancelarNota.setOnClickListener { finish() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(COR, corNota)
    }

    private fun mostrarCor() {
        // Color.parseColor accepts the "#rrggbb" strings that ligarBotoesCor produces; a string in
        // any form it does not know makes it throw.
        binding.linearLayoutNovaNota.setBackgroundColor(Color.parseColor(corNota))
    }

    private fun salvarNota() {
        // A fresh Nota goes through salvar and then notaDAO.addNota. With empty text nothing is
        // stored and the screen stays open.
        salvar(this, Nota(), binding.edNovaNota.text.toString(), corNota) { notaDAO.addNota(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val COR = "cor"

        /** The note colours, in the order of the colour buttons of this screen and the editor. */
        private val CORES = intArrayOf(
            R.color.note_amarelo, R.color.note_blue, R.color.note_flamingo, R.color.note_mint,
            R.color.note_orange, R.color.note_pink, R.color.note_red, R.color.note_rosa,
            R.color.note_rosa2, R.color.note_roxo, R.color.note_verde, R.color.note_white
        )

        /**
         * Fills nota as the rest of the code builds one: data dd/MM/yyyy, hora HH:mm, dtime in
         * milliseconds and cor "#rrggbb", hands it to [guardar] and closes the screen. Empty text
         * is not stored. This screen and the editor save through it.
         */
        fun salvar(activity: Activity, nota: Nota, texto: String, cor: String, guardar: (Nota) -> Unit) {
            // Empty means no characters at all, so text of only spaces is not empty and is stored.
            if (texto.isEmpty()) {
                Toasty.error(activity, activity.getString(R.string.notewritesomething), Toast.LENGTH_LONG).show()
                return
            }
            // One Date feeds data, hora and dateandtime, so the three always describe the same
            // instant.
            val agora = Date()
            // The formats use the default locale and time zone. HH is the 24-hour clock, so a
            // quarter past seven in the evening becomes hora "19:15".
            nota.data = SimpleDateFormat("dd/MM/yyyy").format(agora)
            nota.hora = SimpleDateFormat("HH:mm").format(agora)
            nota.texto = texto
            nota.cor = cor
            nota.dateandtime = agora.time
            // guardar runs first; the success toast and finish follow only if it returns normally.
            guardar(nota)
            Toasty.success(activity, activity.getString(R.string.notesaved), Toast.LENGTH_SHORT).show()
            activity.finish()
        }

        /** Each button hands its colour, as "#rrggbb", to [escolher]. */
        fun ligarBotoesCor(context: Context, botoes: List<MaterialButton>, escolher: (String) -> Unit) {
            // The i-th button maps to CORES[i], so callers must pass the buttons in CORES order,
            // at most twelve of them.
            botoes.forEachIndexed { i, botao ->
                botao.setOnClickListener {
                    // The colour int is ARGB. Masking with 0xffffff drops the alpha, and %06x pads
                    // to six lowercase hex digits, so 0xFF0A1B2C becomes "#0a1b2c".
                    escolher(String.format("#%06x", ContextCompat.getColor(context, CORES[i]) and 0xffffff))
                }
            }
        }
    }
}

/*
 * Two spinners share one adapter over ML Kit's language codes, and their positions index straight
 * into languages to give the chosen source and target. Text edits, spinner changes and each
 * answered model lookup all call translate. translate starts a fresh translator for the current
 * text and languages, and shows the result only if nothing changed in the meantime. downloaded
 * caches the codes of on-device models. fetchDownloadedModels refreshes it at start and after
 * every download or delete, and showModels redraws the list and both toggles from it.
 */
package com.jalrarix.colornotes.translatemlkit

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import android.widget.ToggleButton

import androidx.fragment.app.Fragment

import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.jalrarix.colornotes.R
import com.jalrarix.colornotes.admobstuff.AdmobAdsAdaptive
import com.jalrarix.colornotes.constentstuff.ConsentFunctionsKotlin
import com.jalrarix.colornotes.databinding.TranslateFragmentBinding
import com.jalrarix.colornotes.utilskotlin.Prefs

import java.util.Locale

/**
 * Translates the source text as it is typed or a language changes, with the on-device models of
 * the two chosen languages. The sync toggles download or delete a language's model; the line below
 * them lists the downloaded ones. "Use translation" hands the shown translation to
 * MainActivityTranslate, except in the free translate mode (freetrans "1"), where no caller waits
 * for it.
 */
class TranslateFragment : Fragment() {

    private var _binding: TranslateFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Async callbacks check _binding instead,
     * since this getter throws once the view is gone.
     */
    private val binding get() = _binding!!
    private val modelManager = RemoteModelManager.getInstance()
    private val languages = TranslateLanguage.getAllLanguages()
    /**
     * Codes of the models on the device. It stays empty until the first lookup answers, so the
     * toggles start unchecked.
     */
    private var downloaded = setOf<String>()
    /**
     * Null whenever the shown text is not a finished translation of the current input, so the swap
     * and Use buttons never act on a stale result.
     */
    private var translation: String? = null

    companion object {
        private const val ARG_CONTENT = "content"
        private const val ARG_FREETRANS = "freetrans"

        /**
         * freetrans is only compared with "1"; any other value, or none, keeps the Use translation
         * layout visible.
         */
        fun newInstance(content: String, freetrans: String): TranslateFragment {
            val fragment = TranslateFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_CONTENT, content)
                putString(ARG_FREETRANS, freetrans)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TranslateFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner is set up only for users who have not purchased and when consent allows ads.
        // Otherwise its container is hidden so it takes no space.
        if (!Prefs(requireContext()).isPurchased && ConsentFunctionsKotlin(requireContext()).AdsAreServing()) {
            AdmobAdsAdaptive(requireContext(), binding.adViewContainer).prepareAdmobBanner()
        } else {
            binding.adViewContainer.visibility = View.GONE
        }

        val adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item,
            languages.map { displayName(it) }
        )
        binding.sourceLangSelector.adapter = adapter
        binding.targetLangSelector.adapter = adapter
        // The defaults and the note text are applied only on a first creation; after recreation
        // the spinners and the edit text restore their own state.
        if (savedInstanceState == null) {
            binding.sourceLangSelector.setSelection(languages.indexOf(TranslateLanguage.ENGLISH))
            binding.targetLangSelector.setSelection(languages.indexOf(TranslateLanguage.SPANISH))
            binding.sourceText.setText(requireArguments().getString(ARG_CONTENT, ""))
        }

        val languageChanged = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // A language change can change which toggles should be checked, so the toggles are
                // redrawn before translating.
                showModels()
                translate()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.sourceLangSelector.onItemSelectedListener = languageChanged
        binding.targetLangSelector.onItemSelectedListener = languageChanged

        binding.sourceText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                translate()
            }
        })

        binding.buttonSwitchLang.setOnClickListener {
            // The current translation becomes the new source text. If no translation is shown, the
            // source text is cleared.
            val translatedText = translation ?: ""
            val sourcePosition = binding.sourceLangSelector.selectedItemPosition
            binding.sourceLangSelector.setSelection(binding.targetLangSelector.selectedItemPosition)
            binding.targetLangSelector.setSelection(sourcePosition)
            // setText fires the watcher, so the swapped text is translated in the new direction.
            binding.sourceText.setText(translatedText)
        }

        binding.buttonSyncSource.setOnClickListener { sync(binding.buttonSyncSource, sourceLanguage()) }
        binding.buttonSyncTarget.setOnClickListener { sync(binding.buttonSyncTarget, targetLanguage()) }

        if (requireArguments().getString(ARG_FREETRANS) == "1") {
            binding.translatelayout.visibility = View.GONE
        }
        binding.translatebutton.setOnClickListener {
            // Casts the host to MainActivityTranslate. With no translation shown, the click does
            // nothing.
            translation?.let { (activity as MainActivityTranslate).useTranslatedText(it) }
        }

        // The toggles and the model list are correct only after this lookup answers.
        fetchDownloadedModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun displayName(language: String): String = Locale(language).displayName

    /**
     * Positions map to languages by index because both spinners use the adapter built from that
     * same list.
     */
    private fun sourceLanguage(): String = languages[binding.sourceLangSelector.selectedItemPosition]

    private fun targetLanguage(): String = languages[binding.targetLangSelector.selectedItemPosition]

    /**
     * A checked toggle downloads the language's model, an unchecked one deletes it; either way the
     * list of downloaded models is read again afterwards.
     */
    private fun sync(toggle: ToggleButton, language: String) {
        val model = TranslateRemoteModel.Builder(language).build()
        // The toggle has already flipped when the click listener runs, so checked means the user
        // asked for the download.
        val task = if (toggle.isChecked) {
            modelManager.download(model, DownloadConditions.Builder().build())
        } else {
            modelManager.deleteDownloadedModel(model)
        }
        task.addOnCompleteListener {
            val e = it.exception
            // The context check skips the toast when the fragment was detached before the task
            // ended; the model list is still refreshed.
            if (e != null && context != null) {
                Toast.makeText(context, getString(R.string.translate_failed, e.message), Toast.LENGTH_LONG).show()
            }
            fetchDownloadedModels()
        }
    }

    private fun fetchDownloadedModels() {
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models ->
                downloaded = models.map { it.language }.toSet()
                // The cache is updated even when the view is gone; the redraw and the translation
                // run only while a view exists.
                if (_binding != null) {
                    showModels()
                    translate()
                }
            }
    }

    private fun showModels() {
        binding.downloadedModels.text = getString(
            R.string.translate_downloaded_models,
            downloaded.sortedBy { languages.indexOf(it) }.joinToString(", ") { displayName(it) }
        )
        showToggle(binding.buttonSyncSource, sourceLanguage())
        showToggle(binding.buttonSyncTarget, targetLanguage())
    }

    private fun showToggle(toggle: ToggleButton, language: String) {
        toggle.textOn = getString(R.string.translate_model_on_device, displayName(language))
        toggle.textOff = getString(R.string.translate_model_download, displayName(language))
        // Setting isChecked does not fire the click listener, so a redraw never starts a download
        // or a delete.
        toggle.isChecked = language in downloaded
    }

    /**
     * A result is shown only while the text and languages it was made for are still the chosen
     * ones, so a slower earlier translation cannot replace a later one.
     */
    private fun translate() {
        val text = binding.sourceText.text.toString()
        val source = sourceLanguage()
        val target = targetLanguage()
        // Clearing this first means the swap and Use buttons see nothing until this request's
        // result is accepted.
        translation = null
        // Blank text clears the output without creating a translator.
        if (text.isBlank()) {
            binding.targetText.text = ""
            return
        }
        val translator = Translation.getClient(
            TranslatorOptions.Builder().setSourceLanguage(source).setTargetLanguage(target).build()
        )
        // A new client is made for each call and closed when its task completes, on success or
        // failure.
        translator.translate(text)
            .addOnSuccessListener { translated ->
                if (_binding != null && text == binding.sourceText.text.toString()
                    && source == sourceLanguage() && target == targetLanguage()
                ) {
                    binding.targetText.text = translated
                    translation = translated
                }
            }
            .addOnFailureListener { e ->
                if (_binding != null && text == binding.sourceText.text.toString()) {
                    binding.targetText.text = getString(R.string.translate_failed, e.message)
                }
            }
            .addOnCompleteListener { translator.close() }
    }
}

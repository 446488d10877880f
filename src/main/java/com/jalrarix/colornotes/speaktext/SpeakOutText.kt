/*
 * Reads note text aloud with the platform TextToSpeech engine, switching the voice language to one
 * detected by ML Kit language identification. The engine starts during construction and reports
 * back through onInit, which sets ttsReady. setTranslateLocale runs detection asynchronously and
 * stores the result in detectedlang, which speakOut reapplies before each utterance. onDestroy
 * stops and shuts the engine down.
 */
package com.jalrarix.colornotes.speaktext

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.Log

import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.jalrarix.colornotes.R

import java.util.Locale

class SpeakOutText (private val mContext: Context):TextToSpeech.OnInitListener{

    private  var spokenText: String? =null
    /**
     * Stays false until onInit reports success; speakOut drops non-empty text while it is false.
     */
    private var ttsReady=false
    /**
     * Created with this object as the init listener, so onInit arrives after construction.
     */
    var tts: TextToSpeech? = TextToSpeech(mContext, this)
    var checktext=""
    var detectedlang=""
    val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()




    init {
        ttsReady=false
    }


     fun speakOut(gettext:String) {


        if (detectedlang.isNotEmpty()) {
            setLocale(detectedlang)
        }

        // Empty text speaks the stored no-text message without checking ttsReady, and QUEUE_FLUSH
        // cuts off anything still being spoken.
        if(gettext.isEmpty()){
            tts?.speak(mContext.resources.getString(R.string.speaknotext), TextToSpeech.QUEUE_FLUSH, null, null)
        }else {

            if (ttsReady==true) {
                tts?.speak(gettext, TextToSpeech.QUEUE_FLUSH, null, null)
            }
        }
    }

    fun setLocale(locale: String) {
        tts?.language =Locale( locale)

    }

    fun setTranslateLocale(thechecktext: String) {

        checktext=thechecktext

        Log.e("NPCOLOR", "The text to check is $thechecktext")
        // The result arrives later in a listener, so a speakOut call made right after this still
        // uses the previously detected language.
        languageIdentifier.identifyLanguage(checktext)
            .addOnSuccessListener { languageCode ->
                if (languageCode == "und") {
                    Log.i("NPCOLOR", "Can't identify language.")
                    detectedlang=""
                    val dlocale=Locale.getDefault().toString()
                    val tlang=dlocale.substring(0,2)
                    tts?.language =Locale( tlang)
                } else {
                    Log.i("NPCOLOR", "Language is : $languageCode")
                    detectedlang=languageCode
                    if(checktext.isNotEmpty()) {
                        tts?.language = Locale(languageCode)
                    }

                }
            }
            .addOnFailureListener {
                // Model couldn’t be loaded or other internal error.
            }


    }

    // Implements TextToSpeech.OnInitListener.
    override fun onInit(status: Int) {
        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
        if (status == TextToSpeech.SUCCESS) {
            try {

                var result:Int?=null
                if (tts != null) {
                    result = tts!!.isLanguageAvailable(Locale.getDefault())
                }
                if (result != null) {
                    if (result == TextToSpeech.LANG_MISSING_DATA) {
                        Log.e("TTS", "TTS Language not supported")

                    }
                }
                if (result != null) {
                    if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "TTS Language not supported")

                    }
                }
                // Readiness is set even when the default locale lacks data or support; those cases
                // are only logged.
                ttsReady=true

            } catch (e: Exception) {
            }
        }


        else {
            Log.e("TTS", "Initilization Failed")

        }
    }
    fun onDestroy() {
        // Don't forget to shutdown!
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
    }

}

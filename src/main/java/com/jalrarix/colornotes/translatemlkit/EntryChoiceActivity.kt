package com.jalrarix.colornotes.translatemlkit

import android.content.Intent

import com.lorsavia.example.internal.Choice

/** Entry point allowing to select between Java and Kotlin programming languages samples. */
class EntryChoiceActivity : com.lorsavia.example.internal.BaseEntryChoiceActivity() {

    // A Kotlin property cannot override the Java base class's getChoices(), so this is the method.
    /**
     * Both choices build an Intent for MainActivityTranslate. The getter creates a new list and
     * new Intents on every read.
     */
    override fun getChoices(): List<Choice> =
        listOf<Choice>(
            Choice(
                "Java",
                "Run the ML Kit Translate quickstart written in Java.",
                Intent(this, MainActivityTranslate::class.java),
            ),
            Choice(
                "Kotlin",
                "Run the ML Kit Translate quickstart written in Kotlin.",
                Intent(this, MainActivityTranslate::class.java),
            ),
        )
}

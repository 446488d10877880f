/*
 * Stand-in for ML Kit's TranslateLanguage: the BCP-47 codes of the languages ML Kit translates.
 * Which of them can be translated here depends on the apertium pairs installed (see Translation).
 */
package com.google.mlkit.nl.translate;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TranslateLanguage {
    /**
     * Only two of ML Kit's language constants are defined here; the other codes exist only in the
     * list below.
     */
    public static final String ENGLISH = "en";
    public static final String SPANISH = "es";

    private static final List<String> ALL = Collections.unmodifiableList(Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es",
            "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is",
            "it", "ja", "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl",
            "pt", "ro", "ru", "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk",
            "ur", "vi", "zh"));

    private TranslateLanguage() {
    }

    @NonNull
    public static List<String> getAllLanguages() {
        return ALL;
    }
}

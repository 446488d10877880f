/* Stand-in for ML Kit's LanguageIdentifier (see LanguageIdentification.java). */
package com.google.mlkit.nl.languageid;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

/**
 * Lacks ML Kit's identifyPossibleLanguages and close.
 */
public interface LanguageIdentifier {
    /** The tag given when no language reaches the confidence threshold. */
    String UNDETERMINED_LANGUAGE_TAG = "und";

    /** The BCP-47 code of the text's most likely language, or "und". */
    @NonNull
    Task<String> identifyLanguage(@NonNull String text);
}

/*
 * Stand-in for ML Kit language identification (com.google.mlkit:language-id), which no registry
 * reachable here serves. The identifier hands the text on to the n-gram language detector
 * com.optimaize.languagedetector:language-detector with all its built-in language profiles, on a
 * background thread. As in ML Kit, the result is the language code of the most likely language
 * when its confidence is at least 0.5, else "und"; a detector that cannot load fails the Task.
 */
package com.google.mlkit.nl.languageid;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.optimaize.langdetect.DetectedLanguage;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import com.optimaize.langdetect.text.TextObjectFactory;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LanguageIdentification {
    /** ML Kit's default confidence threshold. */
    private static final float CONFIDENCE_THRESHOLD = 0.5f;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "language-identification");
        t.setDaemon(true);
        return t;
    });

    /** Loaded once, on the executor, at the first identification. */
    private static LanguageDetector detector;
    private static TextObjectFactory textObjectFactory;

    private LanguageIdentification() {
    }

    @NonNull
    public static LanguageIdentifier getClient() {
        // The client takes no options and cannot be closed, unlike ML Kit, whose getClient also
        // accepts LanguageIdentificationOptions for another threshold and whose LanguageIdentifier
        // is Closeable.
        return text -> {
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            EXECUTOR.execute(() -> {
                try {
                    source.setResult(identify(text));
                } catch (Exception e) {
                    source.setException(new MlKitException(
                            "Language identification failed: " + e.getMessage(), MlKitException.INTERNAL, e));
                }
            });
            return source.getTask();
        };
    }

    private static String identify(String text) throws Exception {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard())
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn())
                    .build();
            textObjectFactory = CommonTextObjectFactories.forDetectingOnLargeText();
        }
        List<DetectedLanguage> found = detector.getProbabilities(textObjectFactory.forText(text));
        if (found.isEmpty() || found.get(0).getProbability() < CONFIDENCE_THRESHOLD) {
            return LanguageIdentifier.UNDETERMINED_LANGUAGE_TAG;
        }
        return found.get(0).getLocale().getLanguage();
    }
}

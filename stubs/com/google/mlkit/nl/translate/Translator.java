/* Stand-in for ML Kit's Translator (see Translation.java). */
package com.google.mlkit.nl.translate;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;

/**
 * Lacks ML Kit's downloadModelIfNeeded methods.
 */
public interface Translator extends Closeable {
    @NonNull
    Task<String> translate(@NonNull String input);

    @Override
    void close();
}

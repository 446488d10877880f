/* Stand-in for ML Kit's Translator (see Translation.java). */
package com.google.mlkit.nl.translate;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;

import java.io.Closeable;

public interface Translator extends Closeable {
    @NonNull
    Task<String> translate(@NonNull String input);

    @NonNull
    Task<Void> downloadModelIfNeeded();

    @NonNull
    Task<Void> downloadModelIfNeeded(@NonNull DownloadConditions conditions);

    @Override
    void close();
}

/*
 * Stand-in for ML Kit's RemoteModelManager (com.google.mlkit.common.model), which no registry
 * reachable here serves. Models come from local tools, so "download" succeeds for a model whose
 * tool can serve it (for translation: a language of an installed apertium pair) and fails with
 * MlKitException NOT_FOUND, as a model missing on the server does, for any other; "delete" marks a
 * model as not downloaded for the rest of the process until it is downloaded again.
 */
package com.google.mlkit.common.model;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    /** Also runs the translators' work, so model changes and translations keep their order. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mlkit-models");
        t.setDaemon(true);
        return t;
    });
    private final Set<RemoteModel> deleted = Collections.synchronizedSet(new HashSet<>());

    private RemoteModelManager() {
    }

    @NonNull
    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: whether the model is on the device now. */
    public boolean isDownloadedNow(@NonNull RemoteModel model) {
        return model.isInstalled() && !deleted.contains(model);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(@NonNull Class<T> type) {
        TaskCompletionSource<Set<T>> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            Set<T> models = new LinkedHashSet<>();
            // Any type other than TranslateRemoteModel gives an empty set here, while ML Kit also
            // lists downloaded models of its other remote model types.
            if (type == TranslateRemoteModel.class) {
                for (String language : TranslateLanguage.getAllLanguages()) {
                    TranslateRemoteModel model = new TranslateRemoteModel.Builder(language).build();
                    if (isDownloadedNow(model)) {
                        models.add((T) model);
                    }
                }
            }
            source.setResult(models);
        });
        return source.getTask();
    }

    @NonNull
    public Task<Void> download(@NonNull RemoteModel model, @NonNull DownloadConditions conditions) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            // The conditions argument is ignored, so no Wi-Fi or charging requirement ever holds a
            // download back, as it can in ML Kit.
            if (model.isInstalled()) {
                deleted.remove(model);
                source.setResult(null);
            } else {
                source.setException(new MlKitException(
                        "No model available for " + model.getModelName(), MlKitException.NOT_FOUND));
            }
        });
        return source.getTask();
    }

    @NonNull
    public Task<Void> deleteDownloadedModel(@NonNull RemoteModel model) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            deleted.add(model);
            source.setResult(null);
        });
        return source.getTask();
    }
}

/*
 * Stand-in for ML Kit translation (com.google.mlkit:translate), which no registry reachable here
 * serves. A translator hands the text on to Debian's apertium with the installed pair of its two
 * languages, on a background thread. Both language models must be on the device (see
 * RemoteModelManager), as in ML Kit; a language with no installed pair has no model, so
 * translate fails with MlKitException NOT_FOUND.
 */
package com.google.mlkit.nl.translate;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.model.RemoteModelManager;

public final class Translation {
    private Translation() {
    }

    @NonNull
    public static Translator getClient(@NonNull TranslatorOptions options) {
        String source = options.getSourceLanguage();
        String target = options.getTargetLanguage();
        RemoteModelManager manager = RemoteModelManager.getInstance();
        return new Translator() {
            @NonNull
            @Override
            public Task<String> translate(@NonNull String input) {
                TaskCompletionSource<String> result = new TaskCompletionSource<>();
                RemoteModelManager.EXECUTOR.execute(() -> {
                    try {
                        for (String language : new String[] {source, target}) {
                            if (!manager.isDownloadedNow(new TranslateRemoteModel.Builder(language).build())) {
                                throw new MlKitException("The translation model for " + language
                                        + " is not downloaded", MlKitException.NOT_FOUND);
                            }
                        }
                        result.setResult(source.equals(target) ? input : Apertium.translate(input, source, target));
                    } catch (MlKitException e) {
                        result.setException(e);
                    } catch (Exception e) {
                        result.setException(new MlKitException("Translation failed: " + e.getMessage(),
                                MlKitException.INTERNAL, e));
                    }
                });
                return result.getTask();
            }

            @Override
            public void close() {
            }
        };
    }
}

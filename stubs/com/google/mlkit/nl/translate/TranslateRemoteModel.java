/*
 * Stand-in for ML Kit's TranslateRemoteModel: the model of one language, on the device when an
 * installed apertium pair has that language (see Apertium).
 */
package com.google.mlkit.nl.translate;

import androidx.annotation.NonNull;

import com.google.mlkit.common.model.RemoteModel;

public class TranslateRemoteModel extends RemoteModel {
    private final String language;

    private TranslateRemoteModel(String language) {
        super("translate-" + language);
        this.language = language;
    }

    @NonNull
    public String getLanguage() {
        return language;
    }

    @Override
    protected boolean isInstalled() {
        return Apertium.languages().contains(language);
    }

    public static class Builder {
        private final String language;

        public Builder(@NonNull String language) {
            this.language = language;
        }

        @NonNull
        public TranslateRemoteModel build() {
            return new TranslateRemoteModel(language);
        }
    }
}

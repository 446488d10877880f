/* Stand-in for ML Kit's TranslatorOptions: the source and target language of a Translator. */
package com.google.mlkit.nl.translate;

import androidx.annotation.NonNull;

public class TranslatorOptions {
    private final String source;
    private final String target;

    private TranslatorOptions(String source, String target) {
        this.source = source;
        this.target = target;
    }

    @NonNull
    public String getSourceLanguage() {
        return source;
    }

    @NonNull
    public String getTargetLanguage() {
        return target;
    }

    public static class Builder {
        private String source;
        private String target;

        @NonNull
        public Builder setSourceLanguage(@NonNull String language) {
            source = language;
            return this;
        }

        @NonNull
        public Builder setTargetLanguage(@NonNull String language) {
            target = language;
            return this;
        }

        @NonNull
        public TranslatorOptions build() {
            if (source == null || target == null) {
                throw new IllegalArgumentException("Source and target language must be set");
            }
            return new TranslatorOptions(source, target);
        }
    }
}

/* Stand-in for ML Kit's Latin-script TextRecognizerOptions: tesseract's English data reads it. */
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }

    @Override
    public String getTesseractLanguage() {
        // Only English data is used, unlike ML Kit's model for all Latin-script languages.
        return "eng";
    }
}

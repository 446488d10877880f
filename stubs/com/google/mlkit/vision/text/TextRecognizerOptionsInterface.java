/* Stand-in for ML Kit's TextRecognizerOptionsInterface: the script a recognizer reads, as a tesseract language. */
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
    /** Tesseract's language for this script (stand-in only). */
    String getTesseractLanguage();
}

/* Stand-in for ML Kit's TextRecognizer (see TextRecognition.java). */
package com.google.mlkit.vision.text;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

/**
 * Lacks ML Kit's close method.
 */
public interface TextRecognizer {
    @NonNull
    Task<Text> process(@NonNull InputImage image);
}

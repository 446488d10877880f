/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common), which no registry reachable
 * here serves. fromFilePath reads the image behind the uri through the ContentResolver into a file
 * of the cache folder, which the text recognition stand-in hands to tesseract and then deletes; a
 * uri that cannot be opened throws IOException, as the real one does.
 */
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Only fromFilePath exists here; ML Kit's other factories such as fromBitmap, and getters such as
 * getWidth and getHeight, are absent.
 */
public class InputImage {
    private final File file;

    private InputImage(File file) {
        this.file = file;
    }

    @NonNull
    public static InputImage fromFilePath(@NonNull Context context, @NonNull Uri imageUri)
            throws IOException {
        File copy = File.createTempFile("inputimage", ".img", context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(imageUri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("Cannot open " + imageUri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            copy.delete();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        return new InputImage(copy);
    }

    /** The image file (stand-in only: what the recognizer reads). */
    @NonNull
    public File getFile() {
        return file;
    }
}

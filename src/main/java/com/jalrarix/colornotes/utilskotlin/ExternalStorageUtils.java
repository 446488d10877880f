package com.jalrarix.colornotes.utilskotlin;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ExternalStorageUtils {
    /**
     * Writes the bitmap as PNG to sharepicture.jpg in the app's pictures directory; any earlier
     * file there is deleted first, so each call replaces it.
     */
    public static void createExternalBitmap(Bitmap image, Context mycontext) {
        File file = mycontext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file2 = new File(file, "sharepicture.jpg");
        if (file2.exists ()) {
            file2.delete ();
        }

        file2 = new File(file, "sharepicture.jpg");
        OutputStream output = null;
        try {
            output = new FileOutputStream(file2);
            image.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            // Failures are only printed, never thrown, so callers cannot tell whether the file was
            // written.
            e.printStackTrace();
        } finally {
            // Closing runs even when compress fails; a failed close is also only printed.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void deleteExternalStoragePrivateFile(Context mycontext) {
        File file = new File(mycontext.getExternalFilesDir(null), "DemoFile.jpg");
        file.delete();
    }

    /* Checks if the private demo file exists on external storage */
    boolean hasExternalStoragePrivateFile(Context mycontext) {
        File file = new File(mycontext.getExternalFilesDir(null), "DemoFile.jpg");
        return file.exists();
    }

    boolean hasExternalStoragePrivatePicture(Context mycontext) {
        // Get path for the picture in the app's private pictures directory.
        // It is null when external storage is not available.
        File path = mycontext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (path != null) {
            File file = new File(path, "DemoPicture.jpg");
            return file.exists();
        }
        return false;
    }

    void deleteExternalStoragePrivatePicture(Context mycontext) {
        // Delete the picture from the app's private pictures directory,
        // if external storage is available.
        File path = mycontext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (path != null) {
            File file = new File(path, "DemoPicture.jpg");
            file.delete();
        }
    }
}

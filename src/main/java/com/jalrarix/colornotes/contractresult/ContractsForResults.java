/*
 * Builds the system intents and reads the replies for picking an image, picking a ringtone,
 * choosing where to save a new document and taking a camera photo. Each is an
 * ActivityResultContract that a caller registers and launches. createIntent builds the request and
 * parseResult turns the reply into a Uri, or null on cancel. Only PickCameraUriForText keeps state
 * between the two calls: the photo uri made in createIntent is what parseResult returns, so both
 * calls must run on the same instance.
 */
package com.jalrarix.colornotes.contractresult;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.jalrarix.colornotes.utilskotlin.Prefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Only a holder; every contract is a static nested class and needs no instance of it.
 */
public class ContractsForResults {
    /**
     * Image picker using the system document UI. The Intent input is not read; the picker intent
     * is always built from scratch.
     */
    public static class PickImageUriLocalPictures  extends ActivityResultContract<Intent, Uri> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            Intent shellIntent;
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the choices to images that a
            // ContentResolver can open as a stream.
            shellIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            shellIntent.addCategory(Intent.CATEGORY_OPENABLE);
            shellIntent.setType("image/*");
            // setFlags replaces all flags on the intent rather than adding to them; the
            // persistable grant lets the caller keep access to the picked uri through
            // takePersistableUriPermission.
            shellIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return shellIntent;

        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Both a cancelled pick and a reply without data give null, so callers must handle a
            // null Uri.
            if (resultCode == RESULT_OK && intent != null) {
                // The uri of the chosen document; it is not opened here.
                return intent.getData();
            }
            return null;
        }
    }

    /**
     * Same result handling as above, but the picker uses GET_CONTENT. The input Intent is ignored
     * here too.
     */
    public static class PickImageUri  extends ActivityResultContract<Intent, Uri> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            Intent shellIntent;
            shellIntent = new Intent(Intent.ACTION_VIEW);
            shellIntent .setType("image/*");

            // This replaces the ACTION_VIEW set in the constructor, so only GET_CONTENT reaches
            // the system.
            shellIntent.setAction(Intent.ACTION_GET_CONTENT);
            shellIntent.addCategory(Intent.CATEGORY_OPENABLE);
            shellIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return shellIntent;

        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == RESULT_OK && intent != null) {
                return intent.getData();
            }
            return null;
        }
    }

    /**
     * Takes a RingtoneManager ringtone type constant. The Integer is unboxed, so a null input
     * throws NullPointerException.
     */
    public static class PickRingtone extends ActivityResultContract<Integer, Uri> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer ringtoneType) {
            return new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                    .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType.intValue());
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Gives null on cancel or when no data comes back.
            if (resultCode == RESULT_OK && intent != null) {
                // The picked ringtone comes back as an extra rather than as the intent data, so
                // getData would not find it.
                return intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            }
            return null;
        }
    }

    /**
     * Asks the system document UI for a new document of the given type, named after the current
     * time as "yyyy-MM-dd-HH:mm:ss" plus the extension. The Intent input is not read. A cancelled
     * pick gives null.
     */
    public static abstract class CreateDocumentUri extends ActivityResultContract<Intent, Uri> {
        /**
         * Set once by each subclass: mimeType goes to setType and extension ends the suggested
         * name.
         */
        private final String mimeType;
        private final String extension;

        /**
         * Package-private, so new file types are added as subclasses in this package, like the
         * ones below.
         */
        CreateDocumentUri(String mimeType, String extension) {
            this.mimeType = mimeType;
            this.extension = extension;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            // Uses the default locale and time zone. The space between date and time exists only
            // to be replaced by '-' on the next line, and the extension is appended before that
            // replace, so a space in it would change too.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String newFileName = (sdf.format(Calendar.getInstance().getTime()) + extension).replace(" ", "-");
            Intent shellIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            shellIntent.addCategory(Intent.CATEGORY_OPENABLE);
            shellIntent.setType(mimeType);
            // Only a suggested name; the user can change it, and the returned uri is the one to
            // write to.
            shellIntent.putExtra(Intent.EXTRA_TITLE, newFileName);
            shellIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            return shellIntent;
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            if (resultCode == RESULT_OK && intent != null) {
                return intent.getData();
            }
            return null;
        }
    }

    /** A new PDF document. */
    public static class savePdf extends CreateDocumentUri {
        public savePdf() {
            super("application/pdf", ".pdf");
        }
    }

    /** A new plain text file. */
    public static class saveTextFile extends CreateDocumentUri {
        public saveTextFile() {
            super("text/plain", ".txt");
        }
    }

    /** A new Word (docx) document. */
    public static class saveDoc extends CreateDocumentUri {
        public saveDoc() {
            super("application/vnd.openxmlformats-officedocument.wordprocessingml.document", ".docx");
        }
    }

    /**
     * Camera photo for text recognition. The photo goes to a new file in the app's external
     * pictures folder, shared with the camera through the FileProvider; its uri is kept in
     * Prefs.cameraPic, which the caller reads. The result is that uri, or null when the camera is
     * cancelled, which also empties Prefs.cameraPic so that nothing is processed.
     */
    public static class PickCameraUriForText extends ActivityResultContract<Intent, Uri> {
        /**
         * Must match the authority of a FileProvider declared for the app, or getUriForFile throws
         * IllegalArgumentException; that provider's paths must also cover the pictures folder.
         */
        private static final String AUTHORITY = "com.example.colornotes.fileprovider";
        private Prefs prefs;
        private Uri photoUri;

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            prefs = new Prefs(context);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // Creates the folder when it is missing and does nothing when it exists.
            dir.mkdirs();
            // The name changes every second; the file is not created here, because the camera app
            // writes it.
            File photo = new File(dir, "IMG_" + sdf.format(Calendar.getInstance().getTime()) + ".jpg");
            photoUri = FileProvider.getUriForFile(context, AUTHORITY, photo);
            // Saved before the camera opens, so the caller can find the photo through Prefs.
            prefs.setCameraPic(photoUri.toString());
            Intent shellIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            shellIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The grants let the camera app write the photo through the content uri.
            shellIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return shellIntent;
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // The returned intent is not read: with EXTRA_OUTPUT the photo is already in the file,
            // and the reply may carry no data.
            if (resultCode == RESULT_OK) {
                return photoUri;
            }
            // prefs is null when createIntent never ran on this instance, and then this instance
            // stored nothing to clear.
            if (prefs != null) {
                prefs.setCameraPic("");
            }
            return null;
        }
    }
}

package com.jalrarix.colornotes.contractresult;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContractsForResultsOld {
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
            shellIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);

            return shellIntent;

        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Both a cancelled pick and a reply without data give null, so callers must handle a
            // null Uri.
            if (resultCode == RESULT_OK && intent != null) {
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
                return intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            }
            return null;
        }
    }
}

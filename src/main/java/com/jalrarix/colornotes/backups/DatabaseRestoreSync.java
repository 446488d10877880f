/*
 * The restore runs as an AsyncTask. onPreExecute shows an indeterminate dialog, and doInBackground
 * copies the backup to a side file and renames that file over notas.db. onPostExecute then hides
 * the dialog and either calls syncCheck.onSynckBackupRestoreDone or shows restoreerror. The String
 * arguments given to execute are never read. The Activity passed in serves as the context for the
 * dialog, the content resolver and the database path, and execute must be called on the main
 * thread, as AsyncTask requires.
 */
package com.jalrarix.colornotes.backups;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.widget.Toast;

import com.jalrarix.colornotes.R;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replaces the live database file notas.db with the contents of a user-chosen backup uri and
 * reports a successful restore to the SyncCheck listener.
 */
public class DatabaseRestoreSync extends AsyncTask<String, Integer, Boolean> {

    Boolean result = false;
    ProgressDialog mProgressDialog;
    private Context xContext;
    private Uri backupuri;
    private SyncCheck syncCheck;

    public DatabaseRestoreSync(Activity context, Uri backupuri, SyncCheck syncCheck) {
        this.xContext = context;
        this.backupuri = backupuri;
        this.syncCheck = syncCheck;
        mProgressDialog = new ProgressDialog(xContext);
    }


    @Override
    protected Boolean doInBackground(String... strFolderName) {

        try {

            // The copy is written beside the database and replaces notas.db only once complete.
            File restoreDB = new File(xContext.getDatabasePath("notas.db").getPath() + "-restore");
            // createNewFile does nothing if a -restore file is left over, but the FileOutputStream
            // below truncates it, so old bytes never reach the copy.
            restoreDB.createNewFile();

            // Read-only access is enough. A null descriptor ends in the NullPointerException
            // catch.
            ParcelFileDescriptor pfd = xContext.getContentResolver().
                    openFileDescriptor(backupuri, "r");
            // If openFileDescriptor throws, for example FileNotFoundException, which is an
            // IOException, the catch below reports failure and notas.db is untouched.
            FileInputStream input = new FileInputStream(pfd.getFileDescriptor());
            // The descriptor and both streams are closed however the copy ends.
            try (pfd; input) {

                // Opened only once the backup is open, so a backup that can't be read leaves the
                // database as it was.
                FileOutputStream output = new FileOutputStream(restoreDB);
                try (output) {

                    // Same 8 KiB copy loop as the backup; it stops when read returns -1 at end of file.
                    byte[] buffer = new byte[1024 * 8];
                    int length;
                    while ((length = input.read(buffer)) > 0) {
                        // Only the bytes just read are written, so the last, partial chunk is not
                        // padded.
                        output.write(buffer, 0, length);
                    }
                    input.close();
                    output.close();
                    pfd.close();
                }
            }
            // renameTo returns false rather than throwing; turning that into an IOException
            // reports the restore as failed.
            if (!restoreDB.renameTo(xContext.getDatabasePath("notas.db"))) {
                throw new IOException("notas.db not replaced");
            }

            result = true;
        }
        // If any of the above-mentioned steps fail, we simply return a false
        // indicating that restore wasn't successful.
        catch (IOException e) {
            // On failure the -restore file is left behind, and notas.db is unchanged because the
            // rename is the last step that can fail.
            result = false;
            e.printStackTrace();
        } catch (NullPointerException npe) {
            result = false;
            npe.printStackTrace();
        }
        // If everything goes through fine, we'll go with the usual flow and return true
        return result;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog.setMessage("Importing Database");
        mProgressDialog.setIndeterminate(true);
        // Cancelling only closes the dialog; the copy keeps running.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    protected void onProgressUpdate() {

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The isShowing check covers a dialog the user has already closed, since it is cancelable.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // This is the value returned by doInBackground, not the field. On success the listener
        // reloads and says so (restoresuccess).
        if (result) {
            // result is always true on this branch, so the listener only ever receives true.
            syncCheck.onSynckBackupRestoreDone(result);
        } else {
            Toasty.info(xContext, xContext.getResources().getString(R.string.restoreerror), Toast.LENGTH_LONG).show();
        }


    }

}

/*
 * Copies the app's notas.db database file to a Uri in the background, with a progress dialog while
 * it runs and a toast with the result. The constructor creates the dialog, onPreExecute shows it,
 * doInBackground copies the bytes, and onPostExecute dismisses the dialog and reports success or
 * failure.
 */
package com.jalrarix.colornotes.backups;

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

public class DatabaseBackup extends AsyncTask<String, Integer, Boolean> {

    Boolean result = false;
    ProgressDialog mProgressDialog;
    private Context xContext;
    private Uri backupuri;

    public DatabaseBackup(Context context, Uri backupuri) {

        this.xContext = context;
        this.backupuri = backupuri;
        mProgressDialog = new ProgressDialog(xContext);
    }


    @Override
    protected Boolean doInBackground(String... strFolderName) {

        try {

            // openFileDescriptor can return null. Then getFileDescriptor throws
            // NullPointerException, which is caught below and reported as a failed backup.
            ParcelFileDescriptor pfd = xContext.getContentResolver().
                    openFileDescriptor(backupuri, "w");
            FileOutputStream fileOutput = new FileOutputStream(pfd.getFileDescriptor());
            // The descriptor and both streams are closed however the copy ends.
            try (pfd; fileOutput) {

                File currentDB = xContext.getDatabasePath("notas.db");

                FileInputStream input = new FileInputStream(currentDB);
                try (input) {

                    // The file is copied in 8 KiB blocks until read reports end of file.
                    byte[] buffer = new byte[1024 * 8];
                    int length;
                    while ((length = input.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, length);
                    }
                    input.close();
                    fileOutput.close();
                    pfd.close();
                }
            }

            // Reached only when the whole copy finished without an exception.
            result = true;

        }
        // If any of the above-mentioned steps fail, we simply return a false
        // indicating that backup wasn't successful.
        catch (IOException e) {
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

        mProgressDialog.setMessage("Exporting Database");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    protected void onProgressUpdate() {

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The dialog is cancelable, so the user may already have closed it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (result) {
            Toasty.info(xContext, xContext.getResources().getString(R.string.backupsuccess), Toast.LENGTH_LONG).show();
        } else {
            Toasty.info(xContext, xContext.getResources().getString(R.string.backuperror), Toast.LENGTH_LONG).show();
        }
    }

}

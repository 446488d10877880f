/*
 * Stand-in for the Google Drive v3 client (com.google.apis:google-api-services-drive). Drive's
 * servers can't be had here, so this is a small working replacement keeping the files in a local
 * folder (files/drive-store/ID). Only the members the app calls: create a file from content,
 * download a file by id. No HTTP transport, JSON factory or credential is needed, so it is built
 * from the app's context alone.
 */
package com.google.api.services.drive;

import android.content.Context;

import com.google.api.client.http.FileContent;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Drive {
    private final java.io.File folder;

    public Drive(Context context) {
        folder = new java.io.File(context.getFilesDir(), "drive-store");
    }

    public Files files() {
        return new Files();
    }

    public class Files {
        public Create create(com.google.api.services.drive.model.File metadata, FileContent content) {
            return new Create(metadata, content);
        }

        public Get get(String fileId) {
            return new Get(fileId);
        }
    }

    public class Create {
        private final com.google.api.services.drive.model.File metadata;
        private final FileContent content;

        Create(com.google.api.services.drive.model.File metadata, FileContent content) {
            this.metadata = metadata;
            this.content = content;
        }

        /** Stores a copy of the content under a new id and answers the metadata with that id. */
        public com.google.api.services.drive.model.File execute() throws IOException {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create the store folder " + folder);
            }
            // Ids are random UUIDs kept only in this app's files folder, so they mean nothing to
            // Drive and are lost when the app's data is cleared.
            String id = UUID.randomUUID().toString();
            try (InputStream in = new FileInputStream(content.getFile());
                 OutputStream out = new FileOutputStream(new java.io.File(folder, id))) {
                copy(in, out);
            }
            // Only the name is carried over; any other metadata the app sets is dropped, where the
            // library would send it to Drive.
            return new com.google.api.services.drive.model.File()
                    .setId(id).setName(metadata.getName());
        }
    }

    public class Get {
        private final String fileId;

        Get(String fileId) {
            this.fileId = fileId;
        }

        /** Writes the stored content to out; an unknown id fails as Drive's "not found" does. */
        public void executeMediaAndDownloadTo(OutputStream out) throws IOException {
            java.io.File stored = new java.io.File(folder, fileId);
            if (fileId.contains("/") || !stored.isFile()) {
                throw new FileNotFoundException("File not found: " + fileId);
            }
            try (InputStream in = new FileInputStream(stored)) {
                copy(in, out);
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
    }
}

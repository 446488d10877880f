/*
 * Stand-in for FileContent (com.google.http-client:google-http-client), kept here with the Drive
 * stand-in so that the app's Drive calls need no HTTP library: the file to send (the local store
 * needs no media type).
 */
package com.google.api.client.http;

import java.io.File;

public final class FileContent {
    private final File file;

    public FileContent(String type, File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}

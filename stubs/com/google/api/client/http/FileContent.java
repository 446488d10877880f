/*
 * Stand-in for FileContent (com.google.http-client:google-http-client), kept here with the Drive
 * stand-in so that the app's Drive calls need no HTTP library: a file and its media type.
 */
package com.google.api.client.http;

import java.io.File;

public final class FileContent {
    private final String type;
    private final File file;

    public FileContent(String type, File file) {
        this.type = type;
        this.file = file;
    }

    public String getType() {
        return type;
    }

    public File getFile() {
        return file;
    }
}

/*
 * Stand-in for the Drive v3 file metadata (com.google.apis:google-api-services-drive), used with
 * the Drive stand-in: the members the app calls, an id and a name.
 */
package com.google.api.services.drive.model;

public final class File {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public File setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public File setName(String name) {
        this.name = name;
        return this;
    }
}

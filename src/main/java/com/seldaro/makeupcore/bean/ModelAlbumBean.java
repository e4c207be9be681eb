/*
 * Holds an album entry's id and two file paths set by setters, and builds a file Uri for the
 * picture on request.
 */
package com.seldaro.makeupcore.bean;

import android.net.Uri;

import java.io.File;

/**
 * A sample photo of the album: its id, the picture file and the file of its face points.
 */
public class ModelAlbumBean extends BaseBean {
    private int id;
    private String path;
    private String plistPath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPlistPath() {
        return plistPath;
    }

    public void setPlistPath(String plistPath) {
        this.plistPath = plistPath;
    }

    /** The picture as a file Uri; null when there is no path. */
    public Uri getUriFromPath() {
        // Uri.fromFile makes a file-scheme Uri; a new one is built on each call, and the file is
        // not checked for existence.
        return path == null ? null : Uri.fromFile(new File(path));
    }
}

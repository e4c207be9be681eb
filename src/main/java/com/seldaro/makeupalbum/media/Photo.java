/*
 * One image: its content URI and a file path from the media DATA column; the all-photos marker
 * leaves both null.
 */
package com.seldaro.makeupalbum.media;

import android.net.Uri;

public class Photo {
    private Uri uri;

    @Deprecated
    private String path;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Deprecated
    public void setPath(String path) {
        this.path = path;
    }

    @Deprecated
    public String getPath() {
        return path;
    }
}

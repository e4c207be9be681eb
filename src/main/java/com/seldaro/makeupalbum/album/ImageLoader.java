/*
 * Shows the image a URI refers to inside an ImageView.
 */
package com.seldaro.makeupalbum.album;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void display(Uri uri, ImageView imageView);
}

/*
 * Callbacks for one image request made through ImageLoader: start, completion, failure with
 * Glide's exception, and download progress.
 */
package com.seldaro.makeupcore.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

public interface ImageLoadListener {
    void onLoadStart(String url, ImageView imageView);

    void onLoadComplete(String url, ImageView imageView);

    void onLoadFailed(String url, ImageView imageView, GlideException exception);

    /**
     * current and total are byte counts; ImageLoader posts this call to the main thread.
     */
    void onProgress(String url, ImageView imageView, long current, long total);
}

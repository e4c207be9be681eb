/*
 * Callback for download progress: the bytes read so far, the total bytes and an optional load
 * error.
 */
package com.seldaro.makeupcore.glide.progress;

import com.bumptech.glide.load.engine.GlideException;

public interface ProgressListener {
    void onProgress(String url, long bytesRead, long totalBytes, GlideException e);
}

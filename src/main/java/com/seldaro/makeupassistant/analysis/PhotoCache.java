/*
 * Keeps one bitmap in a process-wide instance created lazily by the nested holder class. recycle
 * passes the bitmap to BitmapUtil.recycle and then drops the reference.
 */
package com.seldaro.makeupassistant.analysis;

import android.graphics.Bitmap;

import com.seldaro.library.util.bitmap.BitmapUtil;

public class PhotoCache {
    private Bitmap image;

    public static PhotoCache getInstance() {
        return PhotoCacheHolder.getInstance();
    }

    public void recycle() {
        BitmapUtil.recycle(image);
        image = null;
    }

    public static class PhotoCacheHolder {
        private static final PhotoCache instance = new PhotoCache();

        public static PhotoCache getInstance() {
            return instance;
        }
    }
}

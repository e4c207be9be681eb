/*
 * Holds one source bitmap and one result bitmap in a single process-wide instance, so separate
 * screens can pass images through it. clear() drops both references.
 */
package com.seldaro.makeupsenior.model;

import android.graphics.Bitmap;

/**
 * 简单的bitmap cache
 */

public class BitmapCache {

    private Bitmap sourceBitmap;

    private Bitmap resultBitmap;

    private BitmapCache(){}

    public static BitmapCache getInstance(){
        return BitmapCacheHolder.getInstance();
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setResultBitmap(Bitmap resultBitmap) {
        this.resultBitmap = resultBitmap;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

    public void clear(){
        sourceBitmap = null;
        resultBitmap = null;
    }

    /**
     * The holder idiom creates INSTANCE when the holder class is first used by getInstance(). The
     * JVM's class initialization ensures it is created only once.
     */
    public static final class BitmapCacheHolder{
        private static final BitmapCache INSTANCE = new BitmapCache();

        public static BitmapCache getInstance(){
            return INSTANCE;
        }
    }
}

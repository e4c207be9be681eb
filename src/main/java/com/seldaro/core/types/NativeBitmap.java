/*
 * All access to the held Bitmap goes through the instance lock. setImage and getImage copy on the
 * way in and on the way out, and scale makes a new object, so no two holders ever share one Bitmap
 * and a caller's recycle cannot empty this image. recycle and invalidate are the two ways the
 * image becomes empty again.
 */
package com.seldaro.core.types;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An image of the effect core, kept on the Java side as an ARGB_8888 copy of its pixels.
 * nativeInstance() is the handle the native calls take; a native call that fills nothing leaves the
 * image empty (width and height 0), which callers treat as a failed decode.
 */
public class NativeBitmap {
    private static final AtomicLong NEXT_INSTANCE = new AtomicLong(1);

    /**
     * Numbers come from a counter starting at 1 and shared by all NativeBitmaps, so every instance
     * gets a different one.
     */
    private final long nativeInstance = NEXT_INSTANCE.getAndIncrement();
    private Bitmap image;

    /**
     * Private, so createBitmap is the only way to make one.
     */
    private NativeBitmap() {
    }

    public static NativeBitmap createBitmap() {
        return new NativeBitmap();
    }

    public long nativeInstance() {
        return nativeInstance;
    }

    public synchronized int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public synchronized int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    /** Drops a copy whose pixels were freed elsewhere, so the sizes read again. */
    public synchronized void invalidate() {
        // Only a copy that is already recycled is dropped; a live one is kept.
        if (image != null && image.isRecycled()) {
            image = null;
        }
    }

    /** A new image with the pixels scaled to width x height; this one is left as it is. */
    public synchronized NativeBitmap scale(int width, int height) {
        NativeBitmap scaled = createBitmap();
        // An empty source or a non-positive size returns an empty NativeBitmap rather than
        // throwing.
        if (image != null && width > 0 && height > 0) {
            scaled.image = Bitmap.createScaledBitmap(image, width, height, true);
            // If the scaler hands back the same object, a copy is made so the two holders never
            // share, and later recycle, one Bitmap.
            if (scaled.image == image) {
                scaled.image = image.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        return scaled;
    }

    /** Copies the pixels of bitmap in; the caller keeps (and may recycle) bitmap. */
    public synchronized void setImage(Bitmap bitmap) {
        image = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A Java bitmap of the pixels, or null when the image is empty. */
    public synchronized Bitmap getImage() {
        // Each call allocates a fresh mutable copy that the caller owns.
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }

    public synchronized void recycle() {
        // The sizes read 0 afterwards, and calling this twice is harmless.
        if (image != null) {
            image.recycle();
            image = null;
        }
    }
}

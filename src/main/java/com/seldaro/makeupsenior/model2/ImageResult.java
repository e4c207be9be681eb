/*
 * Value holder, with no setters, for an image step's outcome: a validity flag, an integer count
 * and an optional Bitmap, read back through getters.
 */
package com.seldaro.makeupsenior.model2;

import android.graphics.Bitmap;

public class ImageResult {
    private boolean valid;
    private int count;
    private Bitmap bitmap;

    /**
     * Only sets the flag, so count stays 0 and bitmap stays null.
     */
    public ImageResult(boolean valid) {
        this.valid = valid;
    }

    public ImageResult(boolean valid, int count, Bitmap bitmap) {
        this.valid = valid;
        this.count = count;
        this.bitmap = bitmap;
    }

    public boolean getValid() {
        return valid;
    }

    public int getCount() {
        return count;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

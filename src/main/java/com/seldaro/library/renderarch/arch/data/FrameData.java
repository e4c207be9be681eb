/*
 * Mutable holder that pairs a Bitmap with an int index and a Size2. It has only plain getters and
 * setters and copies nothing. The index starts at 0 and info starts as null.
 */
package com.seldaro.library.renderarch.arch.data;

import android.graphics.Bitmap;

import com.seldaro.library.renderarch.arch.Size2;

public class FrameData {
    private Bitmap bitmap;
    private int index = 0;
    private Size2 info = null;

    public Size2 getInfo() {
        return info;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setInfo(Size2 info) {
        this.info = info;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

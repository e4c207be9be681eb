/*
 * Mutable holder for one stroke's path and width, both set through setters.
 */
package com.seldaro.makeupcore.bean;

import android.graphics.Path;

/**
 * One eraser stroke of the manual adjust screen: its path in picture pixels and the stroke width.
 */
public class MaskBean {
    private Path maskPath;
    private float mPaintSize;

    public Path getMaskPath() {
        return maskPath;
    }

    /**
     * Stores the reference, so later edits to that Path are seen through getMaskPath.
     */
    public void setMaskPath(Path maskPath) {
        this.maskPath = maskPath;
    }

    public float getmPaintSize() {
        return mPaintSize;
    }

    public void setmPaintSize(float paintSize) {
        this.mPaintSize = paintSize;
    }
}

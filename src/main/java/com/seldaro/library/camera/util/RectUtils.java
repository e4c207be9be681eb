/*
 * Maps a normalized crop from the unrotated frame into a frame turned by a quarter-turn multiple.
 * It writes into a caller-supplied RectF, so no RectF is allocated per call and the caller owns
 * the result.
 */
package com.seldaro.library.camera.util;

import android.graphics.RectF;

/**
 * Rect helpers for normalized (0..1) crop rects.
 */
public class RectUtils {

    /**
     * Maps a normalized crop given in the unrotated frame into the frame turned clockwise by
     * rotation degrees (0, 90, 180 or 270), writing it to out. A null crop means the whole frame.
     */
    public static void fillRect(int rotation, RectF crop, RectF out) {
        if (crop == null) {
            out.set(0f, 0f, 1f, 1f);
            return;
        }
        switch (rotation) {
            case 90:
                // Example at 90: crop (0.1, 0.2, 0.3, 0.4) becomes (0.6, 0.1, 0.8, 0.3). Any
                // rotation value other than 90, 180 or 270, such as 360 or -90, takes the default
                // and copies the crop unchanged.
                out.set(1f - crop.bottom, crop.left, 1f - crop.top, crop.right);
                break;
            case 180:
                out.set(1f - crop.right, 1f - crop.bottom, 1f - crop.left, 1f - crop.top);
                break;
            case 270:
                out.set(crop.top, 1f - crop.right, crop.bottom, 1f - crop.left);
                break;
            default:
                out.set(crop);
                break;
        }
    }
}

/*
 * Maps a rectangle in normalized 0 to 1 coordinates through a quarter-turn rotation of the frame,
 * writing the result into a RectF the caller supplies. At 90 and 270, width and height swap: (0.1,
 * 0.2, 0.5, 0.3) at 90 becomes (0.7, 0.1, 0.8, 0.5).
 */
package com.seldaro.library.camera.util;

import android.graphics.RectF;

public class RectRotator {


    /**
     * 正旋转
     *
     * @param rotation    旋转角度
     * @param src         源rectf[0.0-1.0]
     * @param transformed 结果rectf[0.0-1.0]
     */
    public static void rotateRectForward(int rotation, RectF src, RectF transformed) {
        // Rotation must already be 0, 90, 180 or 270; any other value, 360 included, copies src
        // unchanged.
        switch (rotation) {
            case 0:
                transformed.set(src.left, src.top, src.right, src.bottom);
                break;
            case 90:
                // set receives all four values before it writes any, so src and transformed may be
                // the same object here.
                transformed.set(1 - src.bottom, src.left, 1 - src.top, src.right);
                break;
            case 180:
                transformed.set(1 - src.right, 1 - src.bottom, 1 - src.left, 1 - src.top);
                break;
            case 270:
                transformed.set(src.top, 1 - src.right, src.bottom, 1 - src.left);
                break;
            default:
                transformed.set(src.left, src.top, src.right, src.bottom);
                break;
        }
    }


    /**
     * 逆旋转
     *
     * @param rotation    旋转角度
     * @param src         源rectf[0.0-1.0]
     * @param transformed 结果rectf[0.0-1.0]
     */
    public static void rotateRectBackward(int rotation, RectF src, RectF transformed) {
        // Reduces turns past a full circle, so 450 acts as 90. A negative angle stays negative and
        // matches no case, which leaves transformed as it was.
        rotation = rotation % 360;

        switch (rotation) {
            case 0:
                transformed.left = src.left;
                transformed.right = src.right;
                transformed.top = src.top;
                transformed.bottom = src.bottom;
                break;
            case 90:
                // Fields are written one at a time, so src and transformed must be different
                // objects: in this case, top reads src.left after left has already been
                // overwritten.
                transformed.left = 1 - src.bottom;
                transformed.right = 1 - src.top;
                transformed.top = src.left;
                transformed.bottom = src.right;
                break;
            case 180:
                transformed.left = 1 - src.right;
                transformed.right = 1 - src.left;
                transformed.top = 1 - src.bottom;
                transformed.bottom = 1 - src.top;
                break;
            case 270:
                transformed.left = src.top;
                transformed.right = src.bottom;
                transformed.top = 1 - src.right;
                transformed.bottom = 1 - src.left;
                break;
        }
    }

}

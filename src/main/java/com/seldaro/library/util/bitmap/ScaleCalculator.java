/*
 * Computes the factor that brings a source size to a destination size under three modes;
 * BitmapUtil.computeSampleSize uses it with INSIDE.
 */
package com.seldaro.library.util.bitmap;

public class ScaleCalculator {
    public enum Mode {
        /**
         * 图片尽量大地显示在图像内，即图片缩放到图像（宽或高）的最小值，宽高比不变
         */
        FIT,

        /**
         * 和 {@link #FIT} 类似，区别在于图片不放大，仅缩小
         */
        INSIDE,

        /**
         * 裁剪图片，图片填充到图像，宽高比不变
         */
        CROP,
    }

    /**
     * Any non-positive size returns 1. Example: source 200x100 and destination 100x100 give 0.5
     * and 1.0, so CROP returns 1.0 while FIT and INSIDE return 0.5. A 400x400 destination gives
     * FIT 2.0 but INSIDE 1.0.
     */
    public static float calculateScale(int srcWidth, int srcHeight, int dstWidth, int dstHeight, Mode mode) {
        if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
            return 1f;
        }
        float scaleWidth = dstWidth * 1.0f / srcWidth;
        float scaleHeight = dstHeight * 1.0f / srcHeight;
        switch (mode) {
            case CROP:
                return Math.max(scaleWidth, scaleHeight);
            case INSIDE:
                float temp = Math.min(scaleWidth, scaleHeight);
                return temp > 1f ? 1f : temp;
            case FIT:
                return Math.min(scaleWidth, scaleHeight);
        }
        return 1f;
    }
}

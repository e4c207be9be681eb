/*
 * Static pass-through to YuvUtils.rotateScaleNv21ToRgba. The first call initializes YuvUtils,
 * which loads its native library.
 */
package com.seldaro.library.renderarch.util;

import com.seldaro.library.camera.yuvutil.YuvUtils;

public class YuvNv21Rotator {
    public static void rotateScaleNv21ToRgba(byte[] srcNv21Buffer, byte[] dstRgbaBuffer, int srcWidth, int srcHeight, int dstWidth, int dstHeight, int rotation, boolean flipHorizontal, boolean flipVertical, byte[] temp) {
        YuvUtils.rotateScaleNv21ToRgba(srcNv21Buffer, dstRgbaBuffer, srcWidth, srcHeight, dstWidth, dstHeight, rotation, flipHorizontal, flipVertical, temp);
    }
}

/*
 * Supplies the focus square's size fraction, 0.1225, and its weight, 122, which is 0.1225 times
 * 1000 truncated.
 */
package com.seldaro.library.camera.basecamera.v2;

public class FocusRegionConfig {
    public static int getRegionSizeScaled() {
        return (int) (0.0f + (getRegionFactor() * 1000.0f));
    }

    public static float getRegionFactor() {
        return 0.1225f;
    }
}

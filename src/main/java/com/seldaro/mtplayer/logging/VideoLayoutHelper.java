/*
 * Computes a {width, height} pair in two steps: first the shape the frame shows on screen, then
 * that shape scaled into the area by the chosen mode.
 */
package com.seldaro.mtplayer.logging;

import android.content.Context;

/**
 * Size of a video view inside its display area. Mode 0 stretches to the area, mode 1 fits the
 * whole frame inside it, mode 2 fills it (cropping); the sample aspect ratio and a 90/270 degree
 * rotation change the frame's shape first.
 */
public class VideoLayoutHelper {
    public static int[] computeVideoLayout(Context context, int layoutMode, int displayWidth, int displayHeight,
                                           int videoWidth, int videoHeight, int sarNum, int sarDen, int rotation) {
        float width = videoWidth;
        float height = videoHeight;
        if (sarNum > 0 && sarDen > 0) {
            // Widens the frame by the pixel aspect ratio; for example, 720 wide at 4:3 becomes
            // 960. A ratio part of 0 or less is ignored.
            width = width * sarNum / sarDen;
        }
        // A rotation of 90 or 270 swaps the sides; for example, 1920x1080 at 90 becomes 1080x1920.
        if (rotation % 180 != 0) {
            float t = width;
            width = height;
            height = t;
        }
        // With no usable area or frame, the adjusted frame size is returned unscaled.
        if (displayWidth <= 0 || displayHeight <= 0 || width <= 0 || height <= 0) {
            return new int[]{(int) width, (int) height};
        }
        if (layoutMode == 0) {
            return new int[]{displayWidth, displayHeight};
        }
        float scaleW = displayWidth / width;
        float scaleH = displayHeight / height;
        // Any mode other than 0 and 2 fits. Example: a 1920x1080 frame in a 1080x1920 area gives
        // scaleW 0.5625 and scaleH about 1.78. Mode 1 takes 0.5625 and gives 1080x608; mode 2
        // takes 1.78 and gives 3413x1920.
        float scale = layoutMode == 2 ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }
}

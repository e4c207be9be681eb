/*
 * Chooses the area the video is fitted into and delegates to VideoLayoutHelper with a sample
 * aspect ratio of 0:0, so the frame's own width and height are used unchanged.
 */
package com.seldaro.mtplayer.logging;

import android.content.Context;

/**
 * Size of the GL video view: the video laid out in the view's layout size when one is set,
 * else in the display size (modes as in VideoLayoutHelper).
 */
public class LayoutCalculator {
    public static int[] calculate(Context context, int layoutMode, int layoutWidth, int layoutHeight,
                                  int videoWidth, int videoHeight, int displayWidth, int displayHeight, int rotation) {
        // Both layout sides must be positive; for example, a 0 by 600 layout falls back to the
        // display size.
        boolean hasLayout = layoutWidth > 0 && layoutHeight > 0;
        return VideoLayoutHelper.computeVideoLayout(context, layoutMode,
                hasLayout ? layoutWidth : displayWidth, hasLayout ? layoutHeight : displayHeight,
                videoWidth, videoHeight, 0, 0, rotation);
    }
}

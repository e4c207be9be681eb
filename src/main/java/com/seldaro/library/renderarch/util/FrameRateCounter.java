/*
 * Counts drawn frames in a window that onFrameDrawn restarts after more than twice targetFps
 * frames. shouldRender reports whether the average milliseconds per counted frame since the window
 * began is below 1000 / targetFps. A targetFps of zero or less turns both methods off.
 */
package com.seldaro.library.renderarch.util;

public class FrameRateCounter {
    private int frameCount = 0;
    private long startTimeMillis = 0;
    private int targetFps;

    public FrameRateCounter(int targetFps) {
        this.targetFps = targetFps;
    }

    public void setTargetFps(int targetFps) {
        this.targetFps = targetFps;
    }

    public boolean shouldRender() {
        if (this.targetFps <= 0) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (this.frameCount == 0) {
            this.startTimeMillis = currentTimeMillis;
        }
        int frameCount = this.frameCount;
        // With fewer than two counted frames, the 100000 ms default fails the test. Example:
        // targetFps 30 gives a 33 ms limit, and 3 frames over 90 ms average 30 ms, so the result
        // is true.
        long averageFrameMillis = frameCount > 1 ? (currentTimeMillis - this.startTimeMillis) / frameCount : 100000L;
        return averageFrameMillis < (1000 / this.targetFps);
    }

    public void onFrameDrawn() {
        int targetFps = this.targetFps;
        if (targetFps <= 0) {
            return;
        }
        int frameCount = this.frameCount + 1;
        this.frameCount = frameCount;
        if (frameCount > targetFps * 2) {
            this.frameCount = 0;
        }
    }
}

/*
 * Maps a frame's elapsed time to a video time through a cubic Bezier speed curve, which allows
 * slow-in and fast-out recordings. stamp scales the timestamp to a fraction of the maximum and
 * finds the curve parameter for that fraction by bisection. It then reads the video fraction off
 * the curve and scales it back to nanoseconds.
 */
package com.seldaro.library.camera.component.videorecorder.timestamp;

/**
 * Speed curve: over the maximum duration (ms), the elapsed fraction x maps to the video fraction y
 * along the cubic Bezier curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2).
 * Frames after the maximum duration are dropped.
 */
public class InterpolatedTimeStamper implements TimeStamper {
    private final long maxDurationNs;
    /**
     * With the default x1=y1=0 and x2=y2=1, both coordinates use the same control values. The
     * video fraction then equals the elapsed fraction, so times pass through unchanged until
     * setPath is called.
     */
    private float x1, y1, x2 = 1f, y2 = 1f;

    public InterpolatedTimeStamper(long maxDurationMs) {
        this.maxDurationNs = maxDurationMs * 1000000L;
    }

    public void setPath(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public boolean accept(long timestampNs) {
        // A maximum of zero or less rejects every frame, even though stamp would pass such times
        // through unchanged.
        return maxDurationNs > 0 && timestampNs <= maxDurationNs;
    }

    @Override
    public long stamp(long timestampNs) {
        if (maxDurationNs <= 0) {
            return timestampNs;
        }
        // The input is clamped to the range 0..1. For example, a 10 s maximum and a frame at 2.5 s
        // give x = 0.25.
        float x = Math.min(1f, Math.max(0f, timestampNs / (float) maxDurationNs));
        // Solve bezierX(t) = x by bisection (bezierX rises monotonically for 0 <= x1, x2 <= 1).
        float lo = 0f, hi = 1f, t = x;
        // Thirty halvings narrow t to within 2^-30, which is finer than float resolution.
        for (int i = 0; i < 30; i++) {
            t = (lo + hi) / 2f;
            if (bezier(t, x1, x2) < x) {
                lo = t;
            } else {
                hi = t;
            }
        }
        return (long) (bezier(t, y1, y2) * maxDurationNs);
    }

    /**
     * One coordinate of a cubic Bezier curve whose end values are 0 and 1 and whose control values
     * are p1 and p2.
     */
    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}

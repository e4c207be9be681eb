/*
 * Removes recording intervals from the video. accept rejects frames that fall inside an interval,
 * and stamp shifts every later frame earlier by the total length of the intervals that have
 * already ended.
 */
package com.seldaro.library.camera.component.videorecorder.timestamp;

import com.seldaro.library.camera.component.videorecorder.BaseVideoRecorder;

import java.util.ArrayList;

/**
 * Leaves out the frames inside the skip intervals (start/end in ms of recording time) and closes
 * the gaps, so later frames move earlier by the skipped time.
 */
public class SkipTimeStamper implements TimeStamper {
    private final ArrayList<BaseVideoRecorder.SkipTimeValue> skipTimes;

    public SkipTimeStamper(ArrayList<BaseVideoRecorder.SkipTimeValue> skipTimes) {
        this.skipTimes = skipTimes;
    }

    @Override
    public boolean accept(long timestampNs) {
        float ms = timestampNs / 1e6f;
        for (BaseVideoRecorder.SkipTimeValue value : skipTimes) {
            // Each interval is half-open: a frame exactly at the start time is dropped, and one
            // exactly at the end time is kept.
            if (ms >= value.getStartTime() && ms < value.getEndTime()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public long stamp(long timestampNs) {
        float ms = timestampNs / 1e6f;
        float skipped = 0;
        for (BaseVideoRecorder.SkipTimeValue value : skipTimes) {
            // Only intervals that ended at or before this frame count toward the shift. For
            // example, with skips of 1000–2000 and 5000–6000 ms, a frame at 3000 ms is shifted by
            // 1000 ms and lands at 2000 ms.
            if (value.getEndTime() <= ms) {
                skipped += value.getEndTime() - value.getStartTime();
            }
        }
        return timestampNs - (long) (skipped * 1e6f);
    }
}

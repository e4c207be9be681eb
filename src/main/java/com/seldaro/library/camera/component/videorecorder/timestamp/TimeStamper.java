package com.seldaro.library.camera.component.videorecorder.timestamp;

/**
 * Maps the elapsed time of a camera frame (ns since the first recorded frame) to its time in the
 * recorded video.
 */
public interface TimeStamper {
    /** Whether the frame at this elapsed time goes into the video at all. */
    boolean accept(long timestampNs);

    /** The frame's presentation time in the video, in ns. */
    long stamp(long timestampNs);
}

package com.seldaro.library.renderarch.arch;

/**
 * What the detectors found on one frame. extras holds a DetectionRunner.Extras whose values map
 * each detector's description to its result; extra carries one further result the capture path
 * passes on. Results are pooled: DetectionRunner.recycle clears and reuses them.
 */
public class FrameResult {
    public Object extras;
    public Object extra;
    /** The rotation of the frame the detectors ran on. */
    public int rotation;
}

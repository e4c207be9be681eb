/*
 * Mutable holder with public fields, filled by the detection path and read downstream; extras is
 * typed Object so any result container fits.
 */
package com.seldaro.library.renderarch.arch;

/**
 * What the detectors found on one frame. extras holds a DetectionRunner.Extras whose values map
 * each detector's description to its result; the capture path hands it on with the captured frame.
 * Results are pooled: DetectionRunner.recycle clears and reuses them.
 */
public class FrameResult {
    public Object extras;
    /** The rotation of the frame the detectors ran on. */
    public int rotation;
}

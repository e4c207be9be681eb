/*
 * A capture callback attached to the repeating preview request. It skips frames until one whose
 * request carried AF_TRIGGER_START. It then checks the AF state of that frame and of each later
 * frame, and calls the callback exactly once with the outcome.
 */
package com.seldaro.library.camera.basecamera.v2.preview;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Watches the results of one auto focus sweep: from the frame that carries the AF start trigger
 * on, it reports once when AF locks (focused or not). A result without AF state reports success.
 */
public class PrecaptureSequence extends CameraCaptureSession.CaptureCallback {

    public interface PrecaptureCallback {
        void onAutoFocusDone(boolean success);
    }

    private final PrecaptureCallback callback;
    /**
     * Set when the trigger frame is seen; from then on every result is checked, even results of
     * requests that carry no trigger.
     */
    private volatile boolean triggered;
    /**
     * Guards the one-shot report and is also set by cancel; it is volatile because cancel can run
     * on a thread other than the one delivering results.
     */
    private volatile boolean done;

    public PrecaptureSequence(PrecaptureCallback callback) {
        this.callback = callback;
    }

    /**
     * After cancel nothing is reported.
     */
    public void cancel() {
        done = true;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        if (done) {
            return;
        }
        if (!triggered) {
            Integer trigger = request.get(CaptureRequest.CONTROL_AF_TRIGGER);
            if (trigger == null || trigger != CaptureRequest.CONTROL_AF_TRIGGER_START) {
                return;
            }
            triggered = true;
        }
        Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
        // Any other state, such as ACTIVE_SCAN, keeps waiting for a later frame; the trigger frame
        // itself can already end the sweep.
        if (state == null || state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
            done = true;
            // A null state counts as success, so on a device without AF the trigger frame alone
            // reports true.
            callback.onAutoFocusDone(state == null || state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED);
        }
    }
}

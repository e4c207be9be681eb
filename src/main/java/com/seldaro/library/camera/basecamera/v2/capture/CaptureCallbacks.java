/*
 * Connects a ConvergenceLatch to the camera2 capture callback interface, so the latch can be
 * attached to a single or repeating request and opened by the results that request produces.
 */
package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import com.seldaro.library.camera.basecamera.v2.trigger.ConvergenceLatch;

public class CaptureCallbacks {
    /**
     * Feeds every completed capture result to the latch.
     */
    public static CameraCaptureSession.CaptureCallback forLatch(final ConvergenceLatch latch) {
        return new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                           TotalCaptureResult result) {
                // Every completed frame goes to the latch, which decides whether it counts;
                // partial and failed captures keep the empty default handlers and never reach it.
                latch.onResult(result);
            }
        };
    }
}

/*
 * A builder step that sets both 3A triggers to idle after the parent chain has applied its
 * settings.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

import android.hardware.camera2.CaptureRequest;

/**
 * Starts a request chain with both 3A triggers idle, so a repeating request built on it never
 * refires an AF or AE precapture trigger.
 */
public class InitialCaptureRequestBuilder extends CaptureRequestBuilder {

    public InitialCaptureRequestBuilder(CaptureRequestBuilder parent) {
        super(parent);
    }

    @Override
    public void applyTo(CaptureRequest.Builder requestBuilder) {
        // Parent settings are applied first so that the idle values written below replace any
        // trigger a parent step set, for example an AF START.
        super.applyTo(requestBuilder);
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
    }
}

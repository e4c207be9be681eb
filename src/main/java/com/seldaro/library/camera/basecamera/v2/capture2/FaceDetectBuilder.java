/*
 * Request layer that turns on simple face-detection statistics only when the device's Build.MODEL
 * matches one specific model string; on any other device it adds nothing beyond what its parent
 * sets.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

import android.hardware.camera2.CaptureRequest;
import android.os.Build;

public class FaceDetectBuilder extends CaptureRequestBuilder {

    /**
     * Evaluated once, when the class loads.
     */
    private static boolean mi8Device = Build.MODEL.contentEquals("MI 8");


    public FaceDetectBuilder(CaptureRequestBuilder parent) {
        super(parent);
    }

    @Override
    public void applyTo(CaptureRequest.Builder requestBuilder) {
        super.applyTo(requestBuilder);
        if (mi8Device) {
            requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);
        }
    }
}

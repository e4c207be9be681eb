package com.seldaro.library.camera.basecamera.v2.capture;

import android.hardware.camera2.CaptureResult;

public interface CaptureResultListener {
    /**
     * Called when a {@link CaptureResult} is available.
     */
    void onResult(CaptureResult result);
}

/*
 * The convergence test for auto exposure, applied to each capture result the latch receives.
 */
package com.seldaro.library.camera.basecamera.v2.trigger;

import android.hardware.camera2.CaptureResult;

/**
 * Converged once AE is neither searching nor running the precapture sequence; a result without AE
 * state counts as converged.
 */
public class AutoExposureLatch extends ConvergenceLatch {
    @Override
    protected boolean isConverged(CaptureResult result) {
        Integer state = result.get(CaptureResult.CONTROL_AE_STATE);
        // Every state except SEARCHING and PRECAPTURE passes, so INACTIVE, CONVERGED, LOCKED and
        // FLASH_REQUIRED all open the latch.
        return state == null || (state != CaptureResult.CONTROL_AE_STATE_SEARCHING
                && state != CaptureResult.CONTROL_AE_STATE_PRECAPTURE);
    }
}

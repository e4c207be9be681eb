/*
 * The convergence test for auto focus, applied to each capture result the latch receives.
 */
package com.seldaro.library.camera.basecamera.v2.trigger;

import android.hardware.camera2.CaptureResult;

/**
 * Converged when the AF routine has locked, focused or not; a result without AF state (no AF on
 * the device) counts as converged.
 */
public class AutoFocusLatch extends ConvergenceLatch {
    @Override
    protected boolean isConverged(CaptureResult result) {
        Integer state = result.get(CaptureResult.CONTROL_AF_STATE);
        // Inactive and scanning states keep the latch closed; a sharp lock and a failed lock both
        // open it, and the latch does not tell them apart.
        return state == null || state == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || state == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED;
    }
}

/*
 * Subclasses supply the test. Results arrive through onResult, for example from the callback that
 * CaptureCallbacks.forLatch builds, and waiting threads block in await until the first converged
 * result.
 */
package com.seldaro.library.camera.basecamera.v2.trigger;

import android.hardware.camera2.CaptureResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Opens once a capture result shows that the 3A routine it watches has converged.
 */
public abstract class ConvergenceLatch {
    private final CountDownLatch latch = new CountDownLatch(1);

    protected abstract boolean isConverged(CaptureResult result);

    public void onResult(CaptureResult result) {
        // Only converged results count down; because the count starts at one, later results change
        // nothing and the latch stays open.
        if (isConverged(result)) {
            latch.countDown();
        }
    }

    public void await() throws InterruptedException {
        latch.await();
    }

    public void await(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // A timeout becomes a TimeoutException, so a caller cannot mistake it for convergence.
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException();
        }
    }
}

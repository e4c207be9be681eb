/*
 * Fans out each Camera2 capture event to every callback in a collection, so a single
 * CaptureCallback can be handed to a session while several listeners still receive its events.
 * Each override calls the base implementation first, then forwards the same arguments to each
 * callback in the collection's iteration order. The collection is kept by reference rather than
 * copied, so callbacks added after construction are reached by later events.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import java.util.Collection;

public class CallbackDispatcher extends CameraCaptureSession.CaptureCallback {
    /**
     * Read on every event; CaptureRequestBuilder passes its own callback set here and keeps adding
     * to it after construction.
     */
    private final Collection<CameraCaptureSession.CaptureCallback> callbacks;

    public CallbackDispatcher(Collection<CameraCaptureSession.CaptureCallback> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        // Order follows the collection's iterator, so with the HashSet that CaptureRequestBuilder
        // supplies there is no fixed order between listeners.
        for (CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
            captureCallback.onCaptureCompleted(session, request, result);
        }
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        super.onCaptureFailed(session, request, failure);
        for (CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
            captureCallback.onCaptureFailed(session, request, failure);
        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        super.onCaptureProgressed(session, request, partialResult);
        for (CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
            captureCallback.onCaptureProgressed(session, request, partialResult);
        }
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        super.onCaptureStarted(session, request, timestamp, frameNumber);
        for (CameraCaptureSession.CaptureCallback captureCallback : callbacks) {
            captureCallback.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    }
}

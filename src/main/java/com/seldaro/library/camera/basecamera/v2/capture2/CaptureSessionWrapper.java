/*
 * Guards one CameraCaptureSession with a single lock, so capture, repeating, stop, abort and close
 * never overlap, and each becomes a no-op once the session is null. Requests are built from a
 * CaptureRequestBuilder while the lock is held and are submitted with that builder's dispatcher
 * callback, delivered on the stored handler.
 */
package com.seldaro.library.camera.basecamera.v2.capture2;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

public class CaptureSessionWrapper {
    private CameraCaptureSession session;
    private final Object lock = new Object();
    /**
     * Passed to the session with every capture and repeating request, so callbacks run on this
     * handler's thread.
     */
    private Handler handler;

    public CaptureSessionWrapper(Handler handler, CameraCaptureSession session) {
        this.handler = handler;
        this.session = session;
    }

    public void stopRepeating() throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                session.stopRepeating();
            }
        }
    }

    public void capture(int template, CaptureRequestBuilder builder) throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                // The request is built only while the session exists, so nothing is built after
                // close or clearSession.
                CaptureRequest request = builder.buildRequest(template).build();
                session.capture(request, builder.getCallback(), handler);
            }
        }
    }

    public void close() {
        synchronized (lock) {
            if (session != null) {
                session.close();
            }
            // Nulled even when it was already null, so every later call skips its work.
            session = null;
        }
    }

    public void setRepeating(int template, CaptureRequestBuilder builder) throws CameraAccessException {
        synchronized (lock) {
            if (session != null) {
                CaptureRequest request = builder.buildRequest(template).build();
                session.setRepeatingRequest(request, builder.getCallback(), handler);
            }
        }
    }

    /**
     * Drops the reference without closing the session, unlike close.
     */
    public void clearSession() {
        synchronized (lock) {
            session = null;
        }
    }

    /**
     * Unlike stopRepeating, any exception from abortCaptures is caught and printed rather than
     * thrown to the caller.
     */
    public void abortCaptures() {
        synchronized (lock) {
            if (session != null) {
                try {
                    session.abortCaptures();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

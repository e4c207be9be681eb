/*
 * Groups the callback types used by camera input: a listener base with no-op frame and bitmap
 * hooks, a frame callback with a readiness check, and a plain action callback.
 */
package com.seldaro.library.renderarch.arch.input;

import android.graphics.Bitmap;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;

public abstract class InputCallbacks {

    /**
     * Every hook is empty, so subclasses override only the events they need.
     */
    public abstract static class FrameListenerBase {

        public void onFrameReady(MTCamera.FrameData frame, int tag, DetectionRunner.Extras extras) {}

        public void onBitmapReady(Bitmap bitmap, int tag, DetectionRunner.Extras extras) {}

        public void onFrameDone(MTCamera.FrameData frame, int tag, DetectionRunner.Extras extras) {}

        public void onBitmapDone(Bitmap bitmap, int tag, DetectionRunner.Extras extras) {}

    }

    public interface FrameCallback {

        boolean isReady();

        void onFrame(MTCamera.FrameData frame, Object tag);

        void onBitmap(Bitmap bitmap, Object tag);

    }

    public interface ActionCallback {

        void run();

    }

}

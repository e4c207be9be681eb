/*
 * Runs a one-shot frame capture through a CaptureHost, which supplies frame ids and preview state
 * and performs the capture. captureFrame records the capture settings in the analytics store,
 * raises the capturing flag, may play a shutter sound, and then chooses one of two paths. When the
 * preview is scaled, it asks the host to capture with callbacks for the original and effect
 * frames. Otherwise it reports null results at once. Every result passes through captureListener,
 * which lowers the flag and forwards to the external listener. Bitmap results are rotated and
 * scaled to the requested size, and the host's preview scale is restored when the capture
 * finishes.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.graphics.Bitmap;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.util.CameraUtils2;
import com.seldaro.library.camera.util.CaptureSoundHelper;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.analytics.settings.SettingStore;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.arch.input.InputCallbacks;

import java.util.concurrent.atomic.AtomicBoolean;

public class FrameCapturer {

    public interface CaptureHost {
        int getFrameId();

        void startCapture(InputCallbacks.FrameCallback frameCallback, InputCallbacks.FrameCallback frameCallbackExtra, int detect, Size2 size, boolean async);

        MTCamera.PreviewSize getPreviewSize();

        void setMirror(boolean mirror);

        boolean isPreviewScaled();


        void restorePreviewScale();
    }

    private final CaptureHost host;

    public static CaptureHost getHost(FrameCapturer frameCapturer) {
        return frameCapturer.host;
    }



    private void playShutterSound() {
        CaptureSoundHelper.getInstance().playCaptureSound();
    }

    public static InputCallbacks.FrameListenerBase getCaptureListener(FrameCapturer frameCapturer) {
        return frameCapturer.captureListener;
    }

    public static AtomicBoolean getCapturing(FrameCapturer frameCapturer) {
        return frameCapturer.capturing;
    }

    public static InputCallbacks.FrameListenerBase getListener(FrameCapturer frameCapturer) {
        return frameCapturer.listener;
    }

    public FrameCapturer(CaptureHost host, InputCallbacks.FrameListenerBase listener) {
        this.listener = listener;
        this.host = host;
    }

    /**
     * Set true at the start of each capture that requests any output, and set false by whichever
     * captureListener method fires first.
     */
    private AtomicBoolean capturing = new AtomicBoolean(false);
    private InputCallbacks.FrameListenerBase listener;

    /**
     * Each method calls super, clears the capturing flag and then forwards to the external
     * listener. A null external listener is allowed.
     */
    private InputCallbacks.FrameListenerBase captureListener = new InputCallbacks.FrameListenerBase() {
        @Override
        public void onBitmapReady(Bitmap bitmap, int frameId, DetectionRunner.Extras extra) {
            super.onBitmapReady(bitmap, frameId, extra);
            capturing.set(false);
            if (listener != null) {
                listener.onBitmapReady(bitmap, frameId, extra);
            }
        }

        @Override
        public void onFrameReady(MTCamera.FrameData gl3Frame, int frameId, DetectionRunner.Extras extra) {
            super.onFrameReady(gl3Frame, frameId, extra);
            capturing.set(false);
            if (listener != null) {
                listener.onFrameReady(gl3Frame, frameId, extra);
            }
        }

        @Override
        public void onFrameDone(MTCamera.FrameData gl3Frame, int frameId, DetectionRunner.Extras extra) {
            super.onFrameDone(gl3Frame, frameId, extra);
            capturing.set(false);
            if (listener != null) {
                listener.onFrameDone(gl3Frame, frameId, extra);
            }
        }

        @Override
        public void onBitmapDone(Bitmap bitmap, int frameId, DetectionRunner.Extras extra) {
            super.onBitmapDone(bitmap, frameId, extra);
            capturing.set(false);
            if (listener != null) {
                listener.onBitmapDone(bitmap, frameId, extra);
            }
        }
    };

    public void captureFrame(final boolean captureOriginal, final boolean captureEffect, boolean playSounds, boolean mirror, final boolean isFbo, boolean async, final int width, final int height, int detect) {
        SettingStore settings = Analytics.getInstance().getSettingStore();
        settings.matches("before_capture_ext", 1);

        if (Logger2.isEnabled()) {
            Logger2.debug("CameraCapturer", "captureOneFrame captureOriginal: " + captureOriginal + " captureEffect:" + captureEffect + " playSound:" + playSounds + " mirror:" + mirror + " isFBO:" + isFbo + " width:" + width + " height:" + height);
        }

        // When neither output is requested, the method returns without touching the flag, playing
        // a sound or calling the host.
        if (!captureOriginal && !captureEffect) {
            return;
        }
        capturing.set(true);
        Analytics.getInstance().getSettingStore().setFbo(isFbo);
        Analytics.getInstance().getSettingStore().setCaptureMode(captureOriginal, captureEffect);
        // The frame id is read once, and both the original and effect results report this same id.
        final int frameId = host.getFrameId();

        if (playSounds) {
            playShutterSound();
        }

        if (host.isPreviewScaled()) {
            if (Logger2.isEnabled()) {
                Logger2.debug("CameraCapturer", "Set preview size scale to 1.0 before capture frame.");
            }
            MTCamera.CameraSize previewSize = host.getPreviewSize();
            // The host's current preview size is passed to startCapture, or null when the host
            // reports no preview size.
            Size2 oldSurfaceSize = previewSize == null ? null : new Size2(previewSize.width, previewSize.height);

            host.setMirror(mirror);
            final boolean finalCaptureEffect = captureEffect;
            // isReady returns isFbo. The preview scale is restored here only when no effect
            // capture was requested; otherwise the effect callback restores it.
            final InputCallbacks.FrameCallback originalCallback = captureOriginal ? new InputCallbacks.FrameCallback() {
                @Override
                public boolean isReady() {
                    return isFbo;
                }

                @Override
                public void onBitmap(Bitmap renderFrame, Object extra) {
                    if (!finalCaptureEffect) {
                        if (Logger2.isEnabled()) {
                            Logger2.debug("CameraCapturer", " after capture frame.");

                        }
                        getHost(FrameCapturer.this).restorePreviewScale();
                    }
                    // Bitmap results are rotated by 0 and scaled to the requested width and height
                    // before being reported. Frame results are passed on unchanged.
                    Bitmap ret = CameraUtils2.rotateBitmap(renderFrame, 0.0f, true);
                    ret = CameraUtils2.scaleBitmap(ret, width, height, true);
                    getCaptureListener(FrameCapturer.this).onBitmapReady(ret, frameId, (DetectionRunner.Extras) extra);
                }

                @Override
                public void onFrame(MTCamera.FrameData frame, Object extra) {
                    if (!finalCaptureEffect) {
                        getHost(FrameCapturer.this).restorePreviewScale();
                    }
                    getCaptureListener(FrameCapturer.this).onFrameReady(frame, frameId, (DetectionRunner.Extras) extra);
                }
            } : null;

            // Always restores the preview scale before reporting, and it reports through the Done
            // methods rather than the Ready methods.
            InputCallbacks.FrameCallback effectCallback = captureEffect ? new InputCallbacks.FrameCallback() {
                @Override
                public boolean isReady() {
                    return isFbo;
                }

                @Override
                public void onBitmap(Bitmap bitmap, Object extra) {
                    getHost(FrameCapturer.this).restorePreviewScale();
                    bitmap = CameraUtils2.rotateBitmap(bitmap, 0, true);
                    bitmap = CameraUtils2.scaleBitmap(bitmap, width, height, true);
                    getCaptureListener(FrameCapturer.this).onBitmapDone(bitmap, frameId, (DetectionRunner.Extras) extra);
                }

                @Override
                public void onFrame(MTCamera.FrameData frame, Object extra) {
                    getHost(FrameCapturer.this).restorePreviewScale();
                    getCaptureListener(FrameCapturer.this).onFrameDone(frame, frameId, (DetectionRunner.Extras) extra);
                }
            } : null;

            // The method returns right after this call, and results arrive later through the
            // callbacks above.
            host.startCapture(originalCallback, effectCallback, detect, oldSurfaceSize, async);
            return;
        }

        // Preview is not scaled: report empty results right away.
        if (captureOriginal) {
            // isFbo chooses between the frame and bitmap methods. If both outputs are requested,
            // both listener calls are made, and the first one already clears the capturing flag.
            if (isFbo) {
                captureListener.onFrameReady(null, frameId, null);
            } else {
                captureListener.onBitmapReady(null, frameId, null);
            }

        }
        if (captureEffect) {
            if (isFbo) {
                captureListener.onFrameDone(null, frameId, null);
            } else {
                captureListener.onBitmapDone(null, frameId, null);
            }
        }
    }
}

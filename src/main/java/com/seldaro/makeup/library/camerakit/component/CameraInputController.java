/*
 * Wraps one camera render input and registers it as a component on the camera builder. The
 * constructor builds the input with the given frame listener, a preview scale of 1.0 and the FPS
 * manager as performance monitor. Later zoom, flip, render-stage and preview-size calls all go to
 * that same input. The nested FrameCallback lets subclasses handle frame events in overridable
 * hooks, which it queues on its own TaskDispatcher instead of calling them inline.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.graphics.Bitmap;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraRenderInput;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsManager;
import com.seldaro.library.renderarch.arch.input.InputCallbacks.FrameListenerBase;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.makeup.library.camerakit.util.TaskDispatcher;

public class CameraInputController {
    private final CameraRenderInput input;

    public CameraInputController(MTCamera.Builder proxy, FrameListenerBase frameListener
            , FpsManager fpsManager) {
        input = new CameraRenderInput.CameraRenderInputBuilder()
                .setInputConfig(frameListener)
                .setPreviewScale(1.0f)
                .setPerfMonitor(fpsManager)
                .build();
        // Adding the input to the builder is what ties it to the camera; getInput returns this
        // same instance for other components that need it.
        proxy.addComponent(input);
    }

    public CameraRenderInput getInput() {
        return input;
    }

    public void setZoom(float zoom) {
        input.setPreviewScale(zoom);
    }

    public void setMirrored(boolean mirrored) {
        setFlipped(mirrored, false);
    }

    public void setFlipped(boolean isFlotVertical, boolean isFlotHorizontal) {
        // Note the argument order: the horizontal flag is passed first and the vertical flag
        // third, each followed by true.
        input.startPipeline(isFlotHorizontal, true, isFlotVertical, true);
    }

    public void setFilters(FrameRenderer... renderStages) {

        input.addRenderStages(renderStages);
    }

    public MTCamera.CameraSize getSurfaceSize() {

        return input.getPreviewSize();
    }

    /**
     * Subclass this and override onFrameReceived or onFrameProcessed rather than the raw
     * callbacks; each raw event is turned into one queued task.
     */
    public static class FrameCallback extends FrameListenerBase {
        private TaskDispatcher tasks = new TaskDispatcher();

        @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
        @Override
        public void onBitmapReady(final Bitmap bitmap, final int renderStageIndex, final DetectionRunner.Extras extras) {
            // The base-class handling runs synchronously here, before the hook is queued, so it
            // always sees the frame first.
            super.onBitmapReady(bitmap, renderStageIndex, extras);
            tasks.post(new Runnable() {
                @Override
                public void run() {
                    onFrameReceived(bitmap, renderStageIndex, extras);
                }
            });
        }

        @SuppressWarnings("AlibabaAvoidManuallyCreateThread")
        @Override
        public void onBitmapDone(final Bitmap bitmap, final int renderStageIndex, final DetectionRunner.Extras extras) {
            super.onBitmapDone(bitmap, renderStageIndex, extras);
            tasks.post(new Runnable() {
                @Override
                public void run() {
                    onFrameProcessed(bitmap, renderStageIndex, extras);
                }
            });
        }

        /**
         * Runs when the dispatcher executes the queued task, after onBitmapReady has already
         * returned; the default does nothing.
         */
        public void onFrameReceived(Bitmap bitmap, int renderStageIndex, DetectionRunner.Extras extras) {

        }

        public void onFrameProcessed(Bitmap bitmap, int renderStageIndex, DetectionRunner.Extras extras) {

        }
    }
}

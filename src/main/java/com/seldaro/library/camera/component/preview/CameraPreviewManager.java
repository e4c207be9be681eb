/*
 * Preview manager for an MTCamera. It keeps the camera handed over when the camera opens, resets
 * the receiver when the camera closes, and installs a first-frame action that tells the camera its
 * first frame was shown. checkPreviewStuck passes the receiver's slow flag to the reporter when
 * that reporter is a stuck-preview reporter. Builder creates instances from a lifecycle owner, a
 * camera id and a camera input, and most preview lifecycle callbacks here are left empty.
 */
package com.seldaro.library.camera.component.preview;

import android.os.Handler;
import android.os.Looper;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.ResultListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.arch.analytics.StuckPreviewReporter;
import com.seldaro.library.renderarch.arch.input.InputCallbacks;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;

public class CameraPreviewManager extends BasePreviewManager implements ResultListener, BaseCallback {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MTCamera camera;
    private InputCallbacks.ActionCallback inputConfig;
    private AnalyticsReporter reporter;

    public CameraPreviewManager(Builder builder) {
        super(builder);
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio aspectRatio) {
    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio lastAspectRatio, MTCamera.AspectRatio currentAspectRatio) {

    }

    @Override
    public void onCameraClosed() {
        previewController.reset();
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo mtCamera2) {
        if (Logger2.isEnabled()) {
            Logger2.log("MTCameraPreviewManager", "onCameraOpenSuccess");
        }
        // FirstFrameCallback reads this at run time. Until it is set, the first-frame dispatch is
        // only logged.
        this.camera = camera;
    }

    @Override
    public void onCameraError(String reason) {
    }

    @Override
    public void onCameraMessage(String msg) {

    }

    @Override
    public void setReporter(final AnalyticsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public InputCallbacks.ActionCallback createInputConfig() {
        if (inputConfig == null) {
            inputConfig = new FirstFrameCallback();
        }
        return inputConfig;
    }

    @Override
    public String getTag() {
        return "MTCameraPreviewManager";
    }

    public void onPreviewPrepared() {

    }

    @Override
    public void afterCameraStartPreview() {

    }

    @Override
    public void onPreviewStopped() {

    }

    public void onPreviewResumed() {

    }

    public void onPreviewPaused() {

    }

    /**
     * Does nothing unless setReporter was given a StuckPreviewReporter. Otherwise, each call
     * reports the receiver's current slow flag, true or false.
     */
    public void checkPreviewStuck() {
        if (null != reporter && reporter instanceof StuckPreviewReporter) {
            StuckPreviewReporter stuckPreviewReporter = (StuckPreviewReporter) reporter;
            boolean stuck = previewController.isSlow();
            stuckPreviewReporter.reportPreviewStuck(stuck);
        }
    }

    public static class Builder extends PreviewBuilder<Builder> {

        public Builder(Object lifecycleOwner, int cameraId, CameraInput inputSource) {
            super(lifecycleOwner, cameraId, inputSource);
        }

        public CameraPreviewManager build() {
            return new CameraPreviewManager(this);
        }
    }

    /**
     * Created only through createInputConfig, so each manager has one. Because it reads camera
     * when it runs, a camera opened after construction is still reached.
     */
    public final class FirstFrameCallback implements InputCallbacks.ActionCallback {

        private FirstFrameCallback() {
        }

        /**
         * 相机捕获并展示第一帧的回调
         */
        @Override
        public void run() {
            if (Logger2.isEnabled()) {
                Logger2.log("MTCameraPreviewManager", "FirstFrameRenderCallback onFirstFrameRendered ");
            }
            if (camera != null) {
                camera.dispatchFirstFrameCallback();
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.log("MTCameraPreviewManager", "dispatchFirstFrameCallback failed, mCamera is null");
                }
            }
        }
    }

    public void onPreviewIdle() {

    }

    public void onPreviewReleased() {

    }

    public void onPreviewDestroyed() {

    }
}

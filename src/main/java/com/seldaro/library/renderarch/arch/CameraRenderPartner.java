/*
 * Acts as the camera callback for a render partner whose input engine is an MTCameraInputEngine.
 * It keeps the camera handed over on a successful open and the orientation that camera reports. It
 * drops the camera on close and resets the input engine's fps limiter after each camera switch.
 * Every other callback has an empty body.
 */
package com.seldaro.library.renderarch.arch;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.renderarch.arch.engine.RenderEngine;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;
import com.seldaro.library.renderarch.arch.input.camerainput.MTCameraInputEngine;

public class CameraRenderPartner extends BaseRenderPartnerLifecycleManager implements BaseCallback {
    private MTCamera camera;
    /**
     * When true, the next successful open stops that camera's preview at once and then clears the
     * flag.
     */
    private boolean pendingStop;

    public CameraRenderPartner(RenderEngine engine, CameraInput cameraInput, boolean supportVideo) {
        // The input engine is always an MTCameraInputEngine, which afterSwitchCamera depends on when
        // it casts.
        super(engine, cameraInput, supportVideo, new MTCameraInputEngine(engine.getRenderThread(), 2));
    }

    public void onOrientationChanged() {
    }

    @Override
    public void afterCameraStopPreview() {
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera2, MTCamera.CameraInfo device) {
        // The camera is stored even when it is null; onCameraClosed sets it back to null.
        this.camera = camera2;
        // A null CameraInfo leaves orientation at its previous value, which is 90 before any
        // camera has reported one.
        if (device != null) {
            this.orientation = device.getOrientation();
        }
        if (this.pendingStop) {
            if (camera2 != null) {
                camera2.stopPreview();
            }
            // The flag is cleared even when no camera was passed, so the deferred stop is tried at
            // most once per setting.
            this.pendingStop = false;
        }
    }

    @Override
    public void onCameraClosed() {
        this.camera = null;
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio ratio) {
    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo device) {
    }

    @Override
    public void afterCameraStartPreview() {
    }

    @Override
    public void afterSwitchCamera() {
        ((MTCameraInputEngine) getInputEngine()).resetFpsLimiter();
    }

    @Override
    public void beforeCameraStopPreview() {
    }

    public void onFocusChanged() {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onFirstFrameAvailable() {
    }

    @Override
    public void attach(NodeGraph nodeGraph) {
    }

    @Override
    public void onCameraError(String filterName) {
    }

    @Override
    public void onCameraMessage(String filterName) {
    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio) {
    }
}

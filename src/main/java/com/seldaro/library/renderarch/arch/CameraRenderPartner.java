package com.seldaro.library.renderarch.arch;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.renderarch.arch.engine.RenderEngine;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;
import com.seldaro.library.renderarch.arch.input.camerainput.MTCameraInputEngine;

/**
 * Ties the render partners to camera lifecycle callbacks; most callbacks do nothing here.
 */
public class CameraRenderPartner extends BaseRenderPartnerLifecycleManager implements BaseCallback {
    private MTCamera camera;
    private boolean pendingStop;

    public CameraRenderPartner(RenderEngine engine, CameraInput cameraInput, boolean supportVideo) {
        // The input engine is always an MTCameraInputEngine, which onCameraRestart depends on when
        // it casts.
        super(engine, cameraInput, supportVideo, new MTCameraInputEngine(engine.getRenderThread(), 2));
    }

    @Override
    public void onOrientationChanged() {
    }

    @Override
    public void onCameraStopped() {
    }

    @Override
    public void onCameraOpened(MTCamera camera2, MTCamera.CameraDevice device) {
        this.camera = camera2;
        // A stop requested while the camera was still opening is carried out now, by closing the
        // camera as soon as it arrives.
        if (this.pendingStop) {
            if (camera2 != null) {
                camera2.close();
            }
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
    public void onCameraDeviceChanged(MTCamera.CameraDevice device) {
    }

    @Override
    public void onPreviewStart() {
    }

    @Override
    public void onCameraRestart() {
        ((MTCameraInputEngine) getInputEngine()).resetFpsLimiter();
    }

    @Override
    public void onPreviewSizeChanged() {
    }

    @Override
    public void onFocusChanged() {
    }

    @Override
    public void onZoomChanged() {
    }

    @Override
    public void onExposureChanged() {
    }

    @Override
    public void onNodeGraphChanged(NodeGraph nodeGraph) {
    }

    @Override
    public void onFilterChanged(String filterName) {
    }

    @Override
    public void onFilterSelected(String filterName) {
    }

    @Override
    public void onAspectRatioUpdated(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio) {
    }
}

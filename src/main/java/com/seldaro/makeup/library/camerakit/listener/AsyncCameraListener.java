/*
 * Adapts the camera's BaseCallback to a smaller set of overridable hooks. Five events are
 * re-posted through a private TaskDispatcher instead of calling the hook inside the camera
 * callback: an aspect-ratio change goes to onFrameCaptured, the pre-change notice to
 * onSizeChanged, a successful open to onFrameTaken, a camera message to onPathReady and the end of
 * preview start to onStart. The other interface callbacks and the extra hooks onPrepare, onPause
 * and onRelease have empty bodies and are not called from here. Each hook receives the arguments
 * the camera passed, captured by the posted Runnable.
 */
package com.seldaro.makeup.library.camerakit.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.makeup.library.camerakit.util.TaskDispatcher;

/**
 * Base camera callback that forwards selected events to overridable handlers
 * through a {@link TaskDispatcher}.
 */
public class AsyncCameraListener implements BaseCallback {
    /**
     * One dispatcher per listener instance, shared by every forwarding callback below.
     */
    private TaskDispatcher executor = new TaskDispatcher();

    /**
     * Overridable hook, empty by default. It is reached only through afterCameraStartPreview, by way of the
     * dispatcher.
     */
    public void onStart() {

    }

    @Override
    public void onAspectRatioChanged(final MTCamera.AspectRatio aspectRatio) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                onFrameCaptured(aspectRatio);
            }
        });
    }

    @Override
    public void beforeAspectRatioChanged(final MTCamera.AspectRatio oldRatio, final MTCamera.AspectRatio newRatio) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                onSizeChanged(oldRatio, newRatio);
            }
        });
    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo cameraDevice) {

    }

    @Override
    public void onCameraOpenSuccess(final MTCamera camera, final MTCamera.CameraInfo cameraDevice) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                // The cast to CameraDevice2 happens inside the Runnable, so a different CameraInfo
                // type throws ClassCastException when the dispatcher runs the task, not when the
                // camera calls onCameraOpenSuccess.
                onFrameTaken(camera, (MTCamera.CameraDevice2) cameraDevice);
            }
        });
    }

    @Override
    public void attach(NodeGraph nodeGraph) {

    }

    @Override
    public void onCameraMessage(final String path) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                onPathReady(path);
            }
        });
    }

    public void onFrameCaptured(MTCamera.AspectRatio aspectRatio){

    }

    public void onSizeChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio){

    }

    public void onFrameTaken(MTCamera camera,MTCamera.CameraDevice2 cameraDevice2){

    }

    public void onPathReady(String path){

    }

    public void onPrepare() {

    }

    @Override
    public void onFirstFrameAvailable() {

    }

    @Override
    public void afterCameraStartPreview() {
        executor.post(new Runnable() {
            @Override
            public void run() {
                onStart();
            }
        });
    }

    @Override
    public void beforeCameraStopPreview() {

    }

    @Override
    public void afterCameraStopPreview() {

    }

    public void onPause() {

    }

    @Override
    public void onPreviewStopped() {

    }

    public void onRelease() {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onCameraError(String errMsg) {

    }
}

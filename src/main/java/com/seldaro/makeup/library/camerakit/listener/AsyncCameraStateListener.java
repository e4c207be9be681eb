/*
 * Adapts the camera's CameraListener to four overridable hooks, each reached by posting a Runnable
 * to a private TaskDispatcher. onCameraReady leads to onCameraOpened, onJpegPictureTaken to
 * onParamsChanged, onCameraPaused to onCameraClosed and onCameraResumed to onCameraError. The
 * hooks are named differently from the events that trigger them, so a subclass must pick the hook
 * by this mapping rather than by its name; attach is empty.
 */
package com.seldaro.makeup.library.camerakit.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.CameraListener;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.makeup.library.camerakit.util.TaskDispatcher;

public class AsyncCameraStateListener implements CameraListener {

    /**
     * Created per instance and used by all four forwarding callbacks.
     */
    private TaskDispatcher executor = new TaskDispatcher();

    @Override
    public void onCameraReady(final MTCamera api) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                onCameraOpened(api);
            }
        });
    }

    @Override
    public void onJpegPictureTaken(final MTCamera api, final MTCamera.PictureInfo callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                onParamsChanged(api,callback);
            }
        });
    }

    @Override
    public void attach(NodeGraph nodeGraph) {

    }

    @Override
    public void onCameraPaused(final MTCamera api) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                onCameraClosed(api);
            }
        });
    }

    /**
     * Overridable hook, empty by default. It runs through the dispatcher after onJpegPictureTaken
     * and receives the same camera and callback.
     */
    public void onParamsChanged(MTCamera api, MTCamera.PictureInfo callback){

    }

    @Override
    public void onCameraResumed(final MTCamera api) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                // A resume event reaches onCameraError, with the camera as its only argument.
                onCameraError(api);
            }
        });
    }

    public void onCameraOpened(MTCamera api){

    }

    public void onCameraClosed(MTCamera cameraApi){

    }

    public void onCameraError(MTCamera cameraApi){

    }
}

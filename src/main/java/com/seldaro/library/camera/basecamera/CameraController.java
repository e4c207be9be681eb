/*
 * Defines the contract that a camera backend implements: opening and closing a camera, preview
 * output to a SurfaceHolder or SurfaceTexture, focus, parameter changes through a builder, and
 * registering event listeners. AbsBaseCamera implements the thread, device-tracking and listener
 * parts and leaves the device operations to subclasses.
 */
package com.seldaro.library.camera.basecamera;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.focus.AutoFocusController;

/**
 * 相机控制器接口
 */
public interface CameraController {

    /**
     * 是否是后置相机
     */
    boolean isBackCamera();
    /**
     * 是否前置
     */
    boolean isFrontCamera();

    /**
     * Handler for the camera worker thread; in AbsBaseCamera it is null once release2 has stopped
     * the thread.
     */
    Handler getCameraHandler();

    //=================================================================================
    void setPreviewDisplay(SurfaceHolder holder);

    void setPreviewTexture(SurfaceTexture texture);

    void setPreviewFormat(int format);

    void startPreview2();

    void pausePreview();

    void resumePreview();

    void stopPreview2();

    void setRotation(int rotation);

    int getDisplayOrientation();

    void closeCamera();

    void onResume();

    void onPause();

    void release2();

    void setJpegQuality(int quality);

    /**
     * Asks for the camera with the given id to be opened, with a timeout value; the outcome
     * arrives through StateListener.
     */
    void requestOpenCamera(String cameraId, long timeout);

    //=================================================================================
    void addRecordingListener(RecordingListener recordingListener);

    void addErrorListener(ErrorListener errorListener);

    void addStateListener(StateListener stateListener);

    void addPreviewCallback(PreviewCallback previewCallback);

    /**
     * Returns true only if the callback was registered and has now been removed.
     */
    boolean removePreviewCallback(PreviewCallback previewCallback);

    void addShutterListener(ShutterListener shutterListener);

    void addZoomListener(ZoomListener zoomListener);

    //=================================================================================
    void setAutoFocus(int cameraId, boolean autoFocus, boolean disableSound);

    void startFocus();

    void cancelFocus();

    void focusAt(int x, int y, Rect previewSize1, int previewWidth, int previewHeight, boolean autoFocus, boolean disableSound);

    /**
     * These report whether a camera reference is set, not whether the device is actually usable.
     */
    boolean hasCurrentCamera();
    boolean hasBackCamera();
    boolean hasFrontCamera();

    //=================================================================================
    AutoFocusController getCameraInfo();

    ParamsBuilder getParamsBuilder();

    /**
     * Each setter returns the builder so calls can be chained; the values are applied together by
     * apply, which reports success as a boolean.
     */
    interface ParamsBuilder {

        ParamsBuilder setFlashMode(String flashMode);

        ParamsBuilder setFocusMode(String focusMode);

        ParamsBuilder setPreviewSize(MTCamera.PreviewSize previewSize);

        ParamsBuilder setPictureSize(MTCamera.PictureSize pictureSize);

        ParamsBuilder setPreviewFps(int[] previewFps);

        ParamsBuilder setExposureValue(int exposureValue);

        ParamsBuilder setZsl(Boolean enabled);

        ParamsBuilder setZsd(Boolean enabled);

        ParamsBuilder setMeiosBeautyLevel(int level);

        ParamsBuilder setMeiosOisEnabled(boolean enabled);

        boolean apply();
    }

    //=================================================================================

    interface RecordingListener {

        void onRecordingStarted();

        void onRecordingPaused();

        void onRecordingResumed();

        void onRecordingStopped();
    }

    interface ErrorListener {

        void onError(String msg);
    }

    /**
     * AbsBaseCamera calls these synchronously from its notify methods, on whatever thread raises
     * the event.
     */
    interface StateListener {
        void onInfo(String msg);

        void onCameraOpenFailed(CameraController cameraController, String msg);

        void onWarning(String msg);

        void afterCameraStartPreview(CameraController cameraController);

        void onCameraClosed(CameraController cameraController);

        void beforeCameraStartPreview(CameraController cameraController);

        void onPreviewSizeChanged(MTCamera.PreviewSize previewSize);

        void onPictureSizeChanged(MTCamera.PictureSize pictureSize);

        void onCameraOpenSuccess(CameraController cameraController, MTCamera.CameraInfo cameraInfo);

        void backToOpened();

        void beforeCameraStopPreview(CameraController cameraController);

        void afterCameraStopPreview(CameraController cameraController);

        void onFocusChanged(CameraController cameraController);
    }

    interface ZoomListener {

        void onJpegPictureTaken(MTCamera.PictureInfo cameraCallback);

        void beforeTakePicture();

        void onTakePictureFailed();

        void afterTakePicture();
    }

    interface ShutterListener {

        void onShutter();
    }

    /**
     * Called for each frame that AbsBaseCamera.dispatchPreviewFrame delivers, on the dispatching
     * thread.
     */
    interface PreviewCallback {

        void onPreviewFrame(byte[] bytes, int previewWidth, int previewHeight);
    }

    /**
     * Null when no camera with that facing is known; getFrontCameraId works the same way.
     */
    String getBackCameraId();

    String getFrontCameraId();
}

/*
 * Holds the shared state and plumbing of a focus feature. Camera callbacks fill in and clear the
 * open camera and its parameters, and setController installs the AutoFocusController that all
 * focus-session and parameter calls are forwarded to. The RecordingListener that the controller
 * supplies receives the pause, resume and lock signals. runOnCameraThread posts work for the
 * camera to the camera's Handler. When parameter changes apply successfully, or when the camera
 * closes, registered FocusResultListener instances receive the focus and metering areas.
 */
package com.seldaro.library.camera.focus;

import android.graphics.Rect;
import android.os.Handler;

import com.seldaro.library.camera.CameraSizeProvider;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.basecamera.CameraController;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类实现了具体相机对焦功能
 * 继承了这个类，获得对焦功能
 */
public abstract class BaseFocusFeature implements ManualFocusListener, BaseCallback {
    /**
     * Set by onCameraOpenSuccess and set back to null by onCameraClosed; null means no camera is open.
     */
    public MTCamera camera;
    /**
     * Cast from the CameraInfo passed on open, so an info object of another type throws
     * ClassCastException there; cleared on close.
     */
    public MTCamera.CameraDevice2 cameraParams;
    /**
     * Taken from the controller in setController. It stays null until then, which turns the four
     * pause, resume and lock methods into no-ops.
     */
    private CameraController.RecordingListener cameraImpl;
    private ArrayList<FocusResultListener> resultListeners = new ArrayList<>();
    /**
     * Null until setController runs; setFocusCallback, applyCameraParams and the two session
     * methods dereference it without a check.
     */
    private AutoFocusController controller;

    public interface FocusResultListener {
        void onFocusAreas(List<MTCamera.FocusArea> focusAreas);

        void onMeteringAreas(List<MTCamera.FocusArea> meteringAreas);
    }

    /**
     * Delegates to the parameters object, which must also implement CameraSizeProvider or the cast
     * throws.
     */
    public List<MTCamera.FocusArea> calculateFocusAreas(int centerX, int centerY, Rect rect, int width, int height, int weight, MTCamera.CameraDevice2 sizes) {
        return ((CameraSizeProvider) sizes).getFocusAreas(centerX, centerY, rect, width, height, weight);
    }

    public void onCameraPrepared() {

    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo info) {
        this.camera = camera;
        this.cameraParams = (MTCamera.CameraDevice2) info;
    }


    public void onCameraParamsChanged(MTCamera.CameraDevice2 info) {
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio ratio) {

    }

    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio from, MTCamera.AspectRatio to) {

    }

    public abstract String getTag();

    @Override
    public void afterCameraStartPreview() {

    }

    @Override
    public void onPreviewStopped() {
    }

    public void onCameraStarted() {

    }

    public void onCameraStopped() {

    }

    public void onPictureTaken() {

    }

    @Override
    public void onCameraError(String error) {

    }


    public void onFocusModeChanged(String focusMode) {

    }

    public void onFlashModeChanged(String flashMode) {

    }

    @Override
    public void onCameraClosed() {
        // Once camera is cleared, later runOnCameraThread calls drop their work. Listeners are
        // then told that both area lists are null.
        this.camera = null;
        this.cameraParams = null;
        notifyFocusResults(true, null, true, null);
    }

    public void onCameraReleased() {

    }


    public void setFocusCallback(AutoFocusController.AutoFocusCallback callback) {
        controller.setFocusCallback(callback);
    }

    /**
     * 刷新相机参数
     */
    public boolean applyCameraParams(boolean applyFocus,
                                        boolean needReplaceAreas,
                                        List<MTCamera.FocusArea> areas,
                                        boolean needReplaceMeteringAreas,
                                        List<MTCamera.FocusArea> meteringAreas,
                                        boolean needReplaceFocusMode,
                                        String focusMode) {
        // Listeners are notified only when the controller reports success, and only for the area
        // kinds flagged for replacement.
        boolean result = controller.applyCameraParams(applyFocus, needReplaceAreas, areas,
                needReplaceMeteringAreas, meteringAreas,
                needReplaceFocusMode, focusMode);

        if (result) {
            notifyFocusResults(needReplaceAreas, areas, needReplaceMeteringAreas, meteringAreas);
        }
        return result;
    }


    /**
     * 开始对焦
     */
    public void startFocusSession() {
        controller.startFocusSession();
    }

    /**
     * 暂停对焦
     */
    public void endFocusSession() {
        controller.endFocusSession();
    }


    /**
     * resumeCamera, pauseCamera, lockAutoFocus and unlockAutoFocus forward to onRecordingStopped,
     * onRecordingStarted, onRecordingResumed and onRecordingPaused respectively; keep this pairing
     * when changing either side.
     */
    public void resumeCamera() {
        if (cameraImpl != null) {
            cameraImpl.onRecordingStopped();
        }
    }

    public void pauseCamera() {
        if (cameraImpl != null) {
            cameraImpl.onRecordingStarted();
        }
    }

    public void lockAutoFocus() {
        if (cameraImpl != null) {
            cameraImpl.onRecordingResumed();
        }
    }

    public void unlockAutoFocus() {
        if (cameraImpl != null) {
            cameraImpl.onRecordingPaused();
        }
    }

    @Override
    public void setController(AutoFocusController controller) {
        this.controller = controller;
        // The listener is read only once, here, so a later replacement inside the controller is
        // not seen until setController is called again.
        this.cameraImpl = controller.getCamera();
    }

    /**
     * Posts asynchronously, so the runnable runs later and may find camera already cleared. When
     * camera or its Handler is null, the work is dropped and only logged.
     */
    public void runOnCameraThread(Runnable runnable) {
        if (camera == null) {
            if (Logger2.isEnabled()) {
                Logger2.log(getTag(), "runOnCameraThread camera is null");
            }
            return;
        }

        Handler handler = camera.getHandler();
        if (handler == null) {
            if (Logger2.isEnabled()) {
                Logger2.log(getTag(), "runOnCameraThread cameraHandler is null");
            }
            return;
        }

        handler.post(runnable);
    }

    /**
     * Each listener gets the focus call before the metering call. A false flag skips that call
     * entirely, while a true flag with a null list passes null through.
     */
    public void notifyFocusResults(boolean applyFocus, List<MTCamera.FocusArea> focusAreas, boolean applyMetering, List<MTCamera.FocusArea> meteringAreas) {
        if (resultListeners.isEmpty()) {
            return;
        }

        for (FocusResultListener listener : resultListeners) {
            if (applyFocus) {
                listener.onFocusAreas(focusAreas);
            }

            if (applyMetering) {
                listener.onMeteringAreas(meteringAreas);
            }
        }
    }
}

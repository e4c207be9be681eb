/*
 * Gives empty default bodies to the camera, layout, gesture and lifecycle callbacks that MTCamera
 * and the CameraController listener interfaces declare, so a concrete camera subclass overrides
 * only the events it handles. The constructor subscribes the instance to a StateCamera's error,
 * zoom, state, recording and shutter events, which then reach these methods or a subclass's
 * overrides. Every boolean handler here returns false and every void one does nothing. The two
 * SurfaceRectHelper.RectCallback methods get no body in this class.
 */
package com.seldaro.library.camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.seldaro.library.camera.basecamera.CameraController;
import com.seldaro.library.camera.basecamera.StateCamera;
import com.seldaro.library.camera.util.MTGestureDetector;

public abstract class BaseCameraAdapter extends MTCamera
        implements MTCameraLayout.CameraLayoutCallback,
        CameraController.RecordingListener, CameraController.ErrorListener, CameraController.StateListener, CameraController.PreviewCallback,
        CameraController.ShutterListener, CameraController.ZoomListener, SurfaceRectHelper.RectCallback {

    /**
     * Registration runs before any subclass constructor body, so a subclass's fields are still
     * unassigned at this point. The PreviewCallback role is not registered here, unlike the other
     * five.
     */
    public BaseCameraAdapter(StateCamera stateCamera) {
        stateCamera.addErrorListener((CameraController.ErrorListener) this);
        stateCamera.addZoomListener((CameraController.ZoomListener) this);
        stateCamera.addStateListener((CameraController.StateListener) this);
        stateCamera.addRecordingListener((CameraController.RecordingListener) this);
        stateCamera.addShutterListener((CameraController.ShutterListener) this);
    }

    /**
     * Errors from the StateCamera arrive here through the listener added in the constructor, and
     * the default drops them.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Returns false by default, as do all the touch, tap, scroll, fling, press and pinch handlers
     * below, so none of them returns true unless a subclass overrides it.
     */
    @SuppressWarnings("unused")
    @Override
    public boolean onTouch(MotionEvent event) {
        return false;
    }

    @SuppressWarnings("unused")
    @Override
    public void onWarning(String warning) {
    }

    @SuppressWarnings("unused")
    @Override
    public void onInfo(String info) {
    }

    /**
     * Permission results are ignored here, so a subclass that needs them must override this.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public void onCreateView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy2() {

    }

    @Override
    public void backToOpened() {

    }

    @Override
    public void onCameraClosed(CameraController controller) {

    }

    @Override
    public void beforeCameraStartPreview(CameraController cameraController) {

    }

    /**
     * The default keeps neither the controller nor the device info, so a subclass that needs them
     * later must store them itself.
     */
    @Override
    public void onCameraOpenSuccess(CameraController cameraController, MTCamera.CameraInfo currentCameraDevice) {

    }

    public void onCameraReleased() {

    }

    @Override
    public void onCameraOpenFailed(CameraController controller, String error) {

    }

    @Override
    public void afterCameraStartPreview(CameraController cameraController) {

    }

    /**
     * Frames reach this method only if something adds this instance as a preview callback, which
     * the constructor does not do. isPreviewFrameRequired below also returns false by default.
     */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {

    }

    @Override
    public void onJpegPictureTaken(MTCamera.PictureInfo parameters) {

    }

    @Override
    public void onPictureSizeChanged(MTCamera.PictureSize pictureSize) {

    }

    @Override
    public void onPreviewSizeChanged(MTCamera.PreviewSize previewSize) {

    }

    @Override
    public void beforeCameraStopPreview(CameraController cameraController) {

    }

    @Override
    public void afterCameraStopPreview(CameraController cameraController) {

    }

    @Override
    public void onFocusChanged(CameraController view) {

    }

    @Override
    public void beforeTakePicture() {

    }

    @Override
    public void onTakePictureFailed() {

    }

    @Override
    public void afterTakePicture() {

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface) {

    }


    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Receives both the preview-size rectangle and the display rectangle, and stores neither.
     */
    @Override
    public void onLayoutRectChanged(MTCameraLayout cameraLayout, Rect previewSizeRect, Rect displayRect) {

    }

    @Override
    public void onOrientationChanged(int orientation) {

    }


    @Override
    public void onRecordingStarted() {

    }


    @Override
    public void onRecordingStopped() {

    }

    @Override
    public void onRecordingPaused() {

    }

    @Override
    public void onRecordingResumed() {

    }


    @Override
    public void onResume2() {

    }

    @Override
    public void onPause2() {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onStop2() {

    }

    /**
     * Nothing is written to or read from the Bundle by default, so a subclass that keeps state
     * across recreation must override both methods.
     */
    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onShowPress2(MotionEvent e) {

    }

    @Override
    public void onCancel2(PointF pointF, MotionEvent event) {

    }

    @Override
    public void onShutter() {

    }


    @Override
    public boolean onTap2(MotionEvent event, MotionEvent event2) {
        return false;
    }

    @Override
    public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFlingFromLeftToRight2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromRightToLeft2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromTopToBottom2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFlingFromBottomToTop2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onDoubleTap2(MotionEvent event, MotionEvent event2, MotionEvent event3) {
        return false;
    }

    @Override
    public boolean onLongPress2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onLongPressUp2(MotionEvent event) {
        return false;
    }

    /**
     * Unlike the boolean gesture handlers around it, this returns nothing, so an override cannot
     * report the tap through a return value.
     */
    @Override
    public void onSingleTapInArea(MotionEvent start, MotionEvent event2, boolean isPreviewTap) {

    }

    @Override
    public boolean onDown2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerDown2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMinorFingerUp2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorFingerUp2(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMajorScroll2(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Pinch begin, update and end all receive the MTGestureDetector, and the defaults read nothing
     * from it.
     */
    @Override
    public boolean onPinch2(MTGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onPinchBegin2(MTGestureDetector detector) {
        return false;
    }

    @Override
    public void onPinchEnd2(MTGestureDetector detector) {
    }

    // Camera phases a subclass may report to the components; the defaults do nothing.
    public void onActivated() {
    }

    /**
     * No method in this class calls these phase hooks, so each one runs only when other code
     * invokes it.
     */
    public void onDeactivated() {
    }

    public void onPhaseStart() {
    }

    public void onPreviewReady() {
    }

    public void onAutoFocusStart() {
    }

    public void onAutoFocusSuccess() {
    }

    public void onAutoFocusCanceled() {
    }

    public void onCameraStopped() {
    }

    public void onFocusModeChanged(String focusMode) {
    }

    /** Whether preview frames must reach this camera; nothing here needs them. */
    public boolean isPreviewFrameRequired() {
        return false;
    }
}

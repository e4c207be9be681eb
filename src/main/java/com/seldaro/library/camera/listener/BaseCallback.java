/*
 * Listener interface for camera lifecycle events: open, close, errors, messages, switching,
 * preview start and stop, the first frame, and aspect-ratio changes. Every method has an empty
 * default body, so an implementation overrides only the events it cares about.
 */
package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * Camera events that CameraPluginDispatcher hands to the camera nodes. Every method is a no-op by
 * default, so a component overrides only the events it needs.
 */
public interface BaseCallback extends CoreListener {

    default void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo cameraInfo) {
    }

    default void onCameraClosed() {
    }

    default void onCameraError(String error) {
    }

    default void onCameraMessage(String message) {
    }

    default void afterSwitchCamera() {
    }

    default void beforeCameraStartPreview(MTCamera.CameraInfo cameraInfo) {
    }

    default void afterCameraStartPreview() {
    }

    default void beforeCameraStopPreview() {
    }

    default void afterCameraStopPreview() {
    }

    default void onPreviewStopped() {
    }

    default void onFirstFrameAvailable() {
    }

    /**
     * This callback receives both the old and the new ratio, while onAspectRatioChanged receives
     * only the resulting one.
     */
    default void beforeAspectRatioChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio) {
    }

    default void onAspectRatioChanged(MTCamera.AspectRatio aspectRatio) {
    }
}

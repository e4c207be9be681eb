/*
 * Callbacks for camera open, close and error events and for picture and preview size changes. The
 * three event methods are abstract, so every implementer must supply them.
 */
package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 相机状态监听呀
 */

public interface CameraStateListener extends CoreListener {

    /**
     * 相机开启
     */
    void onCameraOpened(MTCamera.ErrorCallback callback);

    /**
     * 相机关闭
     */
    void onCameraClosed(MTCamera.PreviewSize previewSize);

    /**
     * 相机异常
     */
    void onCameraError(MTCamera.CameraSize cameraSize);

    /**
     * This does nothing unless it is overridden.
     */
    default void onPictureSizeChanged(MTCamera.PictureSize pictureSize) {
    }

    default void onPreviewSizeChanged(MTCamera.PreviewSize previewSize) {
    }

}

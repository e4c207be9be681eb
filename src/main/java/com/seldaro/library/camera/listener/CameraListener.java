package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 相机准备监听
 */

public interface CameraListener extends CoreListener {

    /**
     * 相机准备好时调用。
     *
     * @param libCamera
     *          相机信息
     */
    void onCameraReady(MTCamera libCamera);

    /**
     * 相机配置后调用。
     *
     * @param libCamera
     *          相机
     * @param info
     *          相机信息
     */
    void onJpegPictureTaken(MTCamera libCamera, MTCamera.PictureInfo info);

    default void beforeTakePicture(MTCamera libCamera) {
    }

    default void afterTakePicture(MTCamera libCamera) {
    }

    /**
     * 相机暂停时调用。
     * @param libCamera 相机
     */
    void onCameraPaused(MTCamera libCamera);

    /**
     * 相机恢复时调用。
     * @param libCamera 相机
     */
    void onCameraResumed(MTCamera libCamera);

}

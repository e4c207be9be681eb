package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 相机生命周期回调
 */

public interface CameraLifecycleListener extends CoreListener {

    /**
     * 相机创建
     *
     * @param camera
     *          相机
     */
    void onCameraCreated(MTCamera camera);

    /**
     * 相机开始
     *
     * @param camera
     *          相机
     */
    void onCameraStarted(MTCamera camera);

    /**
     * 相机停止
     *
     * @param camera
     *          相机
     */
    void onCameraStopped(MTCamera camera);

    /**
     * 相机销毁了
     *
     * @param camera
     *          相机
     */
    void onCameraDestroyed(MTCamera camera);

    default void onAutoFocusStart(MTCamera camera) {
    }

    default void onAutoFocusSuccess(MTCamera camera) {
    }

    default void onAutoFocusCanceled(MTCamera camera) {
    }

}

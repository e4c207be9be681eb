package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 相机生命周期回调
 */

public interface CameraLifecycleListener extends CoreListener {

    /**
     * The camera's auto focus started.
     *
     * @param camera
     *          相机
     */
    void onCameraCreated(MTCamera camera);

    /**
     * The auto focus succeeded.
     *
     * @param camera
     *          相机
     */
    void onCameraStarted(MTCamera camera);

    /**
     * The auto focus failed.
     *
     * @param camera
     *          相机
     */
    void onCameraStopped(MTCamera camera);

    /**
     * The auto focus was cancelled.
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

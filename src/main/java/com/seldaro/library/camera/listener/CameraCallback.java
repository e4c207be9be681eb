package com.seldaro.library.camera.listener;

/**
 * 相机回调
 */

public interface CameraCallback extends BaseCallback {

    /**
     * 当相机准备就绪
     */
    void onReady();
}

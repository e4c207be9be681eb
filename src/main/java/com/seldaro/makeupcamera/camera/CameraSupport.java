package com.seldaro.makeupcamera.camera;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.camera.util.CameraUtils2;

/**
 * Both checks use the application context from BaseApplication.getApplication(), so they can run before any
 * activity exists.
 */
public class CameraSupport {
    /**
     * 检测摄像头是否被支持
     */
    public static boolean isCameraSupported() {
        return CameraUtils2.getCameraCount(BaseApplication.getApplication()) > 0;
    }

    /**
     * 检测摄像头是否可用
     */
    public static boolean isCameraEnabled() {
        return CameraUtils2.isCameraEnabled(BaseApplication.getApplication());
    }
}

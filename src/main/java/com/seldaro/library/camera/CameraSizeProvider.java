/*
 * Declares a camera device contract that, on top of MTCamera.CameraDevice2, turns a screen
 * rectangle into a list of focus areas.
 */
package com.seldaro.library.camera;

import android.graphics.Rect;

import java.util.List;

public interface CameraSizeProvider extends MTCamera.CameraDevice2 {
    /**
     * 实现该接口以支持选择焦点功能
     */
    List<MTCamera.FocusArea> getFocusAreas(
            int displayWidth,
            int displayHeight,
            Rect pointerScreenLocation,
            int outAreaWidth,
            int outAreaHeight,
            int orientation);
}

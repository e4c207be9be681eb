/*
 * Callbacks for preview readiness and preview size changes. A size change reports the new and old
 * aspect ratios with landscape and cropping flags.
 */
package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 预览尺寸被改变的回调
 */

public interface PreviewSizeListener extends CoreListener {

    /**
     * 当相机预览准备就绪时调用。
     */
    void onPreviewReady();

    /**
     * 当预览尺寸改变时调用。
     *
     * @param newResolution
     *         新的输出分辨率
     * @param oldResolution
     *         旧的
     * @param landscape
     *         true 横向，否则false
     * @param cropping
     *         是否裁剪
     */
    void onPreviewSizeChanged(
            MTCamera.AspectRatio newResolution,
            MTCamera.AspectRatio oldResolution,
            boolean landscape,
            boolean cropping);


    /**
     * This optional hook gets the old and new ratios and flags for picture and preview size
     * changes. It is empty unless overridden.
     */
    default void beforeAspectRatioChanged(MTCamera.AspectRatio oldRatio, MTCamera.AspectRatio newRatio, boolean pictureSizeChanged, boolean previewSizeChanged) {
    }

    /**
     * The pause hook is empty by default.
     */
    default void onPause() {
    }
}

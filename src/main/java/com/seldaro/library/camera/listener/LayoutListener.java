package com.seldaro.library.camera.listener;

import android.graphics.Rect;

import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 相机布局回调
 */

public interface LayoutListener extends CoreListener {

    /**
     * 布局改变时调用
     *
     * @param layout
     *          布局
     */
    void onLayoutChanged(MTCameraLayout layout);

    /**
     * 当布局边界发生更改时调用
     *
     * @param layout
     *          布局
     * @param before
     *          改变之前
     * @param after
     *          改变之后
     */
    void onLayoutBoundsChanged(MTCameraLayout layout, Rect before, Rect after);

}

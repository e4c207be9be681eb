package com.seldaro.library.camera.listener;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 监听裁剪区域和屏幕区域
 */

public interface RectListener extends RectChangeListener {

    /**
     * 当矩形改变时调用。
     */
    void onRectChanged(RectF cropArea, Rect viewArea);

}

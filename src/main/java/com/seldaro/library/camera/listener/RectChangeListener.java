package com.seldaro.library.camera.listener;

import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.camera.listener.base.BaseListener;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 区域改变的侦听器。
 */

public interface RectChangeListener extends BaseListener, CoreListener {

    /**
     * 区域改变时调用。
     *
     * @param cameraBounds
     *          相机边界
     */
    void onRectsChanged(RectF courseRatio, boolean isWidthChanged,
                        Rect courseSize, boolean isHeightChanged, Rect cameraBounds);
}

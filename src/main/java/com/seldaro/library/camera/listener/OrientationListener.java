package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 方向变化回调
 */

public interface OrientationListener extends CoreListener {

    /**
     * 相机的方向改变了
     *
     * @param orientation
     *          方向Angle
     */
    void onOrientationChanged(int orientation);

}

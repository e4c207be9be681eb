package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 时间回调
 */

public interface TimeListener extends CoreListener {

    /**
     * 时间回调
     *
     * @param libCamera
     *          相机
     * @param time
     *          时间
     */
    void onTimeTick(MTCamera libCamera, long time);

}

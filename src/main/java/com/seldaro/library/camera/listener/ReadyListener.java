package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 准备回调
 */

public interface ReadyListener extends CoreListener {

    /**
     * 完成时调用此方法。
     */
    void onFinished();

}

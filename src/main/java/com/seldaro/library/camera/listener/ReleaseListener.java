package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 释放回调
 */

public interface ReleaseListener extends CoreListener {

    /**
     * 释放时调用。
     */
    void onRelease();
}

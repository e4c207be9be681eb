package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.StatefulListener;

/**
 * 状态侦听器
 */

public interface StateListener extends StatefulListener {

    /**
     * 开始时调用
     */
    void onStart();

    /**
     * 停止时调用
     */
    void onStop();

    /**
     * 检查状态活动
     *
     * @return 是否处于活动状态
     */
    boolean isActive();
}

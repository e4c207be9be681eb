package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.StatefulListener;
import com.seldaro.library.renderarch.arch.imageproducer.render.FrameProcessor;

/**
 * 开关回调
 */

public interface BooleanListener extends StatefulListener, FrameProcessor {

    /**
     * 状态切换时调用。
     *
     * @param state
     *          改变状态
     */
    boolean onToggle(boolean state);

}

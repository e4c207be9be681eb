package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;

/**
 * 在处理渲染帧时调用
 */

public interface FrameDataListener extends CoreListener {

    /**
     * 当渲染帧可用时调用
     *
     * @param key
     *          帧数据的标识键
     */
    void onFrameData(RenderKey key);
}

package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.renderarch.arch.data.frame.PreviewState;

/**
 * 将预览流回调
 */

public interface DataListener extends CoreListener {

    /**
     * 该API不推荐使用
     */
    @Deprecated
    void onLegacyStart();

    /**
     * 该API不推荐使用
     */
    @Deprecated
    void onLegacyStop();

    /**
     * 预览数据准备好时调用。
     *
     * @param previewState
     *          预览状态
     */
    void onDataReady(PreviewState previewState);

}

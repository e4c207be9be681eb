package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;

/**
 * 消息回调
 */

public interface MessageListener extends CoreListener {

    /**
     * 当发生错误时调用
     *
     * @param error
     *         错误文本
     */
    void onError(String error);

    /**
     * 收到警告时调用
     *
     * @param warning
     *         警告文本
     */
    void onWarning(String warning);

    /**
     * 接收信息时调用
     *
     * @param info
     *         信息文本
     */
    void onInfo(String info);

}

package com.seldaro.library.camera.listener;

import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;

/**
 * 结果回调
 */

public interface ResultListener extends CoreListener {

    /**
     * 结果回调。
     *
     * @param reporter
     *          结果存储区域
     */
    void setReporter(AnalyticsReporter reporter);

}

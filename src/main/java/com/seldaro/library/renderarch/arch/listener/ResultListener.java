/*
 * Callback that delivers a FrameResult together with a RectF.
 */
package com.seldaro.library.renderarch.arch.listener;

import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.FrameResult;

public interface ResultListener {
    void onResult(FrameResult frameResult, RectF rectF);
}

/*
 * Contract for a pipeline that runs a DetectionProcessor on an InputFrame with two sizes,
 * orientation values, mirror and flip flags and a crop rectangle. Setters supply a TimeController
 * and a ResultListener.
 */
package com.seldaro.library.renderarch.arch.imageproducer;

import android.graphics.RectF;

import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;
import com.seldaro.library.renderarch.arch.listener.ResultListener;

public interface PipelineController {

    void reset();

    void setTimer(TimeController timeController);

    void setResultListener(ResultListener resultListener);

    void execute(DetectionProcessor detector, InputFrame inputFrame, Size2 sizeA, Size2 sizeB, boolean mirror, int orientation, int displayOrientation, RectF cropRect, boolean frameMirrored, boolean flipped);

    void release();
}

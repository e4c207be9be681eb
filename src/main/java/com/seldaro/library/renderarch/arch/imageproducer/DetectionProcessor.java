/*
 * Contract for turning an InputFrame into a FrameResult, with getFlags reporting an int.
 */
package com.seldaro.library.renderarch.arch.imageproducer;

import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;

public interface DetectionProcessor {
    FrameResult process(InputFrame inputFrame);

    int getFlags();
}

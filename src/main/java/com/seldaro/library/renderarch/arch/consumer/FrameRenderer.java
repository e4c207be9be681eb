/*
 * Stage contract for ConsumerDispatcher's chain: each stage processes one frame using the scale
 * FBO pool.
 */
package com.seldaro.library.renderarch.arch.consumer;

import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;

public interface FrameRenderer {

    void renderTexture(FrameState frameState, FboPool scaleFboPool);
}

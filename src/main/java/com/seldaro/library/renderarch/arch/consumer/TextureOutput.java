/*
 * Takes a program, frame state and texture id and passes the texture on to its consumers.
 */
package com.seldaro.library.renderarch.arch.consumer;

import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;

public interface TextureOutput {

    void outputTexture(RenderTexturePrograms program, FrameState frameState, int texture);
}

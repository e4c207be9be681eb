/*
 * Callback through which the effect chain reports each renderer's output texture to observers,
 * together with the program set that sent it and a result for the pass.
 */
package com.seldaro.library.renderarch.arch.pipeline.output;

import com.seldaro.library.renderarch.arch.RenderTexturePrograms;

/**
 * Receives the texture one renderer of the effect chain produced: identity is the renderer's
 * index in the chain, textureIn/textureOut its input and output texture, targetId the frame's
 * target FBO.
 */
public interface TextureOutputListener {
    void onTextureOutput(RenderTexturePrograms sender, int identity, TextureOutputResult result,
                         int textureIn, int textureOut, int targetId);
}

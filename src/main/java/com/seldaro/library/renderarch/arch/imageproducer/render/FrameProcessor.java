/*
 * Contract for rendering a RenderRequest into a TextureRef target.
 */
package com.seldaro.library.renderarch.arch.imageproducer.render;

public interface FrameProcessor {

    boolean process(RenderRequest request, TextureRef output);

}

/*
 * Holds the output Fbo that a FrameProcessor renders into.
 */
package com.seldaro.library.renderarch.arch.imageproducer.render;

import com.seldaro.library.renderarch.gles.resource.Fbo;

public class TextureRef {

    public Fbo texture;
}

/*
 * Interface only; the implementer decides how a returned Fbo is reused and what clearCache frees.
 */
package com.seldaro.library.renderarch.arch.consumer;

import com.seldaro.library.renderarch.gles.resource.Fbo;

/**
 * The consumer side that owns the frame textures: a receiver hands a texture back when it is done
 * with it, and the cached textures can be dropped.
 */
public interface FrameProcessor {

    void recycleTexture(Fbo texture);

    void clearCache();
}

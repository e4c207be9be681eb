/*
 * Interface only; recycle gives back one borrowed Fbo, release gives back all of them.
 */
package com.seldaro.library.renderarch.arch.consumer;

import com.seldaro.library.renderarch.gles.resource.Fbo;

/**
 * Where a texture receiver returns the textures it borrowed for pending work, and lets go of all
 * of them when its GL context goes away.
 */
public interface TextureAllocator {

    void recycle(Fbo texture);

    void release();
}

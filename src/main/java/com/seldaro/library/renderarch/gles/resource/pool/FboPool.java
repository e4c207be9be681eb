package com.seldaro.library.renderarch.gles.resource.pool;

import com.seldaro.library.renderarch.gles.resource.Fbo;

/**
 * Hands out Fbos by size, takes them back, and clears them.
 */
public interface FboPool {

    Fbo get(int width, int height);

    void clear();

    void recycle(Fbo fbo);
}

package com.seldaro.library.renderarch.gles.resource.pool;

/**
 * Adds nothing to FboPool; SizeCacheWrapper implements it over another pool.
 */
public interface FboCache extends FboPool {
}

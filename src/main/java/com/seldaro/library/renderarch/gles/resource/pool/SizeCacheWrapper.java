/*
 * Passes get and clear straight to the wrapped pool but filters recycle. Only Fbos whose texture
 * size was registered through addSize go back into that pool; others are freed on the spot.
 * Registered sizes stay until clearSizes.
 */
package com.seldaro.library.renderarch.gles.resource.pool;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.gles.resource.Fbo;

import java.util.HashSet;

/**
 * 装饰pool，可以根据设置的width、height决定是recycle进pool，还是释放
 */
public class SizeCacheWrapper implements FboCache {
    private final HashSet<Size2> sizes = new HashSet<>();
    /**
     * One key is reused for each lookup so recycle allocates nothing, and it is never stored,
     * since the set holds only Size2 objects built in addSize. Membership relies on Size2's equals
     * and hashCode.
     */
    private final Size2 tempKey = new Size2();
    private FboPool pool;


    public SizeCacheWrapper(FboPool pool) {
        this.pool = pool;
    }

    @Override
    public Fbo get(int width, int height) {
        return pool.get(width, height);
    }

    @Override
    public void clear() {
        pool.clear();
    }

    /**
     * 根据设置的width、height决定是recycle进pool，还是释放
     */
    @Override
    public void recycle(Fbo fbo) {
        if (fbo == null) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTFboSizeCacheWrap", "recycle fbo is null!");
            }
            return;
        }
        Size2 key = tempKey;
        key.width = fbo.getTextureWidth();
        key.height = fbo.getTextureHeight();
        if (!sizes.contains(key)) {
            // FBO及其纹理不需要缓存，直接删除
            fbo.getTexture().release();
            // Detaching before fbo.release keeps that call from releasing the already deleted
            // texture a second time.
            fbo.detachTexture();
            fbo.release();
            return;
        }
        pool.recycle(fbo);
    }


    public void clearSizes() {
        sizes.clear();
    }

    public void addSize(int width, int height) {
        sizes.add(new Size2(width, height));
    }

}

/*
 * Allocates GL textures of one size in a single batch under GlLock and wraps each name in a
 * Texture; createTexture is the one-texture case.
 */
package com.seldaro.library.renderarch.gles.resource;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.GlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建Texture
 */
public class TextureFactory {

    public static Texture createTexture(int width, int height) {
        // Delegates with a count of 1 and returns the single Texture the batch call builds.
        List<Texture> textures = createTextures(1, width, height);
        return textures.get(0);
    }

    /**
     * 一次性创建多个texture
     */
    public static List<Texture> createTextures(int count, int width, int height) {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTTextureFactory", "createTextures thread:" + Thread.currentThread().getName()
                    + " count:" + count + " width: " + width + " height:" + height);
        }
        List<Texture> textures = new ArrayList<>(count);
        // One slot per texture; the array goes to GlUtils.allocateTextures inside the lock, and
        // entry i becomes the Texture at list index i, each with the given width and height.
        int[] ids = new int[count];
        synchronized (GlLock.LOCK) {
            GlUtils.allocateTextures(ids, width, height);
        }
        for (int i = 0; i < count; i++) {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTTextureFactory", "createTexture id:" + ids[i]);
            }
            textures.add(new Texture(ids[i], width, height));
        }
        return textures;
    }
}

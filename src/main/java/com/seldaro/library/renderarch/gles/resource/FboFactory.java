/*
 * Builds an Fbo with a fresh texture of the requested size attached; framebuffer names are
 * generated under GlLock.
 */
package com.seldaro.library.renderarch.gles.resource;

import android.opengl.GLES20;

import com.seldaro.library.camera.util.Logger2;

/**
 * 创建Fbo
 */
public class FboFactory {

    private static Fbo createFbo() {
        Logger2.debug("MTFboFactory", "create");
        final int[] frameBuffers = new int[1];
        synchronized (GlLock.LOCK) {
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
        }
        Logger2.debug("MTFboFactory", "createFbo id:" + frameBuffers[0]);
        return new Fbo(frameBuffers[0]);
    }

    public static Fbo create(int width, int height) {
        Texture texture = TextureFactory.createTexture(width, height);
        Fbo fbo = createFbo();
        // On an incomplete framebuffer a second texture is allocated and attached once more; the
        // Fbo is returned whatever that second attach reports.
        if (!fbo.attachTexture(texture)) {
            Logger2.error("MTFboFactory", "attachTexture failed, try again");
            texture = TextureFactory.createTexture(width, height);
            fbo.attachTexture(texture);
        }
        return fbo;
    }

}

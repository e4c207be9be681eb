/*
 * Wraps one GL framebuffer id and the texture bound as its color target. attachTexture binds under
 * GlLock and reports completeness, and release deletes the framebuffer and any texture still
 * attached. detachTexture lets a caller free or keep the texture separately, so release does not
 * delete it twice. An id of 0 marks a released Fbo.
 */
package com.seldaro.library.renderarch.gles.resource;

import android.opengl.GLES20;

import com.seldaro.library.camera.util.Logger2;

public class Fbo {
    private int fboId = 0;
    private Texture texture;

    public Fbo(int fboId) {
        this.fboId = fboId;
    }

    /**
     * 绑定纹理到fbo
     * @param texture 要绑定的纹理
     * @return 绑定后fbo状态是否完整
     */
    public boolean attachTexture(Texture texture) {
        // The texture is recorded before the completeness check, so it stays attached, and release
        // will free it, even when this method returns false.
        this.texture = texture;
        synchronized (GlLock.LOCK) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, texture.getId(), 00);
        }
        // The status is read for the framebuffer bound just above; anything but
        // GL_FRAMEBUFFER_COMPLETE is logged and returned as false.
        int glStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (glStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            if (Logger2.isEnabled()) {
                Logger2.error("MTFbo", "frame buffer status:" + glStatus + " thread name:" + Thread.currentThread().getName() + " this:" + this);
            }
            return false;
        }
        if (Logger2.isEnabled()) {
            Logger2.debug("MTFbo", "attachTexture thread name:" + Thread.currentThread().getName() + " this:" + this + "fboId:" + fboId + " textureId:" + texture.getId());
        }
        return true;
    }


    public int getTextureWidth() {
        // Without a texture the size reads 0, so an Fbo with no texture looks like a 0 by 0
        // framebuffer to the pools.
        return null != texture ? texture.getWidth() : 0;
    }

    public int getTextureHeight() {
        return null != texture ? texture.getHeight() : 0;
    }

    public void release() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTFbo", "release：" + fboId + " textureId:" + (null != texture ? texture.getId() : "null")
                    + " thread name:" + Thread.currentThread().getName() + " this:" + this);
        }
        if (0 != fboId) {
            synchronized (GlLock.LOCK) {
                final int[] buffers = {fboId};
                GLES20.glDeleteFramebuffers(1, buffers, 0);
            }
            // Zeroing the id sends a second release to the error branch instead of deleting the
            // same id again.
            fboId = 0;
        } else {
            if (Logger2.isEnabled()) {
                Logger2.error("MTFbo", "error! it has been released thread name:" + Thread.currentThread().getName()
                        + " this:" + this);
            }
        }

        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    public int getFboId() {
        return fboId;
    }

    public Texture getTexture() {
        return texture;
    }

    /**
     * 解除fbo与纹理的关联，不释放纹理
     */
    public void detachTexture() {
        // Afterwards the size getters report 0 and release leaves the texture alone.
        this.texture = null;
    }
}

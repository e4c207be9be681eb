/*
 * Wraps one OpenGL framebuffer name together with the texture attached as its colour target, and
 * owns that texture, so release deletes both. attachTexture binds the framebuffer and the texture
 * and leaves them bound, bind rebinds the framebuffer later, and the size getters fall back to 0
 * while nothing is attached. Every call issues GLES20 commands, so it must run on a thread with a
 * current GL context.
 */
package com.seldaro.makeup.library.opengl.framebuffer;

import android.opengl.GLES20;

import com.seldaro.makeup.library.opengl.util.GlLog;
import com.seldaro.makeup.library.opengl.util.GlLogger;

/**
 * 帧缓存，对应OpenGL中的Framebuffer对象。
 **/
public class Framebuffer {

    private static final String TAG = "GLFbo";

    /**
     * Zero means no framebuffer: bind refuses it and release treats it as already released.
     */
    private int id = 0;
    private Texture texture;

    public Framebuffer(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean attachTexture(Texture texture) {
        this.texture = texture;
        // Attaches mip level 0 of the texture as colour attachment 0; the framebuffer stays bound
        // afterwards, so later draws go into this texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture.getId(), 0);
        return GlLog.isGlErrorFree("attachTexture");
    }

    public boolean bind() {
        if (id == 0) {
            GlLogger.warn(TAG,"bing to a valid fbo");
            return false;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id);
        return GlLog.isGlErrorFree("bindToCurrentGL[id=" + id + "]");
    }

    public int getTextureWidth() {
        return texture != null ? texture.getWidth() : 0;
    }

    public int getTextureHeight() {
        return texture != null ? texture.getHeight() : 0;
    }

    public void release() {
        GlLogger.debug(TAG,"release："  + id);

        if (id != 0) {
            int[] ids = new int[1];
            ids[0] = id;
            GLES20.glDeleteFramebuffers(1, ids, 0);
            id = 0;
        } else {
            GlLogger.warn(TAG, "error! it has been released");
        }

        if (texture != null) {
            GlLogger.debug(TAG, "release: the texture of this binding");
            texture.release();
            texture = null;
        }
    }

    public Texture getTexture() {
        return texture;
    }

}

/*
 * Holds one OpenGL texture name with its pixel size. release deletes the GL texture and nulls the
 * id array, and isValid reports a released texture by that null.
 */
package com.seldaro.makeup.library.opengl.framebuffer;

import android.opengl.GLES20;

import com.seldaro.makeup.library.opengl.util.GlLogger;

/**
 * 封装OpenGL中的Texture对象
 **/
public class Texture {

    private static final String TAG = "GLTexture";
    private int[] ids;
    private int width;
    private int height;

    public Texture(int id, int width, int height) {
        this.ids = new int[1];
        this.ids[0] = id;
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return ids != null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Call only before release: afterwards ids is null and this lookup throws a
     * NullPointerException.
     */
    public int getId() {
        return ids[0];
    }

    public void release() {
        GlLogger.debug(TAG,"release");
        if (isValid()) {
            GLES20.glDeleteTextures(ids.length, ids, 0);
            ids = null;
        } else {
            GlLogger.warn(TAG, "error! it has been released");
        }
    }

}

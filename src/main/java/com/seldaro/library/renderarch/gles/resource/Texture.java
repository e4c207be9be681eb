/*
 * Holds one GL texture name with its width and height. release deletes the name under GlLock and
 * then nulls the array, which is what isValid checks, so a second release only logs an error.
 */
package com.seldaro.library.renderarch.gles.resource;

import android.opengl.GLES20;

import com.seldaro.library.camera.util.Logger2;

public class Texture {
    private int[] ids;
    private int width;
    private int height;

    public Texture(int id, int width, int height) {
        // A one-element array can be passed directly to glDeleteTextures.
        this.ids = new int[1];
        this.ids[0] = id;
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return null != ids;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Reads the stored name, which needs ids still set, so call this before release.
     */
    public int getId() {
        return ids[0];
    }

    public void release() {
        if (Logger2.isEnabled()) {
            Logger2.debug("MTTexture", "release thread name:" + Thread.currentThread().getName()
                    + " this:" + this);
        }
        if (isValid()) {
            synchronized (GlLock.LOCK) {
                GLES20.glDeleteTextures(ids.length, ids, 0);
            }
            ids = null;
        } else {
            if (Logger2.isEnabled()) {
                Logger2.error("MTTexture", "error! it has been released thread name:" + Thread.currentThread().getName()
                        + " this:" + this);
            }
        }
    }
}

/*
 * Wraps a pbuffer made through an EglCore and routes makeCurrent and release through that same
 * core.
 */
package com.seldaro.library.renderarch.gles;

/**
 * An offscreen EGL pbuffer surface of a fixed size, made current to draw where no window is.
 */
public class PbufferSurface {
    private final EglCore eglCore;
    private GlSurface surface;
    private final int width;
    private final int height;

    public PbufferSurface(EglCore eglCore, int width, int height) {
        this.eglCore = eglCore;
        this.width = width;
        this.height = height;
        this.surface = eglCore.createPbufferWrapper(width, height);
    }

    public boolean makeCurrent() {
        // After release the surface is null, so this returns false instead of calling EGL.
        return surface != null && eglCore.makeCurrentWrapper(surface);
    }

    public int getWidth() {
        // The size asked for at creation, not one queried back from EGL.
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        if (surface != null) {
            // Destroys through the core first, then empties the wrapper; a second release finds
            // null and does nothing.
            eglCore.destroySurfaceWrapper(surface);
            surface.clear();
            surface = null;
        }
    }
}

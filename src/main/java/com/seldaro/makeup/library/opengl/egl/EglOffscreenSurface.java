/*
 * Pairs one pbuffer surface, made in the constructor, with the core that made it; both makeCurrent
 * and release go through that same core.
 */
package com.seldaro.makeup.library.opengl.egl;

/** An offscreen (pbuffer) surface of the given size, made current on the core that created it. */
public class EglOffscreenSurface {
    private final EglCore core;
    private EglSurfaceBase surface;

    public EglOffscreenSurface(EglCore core, int width, int height) {
        this.core = core;
        this.surface = core.createOffscreenSurface(width, height);
    }

    public boolean makeCurrent() {
        return surface != null && core.makeCurrent(surface);
    }

    public void release() {
        if (surface != null) {
            // The core destroys the EGL surface before the wrapper itself is released.
            core.destroySurface(surface);
            surface.release();
            // Nulling the field makes a second release do nothing and makes makeCurrent return
            // false without calling EGL.
            surface = null;
        }
    }
}

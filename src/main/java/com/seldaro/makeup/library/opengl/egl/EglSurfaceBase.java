/*
 * Abstract surface handle that EglCore creates and that EglOffscreenSurface releases after
 * destroySurface.
 */
package com.seldaro.makeup.library.opengl.egl;

/** An EGL surface of one of the EGL implementations; empty after release. */
public abstract class EglSurfaceBase {
    public abstract void release();

    public abstract boolean isEmpty();
}

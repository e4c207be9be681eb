/*
 * Holds one EGL14 surface handle behind the EglSurfaceBase type; EGL_NO_SURFACE means empty.
 */
package com.seldaro.makeup.library.opengl.egl.core14;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import com.seldaro.makeup.library.opengl.egl.EglSurfaceBase;

public class EglSurfaceHolder extends EglSurfaceBase {

    private EGLSurface surface = EGL14.EGL_NO_SURFACE;

    public EglSurfaceHolder() {
    }

    public EglSurfaceHolder(EGLSurface eglSurface) {
        this.surface = eglSurface;
    }

    /**
     * Only drops the handle; the EGL surface itself is destroyed through EglCore14.destroySurface.
     */
    @Override
    public void release() {

        surface = EGL14.EGL_NO_SURFACE;
    }

    @Override
    public boolean isEmpty() {
        return surface == EGL14.EGL_NO_SURFACE;
    }

    public EGLSurface getSurface() {
        return surface;
    }
}

/*
 * Wraps one EGL14 surface handle as a GlSurface; EGL_NO_SURFACE marks empty, and clear only drops
 * the reference without destroying the EGL surface.
 */
package com.seldaro.library.renderarch.gles.b;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

import com.seldaro.library.renderarch.gles.GlSurface;

public class Egl14Surface extends GlSurface {
	private EGLSurface surface;

	public Egl14Surface() {
		this.surface = EGL14.EGL_NO_SURFACE;
	}

	public Egl14Surface(EGLSurface eglSurface) {
		this.surface = eglSurface;
	}

	@Override
	public void clear() {
		this.surface = EGL14.EGL_NO_SURFACE;
	}

	@Override
	public boolean isEmpty() {
		return this.surface == EGL14.EGL_NO_SURFACE;
	}

	public EGLSurface getSurface() {
		return this.surface;
	}

}

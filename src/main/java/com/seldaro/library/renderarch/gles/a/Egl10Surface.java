/*
 * Wraps one EGL10 surface handle so it can move around as a GlSurface; EGL_NO_SURFACE marks empty,
 * and clear only drops the reference without destroying the EGL surface.
 */
package com.seldaro.library.renderarch.gles.a;

import com.seldaro.library.renderarch.gles.GlSurface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

public class Egl10Surface extends GlSurface {
	private EGLSurface surface;

	public Egl10Surface() {
		this.surface = EGL10.EGL_NO_SURFACE;
	}

	public Egl10Surface(EGLSurface surface2) {
		this.surface = surface2;
	}

	@Override
	public void clear() {
		this.surface = EGL10.EGL_NO_SURFACE;
	}

	@Override
	public boolean isEmpty() {
		return this.surface == EGL10.EGL_NO_SURFACE;
	}

	public EGLSurface getSurface() {
		return this.surface;
	}
}

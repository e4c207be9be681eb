/*
 * Holds one EGL10 context handle for an EGL core, with EGL_NO_CONTEXT as the empty marker; a new
 * holder starts empty and clearContext puts it back there.
 */
package com.seldaro.library.renderarch.gles.a;

import com.seldaro.library.renderarch.gles.GlParams;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class Egl10ContextHolder extends GlParams {
	private EGLContext context;

	public Egl10ContextHolder() {
		this.context = EGL10.EGL_NO_CONTEXT;
	}

	public EGLContext getContext() {
		return this.context;
	}

	public void setContext(EGLContext context) {
		this.context = context;
	}

	/**
	 * Compares by identity, so a null stored through setContext does not count as empty.
	 */
	public boolean isContextNull() {
		return this.context == EGL10.EGL_NO_CONTEXT;
	}

	public void clearContext() {
		this.context = EGL10.EGL_NO_CONTEXT;
	}
}

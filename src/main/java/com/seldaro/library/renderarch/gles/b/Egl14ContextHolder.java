/*
 * Holds the EGL14 context of one core, starting as EGL_NO_CONTEXT and reset to it by clearContext;
 * isContextNull tests identity with that marker, so a stored null does not count as empty.
 */
package com.seldaro.library.renderarch.gles.b;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import com.seldaro.library.renderarch.gles.GlParams;

public class Egl14ContextHolder extends GlParams {
	private EGLContext context = EGL14.EGL_NO_CONTEXT;

	public EGLContext getContext() {
		return this.context;
	}

	public void setContext(EGLContext sharedContext) {
		this.context = sharedContext;
	}

	public void clearContext() {
		this.context = EGL14.EGL_NO_CONTEXT;
	}

	public boolean isContextNull() {
		return this.context == EGL14.EGL_NO_CONTEXT;
	}
}

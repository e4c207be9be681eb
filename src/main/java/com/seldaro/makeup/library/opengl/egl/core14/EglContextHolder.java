/*
 * Wraps one EGL14 context handle behind the EglContextBase type so it can be passed around and
 * shared. EGL_NO_CONTEXT marks the empty state that both clear and isEmpty use.
 */
package com.seldaro.makeup.library.opengl.egl.core14;

import android.opengl.EGL14;
import android.opengl.EGLContext;

import com.seldaro.makeup.library.opengl.egl.EglContextBase;

public class EglContextHolder extends EglContextBase {

    private EGLContext context = EGL14.EGL_NO_CONTEXT;

    public EGLContext getContext() {
        return context;
    }

    public void setContext(EGLContext context) {
        this.context = context;
    }

    public void clear() {
        context = EGL14.EGL_NO_CONTEXT;
    }

    public boolean isEmpty() {
        return context == EGL14.EGL_NO_CONTEXT;
    }


}

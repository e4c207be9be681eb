/*
 * Abstract handle to one EGL context; callers test it with isContextNull and drop it with
 * clearContext.
 */
package com.seldaro.library.renderarch.gles;

/**
 * The EGL context of an EglCore, handed to another EglCore that shares it. Also the parameters a
 * render thread creates its EglCore from: the context to share, or null for none.
 */
public abstract class GlParams {
    public abstract boolean isContextNull();

    public abstract void clearContext();
}

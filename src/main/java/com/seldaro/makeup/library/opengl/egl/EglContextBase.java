/*
 * Abstract context handle that EglCore.Builder accepts as the context to share.
 */
package com.seldaro.makeup.library.opengl.egl;

/** An EGL context of one of the EGL implementations; empty until a context is created. */
public abstract class EglContextBase {
    public abstract boolean isEmpty();
}

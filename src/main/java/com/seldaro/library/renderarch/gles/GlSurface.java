/*
 * Binding-neutral surface handle; clear empties it, and isEmpty reports that state.
 */
package com.seldaro.library.renderarch.gles;

/**
 * An EGL surface of either EGL binding (EGL10 or EGL14); empty once destroyed or before creation.
 */
public abstract class GlSurface {
    public abstract void clear();

    public abstract boolean isEmpty();
}

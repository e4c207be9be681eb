/*
 * Gives renderers one EGL interface over two bindings. Subclasses implement the abstract *Wrapper
 * methods, and the public plain-named methods only forward to them, so each binding's behavior
 * lives in one set of overrides. A core comes from EglCoreBuilder, which always yields an
 * Egl14Core. PbufferSurface and WindowSurface keep the core that created their GlSurface and route
 * every later call through it. GlParams carries a core's context to another core that shares it.
 */
package com.seldaro.library.renderarch.gles;

import com.seldaro.library.renderarch.gles.b.Egl14Core;

/**
 * Display, context and config of one EGL binding. Egl14Core (android.opengl.EGL14) and Egl10Core
 * (javax.microedition.khronos.egl) implement the *Wrapper methods; the plain names here are what
 * renderers call.
 */
public abstract class EglCore {
    /** Ask for a surface that can be recorded (EGL_RECORDABLE_ANDROID). */
    public static final int FLAG_RECORDABLE = 1;
    /** Try a GLES 3 context first. */
    public static final int FLAG_TRY_GLES3 = 2;

    public abstract int getError();

    public abstract int querySurfaceWrapper(GlSurface surface, int what);

    public abstract GlSurface createPbufferWrapper(int width, int height);

    public abstract GlSurface createWindowWrapper(Object surface);

    public abstract void setPresentationTime(GlSurface surface, long nsecs);

    public abstract boolean makeCurrentWrapper(GlSurface drawSurface);

    public abstract void release();

    public abstract boolean swapBuffersWrapper(GlSurface drawSurface);

    public abstract GlParams getContextHolder();

    /** An id of this core's context for logs (its identity hash). */
    public int getContextId() {
        // Returns 0 when getContextHolder gives null, since identityHashCode maps null to 0.
        return System.identityHashCode(getContextHolder());
    }

    public abstract boolean destroySurfaceWrapper(GlSurface surface);

    /**
     * Offscreen surfaces are pbuffers of the given size.
     */
    public GlSurface createOffscreenSurface(int width, int height) {
        return createPbufferWrapper(width, height);
    }

    public boolean makeCurrent(GlSurface surface) {
        return makeCurrentWrapper(surface);
    }

    public boolean swapBuffers(GlSurface surface) {
        return swapBuffersWrapper(surface);
    }

    public int querySurface(GlSurface surface, int what) {
        return querySurfaceWrapper(surface, what);
    }

    public boolean releaseSurface(GlSurface surface) {
        return destroySurfaceWrapper(surface);
    }

    /** Makes an EglCore over EGL14, sharing the context of the given params when there is one. */
    public static class EglCoreBuilder {
        /**
         * Null means the new context shares with none.
         */
        private GlParams params;
        /**
         * Defaults to trying GLES 3. setFlags replaces the whole value, so asking for recordable
         * plus GLES 3 needs FLAG_RECORDABLE | FLAG_TRY_GLES3, which is 3.
         */
        private int flags = FLAG_TRY_GLES3;

        public EglCoreBuilder setParams(GlParams params) {
            this.params = params;
            return this;
        }

        public EglCoreBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Always an EGL14 core, whatever params and flags hold.
         */
        public EglCore build() {
            return new Egl14Core(params, flags);
        }
    }
}

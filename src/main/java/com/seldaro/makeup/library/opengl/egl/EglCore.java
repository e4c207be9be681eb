/*
 * Abstract EGL core whose subclasses create, make current and destroy surfaces; the Builder
 * collects an optional shared context and flags and always builds an EglCore14.
 */
package com.seldaro.makeup.library.opengl.egl;

import com.seldaro.makeup.library.opengl.egl.core14.EglCore14;

/** EGL display and context; the Builder makes the EGL14 implementation. */
public abstract class EglCore {

    public abstract EglSurfaceBase createOffscreenSurface(int width, int height);

    public abstract void release();

    public abstract boolean makeCurrent(EglSurfaceBase surface);

    public abstract boolean destroySurface(EglSurfaceBase surface);

    public static class Builder {
        /**
         * Null unless setSharedContext was called; handed to EglCore14 as given.
         */
        private EglContextBase sharedContext;
        private int flags;

        public Builder setSharedContext(EglContextBase sharedContext) {
            this.sharedContext = sharedContext;
            return this;
        }

        public Builder setFlags(int flags) {
            // The flags pass straight to EglCore14; their meaning is decided there.
            this.flags = flags;
            return this;
        }

        public EglCore build() {
            return new EglCore14(sharedContext, flags);
        }
    }
}

/*
 * Binds an Android surface to an EGL window surface made by the given core. Drawing goes
 * makeCurrent, then GL calls, then swapBuffers. release tears down the EGL side before the Android
 * side.
 */
package com.seldaro.library.renderarch.gles;

/**
 * An EGL window surface over a Surface or SurfaceTexture, drawn into with makeCurrent and shown
 * with swapBuffers. releaseSurface says whether release() also releases the Android surface.
 */
public class WindowSurface {
    private EglCore eglCore;
    private GlSurface surface;
    private Object nativeSurface;
    private final boolean releaseSurface;

    public WindowSurface(EglCore eglCore, Object nativeSurface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.nativeSurface = nativeSurface;
        this.releaseSurface = releaseSurface;
        // The EGL surface is created in the constructor, so the core must be usable when this
        // object is built.
        this.surface = eglCore.createWindowWrapper(nativeSurface);
    }

    public boolean makeCurrent() {
        return eglCore.makeCurrentWrapper(surface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffersWrapper(surface);
    }

    /**
     * Time in nanoseconds, handed to the core for this surface.
     */
    public void setPresentationTime(long nsecs) {
        eglCore.setPresentationTime(surface, nsecs);
    }

    public int getWidth() {
        // Queried from EGL through the core on every call rather than stored.
        return eglCore.querySurfaceWrapper(surface, 0x3057);
    }

    public int getHeight() {
        return eglCore.querySurfaceWrapper(surface, 0x3056);
    }

    public Object getSurface() {
        return nativeSurface;
    }

    public void release() {
        if (surface != null) {
            eglCore.destroySurfaceWrapper(surface);
            surface.clear();
        }
        // Only an android.view.Surface is released. Any other object, such as a SurfaceTexture, is
        // left to its owner even when releaseSurface is true.
        if (releaseSurface && nativeSurface instanceof android.view.Surface) {
            ((android.view.Surface) nativeSurface).release();
        }
        // After release, getSurface returns null.
        nativeSurface = null;
    }
}

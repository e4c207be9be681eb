/*
 * Keeps one process-wide context for native loading; load stores it before calling
 * YuvUtils.loadLibrary, so the value is already set when loading starts.
 */
package com.seldaro.library.camera.yuvutil;

import android.content.Context;

/**
 * Holds the context the native YUV library is loaded through; without one YuvUtils falls back to
 * the plain system loader.
 */
public final class YuvLibrary {
    /**
     * volatile so a context stored by load on one thread is seen by getContext on another.
     */
    private static volatile Context context;

    private YuvLibrary() {
    }

    /** Remembers the application context and loads the library now. */
    public static void load(Context context) {
        YuvLibrary.context = context == null ? null : context.getApplicationContext();
        YuvUtils.loadLibrary();
    }

    public static Context getContext() {
        return context;
    }
}

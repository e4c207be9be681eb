/*
 * Static holder for the kit's context and debug flag; getContext returns null until init runs.
 */
package com.seldaro.makeup.library.arcorekit;

import android.content.Context;

/**
 * The application context and debug switch of the AR kit, set once by the app at start-up.
 */
public class ContextProvider {
    private static Context context;
    private static boolean debug;

    public static void init(Context appContext) {
        // Keeps the application context, never the Activity passed in; a null argument clears it.
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }
}

/*
 * Gates the bridge's debug logging behind one static switch that every CommonWebView shares.
 */
package com.seldaro.webview.utils;

import android.util.Log;

/**
 * Logging of the page bridge.
 */
public final class Utils {
    /**
     * Off by default, so d logs nothing until setWriteLog(true).
     */
    private static boolean writeLog;

    private Utils() {
    }

    public static void setWriteLog(boolean enabled) {
        writeLog = enabled;
    }

    public static void d(String tag, String message) {
        if (writeLog) {
            Log.d(tag, message);
        }
    }
}

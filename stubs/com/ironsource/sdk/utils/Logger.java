// Stand-in for Logger, the ironSource ad SDK (not served): writes to the Android log.
package com.ironsource.sdk.utils;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}

/*
 * Static helpers that log request timing, failures and messages through Debug under tag "e". Each
 * line starts with Log2's thread tag and the given label in brackets; errors log at warning level,
 * and the time value gets an "ms" suffix without conversion.
 */
package com.seldaro.makeupcore.net;

import com.seldaro.grace.http.storage.Log2;
import com.seldaro.library.util.Debug.Debug;

public class NetLogger {
    private static final String TAG = "e";

    public static void logTime(String buttonName, float time) {
        Debug.debug(TAG, Log2.getThreadTag() + "http use time[" + time + "ms][" + buttonName + "]");
    }

    public static void logError(String buttonName, Exception e) {
        Debug.warning(TAG, Log2.getThreadTag() + "[" + buttonName + "][" + e + "]");
    }

    public static void logMessage(String buttonName, String mgs) {
        Debug.debug(TAG, Log2.getThreadTag() + "[" + buttonName + "][" + mgs + "]");
    }
}

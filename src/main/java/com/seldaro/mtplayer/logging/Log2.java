/*
 * Writes warnings to android.util.Log under the caller's own tag.
 */
package com.seldaro.mtplayer.logging;

import android.util.Log;

/** Log lines of the player. */
public class Log2 {
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}

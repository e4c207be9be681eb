/*
 * Stores one long under the key last_time in the private preferences file inner_push; getLastTime
 * returns 0 when nothing has been stored.
 */
package com.seldaro.makeup.push.innerpush;

import android.content.Context;

/**
 * When the in-app push was last shown.
 */
public final class InnerPushPrefs {
    private static final String NAME = "inner_push";

    private InnerPushPrefs() {
    }

    public static void setLastTime(Context context, long time) {
        // apply writes to disk in the background, while getLastTime in this process sees the new
        // value at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong("last_time", time).apply();
    }

    public static long getLastTime(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong("last_time", 0L);
    }
}

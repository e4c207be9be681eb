/*
 * Classifies URL strings by scheme prefix, treating null or empty input as non-matching.
 */
package com.seldaro.makeupcore.util;

import android.text.TextUtils;

public class UrlChecks {

    public static boolean isMtCommandUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("mtcommand://");
    }

    public static boolean isMakeupUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith("makeup://");
    }
}

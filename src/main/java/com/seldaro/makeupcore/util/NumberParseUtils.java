/*
 * Parses decimal strings into long or int without throwing, returning a fallback for null, empty
 * or malformed input.
 */
package com.seldaro.makeupcore.util;

import android.text.TextUtils;

public class NumberParseUtils {

    public static long parseLong(String value) {
        return parseLongOrDefault(value, 0);
    }

    public static long parseLongOrDefault(String value, long def) {
        try {
            // Null and "" skip parsing and return def. Text such as "12a", " 5" or a value beyond
            // the long range throws NumberFormatException, which is printed and also yields def.
            if (!TextUtils.isEmpty(value)) {
                return Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    public static int parseIntOrDefault(String value, int def) {
        try {
            // Same rules as the long version, but the int range is narrower, so "3000000000"
            // overflows and returns def.
            if (!TextUtils.isEmpty(value)) {
                return Integer.parseInt(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    public static int parseIntOrZero(String value) {
        return parseIntOrDefault(value, 0);
    }
}

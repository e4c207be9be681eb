package com.seldaro.makeupcore.util;

import android.text.TextUtils;

public class NumberParseUtils {

    public static long parseLong(String str) {
        return parseLongOrDefault(str, 0);
    }

    public static long parseLongOrDefault(String str, long def) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return Long.parseLong(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    public static int parseIntOrDefault(String str, int def) {
        try {
            if (!TextUtils.isEmpty(str)) {
                return Integer.parseInt(str);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return def;
    }

    public static int parseIntOrZero(String str) {
        return parseIntOrDefault(str, 0);
    }
}

/*
 * Thin wrappers over SharedPreferences files opened by name in MODE_PRIVATE, one getter or setter
 * per value type. clearPrefs alone takes a caller-supplied context. Writes use apply, which
 * returns before the data reaches disk, while clearing uses commit, which blocks until written.
 */
package com.seldaro.library.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldaro.library.application.BaseApplication;

public class PrefsUtils {
    public static SharedPreferences getPrefs(String name) {
        // All lookups go through the application context from BaseApplication.
        return BaseApplication.getBaseApplication().getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Uses commit rather than apply, so the clear is written before the method returns; context
     * must not be null.
     */
    public static void clearPrefs(Context context, String sharedPrefName) {
        context.getApplicationContext().getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String getStringPref(String sharedPrefName, String key, String defaultValue) {
        return getPrefs(sharedPrefName).getString(key, defaultValue);
    }

    public static void putStringPref(String sharedPrefName, String key, String value) {
        getPrefs(sharedPrefName).edit().putString(key, value).apply();
    }

    /**
     * Returns -1 when the key is absent, so callers cannot tell a missing key from a stored -1.
     */
    public static int getIntPref(String sharedPrefName, String key) {
        return getPrefs(sharedPrefName).getInt(key, -1);
    }

    public static int getIntPrefOrDefault(String sharedPrefName, String key, int defValue) {
        return getPrefs(sharedPrefName).getInt(key, defValue);
    }

    /**
     * Stores the value passed as defaultValue; it is the value written, not a fallback.
     */
    public static void putIntPref(String sharedPrefName, String key, int defaultValue) {
        getPrefs(sharedPrefName).edit().putInt(key, defaultValue).apply();
    }

    public static boolean getBooleanPref(String sharedPrefName, String key, boolean defaultValue) {
        return getPrefs(sharedPrefName).getBoolean(key, defaultValue);
    }

    /**
     * Behaves exactly as getBooleanPref.
     */
    public static boolean getBooleanPrefOrDefault(String sharedPrefName, String key, boolean defaultValue) {
        return getPrefs(sharedPrefName).getBoolean(key, defaultValue);
    }

    public static void putBooleanPref(String sharedPrefName, String key, boolean defaultValue) {
        getPrefs(sharedPrefName).edit().putBoolean(key, defaultValue).apply();
    }

    public static long getLongPref(String sharedPrefName, String key, long defaultValue) {
        return getPrefs(sharedPrefName).getLong(key, defaultValue);
    }

    public static void putLongPref(String sharedPrefName, String key, long defaultValue) {
        getPrefs(sharedPrefName).edit().putLong(key, defaultValue).apply();
    }
}

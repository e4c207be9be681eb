/*
 * Stub ad helper: lifecycle and event methods do nothing, isEnabled reports false, and
 * createNativeAd just wraps the given position in a new NativeAd.
 */
package com.seldaro.makeupbusiness;

import android.app.Activity;

import com.seldaro.hwbusinesskit.core.ad.NativeAd;

public class NoOpAdHelper {

    public static void init() {

    }

    public static void initActivity(Activity activity) {

    }

    public static void release() {

    }

    public static void reportEvent(String typeEnd) {
        // no-op
    }

    public static NativeAd createNativeAd(String position) {
        return new NativeAd(position);
    }

    public static boolean isEnabled() {
        return false;
    }

}

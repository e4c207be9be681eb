package com.seldaro.makeupbusiness;

import android.app.Activity;

/**
 * Every method is empty and isEnabled always returns false.
 */
public class NoOpAdHelper {

    public static void initActivity(Activity activity) {

    }

    public static void release() {

    }

    public static void reportEvent(String typeEnd) {
        // no-op
    }

    public static boolean isEnabled() {
        return false;
    }

}

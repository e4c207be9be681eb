package com.seldaro.library.abtesting;

import android.content.Context;

/**
 * Every method is a no-op: no feature is ever enabled.
 */
public class ABTestingManager {

    public static void setEnabled(Context context, boolean enabled) {
    }

    public static boolean isFeatureEnabled(Context context, int experimentId) {
        return false;
    }

    public static String getVariant() {
        // Fixed value, not a real experiment assignment.
        return "Hello";
    }

    public static void refresh(Context context) {

    }

    private static android.util.SparseBooleanArray currentABList = new android.util.SparseBooleanArray();

    /** The experiment ids the server reports this device in (the "Ab-Current-List" header). */
    public static synchronized void setCurrentABList(Context context, android.util.SparseBooleanArray list) {
        currentABList = list == null ? new android.util.SparseBooleanArray() : list.clone();
    }
}

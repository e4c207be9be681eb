package com.seldaro.library.abtesting;

import android.content.Context;

/**
 * Every method is a no-op: no feature is ever enabled.
 */
public class ABTestingManager {

    /** How the A/B test SDK starts. */
    public enum INIT_MODES {
        BLOCK_IN_BG, NON_BLOCK
    }


    public static void setEnabled(Context context, boolean enabled) {
    }

    public static boolean isFeatureEnabled(Context context, int experimentId) {
        return false;
    }

    public static String getVariant() {
        // Fixed value, not a real experiment assignment.
        return "Hello";
    }

    public static void init(Context context, boolean isTest) {
    }

    public static void refresh(Context context) {

    }

    public static void refresh(Context context, boolean force) {
        refresh(context);
    }

    public static boolean isInABTesting(Context context, int code) {
        return isFeatureEnabled(context, code);
    }

    /** The JSON of the A/B codes this device is in; there are no assignments here, so null. */
    public static String getABTestingCodes(Context context) {
        return null;
    }

    public static void clearABTestingCodes(Context context) {
        setCurrentABList(context, null);
    }

    private static android.util.SparseBooleanArray currentABList = new android.util.SparseBooleanArray();

    /** The experiment ids the server reports this device in (the "Ab-Current-List" header). */
    public static synchronized void setCurrentABList(Context context, android.util.SparseBooleanArray list) {
        currentABList = list == null ? new android.util.SparseBooleanArray() : list.clone();
    }
}

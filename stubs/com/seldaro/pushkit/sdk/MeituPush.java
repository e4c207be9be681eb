// Stand-in for the push SDK (a push host that is not rebuilt): registers nothing and never delivers a push.
package com.seldaro.pushkit.sdk;

import android.content.Context;
import android.content.Intent;

public final class MeituPush {
    private static Context context;
    private static int smallIcon;
    private static InitOptions options;

    private MeituPush() {
    }

    public static void initContextAndSmallIcon(Context appContext, int smallIconRes) {
        context = appContext;
        smallIcon = smallIconRes;
    }

    public static void initAsync(Context appContext, InitOptions initOptions, boolean forTester) {
        context = appContext;
        options = initOptions;
    }

    /** True only for an intent that carries a push; this stand-in delivers none. */
    public static boolean handleIntent(Context appContext, Intent intent) {
        return false;
    }
}

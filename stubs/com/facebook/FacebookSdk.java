// Stand-in for the Facebook SDK entry point (analytics/sign-in host, not rebuilt): initializes nothing.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Empty here; the SDK's sdkInitialize sets the SDK up for the app.
     */
    public static void sdkInitialize(Context context) {
    }
}

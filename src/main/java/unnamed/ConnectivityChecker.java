/*
 * Each getInstance call builds a new checker that holds the application context; isConnected
 * defers to AppUtils.isNetworkConnected.
 */
package unnamed;

import android.content.Context;

/**
 * Answers whether the device is online.
 */
public final class ConnectivityChecker {
    private final Context context;

    private ConnectivityChecker(Context context) {
        // Keeping the application context, not the caller's, avoids holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static ConnectivityChecker getInstance(Context context) {
        return new ConnectivityChecker(context);
    }

    public boolean isConnected() {
        return AppUtils.isNetworkConnected(context);
    }
}

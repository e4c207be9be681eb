/*
 * Checks the platform level once the base context exists. It throws IllegalStateException below
 * API 21 and does nothing on 21 or newer.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

/**
 * Runs once the application has its base context. The app's minimum API is 21, where the
 * platform loads every dex file itself, so there is nothing more to install; older releases are
 * reported.
 */
public final class BaseContextInstaller {
    private BaseContextInstaller() {
    }

    public static void install(Application application) {
        if (Build.VERSION.SDK_INT < 21) {
            throw new IllegalStateException("API " + Build.VERSION.SDK_INT + " is below the app's minimum 21");
        }
    }
}

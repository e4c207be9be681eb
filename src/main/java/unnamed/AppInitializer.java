/*
 * Stores the first launch time once and raises the launch counter on every call, then writes both
 * with one asynchronous apply.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * Start-up bookkeeping once the preferences exist: the first launch time and the launch count.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Application application) {
        // AppPrefs.instance must already be assigned, or this line throws a NullPointerException.
        SharedPreferences prefs = AppPrefs.instance.preferences;
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("first_launch_time")) {
            editor.putLong("first_launch_time", System.currentTimeMillis());
        }
        // A missing count reads as 0, so the first launch stores 1.
        editor.putInt("launch_count", prefs.getInt("launch_count", 0) + 1);
        editor.apply();
    }
}

/*
 * Opens the private "app_prefs" store through the application context. The constructor does not
 * set the static instance, so whoever creates it must assign it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's general preferences ("app_prefs"), created once by the application.
 */
public final class AppPrefs {
    public static AppPrefs instance;
    public final SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}

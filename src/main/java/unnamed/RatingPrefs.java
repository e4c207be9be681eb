/*
 * Singleton, made on first use, over the rating_prefs preferences. No method here reads or writes
 * a key; callers work on the public prefs field directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the user has rated the app ("rated").
 */
public final class RatingPrefs {
    private static RatingPrefs instance;
    public final SharedPreferences prefs;

    private RatingPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("rating_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized RatingPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new RatingPrefs(context);
        }
        return instance;
    }
}

/*
 * Keeps the policy acceptance flag as policy_accepted in the app_prefs preferences, reached
 * through a singleton that is made on first use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has accepted the privacy policy on the splash screen.
 */
public final class PolicyManager {
    private static PolicyManager instance;
    private final SharedPreferences prefs;

    private PolicyManager(Context context) {
        // Using the application context lets the singleton outlive whichever activity asked for it
        // first.
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PolicyManager getInstance(Context context) {
        if (instance == null) {
            instance = new PolicyManager(context);
        }
        return instance;
    }

    public boolean isAccepted() {
        return prefs.getBoolean("policy_accepted", false);
    }

    public void accept() {
        // apply writes to disk in the background, but isAccepted sees true at once from memory.
        prefs.edit().putBoolean("policy_accepted", true).apply();
    }
}

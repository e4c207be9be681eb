/*
 * Walks every key of remoteConfig.getAll once and routes it by prefix. gad_ keys go to AdPrefs as
 * strings; it_, nt_ and oa_ keys go to AdPrefs as typed values; all other keys go to
 * RemoteConfigStore as strings.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * Copies the active remote values into the app: ad switches and unit ids to the ad preferences,
 * everything else to the remote config store.
 */
public final class RemoteConfigHandler {
    public final Activity activity;

    public RemoteConfigHandler(Activity activity) {
        this.activity = activity;
    }

    public void apply(RemoteConfig remoteConfig) {
        for (Map.Entry<String, String> entry : remoteConfig.getAll().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.startsWith("gad_")) {
                AdPrefs.putString(key, value);
            } else if (key.startsWith("it_") || key.startsWith("nt_") || key.startsWith("oa_")) {
                // Typed keys try boolean first, then long, then string. "TRUE" becomes true and
                // "30" becomes 30L; "3.5" fails Long.parseLong and is stored as a string.
                if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value)) {
                    AdPrefs.putBoolean(key, Boolean.parseBoolean(value));
                } else {
                    try {
                        AdPrefs.putLong(key, Long.parseLong(value));
                    } catch (NumberFormatException e) {
                        AdPrefs.putString(key, value);
                    }
                }
            } else {
                RemoteConfigStore.getInstance().prefs.edit().putString(key, value).apply();
            }
        }
    }
}

/*
 * Callback given the preferences, a changed key and a string value.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferenceChangeListener2 {
    void onPreferenceChanged(SharedPreferences sharedPreferences, String key, String value);
}

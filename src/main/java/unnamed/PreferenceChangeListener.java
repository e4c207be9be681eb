/*
 * Reacts to a SharedPreferences change. It looks up the key in watchedKeys, a map from key to a
 * Set of values. When the new value is in that key's set, it records decision -1 at the owner's
 * clock time through the owner's NpaDecisionHandler.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PreferenceChangeListener implements PreferenceChangeListener2 {
    public final StoreManager owner;
    public final Map watchedKeys;

    public PreferenceChangeListener(StoreManager storeManager, Map map) {
        this.owner = storeManager;
        this.watchedKeys = map;
    }

    @Override
    public final void onPreferenceChanged(SharedPreferences sharedPreferences, String key, String value) {
        StoreManager storeManager = this.owner;
        Map map = this.watchedKeys;
        Objects.requireNonNull(storeManager);
        if (map.containsKey(key) && ((Set) map.get(key)).contains(value)) {
            storeManager.npaComponents.decisionHandler.onNpaDecision(-1, storeManager.npaComponents.clock.currentTimeMillis());
        }
    }
}

/*
 * Holds a string map and hands out a read-only copy, built on the first request and reused after
 * that.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UnmodifiableStringMap {
    public final Map<String, String> map = new HashMap<>();
    public Map<String, String> cachedUnmodifiableMap = null;

    public final synchronized Map<String, String> getUnmodifiableMap() {
        if (this.cachedUnmodifiableMap == null) {
            // The copy is taken now, so later writes to map are not seen while this cached copy is
            // kept.
            this.cachedUnmodifiableMap = Collections.unmodifiableMap(new HashMap(this.map));
        }

        return this.cachedUnmodifiableMap;
    }
}

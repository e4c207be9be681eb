/*
 * Holds one named string value with its timestamp, a persistence flag and an expiry time; consumed
 * is the only mutable field.
 */
package unnamed;

public final class CacheEntry {
    public final String name;
    public final long timestamp;
    public final String value;

    public final boolean persistent;

    public final long expiresAt;

    public boolean consumed;

    public CacheEntry(String name, String value, long timestamp) {
        // Defaults to a non-persistent entry with expiresAt 0.
        this(name, value, timestamp, false, 0L);
    }

    public CacheEntry(String name, String value, long timestamp, boolean persistent, long expiresAt) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.consumed = false;
        this.persistent = persistent;
        this.expiresAt = expiresAt;
    }
}

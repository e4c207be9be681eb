// Stand-in for AdFlags, an outside SDK internal (mobile ads) that is not served: flags with their defaults.
package unnamed;

public final class AdFlags {
    public static final ConfigFlag<Boolean> TIMESTAMP_SIGNAL_ENABLED = new ConfigFlag<>("timestamp_signal_enabled", false);
}

// Stand-in for ConfigFlags, an outside SDK internal (mobile ads) that is not served: flags with their defaults.
package unnamed;

public final class ConfigFlags {
    public static final ConfigFlag<Boolean> ARRAY_POOL_PROVIDER_ENABLED = new ConfigFlag<>("array_pool_provider_enabled", false);
    public static final ConfigFlag<Long> longFlag = new ConfigFlag<>("long_flag", 0L);
}

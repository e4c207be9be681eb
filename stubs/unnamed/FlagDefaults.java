// Stand-in for FlagDefaults, an outside SDK internal (mobile ads) that is not served: flags with their defaults.
package unnamed;

public final class FlagDefaults {
    public static final TypedFlag<Long> DEFAULT_LONG_FLAG = new TypedFlag<>("default_long_flag", 0L);
}

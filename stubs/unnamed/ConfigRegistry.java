// Stand-in for ConfigRegistry, an outside SDK internal (mobile ads) that is not served: the flag store (defaults only).
package unnamed;

public final class ConfigRegistry {
    public static final ConfigRegistry INSTANCE = new ConfigRegistry();
    public final FlagStore flagReader = new FlagStore();
}

// Stand-in for FlagRegistry, an outside SDK internal (mobile ads) that is not served: the process-wide flag store (defaults only).
package unnamed;

public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public static final FlagRegistry instance = INSTANCE;
    public static final FlagSource supplier = new FlagSource(ConfigFlags.longFlag);
    public final FlagStore flags = new FlagStore();
}

// Stand-in for AdRuntime, an outside SDK internal (mobile ads) that is not served: the flag store (defaults only).
package unnamed;

public final class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();
    public final FlagStore flagStore = new FlagStore();
}

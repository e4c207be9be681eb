// Stand-in for AdsGlobals, an outside SDK internal (mobile ads) that is not served: the flag store (defaults only).
package unnamed;

public final class AdsGlobals {
    public static final AdsGlobals INSTANCE = new AdsGlobals();
    public final FlagStore flagReader = new FlagStore();
}

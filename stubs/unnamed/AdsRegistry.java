// Stand-in for AdsRegistry, an outside SDK internal (mobile ads) that is not served: the process-wide holder of the SDK's ad-tracking state.
package unnamed;

public final class AdsRegistry {
    public static final AdsRegistry instance = new AdsRegistry();
    public final AdTracking tracking = new AdTracking();
}

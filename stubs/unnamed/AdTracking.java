// Stand-in for AdTracking, an outside SDK internal (mobile ads) that is not served: the limit-ad-tracking state; with no advertising-id service here, tracking is always limited.
package unnamed;

public final class AdTracking {
    public static boolean isLimited() {
        return true;
    }
}

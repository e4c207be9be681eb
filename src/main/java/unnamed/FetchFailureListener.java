/*
 * Failure side of a remote config fetch: one shared, stateless instance writes the exception to
 * the info log and does nothing else.
 */
package unnamed;

/**
 * A failed fetch is logged; the stored values stay.
 */
public final class FetchFailureListener implements RemoteConfig.OnFailureListener {
    public static final FetchFailureListener INSTANCE = new FetchFailureListener();

    @Override
    public void onFailure(Exception e) {
        AppUtils.logInfo("Remote config fetch failed: " + e);
    }
}

/*
 * Success side of a remote config fetch: it passes the manager's remoteConfig client and an
 * activated flag to the stored callback.
 */
package unnamed;

/**
 * A finished fetch hands the client to the home screen's callback.
 */
public final class FetchSuccessListener implements RemoteConfig.OnSuccessListener {
    public final RemoteConfigManager manager;
    public final RemoteConfigFetchCallback callback;

    public FetchSuccessListener(RemoteConfigManager manager, RemoteConfigFetchCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean activated) {
        // A null Boolean counts as false, so unboxing never throws here.
        callback.onFetched(manager.remoteConfig, activated != null && activated);
    }
}

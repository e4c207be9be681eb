/*
 * Runs after a remote config fetch. Unless the activity is finishing, it passes the values to
 * RemoteConfigHandler.apply and logs whether they were activated.
 */
package unnamed;

import android.app.Activity;

/**
 * After a fetch: applies the values unless the screen is gone.
 */
public final class RemoteConfigFetchCallback {
    public final Activity activity;
    public final RemoteConfigHandler handler;

    public RemoteConfigFetchCallback(Activity activity, RemoteConfigHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onFetched(RemoteConfig remoteConfig, boolean activated) {
        // For a finishing activity, both apply and the log are skipped.
        if (activity.isFinishing()) {
            return;
        }
        handler.apply(remoteConfig);
        AppUtils.logInfo("Remote config fetched, activated: " + activated);
    }
}

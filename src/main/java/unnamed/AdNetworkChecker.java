/*
 * Wraps a context to read ad unit ids and placement switches from AdPrefs. It combines a
 * placement's switch with the device's network state to decide whether ads can load, and reports
 * that state to a callback.
 */
package unnamed;

import android.content.Context;

/**
 * Reads the ad switches and unit ids from the ad preferences and checks that ads may be loaded.
 */
public final class AdNetworkChecker {
    public final Context context;

    public AdNetworkChecker(Context context) {
        this.context = context;
    }

    /** The unit id stored for the placement ("gad_<key>_key"), or the default. */
    public String getAdUnitId(String key, String defaultId) {
        // The stored key wraps the placement name, so "banner" is read from "gad_banner_key".
        return AdPrefs.getString("gad_" + key + "_key", defaultId);
    }

    /** The placement's switch; on unless remote config turned it off. */
    public boolean isEnabled(String key) {
        // The switch is read under the bare key, with no prefix, and a switch never stored counts
        // as on.
        return AdPrefs.getBoolean(key, Boolean.TRUE);
    }

    /** Ads of the placement may load: it is switched on and the device is online. */
    public boolean canLoad(String key) {
        // The switch is checked first, so the network is queried only for a placement that is on.
        return isEnabled(key) && AppUtils.isNetworkConnected(context);
    }

    /** Runs the ad check: it needs the network. */
    public void check(AdCheck.AdCheckCallback callback) {
        // The callback runs before check returns, on the calling thread.
        if (AppUtils.isNetworkConnected(context)) {
            callback.onSuccess();
        } else {
            // Offline always fails with code 2.
            callback.onFailure(new CheckError(2, "No network"));
        }
    }
}

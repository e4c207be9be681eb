// Stand-in for the app's attribution tracker wrapper over AppsFlyer (analytics host, not rebuilt): starts nothing.
package com.seldaro.tracking;

public final class TrackingHelper {
    private TrackingHelper() {
    }

    public static void initAppsFlyer() {
    }
}

// Stand-in for the business ad SDK's entry points (an ad network, not rebuilt): keeps the settings it is given; a preload loads nothing.
package com.seldaro.business.ads.core;

import android.app.Application;

public final class MtbAdSdk {
    private static boolean privacyAllowed;
    private static boolean analyticsEnabled;
    private static boolean googleChannel;
    private static int mode;
    private static String gid;
    private static String userId;
    private static String channel;

    private MtbAdSdk() {
    }

    public static void setPrivacyAllowed(boolean allowed) {
        privacyAllowed = allowed;
    }

    public static void setMode(int sdkMode) {
        mode = sdkMode;
    }

    public static void init(Application application, int environment, String appId, String secretKey, String publicKey,
                            String channelId, String subChannelId, String appName, String versionName,
                            String dspConfigName, Object extra, boolean debug) {
        channel = channelId;
    }

    public static void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }

    public static void setGoogleChannel(boolean google) {
        googleChannel = google;
    }

    public static void setGid(String value) {
        gid = value;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    /** The stand-in network has no ads: nothing is fetched. */
    public static void preload(String placementId) {
    }
}

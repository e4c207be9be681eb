/*
 * Stores ad settings in one private preferences file: switches, unit ids and delays, plus the time
 * of the last ad request. canRequestAds both checks the request delay and, when it allows a
 * request, stamps the time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldaro.makeup.app.MainApplication;

/**
 * Ad settings: the per-placement switches and ad unit ids copied from remote config, and the
 * times of the last ad request and show.
 */
public final class AdPrefs {
    private static final String LAST_REQUEST_TIME = "last_request_ad_time";

    private AdPrefs() {
    }

    private static SharedPreferences prefs() {
        // Every call reopens the "ad_prefs" file through MainApplication.application, which must
        // be set before any method here runs.
        return MainApplication.application.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, Boolean def) {
        // A null default is read as false.
        return prefs().getBoolean(key, def != null && def);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes in the background, and a read right after it already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Seconds that must pass between two interstitials ("it_time_delay", 30 by default). */
    public static long getTimeDelay() {
        return getLong("it_time_delay", 30L);
    }

    public static long getLastRequestTime() {
        return getLong(LAST_REQUEST_TIME, 0L);
    }

    /**
     * True when the request delay ("it_request_delay" seconds) has passed since the last request;
     * a true answer stamps the time of this request.
     */
    public static boolean canRequestAds() {
        long now = System.currentTimeMillis();
        // The delay is in seconds. With it_request_delay 10, a last request at 1000 ms and now at
        // 9000 ms, 8000 is less than 10000, so the request is refused. With the default delay of
        // 0, or no earlier request, it is always allowed.
        boolean can = now - getLastRequestTime() >= getLong("it_request_delay", 0L) * 1000L;
        if (can) {
            // Only an allowed request moves the stamp, so refused attempts don't push the next
            // allowed time later.
            putLong(LAST_REQUEST_TIME, now);
        }
        return can;
    }
}

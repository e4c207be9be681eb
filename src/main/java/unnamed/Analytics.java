/*
 * Records app events by name in a capped in-memory list and in the debug log. The track and
 * logScreen calls both reach logEvent(name, params), and one lazily created instance serves the
 * process.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * The app's event log. No analytics service is linked into this build, so events go to the
 * system log and to an in-memory list of the last events.
 */
public final class Analytics {
    private static Analytics instance;
    /**
     * Points back at this same object, so calls made through tracker reach the same event list.
     */
    public final Analytics tracker = this;
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(String name) {
        logEvent(name, null);
    }

    public void logEvent(String name, Bundle params) {
        // Holding the list's lock keeps each add and trim together when several threads log at
        // once. Past 100 entries the oldest is dropped, so the 101st event evicts the first.
        synchronized (events) {
            events.add(name);
            if (events.size() > 100) {
                events.remove(0);
            }
        }
        Log.d("Analytics", params == null ? name : name + " " + params);
    }

    public void track(String name) {
        logEvent(name);
    }

    public void logScreen(String screenName) {
        // A null screen name logs nothing.
        if (screenName != null) {
            logEvent("screen_" + screenName);
        }
    }
}

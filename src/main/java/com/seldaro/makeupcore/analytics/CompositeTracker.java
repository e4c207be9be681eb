/*
 * Fans each Tracker call out to every registered tracker, in the order they were added, behind one
 * shared instance that the holder class creates lazily. Trackers must be added before init runs,
 * because a tracker added later never receives that init call.
 */
package com.seldaro.makeupcore.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompositeTracker implements Tracker {

    /**
     * The list is not synchronized, and a tracker added twice receives every call twice.
     */
    private List<Tracker> trackers;

    private CompositeTracker() {
        trackers = new ArrayList<>();
    }

    public static CompositeTracker getInstance() {
        return CompositeTrackerHolder.getInstance();
    }

    @Override
    public void init() {
        for (Tracker tracker : trackers) {
            tracker.init();
        }
    }

    public void addTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    @Override
    public void setUserId(String id) {
        for (Tracker tracker : trackers) {
            tracker.setUserId(id);
        }
    }

    @Override
    public void logEvent(String eventId, Map<String, String> params) {
        for (Tracker tracker : trackers) {
            tracker.logEvent(eventId, params);
        }
    }

    public static final class CompositeTrackerHolder {
        private static final CompositeTracker instance = new CompositeTracker();

        public static CompositeTracker getInstance() {
            return instance;
        }
    }
}

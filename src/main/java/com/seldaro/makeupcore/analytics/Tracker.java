/*
 * Contract each analytics backend implements: setup, user id, and events with string parameters.
 */
package com.seldaro.makeupcore.analytics;

import java.util.Map;

public interface Tracker {
    void init();

    void setUserId(String id);

    void logEvent(String eventId, Map<String, String> params);
}

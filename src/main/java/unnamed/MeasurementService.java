/*
 * Contract for an analytics service. It sets default event parameters, logs and records events,
 * reads and writes conditional and regular user properties, and registers listeners and
 * interceptors. It also ends sessions and reports identifiers such as the app instance ID, the GMP
 * app ID and the current screen name and class.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService {

    void setDefaultEventParameters(Bundle bundle);

    void registerEventListener(EventInterceptor interceptor);

    void logEvent(String origin, String name, Bundle bundle);

    List<Bundle> getConditionalUserProperties(String name, String prefix);

    void setConditionalUserProperty(String origin, String name, Bundle bundle, long timestamp);

    void addConditionalUserPropertyListener(EventListener2 listener);

    int getMaxUserProperties(String origin);

    void endSession(String sessionId);

    Map<String, Object> getUserProperties(String name, String prefix, boolean includeInternal);

    void removeConditionalUserPropertyListener(EventListener2 eventListener);

    void recordEvent(String eventType, String eventName, Bundle params);

    String getAppInstanceId();

    String getCurrentScreenName();

    String getCurrentScreenClass();

    String getGmpAppId();

    long generateEventId();

    /**
     * The duration is passed as a String, not as a number.
     */
    void setMinimumSessionDuration(String durationMs);

    /**
     * Takes an int flag and returns an untyped Object.
     */
    Object getTestFlag(int flag);
}

/*
 * Collects timing samples per event name and forwards events to a pluggable Reporter. recordTime
 * adds elapsed times into one FpsSampler.AnalysisEntity per key. flushSamples turns each entry
 * into a _total and _count pair inside a single pause-time map report, then clears all samples.
 * The other report methods pass straight through to the reporter given to setReporter, which must
 * be called first. The enabled flag is only stored and returned here.
 */
package com.seldaro.library.renderarch.arch.analytics;

import com.seldaro.library.renderarch.arch.input.camerainput.FpsSampler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AnalyticsReporter {

    /**
     * Sink for outgoing events, as a single key/value pair, a JSON object or a string map.
     */
    public interface Reporter {
        void reportEvent(String eventName, String key, String value);

        void reportJson(String eventName, JSONObject eventJson);

        void reportMap(String eventName, Map<String, String> data);
    }

    private boolean enabled;

    /**
     * The reporter must be supplied through setReporter before use, or every report call
     * throws.
     */
    private Map<String, FpsSampler.AnalysisEntity> fpsSamples = new HashMap<>();

    private Reporter reporter;

    public void reportEglError(int error) {
        // The error code is sent as lower-case hex with no prefix; for example, 12291 becomes
        // "3003".
        reporter.reportEvent("event_name_egl_error", "egl_error", Integer.toHexString(error));
    }

    public void recordTime(String event, long elapsedTime) {
        // The first sample for an event creates its entry; later samples accumulate in that entry
        // through refreshTime.
        FpsSampler.AnalysisEntity details = fpsSamples.get(event);
        if (details == null) {
            details = new FpsSampler.AnalysisEntity();
            fpsSamples.put(event, details);
        }
        details.refreshTime(elapsedTime);
    }

    public void reportJson(String event, JSONObject json) {
        reporter.reportJson(event, json);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void flushSamples() {
        Set<Map.Entry<String, FpsSampler.AnalysisEntity>> samples = fpsSamples.entrySet();
        // With no samples nothing is reported, but the map is still cleared below.
        if (samples.size() > 0) {
            Map<String, String> data = new HashMap<>(4);
            for (Map.Entry<String, FpsSampler.AnalysisEntity> item : samples) {
                // For an event "draw" this yields the keys draw_total and draw_count, both with
                // decimal string values.
                data.put(item.getKey() + "_total", item.getValue().getSumTimeConsuming() + "");
                data.put(item.getKey() + "_count", item.getValue().getCount() + "");
            }
            reporter.reportMap("event_name_pause_time", data);
        }
        // Clearing starts a fresh window, so each flush reports only what was recorded since the
        // previous flush.
        fpsSamples.clear();
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

}

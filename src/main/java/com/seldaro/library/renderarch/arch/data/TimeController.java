/*
 * Records named durations per instance. startProcess stores a start timestamp under a name, and a
 * matching endProcess turns the elapsed time into a duration in the durations map. All timing work
 * is gated by the static enabled switch, so with it off only the debug logging runs. The static
 * key lists and getSendName serve callers that report these durations.
 */
package com.seldaro.library.renderarch.arch.data;

import android.text.TextUtils;

import com.seldaro.library.camera.util.DebugLog;
import com.seldaro.library.renderarch.util.Clock;

import unnamed.SqlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeController {
    /**
     * Shared by every instance and false by default, so startProcess, endProcess and clear store
     * nothing until it is set.
     */
    public static boolean enabled;
    public static final List<String> totalKeys = new ArrayList<String>() {{
        add("render_total");
        add("primary_total");
        add("one_frame_handle");
    }};

    public static final List<String> statKeys = new ArrayList<String>() {{
        add("output_fps");
        add("input_fps");
        add("Face_Detect");
        add("HA_Detect");
        add("AnimalDetect");
        add("SkeletonDetect");
        add("Segment_Detect");
        add("stuck_frame");
    }};

    /**
     * Per-key cache of names built by getSendName, shared across all instances.
     */
    private static Map<String, String> sendNameCache = new HashMap<>(4);


    private Map<String, Long> durations = new HashMap<>(16);
    private Map<String, Long> startTimes = new HashMap<>(16);

    /**
     * Builds the name with SqlHelper.appendSuffix(key, "_Send") on first use and caches it. A
     * cached empty or null value is treated as missing and rebuilt.
     */
    public static String getSendName(String key) {
        String name = sendNameCache.get(key);
        if (TextUtils.isEmpty(name)) {
            name = SqlHelper.appendSuffix(key, "_Send");
            sendNameCache.put(key, name);
        }
        return name;
    }

    /**
     * Returns the live map itself, so a later clear or endProcess changes what the caller holds.
     */
    public Map<String, Long> getDurations() {
        return durations;
    }

    public void startProcess(String processName) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("TimeController", "startProcess: " + processName);
        }
        startProcess(processName, Clock.nowNanos());
    }

    /**
     * A second start under the same name overwrites the first. The timestamp s must use the same
     * time base as the end timestamp, because endProcess simply subtracts the two.
     */
    public void startProcess(String processName, long s) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("TimeController", "startProcess: " + processName);
        }
        if (enabled) {
            startTimes.put(processName, s);
        }
    }

    public void clear() {
        if (enabled) {
            durations.clear();
            startTimes.clear();
        }

    }

    public void endProcess(String processName) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("TimeController", "endProcess: " + processName);
        }
        endProcess(processName, Clock.nowNanos());
    }

    /**
     * A name with no stored start is ignored. Otherwise the start is removed, so each start yields
     * one duration. Example: start 5,000,000 and end 21,000,000 give 16,000,000, which
     * Clock.nanosToMillis converts before it is stored.
     */
    public void endProcess(String processName, long e) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("TimeController", "endProcess: " + processName + " " + e);
        }
        if (enabled) {
            Long startTime = startTimes.get(processName);
            if (startTime != null) {
                long s = startTime.longValue();
                long duration = e - s;
                durations.put(processName, Clock.nanosToMillis(duration));
                startTimes.remove(processName);
            }
        }
    }
}

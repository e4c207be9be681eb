/*
 * Offers static calls for setting a user id, starting and stopping pages, setting a location and
 * logging named events, optionally with an EventType and a key-value map. None of the shown bodies
 * store or send anything; the getters return constants, such as -1 for the gid status and 100 for
 * the version code.
 */
package com.seldaro.library.analytics;

import java.util.Map;

public class AnalyticsAgent {

    public static void setUserId(String userId) {
    }

    public static void startPage(String pageName) {
    }

    public static void setLocation(double latitude, double longitude) {
    }

    public static void onKillProcess() {
    }

    public static void stopPage(String pageName) {
    }

    public static void logEvent(String id) {
    }

    public static void logEvent(String id, Map<String, String> kv) {
    }

    public static void logEvent(String id, EventType category) {

    }

    public static void logEvent(String id, EventType category, Map<String, String> kv) {
    }

    public static String getGid() {
        return "";
    }

    public static int getGidStatus() {
        return -1;
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    public static int getVersionCode() {
        return 100;
    }
}

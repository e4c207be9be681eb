/*
 * Sends events to Firebase Analytics and adds the device's IPv4 address, the A/B code list and the
 * current session id to every event bundle. The session id is pushed in from outside through
 * setSessionId, so events logged before that call carry a null session id. The holder class builds
 * one instance lazily, and its constructor needs BaseApplication to already return the
 * application.
 */
package com.seldaro.makeupcore.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldaro.library.analytics.sdk.utils.DeviceUtil;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.abtest.ABTestHelper;
import com.seldaro.makeupcore.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class FirebaseTracker implements Tracker {

    private FirebaseAnalytics firebase;

    /**
     * Null until setSessionId runs; each logEvent call reads the latest value.
     */
    private String sessionId;
    private FirebaseTracker() {
        firebase = FirebaseAnalytics.getInstance(BaseApplication.getApplication());
    }

    public static FirebaseTracker getInstance() {
        return FirebaseTrackerHolder.getInstance();
    }

    /**
     * Nothing to set up, since the constructor already obtains the Firebase instance.
     */
    @Override
    public void init() {

    }

    @Override
    public void setUserId(String id) {
        firebase.setUserProperty("uid", id);
    }

    @Override
    public void logEvent(String eventId, Map<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putString("local_ip", DeviceUtils.getIpv4Address());
        bundle.putString("ab_codes", ABTestHelper.getAbCodeList());
        bundle.putString("session_id", sessionId);
        // Caller parameters are copied after the three fixed keys, so a caller key such as
        // session_id overwrites the value put above.
        if (params != null) {
            for (Map.Entry<String, String> pairs : params.entrySet()) {
                bundle.putString(pairs.getKey(), pairs.getValue());
            }
        }
        firebase.logEvent(eventId, bundle);
    }


    /**
     * Sets whether analytics collection is enabled for this app on this device.
     *
     * @param enabled true to enable analytics collection, false to disable
     */
    public void setCollectionEnabled(boolean enabled) {
        firebase.setAnalyticsCollectionEnabled(enabled);
    }

    /**
     * Sets the current server ID for the user.
     */
    public void setServerId(String serverId) {
        firebase.setUserProperty("server_id", serverId);
    }

    /**
     * Collects four device identifiers and logs them as page_start through this tracker only, not
     * through CompositeTracker.
     */
    public void logPageStart() {
        Map<String, String> params = new HashMap<>(4);
        params.put("imei", DensityUtil.getImei());
        params.put("iccid", DeviceUtil.IdentifyUtil.getICCID(BaseApplication.getApplication(), null));
        params.put("mac_addr", DeviceUtils.getWlanMacAddress());
        params.put("android_id", DeviceUtils.getAndroidId());
        logEvent("page_start", params);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public static final class FirebaseTrackerHolder {
        private static final FirebaseTracker instance = new FirebaseTracker();

        public static FirebaseTracker getInstance() {
            return instance;
        }
    }
}

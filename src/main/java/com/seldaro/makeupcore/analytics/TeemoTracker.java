/*
 * Configures and starts the Teemo analytics SDK, then the A/B testing SDK, and forwards user ids
 * and events to AnalyticsAgent. The privacy settings decide at setup which data controls the SDK
 * may use. When a Teemo session starts, its id is handed to FirebaseTracker, so Firebase events
 * carry the same session id.
 */
package com.seldaro.makeupcore.analytics;

import com.seldaro.library.abtesting.ABTestingManager;
import com.seldaro.library.analytics.AnalyticsAgent;
import com.seldaro.library.analytics.ITeemoHolder;
import com.seldaro.library.analytics.LogLevel;
import com.seldaro.library.analytics.SessionListener;
import com.seldaro.library.analytics.Teemo;
import com.seldaro.library.analytics.extend.TeemoExtend;
import com.seldaro.library.analytics.sdk.content.PrivacyControl;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.util.PrivacySettings;

import java.util.Map;

public class TeemoTracker implements Tracker {
    private ITeemoHolder.SimpleTeemoHolder holder;

    private TeemoTracker() {
        holder = new ITeemoHolder.SimpleTeemoHolder();
    }

    public static TeemoTracker getInstance() {
        return TeemoTrackerHolder.getInstance();
    }

    private void setupTeemo() {


        // Debug mode follows the tester flag of the app config, and the steps below keep changing
        // this same config object before it is started.
        Teemo.Config config = Teemo.setup(BaseApplication.getApplication())
                .setDefaultNetworkSwitcher(true)
                .setInDebug(ConfigManager.getConfig().isForTester())
                .setLogConsoleLevel(LogLevel.DEBUG)
                .setLogFileLevel(LogLevel.INFO)
                .setActivityPageRecordTag(17)
                .setTeemoHolder(holder);

        // Both the privacy consent and the personalisation switch must be on, and either one off
        // disables every control. Enabling all and then disabling three keeps app list, IMSI and
        // GPS off even with consent, so this order must stay.
        if (PrivacySettings.isUserPrivacyAllowed() && PrivacySettings.isPersonalSwitch()) {
            //用户允许且用户允许个性化设置，就开启所有其他权限
            // Enable all privacy controlls
            config.enableAllPrivacyControlls();
            config.disable(PrivacyControl.C_APP_LIST);
            config.disable(PrivacyControl.C_IMSI);
            config.disable(PrivacyControl.C_GPS);
        } else {
            config.disableAllPrivacyControlls();
        }
        config
                .setSessionListener(new SessionListener() {
                    @Override
                    public void onSessionStarted(String sessionID) {
                        // Each new session id replaces the one that Firebase attaches to its
                        // events.
                        FirebaseTracker.getInstance().setSessionId(sessionID);
                    }

                    @Override
                    public void onSessionEnded(String sessionID) {

                    }
                });
        // Started only after the privacy choices and the session listener are set, and the channel
        // and receiver broadcast come after the start.
        config.start();

        Teemo.setChannel(ConfigManager.getConfig().getChannelId());
        TeemoExtend.startReceiverBroadcast();
    }

    private void startAbTest() {
        TeemoExtend.startABSDK(ABTestingManager.INIT_MODES.BLOCK_IN_BG, true, null);
    }

    @Override
    public void init() {
        setupTeemo();
        startAbTest();
    }

    @Override
    public void setUserId(String id) {
        AnalyticsAgent.setUserId(id);
    }

    @Override
    public void logEvent(String eventId, Map<String, String> params) {
        // A null map picks the AnalyticsAgent overload that takes no parameters.
        if (params == null) {
            AnalyticsAgent.logEvent(eventId);
        } else {
            AnalyticsAgent.logEvent(eventId, params);
        }
    }

    public static final class TeemoTrackerHolder {
        private static final TeemoTracker instance = new TeemoTracker();

        public static TeemoTracker getInstance() {
            return instance;
        }
    }
}

/*
 * Reads and flips the stored pre-environment flag in FeedbackPrefs; whether the switch shows
 * depends only on ConfigManager.isForTester.
 */
package com.seldaro.makeup.setting.environment;

import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.config.FeedbackPrefs;

/**
 * Switches between the release and the pre-release server environment; the switch shows only for testers.
 */
public final class EnvironmentSettings {

    private EnvironmentSettings() {
    }

    public static void changeEnvironment() {
        // Each call flips the stored flag, so two calls return to the starting environment.
        FeedbackPrefs.setPreEnvironment(!FeedbackPrefs.isPreEnvironment());
    }

    public static boolean isShowPreEnvironmentSetting() {
        return ConfigManager.isForTester();
    }
}

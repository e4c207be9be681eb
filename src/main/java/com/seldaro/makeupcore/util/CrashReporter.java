/*
 * Sets up crash reporting, tagging reports with the configured channel id and using the config's
 * tester flag as the debug switch; reportException forwards exceptions the app caught itself.
 */
package com.seldaro.makeupcore.util;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.config.ConfigManager;
import com.tencent.bugly.crashreport.CrashReport;

public class CrashReporter {
    public static void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseApplication.getApplication());
        strategy.setAppChannel(ConfigManager.getConfig().getChannelId());
        CrashReport.initCrashReport(BaseApplication.getApplication(), "YOUR_BUGLY_APP_ID", ConfigManager.getConfig().isForTester(), strategy);
    }

    public static void reportException(Throwable e) {
        CrashReport.postCatchedException(e);
    }
}

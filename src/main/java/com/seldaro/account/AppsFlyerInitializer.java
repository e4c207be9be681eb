/*
 * Configures the AppsFlyer SDK singleton for the application context and then starts it, so the
 * key, debug setting and country are all applied before start.
 */
package com.seldaro.account;

import com.appsflyer.AppsFlyerLib;
import com.seldaro.library.application.BaseApplication;

import java.util.Locale;
import java.util.MissingResourceException;

public class AppsFlyerInitializer {

    public static void initAppsFlyer() {
        String key = "YOUR_APPSFLYER_DEV_KEY";
        AppsFlyerLib.getInstance().init(key, null, BaseApplication.getApplication());
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().a(true);

        // getISO3Country throws MissingResourceException when the locale has no three-letter
        // country code; then the country step is skipped and start still runs.
        try {
            String country = Locale.getDefault().getISO3Country();
            AppsFlyerLib.getInstance().a(country);
        } catch (MissingResourceException e) {
            e.printStackTrace();
        }
        AppsFlyerLib.getInstance().start(BaseApplication.getApplication());
    }
}

package com.seldaro.account;

import com.appsflyer.h;
import com.seldaro.library.application.BaseApplication;

import java.util.Locale;
import java.util.MissingResourceException;

public class AppsFlyerInitializer {

    public static void initAppsFlyer() {
        String key = "YOUR_APPSFLYER_DEV_KEY";
        h.c().a(key, null, BaseApplication.getApplication());
        h.c().b(false);
        h.c().a(true);

        try {
            // This throws MissingResourceException when the locale has no three-letter country
            // code. The country is then left unset, but initialisation still finishes.
            String country = Locale.getDefault().getISO3Country();
            h.c().a(country);
        } catch (MissingResourceException e) {
            e.printStackTrace();
        }
        // Runs last, after the key and the flags above have been applied.
        h.c().a(BaseApplication.getApplication());
    }
}

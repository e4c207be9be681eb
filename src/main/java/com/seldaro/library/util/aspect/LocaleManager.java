/*
 * Keeps each activity's locale in line with the application's configuration and tracks the system
 * locale list. register must be called with the application. It refreshes the stored list, then
 * registers a lifecycle listener that runs applyLocale on each created activity and a component
 * listener that runs updateLocale on configuration changes. The single instance owns both
 * listeners, and the list sits in a static field shared by all callers.
 */
package com.seldaro.library.util.aspect;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import com.seldaro.library.application.BaseApplication;

import java.util.Locale;

public class LocaleManager {

    /**
     * An eagerly created singleton; because the constructor is private, getInstance is the only
     * way to reach register and the listeners.
     */
    private static final LocaleManager INSTANCE = new LocaleManager();
    public static final Locale LOCALE_THAI = new Locale("th", "TH", "TH");
    public static final Locale LOCALE_INDONESIAN = new Locale("in", "ID");
    public static final Locale LOCALE_VIETNAMESE = new Locale("vi", "VN");
    public static final Locale LOCALE_HINDI = new Locale("hi", "IN");
    public static final Locale LOCALE_BENGALI = new Locale("bn", "IN");
    public static final Locale LOCALE_TIBETAN = new Locale("bo", "CN");

    public static final Locale LOCALE_SPANISH_MEXICO = new Locale("es", "MX");
    public static final Locale LOCALE_PORTUGUESE_BRAZIL = new Locale("pt", "BR");

    private ActivityLifecycleListener activityCallbacks = new ActivityLifecycleListener();
    private ConfigurationListener componentCallbacks = new ConfigurationListener();

    private static LocaleList localeList;

    private LocaleManager() {
    }

    public static LocaleManager getInstance() {
        return INSTANCE;
    }

    public static void setLocaleList(LocaleList list) {
        localeList = list;
    }

    @Deprecated
    public static int getLegacyVersion() {
        return getVersion();
    }

    public static int getVersion() {
        return 3;
    }

    public static boolean isChinese() {
        // Only the language is compared, so Chinese locales of any country count.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChineseMainland() {
        Locale locale = Locale.getDefault();
        final String language = locale.getLanguage();
        // Lower-casing lets the country match "cn" whatever its case.
        final String country = locale.getCountry().toLowerCase();
        return "zh".equals(language) && "cn".equals(country);
    }

    public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

        private ActivityLifecycleListener() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            applyLocale(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    }

    public class ConfigurationListener implements ComponentCallbacks {

        private ConfigurationListener() {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            updateLocale(newConfig);
        }

        @Override
        public void onLowMemory() {

        }
    }

    public void applyLocale(Activity activity) {
        // Reads the deprecated single locale field, so only the primary locale of each
        // configuration is compared.
        final Locale activityLocale = activity.getResources().getConfiguration().locale;
        final Configuration appConfiguration = BaseApplication.getApplication().getResources().getConfiguration();
        // Skips the update when the activity already matches, which avoids a resource refresh on
        // every activity creation.
        if (!activityLocale.equals(appConfiguration.locale)) {
            // Overwrites the activity's resources with the application's whole configuration, not
            // only its locale, using the application's display metrics.
            activity.getResources().updateConfiguration(appConfiguration, BaseApplication.getApplication().getResources().getDisplayMetrics());
        }
    }

    public void register(final Application application) {
        // Refreshes the list before the listeners exist, so it is current even if no configuration
        // change ever arrives.
        updateLocale(null);
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        application.registerComponentCallbacks(componentCallbacks);
    }

    public void updateLocale(Configuration config) {
        // LocaleList exists only from API 24, so on older versions this call leaves the stored
        // list untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            setLocaleList(LocaleList.getDefault());
        }
    }
}

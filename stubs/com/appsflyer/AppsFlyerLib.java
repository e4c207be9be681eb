// Stand-in for the AppsFlyer attribution SDK entry point (as the app calls it): no attribution service here, so it records the settings and sends nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private String country;
    private boolean debugLog;
    private boolean flag;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Only stores the key and ignores the listener and context. The SDK's init also returns the
     * instance, and this one returns nothing.
     */
    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public void a(boolean flag) {
        this.flag = flag;
    }

    public void a(String country) {
        this.country = country;
    }

    /** Starting tracking does nothing: there is no attribution service. */
    public void start(Context context) {
    }
}

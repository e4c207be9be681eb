// Stand-in for the Facebook app-events logger (analytics host, not rebuilt): records and sends nothing.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private AppEventsLogger() {
    }

    /**
     * Both overloads do nothing, where the SDK starts logging app activation.
     */
    public static void activateApp(Application application) {
    }

    public static void activateApp(Application application, String applicationId) {
    }
}

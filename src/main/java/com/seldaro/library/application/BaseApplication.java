/*
 * Holds the running Application in one static field. All getters return that field, which stays
 * null until attachBaseContext runs or setApplication is called.
 */
package com.seldaro.library.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application base: keeps the running instance so code without a Context can reach
 * the application context.
 */
public class BaseApplication extends Application {
    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Setting the field here as well as in onCreate makes it available before onCreate, since
        // attachBaseContext runs first.
        application = this;
    }

    /** For an Application that is not a BaseApplication (tests, other processes). */
    public static void setApplication(Application app) {
        // A later attach of a BaseApplication overwrites this value.
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Application getBaseApplication() {
        return application;
    }

    public static Application getInstance() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    /** Kept under this name: MTRtEffectConfigJNI looks it up through reflection (getMethod("a")). */
    public static Application a() {
        return application;
    }
}

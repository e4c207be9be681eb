/*
 * Application subclass that installs BaseContextInstaller right after the parent attaches its base
 * context, then on creation builds the shared AppPrefs instance if none exists before running
 * AppInitializer.
 */
package com.evririo;

import android.content.Context;

import com.seldaro.makeup.app.MainApplication;

import unnamed.AppInitializer;
import unnamed.AppPrefs;
import unnamed.BaseContextInstaller;

public class CoreApplication extends MainApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextInstaller.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppPrefs.instance == null) {
            AppPrefs.instance = new AppPrefs(this);
        }
        AppInitializer.init(this);
    }
}

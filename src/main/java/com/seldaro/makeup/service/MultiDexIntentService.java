/*
 * Runs app initialisation on the IntentService worker thread. It installs MultiDex for the
 * application, calls initApp when the application is a MainApplication, then stops the service.
 */
package com.seldaro.makeup.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.seldaro.makeup.app.MainApplication;

public class MultiDexIntentService extends IntentService {

    public MultiDexIntentService() {
        super("MultDexIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Application app = getApplication();
        MultiDex.install(app);
        if (app instanceof MainApplication) {
            MainApplication application = (MainApplication) app;
            application.initApp();
        }
        stopSelf();
    }
}

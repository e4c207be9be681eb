package com.seldaro.makeup.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import com.seldaro.makeup.app.MainApplication;

import unnamed.qh;

public class MultiDexIntentService extends IntentService {

    public MultiDexIntentService() {
        super("MultDexIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Application app = getApplication();
        qh.oooOooo(app);
        if (app instanceof MakeupApplication) {
            MakeupApplication application = (MakeupApplication) app;
            application.initAfterMultiDex(application);
        }
        stopSelf();
    }
}

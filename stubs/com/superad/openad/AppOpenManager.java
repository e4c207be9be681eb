// Stand-in for the superad kit's app-open ad manager: no ad network is linked, so no app-open ad ever loads or shows.
package com.superad.openad;

import android.app.Application;

import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.ArrayList;
import java.util.List;

public class AppOpenManager {
    public final Application application;
    public final String adUnitId;
    public final boolean enabled;
    public final List<String> excludedActivities = new ArrayList<>();
    public FullScreenContentCallback fullScreenContentCallback;
    public boolean isShowingAd;

    public AppOpenManager(Application application, String adUnitId, boolean enabled) {
        this.application = application;
        this.adUnitId = adUnitId;
        this.enabled = enabled;
    }

    public void addExcludedActivity(String className) {
        excludedActivities.add(className);
    }
}

// Stand-in for the push-insight SDK (a push host that is not rebuilt): takes the data switches and collects nothing.
package com.getui.gis.sdk;

import android.content.Context;

import com.getui.gis.sdk.core.DataControllerConfig;

public final class GInsightManager {
    private static final GInsightManager INSTANCE = new GInsightManager();
    private DataControllerConfig config;

    private GInsightManager() {
    }

    public static GInsightManager getInstance() {
        return INSTANCE;
    }

    public void setDataControllerConfig(Context context, DataControllerConfig config) {
        this.config = config;
    }
}

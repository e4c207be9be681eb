// Stand-in for the analytics SDK's extensions (Teemo broadcasts, A/B test SDK start); nothing starts.
package com.seldaro.library.analytics.extend;

import com.seldaro.library.abtesting.ABTestingManager;

public final class TeemoExtend {
    private TeemoExtend() {
    }

    public static void startReceiverBroadcast() {
    }

    public static void startABSDK(ABTestingManager.INIT_MODES mode, boolean enabled, Object callback) {
    }
}

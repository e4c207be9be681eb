/*
 * Throttles ad preloads to at most one every five minutes, using a single stored timestamp shared
 * by all placements.
 */
package com.seldaro.makeupbusiness;

import com.seldaro.business.ads.core.MtbAdSdk;
import com.seldaro.library.util.storage.PrefsUtils;

public class AdPreloader {

    private static long getLastPreloadTime() {
        return PrefsUtils.getLongPref("MakeupAD", "key_last_preload_time", 0L);
    }

    private static void setLastPreloadTime(long time) {
        PrefsUtils.putLongPref("MakeupAD", "key_last_preload_time", time);
    }

    public static void preload(String placementId) {
        final long minute5 = 5 * 60 * 1000L;
        // The default of 0 lets the first call through; for example, last 1,000,000 ms and now
        // 1,200,000 gives 200,000 < 300,000, so the call is skipped.
        if (System.currentTimeMillis() - getLastPreloadTime() < minute5)
            return;
        MtbAdSdk.preload(placementId);
        setLastPreloadTime(System.currentTimeMillis());
    }

}

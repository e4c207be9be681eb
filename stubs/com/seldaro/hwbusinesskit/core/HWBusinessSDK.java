// Stand-in for the startup ad kit's entry point (an ad network that is not rebuilt): hands out ad slots that load nothing.
package com.seldaro.hwbusinesskit.core;

import com.seldaro.hwbusinesskit.core.ad.MixAd;

public final class HWBusinessSDK {
    private static long lastShowTime;

    private HWBusinessSDK() {
    }

    public static MixAd getMixAd(String position) {
        return new MixAd(position);
    }

    public static void setLastShowTime(long time) {
        lastShowTime = time;
    }
}

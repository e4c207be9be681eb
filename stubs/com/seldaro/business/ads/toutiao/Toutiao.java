// Stand-in for the Toutiao ad network adapter (an ad network, not rebuilt): initialising it does nothing, it serves no ads.
package com.seldaro.business.ads.toutiao;

import android.content.Context;

public final class Toutiao {
    private Toutiao() {
    }

    public static void initToutiao(Context context, String appId) {
    }
}

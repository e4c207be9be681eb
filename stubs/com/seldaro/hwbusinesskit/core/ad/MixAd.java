// Stand-in for the startup ad kit's ad slot: no ad is ever cached, and showing one reports the failure at once.
package com.seldaro.hwbusinesskit.core.ad;

import android.app.Activity;

import com.seldaro.hwbusinesskit.core.listener.OnAdListener;
import com.seldaro.hwbusinesskit.core.widget.NativeAdView;

public class MixAd {
    /** The error code reported when no ad is available. */
    public static final int ERROR_NO_FILL = 3;

    private final String position;
    private OnAdListener listener;

    public MixAd(String position) {
        this.position = position;
    }

    public void preload() {
    }

    /** Seconds the caller may wait for a preload; nothing ever arrives here, so none. */
    public int getAdWaitTime() {
        return 0;
    }

    public boolean hasCacheAd() {
        return false;
    }

    public void setOnAdListener(OnAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, NativeAdView container) {
        if (listener != null) {
            listener.onFailed(ERROR_NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}

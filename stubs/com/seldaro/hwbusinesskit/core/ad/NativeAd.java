// Stand-in for the native ad kit's ad slot: no ad is ever cached; preloading or showing reports the failure at once.
package com.seldaro.hwbusinesskit.core.ad;

import com.seldaro.hwbusinesskit.core.listener.OnAdListener;
import com.seldaro.hwbusinesskit.core.widget.NativeAdView;

public class NativeAd {
    /** The error code reported when no ad is available. */
    public static final int ERROR_NO_FILL = 3;

    private final String position;
    private OnAdListener listener;

    public NativeAd(String position) {
        this.position = position;
    }

    public void setOnAdListener(OnAdListener listener) {
        this.listener = listener;
    }

    public boolean hasCacheAd() {
        return false;
    }

    public boolean isCurrentPlatformPreloadAllowed() {
        return false;
    }

    public void preload(boolean force) {
        if (listener != null) {
            listener.onFailed(ERROR_NO_FILL);
        }
    }

    public void show(NativeAdView container) {
        if (listener != null) {
            listener.onFailed(ERROR_NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}

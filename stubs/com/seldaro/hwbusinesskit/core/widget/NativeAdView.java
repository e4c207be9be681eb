// Stand-in for the native ad kit's ad container: an empty layout; the stand-in network puts no ad in it.
package com.seldaro.hwbusinesskit.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class NativeAdView extends RelativeLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdView(Context context, String placement, String position, int backgroundRes, int textColorRes) {
        super(context);
    }

    public void addThirdPartyNativeAdView(View nativeAd, ViewGroup.LayoutParams params) {
        addView(nativeAd, params);
    }
}

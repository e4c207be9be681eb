// Stand-in for the superad kit's native ad container: an empty frame that shows an ad's headline when one is set (none loads here).
package com.superad.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdView extends FrameLayout {
    public final String placement;
    public final String eventName;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placement = null;
        eventName = null;
    }

    public NativeAdView(Context context, String placement, String eventName, int backgroundRes, int textColorRes) {
        super(context);
        this.placement = placement;
        this.eventName = eventName;
        setBackgroundResource(backgroundRes);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        if (nativeAd == null) {
            setVisibility(View.GONE);
            return;
        }
        TextView headline = new TextView(getContext());
        headline.setText(nativeAd.getHeadline());
        addView(headline);
        setVisibility(View.VISIBLE);
    }
}

// Stand-in for the business ad SDK's ad slot layout: an empty frame; the stand-in network loads no ad into it.
package com.seldaro.business.ads.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seldaro.business.ads.core.callback.MtbClickCallback;
import com.seldaro.business.ads.core.callback.MtbCloseCallback;
import com.seldaro.business.ads.core.callback.MtbDefaultCallback;

public class MtbBaseLayout extends FrameLayout {
    private MtbClickCallback clickCallback;
    private MtbCloseCallback closeCallback;
    private MtbDefaultCallback defaultCallback;

    public MtbBaseLayout(Context context) {
        super(context);
    }

    public MtbBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickCallback(MtbClickCallback callback) {
        clickCallback = callback;
    }

    public void setCloseCallback(MtbCloseCallback callback) {
        closeCallback = callback;
    }

    public void setDefaultCallback(MtbDefaultCallback callback) {
        defaultCallback = callback;
    }

    /** Requests an ad: there is none, so the slot stays empty. */
    public void refresh() {
        removeAllViews();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void onPageHidden() {
    }

    public void destroy() {
        clickCallback = null;
        closeCallback = null;
        defaultCallback = null;
        removeAllViews();
    }
}

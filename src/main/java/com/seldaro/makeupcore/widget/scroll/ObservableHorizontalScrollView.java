/*
 * Horizontal scroll view that reports scrolling through a ScrollHelper. Each touch event goes to
 * the helper before normal dispatch, so the helper knows whether a finger is down. Each scroll
 * change is forwarded after the superclass handles it. The helper then calls the listener given to
 * setOnScrollListener for every step and once scrolling settles.
 */
package com.seldaro.makeupcore.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private ScrollHelper scrollHelper = new ScrollHelper(this);

    public ObservableHorizontalScrollView(Context context) {
        this(context, null);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        scrollHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending stop report so the listener is not called after the view leaves its
        // window.
        scrollHelper.cancelScrollStop();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollHelper.onScrolled(l, t, oldl, oldt);
    }

    public void setOnScrollListener(ScrollHelper.OnScrollListener listener) {
        scrollHelper.setListener(listener);
    }
}

/*
 * Vertical scroll view wired to a ScrollHelper in the same way as its horizontal counterpart.
 * Touches, scroll changes and detach are forwarded, so the listener set through
 * setOnScrollListener receives every scroll step and a stop notification once the content has been
 * still for a short delay.
 */
package com.seldaro.makeupcore.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollHelper scrollHelper = new ScrollHelper(this);

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded before dispatch, so the touch state is current when the scroll changes this
        // gesture triggers arrive.
        scrollHelper.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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

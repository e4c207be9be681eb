/*
 * A SwipeRefreshLayout that starts disabled, so the pull-to-refresh gesture does nothing until a
 * caller enables it.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MTSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnTouchCallback{
        void onTouched();
    }

    public MTSwipeRefreshLayout(Context context) {
        super(context);
        // Both constructors disable the layout; a later setEnabled(true) turns the gesture on.
        setEnabled(false);
    }

    public MTSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public void setTouchCallbck(OnTouchCallback callbck) {
    }
}

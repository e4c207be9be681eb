/*
 * Decides for itself whether to fling after a nested child flings, based on whether its own
 * content can still move that way.
 */
package com.seldaro.makeupmaterialcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class MTNestedScrollView extends NestedScrollView {

    public MTNestedScrollView(Context context) {
        this(context, null, 0);
    }

    public MTNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The child's height minus the padded viewport, never below 0. A 1500 px child in a 1000 px
     * view with 50 px padding gives 550.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }
        return scrollRange;
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        int scrollY = getScrollY();
        // Only fling when the content can still scroll in the fling direction
        consumed = (scrollY > 0 || velocityY > 0) && (scrollY < getScrollRange() || velocityY < 0);

        // If a nested parent takes the pre-fling, nothing else happens. Otherwise the fling is
        // reported upward, and this view flings only if it can move.
        if (!dispatchNestedPreFling(0, velocityY)) {
            dispatchNestedFling(0, velocityY, consumed);

            if (consumed) {
                fling((int) velocityY);
            }
        }

        // Always reports the fling as handled to the child.
        return true;
    }
}

/*
 * Lays its children out horizontally until they no longer fit. It then switches to a vertical
 * stack in reversed order, and switches back when it is given more width.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.R;

import unnamed.WidgetStyleable;

/**
 * A special LinearLayout that will stack it's children if their total width
 * exceeds the overall layout budget.
 */
public class ButtonBarLayout extends LinearLayout {

    /**
     * Starts at -1, so the first width measured always counts as new.
     */
    private int lastWidth = -1;

    /**
     * Read from attribute index 0 in the constructor and changeable with setAllowStacking.
     */
    private boolean allowStacking;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (allowStacking) {
            // Un-stacking only on growth avoids flipping back and forth while the width stays the
            // same.
            if (widthSize > lastWidth && isStacked()) {
                // Measured before and currently stacked, and we now have more space.
                // Un-stack.
                setStacked(false);
            }
            lastWidth = widthSize;
        }

        boolean needsRemeasure = false;
        final int initialWidthMeasureSpec;
        // Only an EXACTLY spec is loosened to AT_MOST, because under EXACTLY the too-small state
        // would not show up.
        if (!isStacked() && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Measure with AT_MOST first so that a too-small width can be detected.
            initialWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
            needsRemeasure = true;
        } else {
            initialWidthMeasureSpec = widthMeasureSpec;
        }

        super.onMeasure(initialWidthMeasureSpec, heightMeasureSpec);

        if (allowStacking && !isStacked()) {
            // The too-small flag is set by the AT_MOST pass when the children need more than
            // widthSize.
            final int measuredWidthState = getMeasuredWidthAndState() & View.MEASURED_STATE_MASK;
            if (measuredWidthState == View.MEASURED_STATE_TOO_SMALL) {
                setStacked(true);
                needsRemeasure = true;
            }
        }

        // The second pass uses the original spec, so the final size matches what the parent asked
        // for.
        if (needsRemeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public ButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray ta = context.obtainStyledAttributes(attrs,
                WidgetStyleable.ButtonBarLayout);
        allowStacking = ta.getBoolean(0, false);
        ta.recycle();
    }

    /**
     * Orientation itself is the stacked state; no separate flag is kept.
     */
    private boolean isStacked() {
        return getOrientation() == LinearLayout.VERTICAL;
    }

    private void setStacked(boolean stacked) {
        setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setGravity(stacked ? Gravity.RIGHT : Gravity.BOTTOM);

        final View spacer = findViewById(R.id.spacer);
        if (spacer != null) {
            spacer.setVisibility(stacked ? View.GONE : View.INVISIBLE);
        }

        // Moving children from count-2 down to 0 to the end reverses their order. A,B,C becomes
        // A,C,B and then C,B,A.
        for (int childIndex = getChildCount() - 2; childIndex >= 0; childIndex--) {
            bringChildToFront(getChildAt(childIndex));
        }
    }

    public void setAllowStacking(boolean allowStacking) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking;
            // The layout is un-stacked at once when stacking is switched off while vertical.
            if (!this.allowStacking && getOrientation() == LinearLayout.VERTICAL) {
                setStacked(false);
            }
            requestLayout();
        }
    }
}

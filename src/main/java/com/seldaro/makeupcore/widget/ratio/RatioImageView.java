/*
 * Lets the parent choose the width, then sets the height from a ratio, or from the drawable's own
 * shape when no ratio is set.
 */
package com.seldaro.makeupcore.widget.ratio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width by a ratio (height / width); with no ratio set it
 * keeps the drawable's own proportions when it has one.
 */
public class RatioImageView extends AppCompatImageView {
    /**
     * Height divided by width; zero or less means no ratio is set.
     */
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout so the new ratio applies at the next measure.
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first so the parent's width is known; only the height is
        // replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float r = ratio;
        if (r <= 0 && getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            // Example: a 400 by 300 drawable gives 0.75, so a view measured 200 wide becomes 150
            // tall.
            r = getDrawable().getIntrinsicHeight() * 1f / getDrawable().getIntrinsicWidth();
        }
        int width = getMeasuredWidth();
        if (r > 0 && width > 0) {
            // The height spec is not consulted here, so an exact height from the layout is
            // overridden as well.
            setMeasuredDimension(width, Math.round(width * r));
        }
    }
}

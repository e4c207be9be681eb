/*
 * Remembers the largest text size and, on every measure, shrinks a copy of the paint one pixel at
 * a time until the text fits the width between paddings, stopping near half the maximum. A size
 * that differs from the current one is applied and measured again.
 */
package com.seldaro.makeupcore.widget.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that shrinks its text (down to half its size) until it fits its width.
 */
public class AutofitTextView extends AppCompatTextView {
    private float maxTextSize;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or the theme becomes the upper bound.
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Any size a caller sets becomes the new maximum.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        if (available <= 0 || text == null || text.length() == 0 || maxTextSize <= 0) {
            return;
        }
        // A copy is measured so trying sizes does not touch the view's own paint.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        float min = maxTextSize / 2;
        paint.setTextSize(size);
        // Example: with a 40px maximum the loop stops at the first size whose text fits, or at 20
        // when none does.
        while (size > min && paint.measureText(text, 0, text.length()) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // Calling super skips the override, so maxTextSize is kept and shorter text can grow
            // back; measuring again fits the height to the new size.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

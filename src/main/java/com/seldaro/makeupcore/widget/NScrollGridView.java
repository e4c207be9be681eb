/*
 * A GridView that measures tall enough to show every row, for use where an outer view does the
 * scrolling.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NScrollGridView extends GridView {
    public NScrollGridView(Context context) {
        super(context);
    }

    public NScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the grid take its full content height. The shift keeps the
        // size within the 30 bits a MeasureSpec has for it, because the top two bits hold the
        // mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

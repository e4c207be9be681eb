/*
 * Button that can draw its text with fake bold through its paint, set by a styleable attribute
 * that defaults to on when attributes are given.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.WidgetStyleable;

public class BoldButton extends Button {
    public BoldButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        final TypedArray t = context.obtainStyledAttributes(attrs, WidgetStyleable.BoldButton);
        // When the attribute is absent, the default of true makes the text bold.
        setFakeBoldText(t.getBoolean(WidgetStyleable.BoldButton_boldButton, true));
        t.recycle();
    }

    /**
     * Passing false leaves the paint as it is, so this never turns bold off.
     */
    public void setFakeBoldText(boolean fakeBoldText) {
        if (fakeBoldText) {
            getPaint().setFakeBoldText(true);
        }
    }
}

/*
 * Adds one switch to AppCompatTextView that puts a shadow layer around the text or removes it. The
 * constructors only pass their arguments through, so the view can be built from code or inflated
 * from XML, with or without a default style.
 */
package com.seldaro.makeupcore.widget.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can outline its text with a thin dark shadow, so white labels stay readable on
 * a camera preview.
 */
public class MagicTextView extends AppCompatTextView {
    private static final int STROKE_COLOR = 0x66000000;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShowStroke(boolean showStroke) {
        if (showStroke) {
            // The zero offsets centre the blur on the glyphs, so it reads as an outline rather
            // than a drop shadow.
            setShadowLayer(2f, 0f, 0f, STROKE_COLOR);
        } else {
            // A radius of 0 takes the shadow layer away again.
            setShadowLayer(0f, 0f, 0f, 0);
        }
    }
}

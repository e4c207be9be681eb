/*
 * A SwitchCompat under its own type, so layouts and code can name it.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The on/off switch of the settings screens: a checkable compound button whose listeners hear
 * each change.
 */
public class SwitchButton extends SwitchCompat {

    /**
     * The constructors only pass through, so look and behaviour come from SwitchCompat, the theme
     * and the layout attributes.
     */
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

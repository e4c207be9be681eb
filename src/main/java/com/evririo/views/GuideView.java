/*
 * Hides itself at once when the stored boolean "is_show_guide_sf" is true; otherwise, each time it
 * is attached to a window, it posts a GuideHider holding this view to run 500 ms later.
 */
package com.evririo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.AppPrefs;
import unnamed.GuideHider;

public class GuideView extends LinearLayout
{
    public static final int DEFAULT_FLAG = 0;

    public GuideView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (AppPrefs.instance.preferences.getBoolean("is_show_guide_sf", false)) {
            setVisibility(GONE);
        } else {
            postDelayed(new GuideHider(this), 500);
        }
    }
}

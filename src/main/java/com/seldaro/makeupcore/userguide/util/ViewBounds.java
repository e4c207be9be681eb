/*
 * Returns a view's rectangle in window coordinates from its measured size, or null for a null
 * view. When the flag is false, the rectangle moves up by the status bar height.
 */
package com.seldaro.makeupcore.userguide.util;

import android.graphics.Rect;
import android.view.View;

import com.seldaro.makeupcore.util.StatusBarUtil;

public class ViewBounds {
    public static Rect getViewRect(View v, boolean includeStatusBarHeight) {
        if (v == null) {
            return null;
        }

        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        if (!includeStatusBarHeight) {
            loc[1] -= StatusBarUtil.getStatusBarHeight(v.getContext());
        }
        return new Rect(loc[0], loc[1], loc[0] + v.getMeasuredWidth(), loc[1] + v.getMeasuredHeight());
    }
}

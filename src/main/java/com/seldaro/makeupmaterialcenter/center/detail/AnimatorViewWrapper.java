/*
 * Adapter that lets an ObjectAnimator animate a view's "width" property. The animator finds
 * getWidth and setWidth by name and reads and writes the layout-params width. The view must
 * already have layout params.
 */
package com.seldaro.makeupmaterialcenter.center.detail;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view a "width" property an ObjectAnimator can animate.
 */
public class AnimatorViewWrapper {
    private final View view;

    public AnimatorViewWrapper(View view) {
        this.view = view;
    }

    public int getWidth() {
        // Returns the layout-params value, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // rather than a pixel width.
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        // Setting the params again asks for a new layout, so each animation frame shows the new
        // width.
        view.setLayoutParams(params);
    }
}

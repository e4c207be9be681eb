/*
 * Full-size opaque light-pink view added to the given group, hidden until show() raises it above
 * its siblings and makes it visible.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class PinkOverlay {
    /**
     * Parsed once and shared by every instance.
     */
    private static final int overlayColor = Color.parseColor("#FDCDCD");
    private View overlayView;

    public PinkOverlay(ViewGroup viewGroup) {
        this.overlayView = new View(viewGroup.getContext());
        this.overlayView.setBackgroundColor(overlayColor);
        this.overlayView.setVisibility(View.GONE);
        // -1 for both width and height is MATCH_PARENT, so the overlay fills the group.
        viewGroup.addView(this.overlayView, -1, -1);
    }

    public void show() {
        this.overlayView.bringToFront();
        this.overlayView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.overlayView.setVisibility(View.GONE);
    }
}

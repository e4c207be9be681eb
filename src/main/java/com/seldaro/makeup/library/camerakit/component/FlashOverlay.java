/*
 * Full-size white view at 30% alpha added to the given group. It stays hidden until show() raises
 * it above its siblings.
 */
package com.seldaro.makeup.library.camerakit.component;

import android.view.View;
import android.view.ViewGroup;

public class FlashOverlay {
    private View overlay;

    public FlashOverlay(ViewGroup viewGroup) {
        this.overlay = new View(viewGroup.getContext());
        // -1 is the ARGB value 0xFFFFFFFF, opaque white.
        this.overlay.setBackgroundColor(-1);
        this.overlay.setAlpha(0.3f);
        this.overlay.setVisibility(View.GONE);
        // -1 for both width and height is MATCH_PARENT, so the overlay covers the whole group.
        viewGroup.addView(this.overlay, -1, -1);
    }

    public void show() {
        this.overlay.bringToFront();
        this.overlay.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.overlay.setVisibility(View.GONE);
    }
}

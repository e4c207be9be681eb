/*
 * Clip drawable that can fill from the horizontal center instead of one edge. When centered, draw
 * sizes the visible part from the level (0 to 10000) and places it with the gravity. It then
 * replaces the horizontal edges with a span between the middle and the level position. Otherwise
 * it draws as a plain ClipDrawable.
 */
package com.seldaro.makeupcore.widget.seekbar;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class GravityClipDrawable extends ClipDrawable {

    private Drawable wrappedDrawable;
    private int orientation;
    private final int gravity;
    private Rect gravityBounds = new Rect();
    private boolean centered;

    public GravityClipDrawable(Drawable drawable, int gravity, int orientation) {
        super(drawable, gravity, orientation);
        wrappedDrawable = drawable;
        this.gravity = gravity;
        this.orientation = orientation;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    @Override
    public void draw(Canvas canvas) {
        if (centered) {
            Drawable d = this.wrappedDrawable;
            Rect r = this.gravityBounds;
            Rect bounds = getBounds();
            int level = getLevel();
            int w = bounds.width();

            final int levelWidth;
            if ((orientation & ClipDrawable.HORIZONTAL) != 0) {
                // Width 200 at level 7500: levelWidth = 200 * 2500 / 10000 = 50, so w = 150.
                levelWidth = (w + 0) * (10000 - level) / 10000;
                w -= levelWidth;
            }

            int h = bounds.height();
            final int levelHeight;
            if ((orientation & ClipDrawable.VERTICAL) != 0) {
                levelHeight = (h + 0) * (10000 - level) / 10000;
                h -= levelHeight;
            }
            // Only the top and bottom of r survive from here; computeClipBounds overwrites left
            // and right.
            Gravity.apply(gravity, w, h, bounds, r);

            computeClipBounds(w, h, level, bounds, r);

            if (w < 0 || h < 0) return; // nothing to draw

            // Saving and restoring the canvas keeps this clip from affecting anything drawn
            // afterwards.
            int count = canvas.save();
            canvas.clipRect(r);
            d.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }

    // Clips between the horizontal center and the level position.
    private void computeClipBounds(int w, int h, int level, Rect bounds, Rect rect) {
        int margin = bounds.width() / 2;
        // Width 200, left 0: level 7500 gives left 100 and right 150; level 2500 gives w 50, so
        // left 50 and right 100.
        if (level >= 5000) {
            rect.left = bounds.left + margin;
            rect.right = bounds.left + w;
        } else {
            rect.right = bounds.left + margin;
            rect.left = w;
        }
    }

}

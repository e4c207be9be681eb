/*
 * Highlight renderer contract implemented by GuideShape: inset the bounds, cut the hole, draw the
 * outline.
 */
package com.seldaro.makeupcore.userguide.base;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface MaskRenderer {

    Rect insetRect(Rect originalBounds);

    void drawHole(Canvas canvas, Rect bounds);

    void drawShade(Canvas canvas, Rect bounds);
}

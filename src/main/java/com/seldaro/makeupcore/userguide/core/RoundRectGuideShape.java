/*
 * Rounded-rectangle highlight, and the default shape GuideController uses when an item supplies
 * none.
 */
package com.seldaro.makeupcore.userguide.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.makeupcore.userguide.base.GuideShape;

public class RoundRectGuideShape extends GuideShape {

    private float cornerRadius;

    /**
     * Relies on GuideShape's no-argument constructor, so there is no inset and no outline; only
     * the hole is drawn, with cornerRadius for both corner radii.
     */
    @Override
    public void drawShape(Canvas canvas, Rect bounds, Paint paint) {
        RectF rectF = new RectF(bounds);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void drawStrokedShape(Canvas canvas, Rect bounds, Paint paint, int strokeWidth, int strokeColor) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        RectF rectF = new RectF(bounds);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }

}

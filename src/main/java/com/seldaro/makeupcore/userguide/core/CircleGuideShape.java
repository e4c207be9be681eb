/*
 * Circular highlight: the hole is a circle of fixed radius centered on the bounds, and the outline
 * is a rounded rectangle using that radius for its corners.
 */
package com.seldaro.makeupcore.userguide.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.makeupcore.userguide.base.GuideShape;

/**
 * 在目标View上显示一个圆形高亮框。
 */
public class CircleGuideShape extends GuideShape {

    private float radius;

    /**
     * Radius stays 0 and the GuideShape defaults apply, so the hole has no size and no outline is
     * drawn.
     */
    public CircleGuideShape(){
    }

    public CircleGuideShape(int insetX, int insetY, float radius) {
        this(insetX, insetY, 0, 0, radius);
    }

    public CircleGuideShape(int insetX, int insetY, int strokeWidth, int strokeColor, float radius) {
        super(insetX, insetY, strokeWidth, strokeColor);
        this.radius = radius;
    }

    @Override
    public void drawShape(Canvas canvas, Rect bounds, Paint paint) {
        // The radius does not scale with the bounds; a 40x40 target with radius 30 gets a 60-wide
        // circle.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }

    @Override
    public void drawStrokedShape(Canvas canvas, Rect bounds, Paint paint, int strokeWidth, int strokeColor) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        RectF rectF = new RectF(bounds);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

}

/*
 * Base highlight shape: drawHole erases the shape from the mask with a destination-out paint, and
 * drawShade outlines the inset bounds with the stroke paint only when the stroke width is
 * positive. Subclasses supply the geometry through drawShape and drawStrokedShape.
 */
package com.seldaro.makeupcore.userguide.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public abstract class GuideShape implements MaskRenderer {

    private Paint strokePaint;
    private Paint clearPaint;
    private int strokeWidth;
    private int strokeColor;
    private int insetX, insetY;


    /**
     * Creates both paints with no inset and a stroke width of zero, so drawStroke never runs.
     */
    public GuideShape(){
        this(0, 0, 0, 0);
    }

    public GuideShape(int insetX, int insetY, int strokeWidth, int strokeColor){
        this.insetX = insetX;
        this.insetY = insetY;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT with an opaque source clears the destination wherever the shape is drawn,
        // cutting the hole through the mask color.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        clearPaint.setColor(0xFF000000);
    }

    public abstract void drawShape(Canvas canvas, Rect bounds, Paint paint);

    /**
     * 以指定的颜色和线条大小绘制形状的边框线。
     * 必须由子类实现。
     * @param canvas 用于绘制的画布。
     * @param bounds 绘制的边界。
     * @param paint -务必要注意，paint的颜色不是预期的颜色。
     * @param strokeWidth 线条宽度。
     * @param strokeColor -实现时务必使用该参数指定的颜色。
     */
    public abstract void drawStrokedShape(Canvas canvas, Rect bounds, Paint paint, int strokeWidth, int strokeColor);


    private void drawStroke(Canvas canvas, Rect bounds){
        // A zero or negative width skips the outline entirely.
        if (strokeWidth <= 0){
            return;
        }
        canvas.save();
        drawStrokedShape(canvas, bounds, strokePaint, strokeWidth, strokeColor);
        canvas.restore();
    }

    @Override
    public Rect insetRect(Rect rect) {
        if (rect == null){
            return null;
        }
        // Returns a copy, so the caller's rect is untouched; e.g. (0,0,100,50) with insets 10,5
        // becomes (10,5,90,45), and negative insets grow it.
        Rect out = new Rect();
        out.set(rect);
        out.inset(insetX, insetY);

        return out;
    }

    @Override
    public void drawHole(Canvas canvas, Rect bounds) {
        // Uses the bounds as given, not inset, so only the outline follows insetX and insetY.
        drawShape(canvas, bounds, clearPaint);
    }

    @Override
    public void drawShade(Canvas canvas, Rect bounds) {
        drawStroke(canvas, insetRect(bounds));
    }
}

/*
 * Draws a circular progress indicator. It paints a background ring, then either a stroked arc with
 * a centred percentage (style 0) or a filled pie slice (style 1), both starting at twelve o'clock
 * and running clockwise. Any other style shows only the ring. Colours, sizes, max, style and an
 * inset come from XML attributes in the constructor. progress and max are read and written under
 * the view's own lock, and setProgress requests its redraw with postInvalidate, so it can be
 * called off the UI thread.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.WidgetStyleable;

public class RoundProgressBar extends View {
    private RectF roundRect = new RectF();
    private Paint paint = new Paint();
    private int roundColor;
    private int roundProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int max;
    private int progress;
    private boolean textVisible;
    private int style;
    /**
     * Extra inset in pixels, subtracted from the radius to shrink the ring inside the view.
     */
    private int centerOffset;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, WidgetStyleable.roundProgressBar);
        int[] ids = WidgetStyleable.commonAttrs;
        roundColor = typedArray.getColor(2, Color.RED);// 获取自定义属性和默认值
        roundProgressColor = typedArray.getColor(4, Color.GREEN);
        textColor = typedArray.getColor(6, Color.GREEN);
        // The fallback dimensions are raw pixels, not dp.
        textSize = typedArray.getDimension(8, 15);
        roundWidth = typedArray.getDimension(5, 5);
        max = typedArray.getInteger(1, 100);
        textVisible = typedArray.getBoolean(7, true);
        style = typedArray.getInt(0, 0);
        centerOffset = typedArray.getDimensionPixelSize(3, 0);
        typedArray.recycle();
    }

    public int getMax() {
        synchronized (this) {
            return max;
        }
    }

    public void setMax(int max) {
        synchronized (this) {
            // Values of zero or less are ignored, so a max set through here keeps the divisions in
            // onDraw away from zero.
            if (max > 0) {
                this.max = max;
            }
        }
    }

    public int getProgress() {
        synchronized (this) {
            return progress;
        }
    }

    public int getRoundColor() {
        return roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw the background ring.
        int centre = getWidth() / 2;
        // The centre uses the width for both axes, so the view is drawn as if it were square.
        // Because the stroke is centred on the radius, half the ring width is removed: width 100,
        // offset 0 and ring 10 give centre 50 and radius 45, and the stroke spans 40 to 50,
        // touching the edge.
        int radius = (int) (centre - centerOffset - roundWidth / 2);
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);

        // Draw the text.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Rounds to the nearest whole percent: progress 33 of max 200 gives 16.5 plus 0.5,
        // truncated to 17.
        int percent = (int) (((float) progress / (float) max) * 100 + 0.5f);
        float textWidth = paint.measureText(percent + "%");
        if (textVisible && percent >= 0 && style == 0) {
            // x centres the text by its measured width; y puts the baseline half a text size below
            // the centre, which roughly centres the digits vertically.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint);
        }

        // Draw the progress arc.
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundProgressColor);
        roundRect.set(centre - radius, centre - radius, centre + radius, centre + radius);
        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer maths: 33 of 200 gives 11880/200 = 59 degrees, starting
                // at -90, the top.
                canvas.drawArc(roundRect, -90, progress * 360 / max, false, paint);// 根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Zero progress skips drawing; with useCenter true the arc closes through the
                // centre into a pie slice.
                if (progress != 0) {
                    canvas.drawArc(roundRect, -90, progress * 360 / max, true, paint);
                }
                break;
            default:
                break;
        }
    }

    public void setProgress(int progress) {
        synchronized (this) {
            // Out-of-range values are clamped before being stored: -5 becomes 0, and 150 with max
            // 100 becomes 100.
            if (progress < 0) {
                progress = 0;
            }
            if (progress > max) {
                progress = max;
            }
            if (progress <= max) {
                this.progress = progress;
                // postInvalidate schedules the redraw on the UI thread, so this setter works from
                // a worker thread.
                postInvalidate();
            }
        }
    }

    public void setRoundColor(int roundColor) {
        // An unchanged colour skips the redraw.
        if(this.roundColor == roundColor) return;
        this.roundColor = roundColor;
        invalidate();
    }

    public void setRoundProgressColor(int roundProgressColor) {
        if(this.roundProgressColor == roundProgressColor) return;
        this.roundProgressColor = roundProgressColor;
        invalidate();
    }

    public void setRoundWidth(float roundWidth) {
        // No redraw is requested here or in the two text setters below, so new values show at the
        // next draw.
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}

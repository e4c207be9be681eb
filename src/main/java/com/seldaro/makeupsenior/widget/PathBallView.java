/*
 * Draws one circle at a movable centre, outlined with the white colour resource and then filled
 * with the white30 colour resource. setCenter stores the centre and posts a redraw. centerInView
 * uses the size captured in onSizeChanged, so it only lands in the middle after the view has been
 * laid out.
 */
package com.seldaro.makeupsenior.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class PathBallView extends View {

    private Paint strokePaint;
    private Paint fillPaint;
    private float centerX;
    private float centerY;
    private float radius;
    private float viewWidth;
    private float viewHeight;

    public PathBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        Resources res = getResources();
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(3.0f);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(res.getColor(R.color.white));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(3.0f);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(res.getColor(R.color.white30));
    }

    /**
     * Before the first onSizeChanged both sizes are 0, so this puts the centre at (0, 0).
     */
    public void centerInView() {
        setCenter(viewWidth / 2f, viewHeight / 2f);
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
        // postInvalidate only queues the redraw, so this may be called off the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // The stored value is treated as a diameter: setPaintSize(40) draws circles of radius 20,
        // outline first and fill on top.
        canvas.drawCircle(centerX, centerY, radius / 2f, strokePaint);
        canvas.drawCircle(centerX, centerY, radius / 2f, fillPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * No redraw is requested here; the new size appears on the next invalidation, such as a
     * setCenter call.
     */
    public void setPaintSize(float dimensionPixelOffset) {
        radius = dimensionPixelOffset;
    }
}

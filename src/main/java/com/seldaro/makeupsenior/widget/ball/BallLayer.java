/*
 * Draws a circle with a white outline and a translucent white fill over a makeup editing view, and
 * moves it with the finger. showBall sets the size, centres the circle, redraws and posts
 * HideRunnable to hide it 200 ms later. handleTouch shows the circle at the touch point and
 * follows moves longer than the view's minimum distance. It hides the circle on up, on cancel or
 * when a second finger goes down. drawing is the shared flag that drawContent reads and that both
 * the touch path and the delayed hide change.
 */
package com.seldaro.makeupsenior.widget.ball;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.util.MotionMath;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupBaseView;
import com.seldaro.makeupeditor.widget.makeuplayer.BeautyMakeupLayer;

/**
 * ball layer
 */

public class BallLayer extends BeautyMakeupLayer {

    public static String NAME = "BallLayer";

    private PointF center;
    private Paint linePaint;
    private Paint fillPaint;

    private float radius;

    private boolean drawing;

    private PointF downPoint;
    private PointF movePoint;

    private Handler handler;
    private HideRunnable hideRunnable;

    public BallLayer(BeautyMakeupBaseView view) {
        super(view);
        center = new PointF();
        // The default radius is 37.5 dp halved; with density 2 that is 37.5 px, and drawContent
        // draws half of it, 18.75 px.
        radius = DensityUtil.getDensity() * 37.5F / 2.0F;
        downPoint = new PointF(0, 0);
        movePoint = new PointF(0, 0);

        // A no-argument Handler binds to the constructing thread's looper, so HideRunnable runs on
        // that thread.
        handler = new Handler();
        hideRunnable = new HideRunnable();
        initPaints();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.WHITE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(3);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(Color.parseColor("#4CFFFFFF"));
    }

    public void showBall(float r) {
        radius = r;
        drawing = true;
        center.set((float) getView().getViewWidth() / 2, (float) getView().getViewHeight() / 2);
        getView().invalidate();
        // The hide fires after 200 ms unless a handled touch event calls cancelHide first.
        handler.postDelayed(hideRunnable, 200);
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (drawing) {
            // Both circles use radius / 2, so the stroke outlines a fill of exactly the same size.
            canvas.drawCircle(center.x, center.y, radius / 2, linePaint);
            canvas.drawCircle(center.x, center.y, radius / 2, fillPaint);
        }
    }

    @Override
    public void handleTouch(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                downPoint.set(event.getX(), event.getY());
                center.set(downPoint.x, downPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                movePoint.set(event.getX(), event.getY());
                // moves shorter than the minimum distance are ignored
                if (MotionMath.distanceBetweenPoints(movePoint.x, downPoint.x, movePoint.y,
                        downPoint.y) <= getView().getMinMoveDis()) {
                    return;
                }
                center.set(event.getX(), event.getY());
                // downPoint becomes the last accepted position, so the next threshold is measured
                // from there, not from where the finger first landed.
                downPoint.set(movePoint);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                drawing = false;
                break;
            default:
                // Unhandled actions return before cancelHide, so any pending hide stays queued.
                return;
        }
        // This is reached on down, on accepted moves and on up, cancel or pointer-down, and stops
        // a pending hide from changing drawing afterwards.
        cancelHide();
    }

    public void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    /**
     * As an inner class it clears the enclosing layer's drawing flag and redraws the view.
     */
    public class HideRunnable implements Runnable {
        @Override
        public void run() {
            drawing = false;
            getView().invalidate();
        }
    }
}

/*
 * Draws an autofocus indicator driven by the AutoFocusManager.FocusView callbacks. A start call
 * copies in the focus rectangle, turns the paint white, shows the view and runs a looping pulse of
 * alpha between 0 and 255. Success turns the paint green and failure red, and those two callbacks
 * and cancel all stop the pulse and fade alpha to 0, after which the view goes GONE. Both
 * animators push the same alpha into the shared paint and the optional drawable and then
 * invalidate. onDraw paints either that drawable or two stroked circles inside the stored
 * rectangle.
 */
package com.seldaro.makeup.library.camerakit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.seldaro.library.camera.component.focusmanager.AutoFocusManager;

import unnamed.WidgetStyleable;

public class CameraFocusView extends View implements AutoFocusManager.FocusView {

    private Paint paint;

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    private Drawable focusDrawable;

    /**
     * Starts empty, so onDraw paints nothing until a start or success callback copies a rectangle
     * in.
     */
    private Rect focusRect = new Rect();

    public CameraFocusView(Context context) {
        this(context, null);
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        showAnimator =  ValueAnimator.ofInt(0, 255);
        hideAnimator =  ValueAnimator.ofInt(255, 0);

        if (attrs != null) {
            // Only index 0 of the styled array is read; with no attributes, or no drawable at that
            // index, focusDrawable stays null and circles are drawn instead.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, WidgetStyleable.CameraFocusView);
            int[] focusAttrs = WidgetStyleable.CameraFocusViewAttrs;
            // the first attribute holds the focus drawable
            focusDrawable = typedArray.getDrawable(0);
            typedArray.recycle();
        }

        setupAnimators();
    }

    private void setupAnimators() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);

        // With infinite reverse repeats the pulse climbs to 255 over 300 ms, falls back, and
        // continues until a callback cancels it.
        showAnimator.setRepeatCount(ValueAnimator.INFINITE);
        showAnimator.setRepeatMode(ValueAnimator.REVERSE);
        showAnimator.setDuration(300);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int alpha = (Integer) animator.getAnimatedValue();
                paint.setAlpha(alpha);

                if (focusDrawable != null) {
                    focusDrawable.setAlpha(alpha);
                }

                invalidate();
            }
        });

        hideAnimator.setDuration(300);
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int alpha = (Integer) animator.getAnimatedValue();
                paint.setAlpha(alpha);

                if (focusDrawable != null) {
                    focusDrawable.setAlpha(alpha);
                }

                invalidate();
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onAutoFocusCanceled() {
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void onAutoFocusStart(Rect focusRect) {
        this.focusRect.set(focusRect);
        paint.setColor(Color.WHITE);
        // Cancelling a running fade-out still fires its end listener, which sets GONE, so VISIBLE
        // has to be set after this cancel.
        hideAnimator.cancel();
        showAnimator.start();
        setVisibility(VISIBLE);
    }

    @Override
    public void onAutoFocusSuccess(Rect focusRect) {
        this.focusRect.set(focusRect);
        paint.setColor(Color.GREEN);
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void onAutoFocusFailed(Rect focusRect) {
        paint.setColor(Color.RED);
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!focusRect.isEmpty()) {
            // Clipping keeps the drawing inside the rectangle, so half of the 5-pixel outer stroke
            // is cut off at the rectangle's left and right edges.
            canvas.clipRect(focusRect);

            if (focusDrawable == null) {
                // Radius follows the width alone: a 200 by 200 rectangle gives circles of radius
                // 100 and about 33.3.
                int radius = focusRect.width() / 2;
                int centerX = focusRect.centerX();
                int centerY = focusRect.centerY();

                canvas.drawCircle(centerX, centerY, radius, paint);
                canvas.drawCircle(centerX, centerY, radius / 3.0f, paint);
            } else {
                // The drawable is stretched to fill the rectangle rather than kept at its
                // intrinsic size.
                focusDrawable.setBounds(focusRect);
                focusDrawable.draw(canvas);
            }
        }
    }
}

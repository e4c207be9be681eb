/*
 * Plays a one-shot favorite effect. A single ValueAnimator drives an integer timeline from 0 to
 * 1800 over 1800 ms, and its update listener rebuilds two matrices, two paint alphas and two
 * visibility flags on every frame before invalidating. onDraw only reads that state, drawing the
 * overlay bitmap first and the favorite icon on top. start makes the view visible and runs the
 * timeline unless it is already running. cancel stops it without resetting the flags, so the last
 * computed frame stays drawn.
 */
package com.seldaro.makeupeditor.material.thememakeup.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class FavoriteAnimationView extends View {

    private ValueAnimator animator;

    private Bitmap favoriteBitmap;
    private Matrix favoriteMatrix;
    private Paint favoritePaint;
    private boolean favoriteVisible;
    private int favoriteWidth;
    private int favoriteHeight;

    private Bitmap overlayBitmap;
    private Matrix overlayMatrix;
    private Paint overlayPaint;
    private boolean overlayVisible;
    private int overlayWidth;
    private int overlayHeight;

    public FavoriteAnimationView(Context context) {
        this(context, null);
    }

    public FavoriteAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FavoriteAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        animator = null;
        // Both bitmaps are decoded once here and their sizes cached, because every frame uses
        // these widths and heights to center them.
        favoriteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.theme_makeup_favorite_anim_ic);
        favoriteMatrix = new Matrix();
        favoritePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        favoriteWidth = favoriteBitmap.getWidth();
        favoriteHeight = favoriteBitmap.getHeight();

        overlayBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.theme_makeup_favorite_overlay_ic);
        overlayMatrix = new Matrix();
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayWidth = overlayBitmap.getWidth();
        overlayHeight = overlayBitmap.getHeight();

        initAnimator();

        favoriteVisible = false;
        overlayVisible = false;
        setClickable(false);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    private void initAnimator() {
        // The value passes through the animator's default interpolator, so the windows below are
        // timeline units rather than exact elapsed milliseconds.
        animator = ValueAnimator.ofInt(0, 1800);
        animator.setDuration(1800);
        animator.addUpdateListener(updateListener);
    }

    public void start() {
        // A running animation is left alone instead of being restarted from zero.
        if (animator != null && animator.isRunning()) {
            return;
        }

        if (animator == null) {
            initAnimator();
        }
        setVisibility(View.VISIBLE);
        animator.start();
    }

    public void cancel() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public boolean isAnimating() {
        if (animator == null) {
            return false;
        }

        return animator.isRunning();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (overlayVisible && BitmapUtil.isUsable(overlayBitmap)) {
            canvas.drawBitmap(overlayBitmap, overlayMatrix, overlayPaint);
        }

        if (favoriteVisible && BitmapUtil.isUsable(favoriteBitmap)) {
            canvas.drawBitmap(favoriteBitmap, favoriteMatrix, favoritePaint);
        }
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (animation == null) {
                return;
            }

            // Matrices and flags are rebuilt from scratch each frame, so a layer outside its time
            // window is simply not drawn. At the final value 1800 both windows have ended and
            // nothing is drawn.
            favoriteMatrix.reset();
            overlayMatrix.reset();

            favoriteVisible = false;
            overlayVisible = false;

            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            float centerX = measuredWidth / 2f, centerY = measuredHeight / 2f;
            // Falls back to 0 if the value is not an Integer, which lands in the overlay window at
            // scale 0.
            int animatedValue = 0;
            try {
                 Object animatedValObj = animation.getAnimatedValue();
                 if (animatedValObj instanceof Integer) {
                     animatedValue = (int) animatedValObj;
                 }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (350 <= animatedValue && animatedValue < 1800) {
                // Alpha is restored on every frame because the fade at the end of a previous run
                // leaves it lowered.
                favoritePaint.setAlpha(255);

                float scale = 1;
                if (animatedValue <= 350 + 500) { // 350 到 850
                    // Grows from 0 to 1.2; at value 600 the scale is 1.2 × 250 / 500 = 0.6.
                    scale = 1.2f * (animatedValue - 350) / 500f;
                } else if (animatedValue <= 350 + 500 + 150) { // 850 到 1000
                    // Settles from 1.2 back to 1.0; at 925 the scale is 1.2 − 0.5 × 0.2 = 1.1.
                    scale = 1.2f - ((animatedValue - (350f + 500f)) / 150f) * (1.2f - 1f);
                } else if (animatedValue <= 350 + 500 + 150 + 600) {
                    // 等待 1000 到 1600
                } else {
                    // 1600 到 1800
                    float alpha = 1 - ((animatedValue - 1600f) / 200f);

                    // Fades over the last 200 units; at 1700 the alpha is 0.5, giving 127.
                    favoritePaint.setAlpha((int) (255 * alpha));
                }

                // Translating first centers the bitmap in the view, and scaling afterwards about
                // the view center keeps it centered while it grows or shrinks.
                favoriteMatrix.postTranslate((measuredWidth - favoriteWidth) / 2f, (measuredHeight - favoriteHeight) / 2f);
                favoriteMatrix.postScale(scale, scale, centerX, centerY);

                favoriteVisible = true;
            }

            if (0 <= animatedValue && animatedValue < 700) {
                // The overlay scales linearly to 1 at 700. It is fully opaque until 500 and then
                // fades over 500–700, so at 600 it is drawn at about 0.86 scale with alpha 127.
                float scale = animatedValue / 700f;

                overlayMatrix.postTranslate((measuredWidth - overlayWidth) / 2f, (measuredHeight - overlayHeight) / 2f);
                overlayMatrix.postScale(scale, scale, centerX, centerY);

                if (animatedValue < 500) {
                    overlayPaint.setAlpha(255);
                } else {
                    float alpha = 1 - ((animatedValue - 500f) / 200f);

                    overlayPaint.setAlpha((int) (255 * alpha));
                }
                overlayVisible = true;
            }

            invalidate();
        }
    };
}

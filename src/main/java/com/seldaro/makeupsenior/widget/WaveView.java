/*
 * Plays a repeating pulse: an inner disc appears at full size, then breathes and fades while an
 * outer circle grows from the centre and fades in and out. The animation starts only when the view
 * is visible and has a nonzero size, which onSizeChanged or startIfVisible triggers. It replays
 * for the set number of rounds and then hides the view. Detaching stops it and marks it to resume
 * on the next attach, and onDraw paints the circles only while running is true.
 */
package com.seldaro.makeupsenior.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.seldaro.library.util.Debug.Debug;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.WidgetStyleable;

public class WaveView extends View {

    /**
     * Set to the middle of the view in onSizeChanged; both circles are drawn around it.
     */
    private PointF center = new PointF();
    private float innerRadius = 0;
    /**
     * innerSize and outerSize are full radii in pixels; the animators derive innerRadius and
     * outerRadius from them.
     */
    private float innerSize;
    private float outerRadius = 0;
    private float outerSize;

    private Paint innerPaint;
    private Paint outerPaint;

    private AnimatorSet animatorSet;

    private boolean running = false;
    private int count = -1;
    /**
     * Round number, reset to 1 by startAnimation and compared with count when each round ends.
     */
    private int currentRound;
    /**
     * Set when the view is detached mid-animation so that onAttachedToWindow can restart it.
     */
    private boolean restartOnAttach = false;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray array = context.obtainStyledAttributes(attrs, WidgetStyleable.WaveView);

        int color = array.getColor(WidgetStyleable.WaveView_ww_color,
            getResources().getColor(R.color.color9782ff));
        innerPaint.setColor(color);
        outerPaint.setColor(color);

        // The default dimension lookups run before each attribute is read, so a missing resource
        // throws here; any size not yet assigned stays 0 and that circle draws with zero radius.
        try {
            innerSize = array.getDimensionPixelSize(WidgetStyleable.WaveView_ww_size,
                getResources().getDimensionPixelOffset(R.dimen.beauty_help_radius));
            outerSize = array.getDimensionPixelSize(WidgetStyleable.WaveView_ww_outer_size,
                getResources().getDimensionPixelOffset(R.dimen.beauty_help_outer_radius));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        array.recycle();
    }

    private void drawWaves(final Canvas canvas) {
        canvas.drawCircle(center.x, center.y, innerRadius, innerPaint);
        canvas.drawCircle(center.x, center.y, outerRadius, outerPaint);
    }

    private void startAnimation() {
        // Reset before the size check; if the view is not laid out yet, nothing starts and running
        // stays false, so the later onSizeChanged call can try again.
        currentRound = 1;
        final int width = getWidth();
        final int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // This animator's values are unused; it only provides a 600 ms first phase that holds the
        // inner disc at full size with alpha 153.
        ValueAnimator animatorInnerSize = ValueAnimator.ofInt(0, 1);
        animatorInnerSize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerPaint.setAlpha(153);
                innerRadius = innerSize;
                invalidate();
            }
        });
        animatorInnerSize.setDuration(600);
        animatorInnerSize.setInterpolator(new DecelerateInterpolator());

        // Alpha keyframes 153, 255, 255, 255, 0 over 1000 ms: the disc brightens, holds, then
        // fades out.
        ValueAnimator animatorInnerSizeAlpha = ValueAnimator.ofInt(153, 255, 255, 255, 0);
        animatorInnerSizeAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                innerPaint.setAlpha(value);
                invalidate();
            }
        });
        animatorInnerSizeAlpha.setDuration(1000);
        animatorInnerSizeAlpha.setInterpolator(new DecelerateInterpolator());

        // With innerSize 40 px the radius passes 40, 34, 44, 40 and 34. This animator and the two
        // outer ones do not invalidate; the redraw comes from the alpha animator above, which runs
        // in the same frames.
        ValueAnimator animatorInnerScaleAlpha = ValueAnimator.ofFloat(1.0f, 0.85f, 1.1f, 1.0f, 0.85f);
        animatorInnerScaleAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                innerRadius = innerSize * ratio;
            }
        });
        animatorInnerScaleAlpha.setDuration(1000);
        animatorInnerScaleAlpha.setInterpolator(new DecelerateInterpolator());

        ValueAnimator animatorOuterAlpha = ValueAnimator.ofInt(0, 153, 0);
        animatorOuterAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                outerPaint.setAlpha(value);
            }
        });
        animatorOuterAlpha.setDuration(1000);
        animatorOuterAlpha.setInterpolator(new DecelerateInterpolator());

        // The outer circle grows from 0 to outerSize while its alpha rises to 153 and falls back
        // to 0.
        ValueAnimator animatorOuterSize = ValueAnimator.ofFloat(0.0f, 1.0f);
        animatorOuterSize.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (float) animation.getAnimatedValue();
                outerRadius = outerSize * ratio;
            }
        });
        animatorOuterSize.setDuration(1000);
        animatorOuterSize.setInterpolator(new DecelerateInterpolator());

        animatorSet = new AnimatorSet();
        // Each round is a 200 ms delay, the 600 ms inner phase, then the four 1000 ms animators
        // together, about 1800 ms in all.
        animatorSet.setStartDelay(200);
        animatorSet.play(animatorInnerSize);
        animatorSet.play(animatorInnerSizeAlpha).with(animatorInnerScaleAlpha)
            .with(animatorOuterAlpha).with(animatorOuterSize).after(animatorInnerSize);
        // Example with count 3: after rounds 1 and 2 the set restarts, and after round 3
        // currentRound equals count, so the view stops and becomes GONE.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // count == -1 repeats forever; otherwise stop and hide after the last round
                if ((count == -1 || currentRound < count)) {
                    currentRound++;
                    animatorSet.start();
                } else {
                    // stopAnimation strips this listener, so a later run needs startAnimation to
                    // build a new set.
                    WaveView.this.stopAnimation();
                    WaveView.this.setVisibility(GONE);
                }
            }
        });
        animatorSet.start();
        running = true;
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancelling also fires onAnimationEnd,
            // which would otherwise restart the set or hide the view.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            running = false;
        }
    }

    public void startIfVisible() {
        // The running check avoids building a second set on top of one that is already playing.
        if (!running && getVisibility() == VISIBLE) {
            startAnimation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (restartOnAttach) {
                startIfVisible();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // running is read before stopAnimation clears it.
            if (running) {
                restartOnAttach = true;
            }
            stopAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCount(int count) {
        // Read when each round ends, so a change during playback takes effect at the next round
        // boundary.
        this.count = count;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While not running nothing is drawn, leaving the view blank.
        if (running) {
            drawWaves(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Debug.info("whl", "onSizeChanged");
        // Example: a 200 x 100 view gets centre (100, 50). The start attempt here covers the first
        // layout, when width and height become nonzero.
        center.set(w / 2f, h / 2f);
        startIfVisible();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

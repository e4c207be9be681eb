/*
 * Shows a face-detection indicator. While loading, an AnimatorSet sweeps a boundary point across
 * the mask bitmap and clips the loading mask and the loading icon on either side of it. The set
 * restarts itself from its end listener for as long as the state stays loading. showSuccess and
 * showFailure switch to a result bitmap, stop leaves the loading state before ending the set, and
 * recycle detaches the listener and frees every bitmap. onDraw reads only the state, the two clip
 * rectangles and the current bitmap.
 */
package com.seldaro.makeupeditor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.SqlHelper;

public class FaceIdentifyView extends View {

    /**
     * Outside loadingState, onDraw draws currentBitmap whole; it is the loading mask until a
     * result is shown.
     */
    private final int idleState = 0;
    private final int loadingState = 1;
    private final int resultState = 2;
    private int state = idleState;

    private PointF startPoint = new PointF(), endPoint = new PointF(0, 0); // 点动画

    public class PointEvaluator implements TypeEvaluator {

        /**
         * One PointF is reused for every result, so each returned value is overwritten by the next
         * evaluation.
         */
        private PointF result = new PointF();

        private PointEvaluator() {
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (PointF) startValue, (PointF) endValue);
        }

        public PointF interpolate(float fractionOfTime, PointF startVal, PointF endVal) {
            // x goes through SqlHelper.lerp while y is a linear blend. Both points used here have
            // y = 0, so y stays 0.
            float x = SqlHelper.lerp(endVal.x, startVal.x, fractionOfTime, startVal.x);
            float y = startVal.y + ((endVal.y - startVal.y) * fractionOfTime);
            result.set(x, y);
            return result;
        }
    }

    private Bitmap loadingIcon, loadingMask;
    private Bitmap okBitmap, failBitmap, currentBitmap;
    private Paint paint;

    private AnimatorSet animatorSet;
    private AnimatorListenerAdapter animatorListener;

    private Rect maskRect = new Rect(); // 蒙层绘制区域
    private Rect iconRect = new Rect(); // icon绘制区域
    private int maskWidth;

    public FaceIdentifyView(Context context) {
        super(context);
        initAnimators();
    }

    public FaceIdentifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimators();
    }

    public FaceIdentifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimators();
    }

    private void initAnimators() {
        loadingIcon = BitmapFactory.decodeResource(getResources(), R.drawable.face_identity_loading_ic);
        loadingMask = BitmapFactory.decodeResource(getResources(), R.drawable.face_identity_loading_mask_ic);
        okBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.face_identity_ok_ic);
        failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.face_identity_fail_ic);

        currentBitmap = loadingMask;

        int totalWidth = loadingMask.getWidth();
        int totalHeight = loadingMask.getHeight();

        // The sweep evaluators work between this point (x = mask width) and endPoint (x = 0). Both
        // rectangles span the full mask height.
        startPoint.set(totalWidth, 0);
        maskWidth = totalWidth;
        maskRect.top = 0;
        maskRect.bottom = totalHeight;
        maskRect.right = totalWidth;
        // Left equal to right makes the mask clip empty at first, while the icon clip covers the
        // full width.
        maskRect.left = totalWidth;

        iconRect.top = 0;
        iconRect.bottom = totalHeight;
        iconRect.right = totalWidth;
        iconRect.left = 0;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);

        ValueAnimator blackAnim = ValueAnimator.ofObject(new PointEvaluator(), startPoint, endPoint);
        blackAnim.setDuration(500);
        blackAnim.setInterpolator(new DecelerateInterpolator());
        blackAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // During this sweep the mask shows right of the point and the icon left of it. On
                // a 200-wide mask at p.x = 120, the mask draws columns 120–200 and the icon 0–120.
                maskRect.right = maskWidth;
                maskRect.left = (int) p.x;
                iconRect.right = (int) p.x;
                iconRect.left = 0;
                invalidate();
            }
        });

        ValueAnimator whiteAnim = ValueAnimator.ofObject(new PointEvaluator(), startPoint, endPoint);
        whiteAnim.setDuration(500);
        whiteAnim.setInterpolator(new DecelerateInterpolator());
        whiteAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // This sweep mirrors the first, with the mask left of the point and the icon right
                // of it.
                maskRect.left = 0;
                maskRect.right = (int) p.x;
                iconRect.left = (int) p.x;
                iconRect.right = maskWidth;
                invalidate();
            }
        });

        // Start and end are the same point and there is no update listener, so this only holds the
        // current clips for 165 ms between sweeps.
        ValueAnimator flushAnim = ValueAnimator.ofObject(new PointEvaluator(), startPoint, startPoint);
        flushAnim.setDuration(75 + 90);

        ValueAnimator flushAnim2 = ValueAnimator.ofObject(new PointEvaluator(), startPoint, startPoint);
        flushAnim2.setDuration(75 + 90);

        animatorSet = new AnimatorSet();
        // One pass is a 200 ms delay, the first sweep (500 ms), a 165 ms hold, the second sweep
        // (500 ms) and another hold, about 1530 ms in all. The delay applies again on each
        // restart.
        animatorSet.setStartDelay(200);
        animatorSet.play(blackAnim);
        animatorSet.play(flushAnim).after(blackAnim);
        animatorSet.play(whiteAnim).after(flushAnim);
        animatorSet.play(flushAnim2).after(whiteAnim);

        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting from the end callback is what loops the animation. Once the state
                // leaves loadingState, the loop stops the next time the set ends.
                if (state == loadingState) {
                    animatorSet.start();
                }
            }
        };
        animatorSet.addListener(animatorListener);
    }

    public void start() {
        state = loadingState;
        animatorSet.start();
    }

    public void stop() {
        // The state leaves loading first, so the end callbacks run by end and cancel do not
        // restart the set through the listener.
        state = resultState;
        animatorSet.end();
        animatorSet.cancel();
    }

    public void showFailure() {
        currentBitmap = failBitmap;
        // The running set is not stopped here. The changed state ends the loop at the set's next
        // end, and meanwhile onDraw draws only the result bitmap.
        state = resultState;
        invalidate();
    }

    public void showSuccess() {
        currentBitmap = okBitmap;
        state = resultState;
        invalidate();
    }

    public void recycle() {
        if (animatorSet != null && animatorListener != null) {
            // Removing the listener first keeps a later end of the set from restarting it after
            // the bitmaps are gone.
            animatorSet.removeListener(animatorListener);
        }
        BitmapUtil.recycle(currentBitmap);
        BitmapUtil.recycle(okBitmap);
        BitmapUtil.recycle(failBitmap);
        BitmapUtil.recycle(loadingIcon);
        BitmapUtil.recycle(loadingMask);
        loadingIcon = null;
        loadingMask = null;
        okBitmap = null;
        failBitmap = null;
        currentBitmap = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == loadingState) {
            canvas.save();
            // Both bitmaps are drawn at the origin, so the clip rectangles alone decide which
            // columns of each appear.
            canvas.clipRect(maskRect);
            if (BitmapUtil.isUsable(loadingMask)) {
                canvas.drawBitmap(loadingMask, 0, 0, paint);
            }
            canvas.restore();
            canvas.save();
            canvas.clipRect(iconRect);
            if (BitmapUtil.isUsable(loadingIcon)) {
                canvas.drawBitmap(loadingIcon, 0, 0, paint);
            }
            canvas.restore();
        } else if (BitmapUtil.isUsable(currentBitmap)) {
            canvas.drawBitmap(currentBitmap, 0, 0, paint);
        }
    }
}

/*
 * Animates a looping hint in which one or two icons glide across the view, fading in and out,
 * above centered text drawn at two thirds of the height. Setup reads the text size, color, text
 * and an auto-start mode from XML attributes. Once the view has a size, onSizeChanged starts the
 * single or double sequence. Each sequence builds an AnimatorSet whose update listeners move icon
 * bounds, change alphas and extend dashed trail paths, and whose end listener restarts the set.
 * onDraw renders that shared state only while the animating flag is set, and detaching stops the
 * set but remembers the mode so a later attach restarts it.
 */
package com.seldaro.makeupsenior.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.seldaro.library.util.aspect.DensityUtil;

import unnamed.SqlHelper;
import unnamed.WidgetStyleable;

public class BeautyTipsAnimatorView extends View {

    private static final int ANIMATION_MODE_NONE = 0;
    private static final int ANIMATION_MODE_SINGLE = 1;
    private static final int ANIMATION_MODE_DOUBLE = 2;

    private Drawable rightIcon;
    private Drawable leftIcon;
    /**
     * Half the side of each icon's square bounds, set to a quarter of the intrinsic width, so each
     * icon is drawn at half its intrinsic width.
     */
    private int iconInset;
    private Rect iconBounds = new Rect();
    private Rect rightIconBounds = new Rect();

    private RectF leftRect = new RectF();
    private RectF rightRect = new RectF();

    /**
     * When true, the next trail point begins a new contour with moveTo rather than lineTo; both
     * flags are set back to true before each loop restart.
     */
    private boolean leftPathNeedsMove = true;
    private boolean rightPathNeedsMove = true;

    private Path leftPath = new Path();
    private Path rightPath = new Path();

    private Paint pathPaint;

    private AnimatorSet animatorSet;

    private PathEffect dashEffect;

    private TextPaint textPaint;
    private String text;
    private StaticLayout textLayout;

    private int horizontalPadding;

    private boolean animating = false;

    /**
     * Mode read from attribute index 0; only onSizeChanged uses it, to auto-start.
     */
    private int animationMode;

    /**
     * Last mode started; stopAnimation leaves it unchanged, so onDetachedFromWindow checks
     * animating before copying it.
     */
    private int runningMode = ANIMATION_MODE_NONE;

    /**
     * Mode to restart with on the next attach; onAttachedToWindow reads it and clears it.
     */
    private int resumeMode = ANIMATION_MODE_NONE;

    public BeautyTipsAnimatorView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public BeautyTipsAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public BeautyTipsAnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        horizontalPadding = DensityUtil.dp2px(getContext(), 15f);
        // Dash pattern of 10dp drawn and 10dp skipped, with a phase of 1 pixel, used for the trail
        // lines.
        dashEffect = new DashPathEffect(new float[]{DensityUtil.dp2px(getContext(), 10f), DensityUtil.dp2px(getContext(), 10f)}, 1);

        leftIcon = getResources().getDrawable(R.drawable.beauty_tips_view_ic);
        // Icons start fully transparent, so they stay invisible until a fade-in animator raises
        // their alpha.
        leftIcon.setAlpha(0);
        // Lets each drawable request a redraw of this view through its callback.
        leftIcon.setCallback(this);
        rightIcon = getResources().getDrawable(R.drawable.beauty_tips_view_ic);
        rightIcon.setAlpha(0);
        rightIcon.setCallback(this);
        // Example: an intrinsic width of 96px gives an inset of 24, so each icon box is 48 by 48.
        iconInset = leftIcon.getIntrinsicWidth() >> 2;

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStrokeWidth(DensityUtil.dp2px(getContext(), 2f));
        pathPaint.setPathEffect(dashEffect);
        // 255 * 0.3 is 76.5, which the int cast truncates to 76; the double sequence restores this
        // value on every frame.
        pathPaint.setAlpha((int) (255 * 0.3f));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        text = "";

        if (attrs != null) {
            // Attribute indexes: 0 is the mode, 1 the text, 2 the color and 3 the text size; the
            // size defaults to 18dp, the color to white and the mode to none.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, WidgetStyleable.beautyTipsAnimatorViewAttrs);
            int textSize = typedArray.getDimensionPixelSize(3, DensityUtil.dp2px(getContext(), 18f));
            textPaint.setTextSize(textSize);
            int textColor = typedArray.getColor(2, Color.WHITE);
            textPaint.setColor(textColor);
            String txt = typedArray.getString(1);
            // An empty or missing text attribute leaves the text as the empty string.
            if (!TextUtils.isEmpty(txt)) {
                text = txt;
            }
            animationMode = typedArray.getInt(0, ANIMATION_MODE_NONE);
            typedArray.recycle();
        } else {
            textPaint.setTextSize(DensityUtil.dp2px(getContext(), 18f));
        }
    }

    /**
     * Moves one icon from three quarters to one quarter of the width at one third of the height;
     * for an 800 by 600 view it goes from (600, 200) to (200, 200). No trail is drawn in this
     * mode.
     */
    public void startSingleAnimation() {
        int w = getWidth();
        int h = getHeight();

        // Before layout the size is zero and the positions would collapse, so nothing starts;
        // onSizeChanged calls this again once a size is known.
        if (w <= 0 || h <= 0) {
            return;
        }

        float xStart = w / 4f * 3;
        float xEnd = w / 4f;
        float y = h / 3f;

        PointF startPoint = new PointF(xStart, y);
        PointF endPoint = new PointF(xEnd, y);
        ValueAnimator animator = ValueAnimator.ofObject(new PointFEvaluator(), startPoint, endPoint);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                // Builds a zero-size rect at the current point and then grows it by iconInset on
                // every side, giving a square centered on the point.
                leftRect.setEmpty();
                iconBounds.setEmpty();

                leftRect.left = pointF.x;
                leftRect.top = pointF.y;

                leftRect.right = leftRect.left;
                leftRect.bottom = leftRect.top;

                leftRect.inset(-iconInset, -iconInset);

                leftRect.round(iconBounds);
                leftIcon.setBounds(iconBounds);
                invalidate();
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1000);

        // The alpha rises to 204, which is 255 * 0.8 truncated.
        ValueAnimator iconAlphaIn = ValueAnimator.ofInt(0, (int) (255 * 0.8f));
        iconAlphaIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                leftIcon.setAlpha(alpha);
            }
        });
        iconAlphaIn.setInterpolator(new LinearInterpolator());
        iconAlphaIn.setDuration(250);

        ValueAnimator iconAlphaOut = ValueAnimator.ofInt((int) (255 * 0.8f), 0);
        iconAlphaOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                leftIcon.setAlpha(alpha);
                invalidate();
            }
        });
        iconAlphaOut.setInterpolator(new LinearInterpolator());
        iconAlphaOut.setDuration(750);

        // Acts only as a 250ms gap in the timeline, so there is a rest before the next loop.
        Animator pause = ObjectAnimator.ofInt(new int[]{0, 250});
        pause.setDuration(250);

        // Timeline: movement (1000ms) and fade-in (250ms) start together, fade-out (750ms) follows
        // the movement, and the pause follows the fade-out, giving 2000ms per loop.
        animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(iconAlphaIn);
        animatorSet.play(iconAlphaOut).after(animator);
        animatorSet.play(pause).after(iconAlphaOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarting from the end callback makes the sequence loop until stopAnimation
                // removes this listener.
                animatorSet.start();
            }
        });
        animatorSet.start();
        animating = true;
        runningMode = ANIMATION_MODE_SINGLE;
    }

    /**
     * Two icons move apart from the center along a 30 degree line, the left one down and to the
     * left and the right one up and to the right, each leaving a dashed trail behind it.
     */
    public void startDoubleAnimation() {
        int w = getWidth();
        int h = getHeight();

        if (w <= 0 || h <= 0) {
            return;
        }

        float xInterval = w / 10f;
        float xc = w / 2f;
        float y = h / 3f;
        // cos(30°) and then tan(30°) place the start points at (±0.866 * iconInset, ∓0.5 *
        // iconInset) from the point (w/2, h/3), on a circle of radius iconInset at 30 degrees.
        float xAnimationInterval = (float) (Math.cos(Math.PI / 6) * iconInset);
        float yAnimationInterval = (float) (Math.tan(Math.PI / 6) * xAnimationInterval);

        PointF leftStartPoint = new PointF(xc - xAnimationInterval, y + yAnimationInterval);
        // Each icon travels two tenths of the width across and tan(30°) of that distance
        // vertically; for w = 1000 that is 200px across and about 115px down.
        PointF leftEndPoint = new PointF(leftStartPoint.x - xInterval * 2, leftStartPoint.y + (float) (Math.tan(Math.PI / 6) * (xInterval * 2)));
        ValueAnimator leftAnimator = ValueAnimator.ofObject(new PointFEvaluator(), leftStartPoint, leftEndPoint);
        leftAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        leftAnimator.setDuration(1000);
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                // Puts back the trail alpha that pathAlphaOut lowered to 0 in the previous loop.
                pathPaint.setAlpha((int) (255 * 0.3f));
                // The first frame of a loop starts the contour; later frames add line segments, so
                // the path traces the route the icon has taken.
                if (leftPathNeedsMove) {
                    leftPath.moveTo(pointF.x, pointF.y);
                    leftPathNeedsMove = false;
                } else {
                    leftPath.lineTo(pointF.x, pointF.y);
                }
                leftRect.setEmpty();
                iconBounds.setEmpty();

                leftRect.left = pointF.x;
                leftRect.top = pointF.y;

                leftRect.right = leftRect.left;
                leftRect.bottom = leftRect.top;

                leftRect.inset(-iconInset, -iconInset);

                leftRect.round(iconBounds);
                leftIcon.setBounds(iconBounds);
                // The left listener invalidates while the right one does not; both animators run
                // on the same frames.
                invalidate();
            }
        });

        PointF rightStartPoint = new PointF(xc + xAnimationInterval, y - yAnimationInterval);
        PointF rightEndPoint = new PointF(rightStartPoint.x + xInterval * 2, rightStartPoint.y - (float) ((xInterval * 2) * Math.tan(Math.PI / 6)));
        ValueAnimator rightAnimator = ValueAnimator.ofObject(new PointFEvaluator(), rightStartPoint, rightEndPoint);
        rightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        rightAnimator.setDuration(1000);
        rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                if (rightPathNeedsMove) {
                    rightPath.moveTo(pointF.x, pointF.y);
                    rightPathNeedsMove = false;
                } else {
                    rightPath.lineTo(pointF.x, pointF.y);
                }
                rightRect.setEmpty();
                rightIconBounds.setEmpty();

                rightRect.left = pointF.x;
                rightRect.top = pointF.y;

                rightRect.right = rightRect.left;
                rightRect.bottom = rightRect.top;

                rightRect.inset(-iconInset, -iconInset);

                rightRect.round(rightIconBounds);
                rightIcon.setBounds(rightIconBounds);
            }
        });

        ValueAnimator iconAlphaIn = ValueAnimator.ofInt(0, (int) (255 * 0.8f));
        iconAlphaIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                leftIcon.setAlpha(alpha);
                rightIcon.setAlpha(alpha);
            }
        });
        iconAlphaIn.setInterpolator(new LinearInterpolator());
        iconAlphaIn.setDuration(250);

        // Fades both icons out after the movement, while pathAlphaOut fades the trails over the
        // same 750ms.
        ValueAnimator iconAlphaOutAndPathFadeOut = ValueAnimator.ofInt((int) (255 * 0.8f), 0);
        iconAlphaOutAndPathFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                leftIcon.setAlpha(alpha);
                rightIcon.setAlpha(alpha);
                invalidate();
            }
        });
        iconAlphaOutAndPathFadeOut.setInterpolator(new LinearInterpolator());
        iconAlphaOutAndPathFadeOut.setDuration(750);

        // Lowers the trail alpha from 76 to 0.
        ValueAnimator pathAlphaOut = ValueAnimator.ofInt((int) (255 * 0.3f), 0);
        pathAlphaOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int pathAlpha = (int) animation.getAnimatedValue();
                pathPaint.setAlpha(pathAlpha);
            }
        });
        pathAlphaOut.setInterpolator(new LinearInterpolator());
        pathAlphaOut.setDuration(750);

        Animator pause = ObjectAnimator.ofInt(new int[]{0, 250});
        pause.setDuration(250);

        animatorSet = new AnimatorSet();
        // The right animator and the fade-in are tied to the left animator's start, and the
        // fade-outs follow its end.
        animatorSet.play(leftAnimator).with(rightAnimator).with(iconAlphaIn);
        animatorSet.play(iconAlphaOutAndPathFadeOut).with(pathAlphaOut).after(leftAnimator);
        animatorSet.play(pause).after(iconAlphaOutAndPathFadeOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears both trails and re-arms moveTo, so each loop draws fresh trails instead
                // of joining the last point of one loop to the first point of the next.
                leftPathNeedsMove = true;
                rightPathNeedsMove = true;
                rightPath.reset();
                leftPath.reset();
                animatorSet.start();
            }
        });
        animatorSet.start();
        animating = true;
        runningMode = ANIMATION_MODE_DOUBLE;
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            // cancel() reports the end to listeners, so the restarting listener must be removed
            // first or the set would start again.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animating = false;
            // Empty bounds and zero alpha hide both icons; the trail paths are kept, but onDraw
            // skips them once animating is false.
            iconBounds.setEmpty();
            leftRect.setEmpty();
            rightIconBounds.setEmpty();
            rightRect.setEmpty();
            leftIcon.setAlpha(0);
            rightIcon.setAlpha(0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn while idle, including the text.
        if (animating) {
            canvas.drawPath(leftPath, pathPaint);
            canvas.drawPath(rightPath, pathPaint);

            leftIcon.draw(canvas);
            rightIcon.draw(canvas);

            canvas.save();
            // The layout is built on the first draw from the current width minus padding on both
            // sides and is reused afterwards.
            if (textLayout == null) {
                textLayout = new StaticLayout(text, textPaint, getWidth() - horizontalPadding * 2, Layout.Alignment.ALIGN_CENTER, 1f, 0, false);
            }
            // The text block starts at two thirds of the height, below the icons, which move near
            // one third.
            canvas.translate(horizontalPadding, getHeight() / 3f * 2);
            textLayout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Auto-starts only when the view is idle and visible, so a resize during playback does not
        // start a second sequence.
        if (!animating && getVisibility() == View.VISIBLE) {
            switch (animationMode) {
                case ANIMATION_MODE_NONE:
                    break;
                case ANIMATION_MODE_SINGLE:
                    startSingleAnimation();
                    break;
                case ANIMATION_MODE_DOUBLE:
                    startDoubleAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The mode must be read before stopAnimation clears the animating flag.
        resumeMode = animating ? runningMode : ANIMATION_MODE_NONE;
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The mode is cleared before starting, so a second attach without a detach in between does
        // not restart the animation.
        int mode = resumeMode;
        resumeMode = ANIMATION_MODE_NONE;
        if (mode == ANIMATION_MODE_SINGLE) {
            startSingleAnimation();
        } else if (mode == ANIMATION_MODE_DOUBLE) {
            startDoubleAnimation();
        }
    }

    /**
     * Evaluates PointF values for ValueAnimator.ofObject.
     */
    public static class PointFEvaluator implements TypeEvaluator {

        /**
         * One PointF is reused for every result, so each returned value is valid only until the
         * next evaluation.
         */
        private PointF result = new PointF();

        private PointFEvaluator() {}

        public PointF interpolate(float fraction, PointF start, PointF end) {
            // x comes from SqlHelper.interpolate with these arguments, while y is plain linear
            // interpolation; for example, a fraction of 0.5 between y = 200 and 300 gives 250.
            float x = SqlHelper.interpolate(end.x, start.x, fraction, start.x);
            float y = (end.y - start.y) * fraction + start.y;
            result.set(x, y);
            return result;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            return interpolate(fraction, (PointF) startValue, (PointF) endValue);
        }
    }
}

/*
 * Draws a round capture button whose look depends on the current AnimSection, and turns touches
 * into short-press, long-press and release callbacks. startSection or setAnimSection set the
 * section and reset the frame counters, and onDraw then calls the draw method for that section.
 * ENTER is advanced by onDraw itself through frameTime and repeated invalidate calls, while the
 * ring sections read animValue, which two ValueAnimators write. Touch handling depends on section,
 * on animating and on the bounds rectangle that each draw pass rewrites. The recording, progress
 * and fullscreen settings only change colors and the progress arc.
 */
package com.seldaro.makeupcamera.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.seldaro.library.util.aspect.DensityUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * 拍照按钮的动画
 */
public class CameraAnimationView extends AppCompatButton {

    // 当前动画状态
    private AnimSection section = AnimSection.INIT;
    // 是否正在执行动画
    private boolean animating;
    // 进入动画的帧计时
    private int frameTime;
    // 动画当前的值
    private float animValue;
    // 单个动画完成的比例
    private float animFraction;

    // 画笔
    private Paint paint;
    /**
     * A separate paint for the icon, so the icon's fading alpha in drawEnter does not leak into
     * the shape paint.
     */
    private Paint iconPaint;
    // RectF，用于绘图
    private RectF bounds;
    /**
     * Used by drawRing for the recording arc. It is kept apart from bounds because bounds already
     * holds the clip and hit-test rectangle at that point.
     */
    private RectF arcBounds;
    /**
     * Reset on each ENTER frame, then rebuilt to scale the icon and move it to the centre of the
     * shrinking rectangle.
     */
    private Matrix matrix;
    // 默认外圈描边宽度
    private float strokeWidth;
    // 内圈描边宽度
    private float strokeScale;
    // 颜色渐变估值器
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    // 按钮半径
    private int radius;
    // 距离预览界面底部间距
    private int paddingBottom = 0;
    // 圆环缩小时移动的距离
    private int sunriseDistance;
    // 全屏模式
    private boolean fullscreen = false;
    // 是否正在录制
    private boolean recording = false;
    // 录像进度
    private int progress = 0;
    // 进度最大值
    private int maxProgress = 100;
    // 内圈颜色的透明度
    private float alphaFactor;

    // SUNRISE、SUNSET的ValueAnimator
    private ValueAnimator fadeAnimator;
    // 按压动画的ValueAnimator
    private ValueAnimator pressAnimator;

    // icon的缩放倍数
    private float iconScale;
    // 图标Resource ID
    private int iconResId;
    // 图标
    private Bitmap icon;
    // 颜色配置
    private ColorScheme colors = new ColorScheme();

    /**
     * Receives onSectionFinished only from drawEnter, once the ENTER ramp completes.
     */
    private AnimListener animListener;
    /**
     * Target of the short-press, long-press and release callbacks that onTouchEvent and the two
     * Runnables fire.
     */
    private CameraActionListener cameraActionListener;
    // 触摸时候scaledTouchSlop的值
    private int touchSlop;
    // 滑动事件down时候的x坐标
    private float downX;
    // 是否拦截到了滑动事件
    private boolean scrollIntercepted;

    /**
     * Creates bounds on the first size change and sets it to the whole view. Every draw pass then
     * overwrites it with the box of the shape just drawn, so touch hit-testing follows the visible
     * shape.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (bounds == null) {
            bounds = new RectF();
        }
        bounds.set(0, 0, w, h);
        // viewWidth and viewHeight feed all the centre and size arithmetic in the draw methods.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * INIT and ENTER paint a rounded rectangle or a ring driven by frameTime. The other four
     * sections draw a clipped ring whose size and offset come from animValue.
     */
    @Override
    public void onDraw(Canvas canvas) {
        switch (section) {
            case INIT:
                // 初始化
                drawInit(canvas);
                break;
            case ENTER:
                // 进入动画
                drawEnter(canvas);
                break;
            case SUNSET:
                // 从缩小状态恢复
                drawSunset(canvas);
                break;
            case SUNRISE:
                // 缩小为环形
                drawSunrise(canvas);
                break;
            case PRESSED:
                // 按下时候的动画状态
                drawPressed(canvas);
                break;
            case CANCEL_PRESSED:
                // 松开时候的动画状态
                drawCancelPressed(canvas);
                break;
        }
    }

    public AnimSection getAnimSection() {
        return this.section;
    }

    /**
     * Ignored while an earlier animation is still marked as running, so the request is dropped
     * rather than queued. For example, calling startSection(PRESSED) during a 300 ms SUNRISE does
     * nothing.
     */
    public void startSection(AnimSection section) {
        if (animating) {
            return;
        }
        this.animating = true;
        // Switching the section and zeroing animValue before the animator starts keeps the next
        // draw from using the previous section's final value.
        resetState(section);
        // INIT clears animating and falls through to ENTER: both only invalidate, and the frames are advanced inside
        // drawEnter rather than by an animator.
        switch (section) {
            case INIT:
                // 初始化不执行任何动画
                this.animating = false;
            case ENTER:
                // 挂载动画，由绘制过程驱动
                if (isOnMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
                break;
            // SUNRISE and SUNSET share fadeAnimator (300 ms), and PRESSED and CANCEL_PRESSED share
            // pressAnimator (250 ms, overshoot). The draw method for each section decides which
            // direction the shared 0 to 1 value runs.
            case SUNSET:
                // 恢复原大小时候的动画
                fadeAnimator.start();
                break;
            case SUNRISE:
                // 缩小时的动画
                fadeAnimator.start();
                break;
            case PRESSED:
                // 按下时候的执行动画
                pressAnimator.start();
                break;
            case CANCEL_PRESSED:
                // 松开按钮后执行的动画
                pressAnimator.start();
                break;
        }
    }

    /**
     * Jumps straight to a section without animating. animating is cleared, so startSection is
     * accepted afterwards, and the next draw uses animValue 0: SUNRISE shows the full ring and
     * SUNSET shows the shrunk, raised ring.
     */
    public void setAnimSection(AnimSection sunRise) {
        this.animating = false;
        resetState(sunRise);
        if (isOnMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Only stores the color; it appears on the next redraw, because no invalidate is requested.
     */
    public void setEnterSectionColor(int color) {
        if (colors.bgColor == color) {
            return;
        }
        colors.bgColor = color;
    }

    public void setEnterSectionColorRes(int colorId) {
        setEnterSectionColor(getResources().getColor(colorId));
    }

    /**
     * Decoding is skipped when the same resource is passed again, and the scale is then left as it
     * was. iconScale maps the bitmap to iconWidth pixels: a 200 px wide bitmap with iconWidth 100
     * gives 0.5.
     */
    public void setIconResource(int iconResId, int iconWidth) {
        if (this.iconResId == iconResId) {
            return;
        }
        this.iconResId = iconResId;
        this.icon = BitmapFactory.decodeResource(getResources(), iconResId);
        // If decoding yields no bitmap, icon becomes null, and drawEnter skips the icon.
        if (icon != null) {
            this.iconScale = iconWidth * 1f / icon.getWidth();
        }
    }

    /**
     * 设置录像进度的最大值
     */
    public void setMaxProgress(int maxProgress) {
        // Zero and negative values are ignored, which keeps the division in getSweepAngle from
        // dividing by zero.
        if (maxProgress <= 0) {
            return;
        }
        this.maxProgress = maxProgress;
    }

    /**
     * 设置是否正在录制，进度会归零
     *
     * @param recording 是否正在录制过程
     *                  如果是就会显示进度圆弧，否则不会显示。
     */
    public void setRecording(boolean recording) {
        if (this.recording == recording) {
            return;
        }
        // Progress restarts at 0 whenever the flag actually changes, so each recording begins with
        // an empty arc.
        this.recording = recording;
        this.progress = 0;
        if (isOnMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置全屏模式
     *
     * @param fullscreen 是否全屏
     */
    public void setFullscreenMode(boolean fullscreen) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        if (isOnMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Values below 0 or above maxProgress are dropped without notice, and an unchanged value skips
     * the redraw.
     */
    public void setProgress(int progress) {
        if (progress >= 0) {
            if (progress <= maxProgress) {
                if (this.progress == progress) {
                    return;
                }
                this.progress = progress;
                if (isOnMainThread()) {
                    invalidate();
                } else {
                    postInvalidate();
                }
            }
        }
    }

    public void setOnCameraActionListener(CameraActionListener cameraActionListener) {
        this.cameraActionListener = cameraActionListener;
    }

    public void setOnAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setSunriseDistance(int sunriseDistance) {
        this.sunriseDistance = sunriseDistance;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // No touch is accepted before the button leaves INIT, and none while ENTER or
        // CANCEL_PRESSED is still animating. PRESSED and the two fade sections still take input
        // while they run.
        if (section == AnimSection.INIT) {
            return false;
        }
        if (animating && (section == AnimSection.ENTER || section == AnimSection.CANCEL_PRESSED)) {
            return false;
        }
        // bounds holds the box of the last drawn shape, so a DOWN outside the visible button is
        // refused, and the rest of that gesture never reaches this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!bounds.contains(event.getX(), event.getY())) {
                return false;
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN that arrives while the swipe flag is set, such as the DOWN synthesized
                // below when the parent routes it to this view, clears the flag and is refused,
                // leaving the gesture to the parent.
                if (scrollIntercepted) {
                    scrollIntercepted = false;
                    return false;
                }
                // downX is the reference point for the horizontal swipe test in ACTION_MOVE.
                this.downX = event.getX();
                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                // A move counts as a swipe only when it happens within 300 ms of the press and has
                // travelled past the system touch slop horizontally. With a slop of 24 px, a 30 px
                // move after 200 ms is a swipe, while the same move after 400 ms is not.
                long duration = event.getEventTime() - event.getDownTime();
                float displacement = Math.abs(event.getX() - downX);
                if (duration <= 300L && displacement > touchSlop) {
                    scrollIntercepted = true;
                    // 滑动时候，不再执行长按命令
                    getHandler().removeCallbacks(this.longPressRunnable);
                    // 拦截到左右滑动事件
                    // 以新的按下事件交给父控件处理
                    MotionEvent childEvent = MotionEvent.obtain(event.getEventTime(), event.getEventTime(), MotionEvent.ACTION_DOWN, event.getX(), event.getY(), event.getMetaState());
                    ((ViewGroup) getParent()).dispatchTouchEvent(childEvent);
                    return false;
                } else {
                    // Any other move is consumed here without reaching onTouchEvent, so only DOWN,
                    // UP and CANCEL drive the press timing.
                    return true;
                }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a swipe the release is kept from onTouchEvent, so neither onShortPress nor
                // the release timer fires.
                if (scrollIntercepted) {
                    return false;
                } else {
                    return super.dispatchTouchEvent(event);
                }
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    /**
     * 只处理事件，不拦截
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Long press and click are told apart by time alone. onLongPress fires from a Runnable 300
        // ms after DOWN, and a release within 300 ms of DOWN is a click. A 1 s hold gives
        // onLongPress at 300 ms and onRelease 250 ms after lifting; a 150 ms tap gives only
        // onShortPress.
        boolean isClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getHandler().postDelayed(this.longPressRunnable, 300L);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                clearTouchState();
                // 区分点击事件和非点击事件
                isClick = (event.getEventTime() - event.getDownTime()) <= 300L;
                // A longer press, whether it ends with UP or CANCEL, leaves onLongPress in place
                // and schedules onRelease 250 ms later.
                if (isClick) {
                    // 是一个点击事件
                    getHandler().removeCallbacks(this.longPressRunnable);
                    // A CANCEL inside the click window still removes the pending long press, but
                    // reports no short press.
                    if (cameraActionListener != null && event.getAction() == MotionEvent.ACTION_UP) {
                        cameraActionListener.onShortPress();
                    }
                } else {
                    // 到这里说明可能是长按事件发生
                    // 延迟一定的时间之后才触发
                    getHandler().postDelayed(this.releaseRunnable, 250);
                }
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view as the target for the rest of the
        // gesture.
        return true;
    }

    /**
     * 按钮各部分的颜色配置
     */
    public class ColorScheme {
        // 首页进场背景
        public int bgColor;
        // 默认描边颜色
        public int ringColor;
        // 内圈颜色
        public int progressColor;

        /**
         * One white shared by the fullscreen ring, the fullscreen progress arc and the SUNRISE and
         * SUNSET color blends.
         */
        public int whiteColor;
        // 录制中外圈颜色
        public int trackColor;

        // 全屏时进度圆弧颜色
        public int fullscreenColor;

        /**
         * Runs as a field initializer of the outer view, after the superclass constructor, so
         * getResources is already usable.
         */
        private ColorScheme() {
            Resources resources = getResources();
            bgColor = resources.getColor(R.color.home_makeup_camera_btn_bg);
            ringColor = resources.getColor(R.color.color262626);
            progressColor = Color.parseColor("#3e3f42");
            whiteColor = 0xFFFFFFFF;
            trackColor = resources.getColor(R.color.colore5e5e5);
            fullscreenColor = whiteColor;
        }

        /**
         * Replaces only the alpha of color. Because the cast truncates, alpha 0.6 gives 153 and
         * alpha 0.3 gives 76.
         */
        private int withAlpha(int color, float alpha) {
            return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    /**
     * Both animators share one update listener and one end listener, so animValue, animFraction
     * and animating are written the same way whichever animator runs.
     */
    private void initAnimators() {

        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFraction = animation.getAnimatedFraction();
                // For a 0 to 1 float animator, animValue and animFraction follow the same
                // interpolated curve. Under OvershootInterpolator they pass 1 before settling back
                // to it.
                animValue = (float) animation.getAnimatedValue();
                frameTime += 10;
                invalidate();
            }
        };

        AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing animating on both end and cancel is what lets startSection accept the
                // next section.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }
        };

        fadeAnimator = ValueAnimator.ofFloat(0, 1F);
        fadeAnimator.setDuration(300L);
        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimator.addUpdateListener(updateListener);
        fadeAnimator.addListener(animatorListener);

        pressAnimator = ValueAnimator.ofFloat(0, 1F);
        pressAnimator.setInterpolator(new OvershootInterpolator());
        pressAnimator.setDuration(250L);
        pressAnimator.addUpdateListener(updateListener);
        pressAnimator.addListener(animatorListener);
    }

    /**
     * 初始状态绘制
     */
    private void drawInit(Canvas canvas) {
        // With frameTime 0 and animating false, drawEnter paints its first frame: a
        // square-cornered rectangle filling the view, with the icon at full size and full opacity.
        frameTime = 0;
        drawEnter(canvas);
    }

    /**
     * 进入动画绘制
     */
    private void drawEnter(Canvas canvas) {
        // duration is read before the increment, so the first ENTER frame draws at 0 and each
        // redraw advances 10 units. Sixteen frames cover the rectangle phase (0 to 150). From 160
        // to 230 the ring grows from 0.8 to full size, and animating ends at 230.
        long duration = frameTime;
        if (animating) {
            frameTime += 10;
        }
        if (duration > 150L) {
            // 进入时候绘制的是普通圆环
            float rampUpFraction = (duration - 150L) * 1f / 80L;
            if (rampUpFraction > 1) {
                rampUpFraction = 1f;
            }
            drawSunriseFrame(canvas, rampUpFraction);
            // The listener is called once, because animating is cleared in the same step and later
            // draws stay at fraction 1 without invalidating.
            if (rampUpFraction == 1F && animating) {
                this.animating = false;
                if (animListener != null) {
                    animListener.onSectionFinished(this.section);
                }
            }
        } else {
            // 进入动画播放过程中绘制的是圆角矩形
            float rampDownFraction = (float) duration * 1 / 150;

            // Example with a 300 x 400 view, radius 100 and paddingBottom 50, at duration 75
            // (fraction 0.5): contentSize 80, dx 70, dy 120, w 230, h 280, corner 40 and lift 30,
            // giving bounds (35, 90, 265, 370). At fraction 1 the shape is a 160 px square with
            // corner 80, which is a circle of radius 0.8 * radius.
            float contentSize = radius * 0.8f;
            float dx = (viewWidth - 2 * contentSize) * rampDownFraction;
            float dy = (viewHeight - 2 * contentSize) * rampDownFraction;
            float w = viewWidth - dx;
            float h = viewHeight - dy;
            float round = contentSize * rampDownFraction;
            float paddingDistance = paddingBottom / 1f * 1.2f;
            // 往上面移动一个距离
            float moveDistance = paddingDistance * rampDownFraction;
            bounds.set(dx / 2, dy - moveDistance, dx / 2 + w, dy + h - moveDistance);
            canvas.clipRect(bounds);
            paint.setColor(colors.bgColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(bounds, round, round, paint);
            // 绘制icon
            if (icon != null) {
                // Icon opacity and scale both fall linearly to zero by the end of the rectangle
                // phase (half at duration 75). tranX and tranY centre the scaled icon in the
                // current rectangle.
                int alpha = (int) (255 * (1 - rampDownFraction));
                iconPaint.setAlpha(alpha);
                matrix.reset();
                float finalIconScale = iconScale * (1 - rampDownFraction);
                matrix.postScale(finalIconScale, finalIconScale);
                float tranX = (w - icon.getWidth() * finalIconScale) / 2 + bounds.left;
                float tranY = (h - icon.getHeight() * finalIconScale) / 2 + bounds.top;
                matrix.postTranslate(tranX, tranY);
                canvas.drawBitmap(icon, matrix, iconPaint);
            }
        }
        // Requesting another frame only while animating is what drives ENTER without an animator;
        // in INIT the single frame stays still.
        if (animating) {
            invalidate();
        }
    }

    /**
     * 进入动画后段，圆环从0.8倍放大到原始大小
     */
    private void drawSunriseFrame(Canvas canvas, float rampUpFraction) {
        canvas.save();
        // scale runs from 0.8 at fraction 0 to just under 1.0 at fraction 1, picking up from the
        // 0.8 * radius circle that ends the rectangle phase. Both stroke widths grow by the same
        // factor.
        float scale = rampUpFraction * 0.19999999F + 0.8F;
        float currentRadius = radius * scale;
        float cx = viewWidth / 2.0F;
        // The centre sits radius above paddingBottom, so at full size the ring's bottom edge
        // touches that margin.
        float cy = viewHeight - paddingBottom - radius;
        float oStroke = strokeWidth;
        float iStroke = strokeScale;
        // bounds ends up as the ring's bounding square, which also becomes the touch area.
        bounds.set(cx - currentRadius, cy - currentRadius, cx + currentRadius, cy + currentRadius);
        canvas.clipRect(bounds);
        drawRing(canvas, currentRadius, cx, cy, oStroke * scale, iStroke * scale);
        canvas.restore();
    }

    /**
     * 按下时候的绘制
     */
    private void drawPressed(Canvas canvas) {
        // PRESSED reuses the release ring with the forward value, so the ring grows toward 1.33 *
        // radius with an outer stroke up to 1.25 times thicker. The overshoot briefly takes it
        // past those sizes.
        float rampUpFraction = animValue;
        drawCancelPressedRing(canvas, rampUpFraction);
    }

    private void drawPressedRing(Canvas canvas, float rampUpFraction) {
        int gap = sunriseDistance;
        float rate = 0.72f;
        // dy is how far the centre rises at fraction 1 while the ring shrinks to 0.72 * radius.
        // For example, sunriseDistance 200, radius 100 and paddingBottom 50 give 200 + 72 - 50 -
        // 100 = 122 px upward.
        float dy = gap + radius * rate - paddingBottom - radius;
        float translationY = rampUpFraction * dy;
        drawClippedRing(canvas, rampUpFraction, rate, translationY, 1f);
    }

    /**
     * Calculate a ring's size, color,position and draw it on canvas,
     * which is a rectangle clipped ring
     *
     * @param canvas           the target canvas to draw ring on
     * @param rampUpFraction   animation progress
     * @param rate             ring's size ratio to the button radius at full progress
     * @param translationY     the y-distance translation from default position
     * @param strokeTransition scale of the outer stroke width
     */
    private void drawClippedRing(Canvas canvas, float rampUpFraction, float rate, float translationY, float strokeTransition) {
        canvas.save();
        float buttonDiameter = radius;
        // The radius moves linearly from the button radius toward rate * radius. At fraction 0.5,
        // rate 0.72 gives 0.86 * radius and rate 1.33 gives 1.165 * radius.
        float currentRadius = buttonDiameter * (1f - (1f - rate) * rampUpFraction);
        float cx = getViewWidth() / 2f;
        // translationY is subtracted, so a positive value lifts the ring above its resting centre,
        // which sits radius above paddingBottom.
        float cy = getViewHeight() - paddingBottom - radius - translationY;
        float oStroke = strokeWidth;
        float iStroke = strokeScale;
        bounds.set(cx - currentRadius, cy - currentRadius, cx + currentRadius, cy + currentRadius);
        canvas.clipRect(bounds);
        // Only the outer stroke is multiplied by strokeTransition; the inner stroke stays at
        // strokeScale.
        drawRing(canvas, currentRadius, cx, cy, oStroke * strokeTransition, iStroke);
        canvas.restore();
    }

    /**
     * 缩小为环形的绘制
     */
    private void drawSunrise(Canvas canvas) {
        float rampUpFraction = animValue;
        drawPressedRing(canvas, rampUpFraction);
    }

    /**
     * 从缩小状态逐渐恢复的绘制
     */
    private void drawSunset(Canvas canvas) {
        // SUNSET runs the SUNRISE geometry backwards, from the small raised ring at fraction 1
        // back to full size in its resting place.
        float rampUpFraction = 1 - animValue;
        drawPressedRing(canvas, rampUpFraction);
    }

    private void drawCancelPressed(Canvas canvas) {
        // CANCEL_PRESSED plays the press growth backwards, from 1.33 * radius back to the button
        // radius.
        float fraction = 1 - animValue;
        drawCancelPressedRing(canvas, fraction);
    }

    private void drawCancelPressedRing(Canvas canvas, float fraction) {
        float sizeRate = 1.33f;
        float moveDistance = 0;
        // The outer stroke thickens in step with the fraction; a fraction of 0.4 gives 1.1 times
        // the normal outer stroke.
        float rate = 1 + 0.25f * fraction;
        drawClippedRing(canvas, fraction, sizeRate, moveDistance, rate);
    }



    private boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * @param toState  /当前即将进入的阶段
     */
    private void resetState(AnimSection toState) {
        // This is the only place that changes section. Zeroing frameTime restarts ENTER, and
        // zeroing animValue and animFraction makes the first draw of the new section start from
        // its initial geometry and color.
        this.section = toState;
        this.frameTime = 0;
        this.animValue = 0f;
        this.animFraction = 0f;
    }

    /**
     * 绘制圆环状态
     *
     * @param sizePercent ring's outer radius
     * @param cx          circle point offset from view
     * @param cy          circle point offset from view
     * @param oStroke     outer stroke width
     * @param iStroke     inner stroke width
     */
    private void drawRing(Canvas canvas, float sizePercent, float cx, float cy, float oStroke, float iStroke) {
        // 内环的半径
        float iRadius = sizePercent - iStroke / 2;
        // 外环的半径
        float oRadius = iRadius - iStroke / 2 - oStroke / 2;
        // 最里面一圈的半径
        float innerRadius = oRadius - oStroke / 2 - iStroke / 2;
        // The radii step inward from sizePercent: a thin band at the edge, then the thick outer
        // band, then a thin inner band. With sizePercent 100, iStroke 1 and oStroke 12, the radii
        // are 99.5, 93 and 86.5, so the bands touch without overlapping.
        paint.setStyle(Paint.Style.STROKE);
        // 绘制外环
        paint.setStrokeWidth(oStroke);
        paint.setColor(getSectionColor());
        canvas.drawCircle(cx, cy, oRadius, paint);

        // 绘制内环
        paint.setStrokeWidth(iStroke);
        paint.setColor(getProgressColor());
        canvas.drawCircle(cx, cy, innerRadius, paint);
        canvas.drawCircle(cx, cy, iRadius, paint);
        if (recording) {
            // 录制视频的时候启动环形进度，否则不启动，
            // 录制状态的颜色与其他状态颜色不一样
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(oStroke);
            paint.setColor(getRingColor());
            arcBounds.set(cx - oRadius, cy - oRadius, cx + oRadius, cy + oRadius);
            // The arc covers the outer band, starts at the top (-90 degrees) and sweeps clockwise
            // by the progress share of 360 degrees.
            canvas.drawArc(arcBounds, -90, getSweepAngle(), false, paint);
        }
    }

    /**
     * 内环的颜色
     *
     * @return 颜色值
     */
    private int getProgressColor() {
        // The result is 0, fully transparent, when no branch matches: recording outside
        // fullscreen, and every section other than SUNRISE and SUNSET. The thin bands therefore
        // show only in fullscreen or while the section is SUNRISE or SUNSET.
        int progressColor = 0;
        if (fullscreen) {
            progressColor = colors.withAlpha(colors.progressColor, alphaFactor);
        } else if (!recording) {
            if (section == AnimSection.SUNRISE) {
                // Fades from transparent to the progress color at alpha 153 as the ring shrinks;
                // SUNSET runs the same blend in reverse.
                progressColor = (int) argbEvaluator.evaluate(animFraction, 0, colors.withAlpha(colors.progressColor, alphaFactor));
            } else if (section == AnimSection.SUNSET) {
                progressColor = (int) argbEvaluator.evaluate(animFraction, colors.withAlpha(colors.progressColor, alphaFactor), 0);
            }
        }
        return progressColor;
    }

    /**
     * 获取录制进度圆弧的颜色，
     * 全屏的时候使用全屏的颜色，
     * 剩下的情况为默认颜色
     *
     * @return 颜色值
     */
    private int getRingColor() {
        if (fullscreen) {
            return getFullscreenColor();
        } else {
            return colors.ringColor;
        }
    }

    /**
     * 获取外环的颜色
     *
     * @return 外环的颜色
     */
    private int getSectionColor() {
        // Fullscreen wins over every section: the outer band is white, or white at alpha 76 while
        // recording.
        int needHideRing = 0;
        if (fullscreen) {
            // 全屏时录制中为半透明白色
            if (recording) {
                needHideRing = colors.withAlpha(colors.whiteColor, 0.3F);
            } else {
                // 全屏，外环呈现为白色
                needHideRing = colors.whiteColor;
            }
            return needHideRing;
        }
        if (recording) {
            // 录制中的外环颜色
            needHideRing = colors.trackColor;
        } else {
            if (section == AnimSection.SUNRISE) {
                // The outer band blends from ringColor to white as the ring shrinks, and back
                // again on SUNSET, reaching the end color when animFraction reaches 1.
                needHideRing = (int) argbEvaluator.evaluate(animFraction, colors.ringColor, colors.whiteColor);
            } else if (section == AnimSection.SUNSET) {
                needHideRing = (int) argbEvaluator.evaluate(animFraction, colors.whiteColor, colors.ringColor);
            } else {
                needHideRing = colors.ringColor;
            }
        }
        return needHideRing;
    }

    private int getFullscreenColor() {
        // Fullscreen state should be completely white
        return colors.fullscreenColor;
    }

    public CameraAnimationView(Context context) {
        this(context, null);
    }

    public CameraAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each constructor ends here, and the draw methods rely on the paints, matrix and
        // animators that initView creates.
        initView(context);
    }

    private void initView(Context context) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeJoin(Paint.Join.ROUND);
        this.iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.matrix = new Matrix();
        this.arcBounds = new RectF();
        strokeScale = 1f;
        // The outer stroke is 4 dp converted to pixels, and the inner stroke is a fixed 1 px.
        strokeWidth = DensityUtil.dp2px(context, 4.0F);
        // 内圈颜色的透明度
        alphaFactor = 0.6f;

        // touchSlop is the system distance that a horizontal move must exceed in
        // dispatchTouchEvent to count as a swipe.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        initAnimators();
    }

    private float getSweepAngle() {
        // Integer arithmetic truncates: progress 1 of maxProgress 7 gives 51 degrees, and progress
        // 50 of 100 gives 180.
        return progress * 360 / maxProgress;
    }

    //---------private function-----------------

    private int viewWidth;
    private int viewHeight;

    private float getViewWidth() {
        return viewWidth;
    }

    private float getViewHeight() {
        return viewHeight;
    }

    private void clearTouchState() {
    }

    /**
     * Posted on DOWN with a 300 ms delay, and removed on a quick release or a swipe, so
     * onLongPress fires only for a hold longer than that.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (cameraActionListener != null) {
                cameraActionListener.onLongPress();
            }
        }
    };

    /**
     * Posted 250 ms after a release that was not a click. Nothing in this class removes it, so
     * onRelease follows each long release.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            clearTouchState();
            // 长按结束进行的操作
            if (cameraActionListener != null) {
                cameraActionListener.onRelease();
            }
        }
    };

    //---------callback-----------------

    public enum AnimSection {
        INIT, ENTER, SUNRISE, SUNSET, PRESSED, CANCEL_PRESSED
    }

    public interface AnimListener {
        public void onSectionFinished(AnimSection section);

    }

    public interface CameraActionListener {

        public void onLongPress();

        public void onRelease();

        public void onShortPress();
    }
}

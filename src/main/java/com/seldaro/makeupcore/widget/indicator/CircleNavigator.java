/*
 * Draws a row of equal-width segments with an unselected drawable and lays a selected drawable
 * over them that slides between segments as pages change, acting as the pager navigator of a
 * MagicIndicator. Measuring works out the segment width when the width is exact. Layout then
 * rebuilds the segment rectangles, and drawing reads those rectangles together with currentX. Page
 * callbacks update currentIndex and currentX: they interpolate during scrolling when followTouch
 * is set, and jump on selection otherwise. A tap is mapped back to the nearest segment and
 * reported to the click listener.
 */
package com.seldaro.makeupcore.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class CircleNavigator extends View implements net.lucode.hackware.magicindicator.abs.IPagerNavigator {

    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Segment rectangles in local coordinates, before the selectPadding shift. They are rebuilt by
     * buildRects and read by drawing, scrolling and tap mapping.
     */
    private List<Rect> Rect;
    /**
     * Left edge of the selected drawable, in the same coordinates as the segment rectangles.
     */
    private int currentX;
    private Drawable selectedDrawable, unselectedDrawable;
    private int drawableCount;
    private int currentIndex;
    /**
     * When true, currentX follows onPageScrolled offsets. When false, it only jumps in
     * onPageSelected.
     */
    private boolean followTouch = true;
    private boolean redrawNeeded = true;
    private int drawableWidth;
    private int drawableHeight;
    private int drawableSpacing;
    private OnCircleClickListener circleClickListener;
    private float downX;
    private float downY;
    private int touchSlop;
    private boolean touchable;
    /**
     * Horizontal shift applied to everything drawn, and also how far the selected drawable
     * overhangs its segment on each side.
     */
    private int selectPadding;
    private boolean segmentationUnselect = true;

    public CircleNavigator(Context context) {
        super(context);
        Rect = new ArrayList<>();
        //获取touchSlop值
        initTouchSlop(context);
    }

    /**
     * Maps an index into 0..count-1. For example, with count 4, -1 % 4 is -1, plus 4 gives 3,
     * while -4 gives a remainder of 0 and returns 0. count must be nonzero or the remainder throws
     * ArithmeticException. Callers clamp positions first, so only negative positions change here.
     */
    private int wrapIndex(int index, int count) {
        if (index < 0) {
            int mod = index % count;
            return mod == 0 ? mod : mod + count;
        } else {
            return index == count ? 0 : index % count;
        }
    }

    /**
     * 获取touchSlop值
     *
     * @param context
     */
    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled distance within which a down/up pair still counts as a tap in onTouchEvent.
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 绘制未选中的
     *
     * @param canvas
     */
    private void drawSegments(Canvas canvas) {
        if (!redrawNeeded) {
            return;
        }
        if (Rect.size() == 0)
            return;
        canvas.save();
        // The shift keeps the selected drawable's left overhang, which starts at currentX minus
        // selectPadding, from falling left of the segment origin.
        canvas.translate(selectPadding, 0);
        //需要分段时逐个绘制
        if (segmentationUnselect) {
            for (int i = 0, j = Rect.size(); i < j; i++) {
                Rect segment = Rect.get(i);
                unselectedDrawable.setBounds(segment);
                unselectedDrawable.draw(canvas);
            }
        } else {
            //不需要绘制分段，直接整体绘制
            unselectedDrawable.setBounds(Rect.get(0).left, Rect.get(0).top, Rect.get(Rect.size() - 1).right, Rect.get(0).bottom);
            // The single strip runs from the first segment's left edge to the last segment's right
            // edge, using the first segment's top and bottom, so the gaps between segments are
            // covered too.
            unselectedDrawable.draw(canvas);
        }
        canvas.restore();
        redrawNeeded = true;
    }

    /**
     * 绘制选中的
     *
     * @param canvas
     */
    private void drawSelected(Canvas canvas) {
        if (drawableCount == 0)
            return;
        if (Rect.size() == 0)
            return;
        // currentIndex must be less than the segment count here, or get throws.
        Rect segment = Rect.get(currentIndex);
        canvas.save();
        canvas.translate(selectPadding, 0);
        // Bounds reach selectPadding past the segment on both sides. With currentX 40,
        // drawableWidth 20 and selectPadding 4, the bounds run from 36 to 64 before the canvas
        // shift.
        selectedDrawable.setBounds(currentX - selectPadding, segment.top, currentX + drawableWidth + selectPadding, segment.bottom);
        selectedDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 测量 宽度
     *
     * @param measureSpec
     */
    private int measureWidth(int measureSpec) {
        int width = 0;
        int mode = MeasureSpec.getMode(measureSpec); // 测量模式
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                width = size;
                if (drawableCount > 0) {
                    // Example: width 300, paddings 10 each, 4 drawables, spacing 8, selectPadding
                    // 6 gives (300 - 20 - 24 - 12) / 4 = 61. Integer division drops any remainder.
                    drawableWidth = (width - getPaddingLeft() - getPaddingRight() - (drawableCount - 1) * drawableSpacing - selectPadding * 2) / drawableCount;
                }
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // In these modes the width comes from the selected drawable's intrinsic width,
                // adds no selectPadding, and does not cap the result at size.
                width = getPaddingLeft() + getPaddingRight() + (drawableCount - 1) * drawableSpacing + drawableWidth * drawableCount;
                break;
        }
        return width;
    }

    /**
     * 测量高度
     *
     * @param measureSpec
     */
    private int measureHeight(int measureSpec) {
        int height = 0;
        int mode = MeasureSpec.getMode(measureSpec); // 测量模式
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                height = size;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Height comes from the selected drawable's intrinsic height plus vertical
                // padding.
                height = getPaddingTop() + drawableHeight + getPaddingBottom();
                break;
        }
        return height;
    }

    /**
     * 建造矩形
     */
    private void buildRects() {
        Rect.clear();
        redrawNeeded = true;
        if (drawableCount > 0) {
            int itemWidth = drawableWidth;
            int space = drawableSpacing;
            int left = getPaddingLeft();
            for (int i = 0; i < drawableCount; i++) {
                // Segments start at the left padding, each offset by width plus spacing, with top
                // at 0. For example, left padding 10, width 61 and spacing 8 put segment 2 at 10 +
                // 2 * 69 = 148.
                Rect segment = new Rect(left + i * (itemWidth + space), 0, left + i * (itemWidth + space) + drawableWidth, drawableHeight);
                Rect.add(segment);
            }
            // Places the selected drawable back on the current segment after each rebuild.
            currentX = Rect.get(currentIndex).left;
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // pass
    }

    @Override
    public void onPageSelected(int index) {
        // The index is stored even when it is out of range; only the position update below is
        // guarded.
        currentIndex = index;
        if (!followTouch) {
            if (index < Rect.size()) {
                currentX = Rect.get((currentIndex)).left;
                invalidate();
            }
        }
    }

    @Override
    public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        if (followTouch) {
            if (Rect.isEmpty()) {
                return;
            }
            int currentPos = Math.min(Rect.size() - 1, index);
            // From the last segment, the next position wraps to 0, so scrolling past the last page
            // moves the selection toward the first segment.
            int nextPos = Math.min(Rect.size() - 1, index == (Rect.size() - 1) ? 0 : index + 1);

            Rect current = Rect.get(wrapIndex(currentPos, Rect.size()));
            Rect next = Rect.get(wrapIndex(nextPos, Rect.size()));

            float leftX = current.left;
            float rightX = next.left;

            // With the default linear interpolator, current.left 10, next.left 79 and offset 0.5
            // give 10 + 34.5, truncated to 44.
            currentX = (int) (leftX + (rightX - leftX) * interpolator.getInterpolation(positionOffset));

            // current and next are the same segment when there is only one segment or the index is
            // at or past the last one. In that case no redraw is requested.
            if (current != next) {
                invalidate();
            }
        }
    }

    /**
     * Setters never rebuild the rectangles, so call this after changing the count. It also resets
     * the selection to the first segment.
     */
    public void notifyDataSetChanged() {
        currentIndex = 0;
        buildRects();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // pass
    }

    @Override
    public void onDetachFromMagicIndicator() {
        // pass
    }


    public OnCircleClickListener getCircleClickListener() {
        return circleClickListener;
    }


    public int getDrawableCount() {
        return drawableCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Unselected segments are drawn first so the selected drawable sits on top.
        drawSegments(canvas);
        drawSelected(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rectangles are rebuilt on every layout pass, using the drawableWidth worked out during
        // measuring.
        buildRects();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This local shadows the field currentX and holds the touch position instead.
        float currentX = event.getX();
        float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchable) {
                    downX = currentX;
                    downY = currentY;
                    return true;  //这里要处理down事件，事件序列才能向下传递
                }
                // When not touchable, the down event is left to super.onTouchEvent.
                break;
            case MotionEvent.ACTION_UP:
                if (circleClickListener != null) {
                    // The tap counts only if the up point lies within touchSlop of the down point
                    // on both axes.
                    if (Math.abs(currentX - downX) <= touchSlop && Math.abs(currentY - downY) <= touchSlop) {
                        float max = Float.MAX_VALUE;
                        int index = 0;
                        for (int i = 0; i < Rect.size(); i++) {
                            Rect segment = Rect.get(i);
                            // Picks the segment whose drawn centre is nearest the tap. On a tie the
                            // lower index is kept. With no segments, index 0 is still reported.
                            float distance = Math.abs(segment.exactCenterX() + selectPadding - currentX);
                            //获取最近距离 判断点击坐标属于哪个分段
                            if (distance < max){
                                max = distance;
                                index = i;
                            }
                        }
                        circleClickListener.onCircleClick(index);
                    }
                }
                break;
        }
        // For up and any other actions, the result of super.onTouchEvent is returned.
        return super.onTouchEvent(event);
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        // Setting a listener turns touch handling on. A later setTouchable(false) stops down
        // events from being consumed again.
        if (!touchable) {
            touchable = true;
        }
        this.circleClickListener = circleClickListener;
    }

    public void setDrawableCount(int drawableCount) {
        // Takes effect at the next measure and layout, or at notifyDataSetChanged.
        this.drawableCount = drawableCount;
    }

    public void setDrawableSpacing(int drawableSpacing) {
        this.drawableSpacing = drawableSpacing;
    }


    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }


    public void setSegmentationUnSelectDrawable(boolean segmentationUnselect) {
        this.segmentationUnselect = segmentationUnselect;
    }

    public void setSelectPadding(int selectPadding) {
        this.selectPadding = selectPadding;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        // Needs a non-null drawable. An exact width mode later replaces drawableWidth in
        // measureWidth.
        drawableWidth = selectedDrawable.getIntrinsicWidth();
        drawableHeight = this.selectedDrawable.getIntrinsicHeight();
    }


    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * 设置未选中的drawable
     *
     * @param unselectedDrawable
     */
    public void setUnSelectDrawable(Drawable unselectedDrawable) {
        this.unselectedDrawable = unselectedDrawable;
    }

    /**
     * Collects settings and applies them in build. touchable, followTouch and the click listener
     * must be set on the built view itself.
     */
    public static class Builder {
        private Context context;
        private int drawableSpacing;
        private Drawable selectedDrawable;
        private Drawable unselectedDrawable;
        private int drawableCount;
        private int selectPadding;
        private boolean segmentationUnselect = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawableSpacing2(int drawableSpacing) {
            this.drawableSpacing = drawableSpacing;
            return this;
        }

        public Builder setSelectedDrawable2(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        public Builder setSegmentationUnselect(boolean segmentationUnselect) {
            this.segmentationUnselect = segmentationUnselect;
            return this;
        }

        public CircleNavigator build() {
            CircleNavigator indicator = new CircleNavigator(context);
            indicator.setDrawableSpacing(drawableSpacing);
            // The selected drawable must be set before build, since setSelectedDrawable reads its
            // intrinsic size.
            indicator.setSelectedDrawable(selectedDrawable);
            indicator.setUnSelectDrawable(unselectedDrawable);
            indicator.setDrawableCount(drawableCount);
            indicator.setSelectPadding(selectPadding);
            indicator.setSegmentationUnSelectDrawable(segmentationUnselect);
            indicator.invalidate();
            return indicator;
        }

        public Builder setDrawableCount2(int mDrawableCount) {
            this.drawableCount = mDrawableCount;
            return this;
        }

        public Builder setUnselectedDrawable(Drawable unselectedDrawable) {
            this.unselectedDrawable = unselectedDrawable;
            return this;
        }

        public Builder setSelectPadding2(int selectPadding) {
            this.selectPadding = selectPadding;
            return this;
        }
    }

    /**
     * Receives the index of the segment nearest the tap.
     */
    public interface OnCircleClickListener {
        /**
         * 点击事件 返回点击的第x页
         *
         * @param index
         */
        void onCircleClick(int index);
    }
}

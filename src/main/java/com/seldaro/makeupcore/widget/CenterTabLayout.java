/*
 * A horizontal tab strip that keeps the selected child centred. onMeasure works out childOffset so
 * that the current item's centre lands on centerX, and onLayout places the children with that
 * offset. Taps, and flings picked up by the gesture detector, call setCurrentItem. setCurrentItem
 * scrolls with a 0→1 animator, then moves the children permanently once the animation ends. After
 * the first selection, userSelected stops onLayout, so positions change only through those
 * animation-end shifts. While disabled, the view intercepts and consumes every touch.
 */
package com.seldaro.makeupcore.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.seldaro.library.util.aspect.DensityUtil;

public class CenterTabLayout extends ViewGroup implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private OnItemSelectedListener itemSelectedListener;
    private ValueAnimator scrollAnimator;
    private boolean animating;
    /**
     * Set from the screen width here, then replaced in onMeasure by half the measured width.
     */
    private int centerX;    // 屏幕中间位置的x坐标
    /**
     * Applied to every child in onLayout. It is recomputed in onMeasure only when the current item
     * is off centre.
     */
    private int childOffset; // 子view相对于屏幕中心的偏移值
    private int currentItem = 0;
    private int defaultItem = 0;  // 用于记录默认选中的哪个Item
    private int previousItem;  // 记录上次选择的位置
    /**
     * The x centre of the chosen item before the shift. The distance still to move is centerX
     * minus targetCenter.
     */
    private int targetCenter;   // 点击item需要居中到哪个中心点
    private boolean enabled = true;   // 是否可用
    private ViewConfiguration viewConfig;   // 提供系统相关配置
    private PointF downPoint;   //点击移动距离，区分是点击还是划动
    private float touchDownX;   //用于记录DOWN事件的X坐标
    /**
     * Once true, it stays true, and onLayout no longer repositions children.
     */
    private boolean userSelected = false;   //是否由用户选中
    private GestureDetector gestureDetector;

    public CenterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scrollAnimator = ValueAnimator.ofFloat(0, 1);
        this.animating = false;
        this.scrollAnimator.addUpdateListener(this);
        this.scrollAnimator.addListener(this);
        viewConfig = ViewConfiguration.get(context);
        gestureDetector = new GestureDetector(context, new FlingListener());
        downPoint = new PointF();
        centerX = DensityUtil.getScreenWidth(context) / 2;
    }

    /**
     * Straight-line distance from the DOWN point, compared against the touch slop.
     */
    private double touchDistance(MotionEvent moveEvent) {
        float dx = Math.abs(downPoint.x - moveEvent.getX());
        float dy = Math.abs(downPoint.y - moveEvent.getY());
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Static accessors read by FlingListener.
     */
    public static float getTouchDownX(CenterTabLayout instance) {
        return instance.touchDownX;
    }

    /**
     * Adds up the measured widths of the earlier children, ignoring margins, plus child 0's left
     * edge. Widths 100, 120, 80 with child 0 at left 10 give item 2 a centre of 10+220+40=270.
     */
    private int getChildCenterX(int item) {
        View child = getChildAt(item);
        int left = 0;
        for (int i = 0; i < item; i++) {
            left += getChildAt(i).getMeasuredWidth();
        }
        left += getChildAt(0).getLeft();
        return left + child.getMeasuredWidth() / 2;
    }

    public static int getSelectedIndex(CenterTabLayout instance) {
        return instance.currentItem;
    }

    /**
     * userSelected is set even when the call is ignored during an animation. The listener fires
     * only if the index changes, and the animation starts only if the item is not already centred.
     */
    public void setCurrentItem(int item, boolean doNext) {
        userSelected = true;
        if (animating) return;
        targetCenter = getChildCenterX(item);
        previousItem = currentItem;
        currentItem = item;
        if (itemSelectedListener != null && previousItem != item) {
            itemSelectedListener.onItemSelected(getChildAt(item), doNext);
        }
        if (targetCenter != centerX) {
            scrollAnimator.start();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        scrollTo(0, 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setLeft(child.getLeft() + (centerX - targetCenter));
            child.setRight(child.getRight() + (centerX - targetCenter));
        }
        if (itemSelectedListener != null) {
            itemSelectedListener.onSelectEnd();
        }
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (itemSelectedListener != null) {
            itemSelectedListener.onSelectStart();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        animating = true;
        float percent = (float) animation.getAnimatedValue();
        int targetPos = centerX - targetCenter;
        scrollTo((int) (-targetPos * percent), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getX();
                downPoint.set(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                return touchDistance(ev) > viewConfig.getScaledTouchSlop();
            default:
                return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (userSelected) return; //如果不是用户选中则进行布局
        int left = 0, offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            child.layout(
                    childOffset + left + mlp.leftMargin + offset + getPaddingLeft(),
                    mlp.topMargin + getPaddingTop(),
                    childOffset + left + child.getMeasuredWidth() + mlp.leftMargin + offset + getPaddingLeft(),
                    mlp.topMargin + child.getMeasuredHeight() + getPaddingTop());
            offset += mlp.leftMargin + mlp.rightMargin;
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
        int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);

        int leftMarginWidth = 0, rightMarginWidth = 0, excessWidth = 0;
        // Sums margins of children up to and including currentItem. excessWidth ends as the
        // current item's own right margin.
        for (int i = 0; i <= currentItem; i++) {
            View child = getChildAt(i);
            MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
            leftMarginWidth += mlp.leftMargin;
            rightMarginWidth += mlp.rightMargin;
            excessWidth = mlp.rightMargin;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightMeasure = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                if (child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin >= heightMeasure) {
                    heightMeasure = child.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;
                }
            }
        }
        setMeasuredDimension(widthMeasure, heightMeasure + getPaddingTop() + getPaddingBottom());
        centerX = widthMeasure / 2;
        int targetPosition = getChildCenterX(currentItem);
        targetCenter = targetPosition;
        if (targetPosition != centerX) {
            childOffset = centerX - targetPosition + getChildAt(0).getLeft() - leftMarginWidth + rightMarginWidth
                    - excessWidth - getPaddingLeft();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return true;
        }
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    /**
     * An index at or past the child count falls back to 0. This only changes the stored index and
     * does not animate.
     */
    public void setDefaultItem(int item) {
        int childCount = getChildCount();
        if (item >= childCount) {
            item = 0;
        }
        defaultItem = item;
        currentItem = defaultItem;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        super.setEnabled(enabled);
    }

    /**
     * Click listeners go only to the children present now. Children added later will not respond
     * to taps.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new ItemClickListener(i));
        }
    }

    public interface OnItemSelectedListener {

        void onSelectStart();

        void onItemSelected(View child, boolean doNext);

        void onSelectEnd();
    }

    public class ItemClickListener implements OnClickListener {
        private int index;

        public ItemClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            setCurrentItem(index, true);
        }
    }

    public class FlingListener extends GestureDetector.SimpleOnGestureListener {
        private FlingListener() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only mostly horizontal flings count. A finger moving left moves to the next item,
            // and one moving right moves to the previous item. Nothing happens at either end.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (getTouchDownX(CenterTabLayout.this) - e2.getX() > 0 && getSelectedIndex(CenterTabLayout.this) != getChildCount() - 1) {
                    setCurrentItem(getSelectedIndex(CenterTabLayout.this) + 1, true);
                } else if (getTouchDownX(CenterTabLayout.this) - e2.getX() < 0 && getSelectedIndex(CenterTabLayout.this) != 0) {
                    setCurrentItem(getSelectedIndex(CenterTabLayout.this) - 1, true);
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}

/*
 * A popup that bounces its inflated layout up or down and positions itself relative to an anchor
 * view. The Builder collects the layout, bounce direction, repeat count and auto-dismiss flag; the
 * constructor wraps the layout in a padded container, starts the ObjectAnimator right away and
 * sets that container as the content. The show methods post their work to the anchor, so positions
 * are read after layout, and they measure the content to place it above or below the anchor.
 * dismiss cancels the animation before closing.
 */
package com.seldaro.makeupcore.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.seldaro.library.util.aspect.DensityUtil;

public class AnimatedPopupWindow extends PopupWindow {
    private final ObjectAnimator animator;

    public static int contentHeightOf(AnimatedPopupWindow animatedPopupWindow) {
        return animatedPopupWindow.measureContentHeight();
    }

    /**
     * An UNSPECIFIED spec gives the content's natural height even before the window is shown. This
     * height is needed to place the popup above an anchor.
     */
    private int measureContentHeight() {
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        getContentView().measure(measureSpec, measureSpec);
        return getContentView().getMeasuredHeight();
    }

    private AnimatedPopupWindow(
            Activity activity,
            int layoutRes,
            boolean dismissAfterAnimation,
            int direction,
            int repeatCount
    ) {
        super(activity);
        // The 8dp padding is the room the bounce moves through inside the container.
        int padding = DensityUtil.dp2px(8.0f);
        final FrameLayout container = new FrameLayout(activity);
        int x = padding;
        // Direction 1 leaves room above the content and bounces upward, any other value bounces downward.
        if (direction == 1) {
            container.setPadding(0, padding, 0, 0);
            x = -padding;
        } else {
            container.setPadding(0, 0, 0, padding);
        }
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        layoutInflater.inflate(layoutRes, container, true);

        animator = ObjectAnimator.ofFloat(container, "translationY", 0f, x);
        animator.setDuration(500L);
        // Each bounce is a forward run plus a reverse run.
        animator.setRepeatCount(repeatCount > 0 ? (repeatCount * 2 - 1) : repeatCount);
        animator.setStartDelay(100);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        if (dismissAfterAnimation) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    AnimatedPopupWindow.this.dismiss();
                }
            });
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // The animation starts when the window is built, not when it is shown, so the start delay
        // counts from construction.
        animator.start();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with focusable lets a touch outside the window close
        // it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setContentView(container);
    }

    private void showAtView(final View anchor, final boolean above) {
        // With clipping off, the popup may extend past the screen edges, for example when the
        // anchor is near the top.
        setClippingEnabled(false);
        anchor.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int left = location[0];
                // Half the anchor width. With CENTER_HORIZONTAL the x offset is measured from the
                // screen centre, so left + half width - half screen centres the popup on the
                // anchor. Example: left 100, width 200, screen 1080 gives 200 - 540 = -340.
                int width = anchor.getWidth() / 2;
                int halfScreenWidth = DensityUtil.getScreenWidth() / 2;
                int measuredHeight;
                // When true, the popup's top goes at the anchor's bottom edge. Otherwise it is
                // lifted by its own measured height so that it ends at the anchor's top.
                if (above) {
                    measuredHeight = location[1] + anchor.getHeight();
                } else {
                    int top = location[1];
                    int contentHeight = contentHeightOf(AnimatedPopupWindow.this);
                    measuredHeight = top - contentHeight;
                }
                int finalY = measuredHeight;
                showAtLocation(
                        anchor,
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                        left + width - halfScreenWidth,
                        finalY
                );
            }
        });
    }

    public void showAbove(final View view) {
        showAtView(view, false);
    }

    public void showBelow(final View view) {
        showAtView(view, true);
    }

    public void showDropDownWithOffset(final View anchor, final int xOffset, final int yOffset) {
        if (isShowing()) {
            return;
        }
        // Repositions the popup whenever the anchor's height changes. lastWidth actually stores
        // the last height and starts at 0, so the first layout with a nonzero height always
        // triggers an update.
        anchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            private int lastWidth;
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                if (lastWidth == height) {
                    return;
                }
                lastWidth = height;
                int contentHeight = contentHeightOf(AnimatedPopupWindow.this);
                update(anchor, xOffset, - height - contentHeight + yOffset, -1, -1);
            }
        });
        anchor.post(new Runnable() {
            @Override
            public void run() {
                int contentHeight = contentHeightOf(AnimatedPopupWindow.this);
                int anchorOffset = - anchor.getHeight();
                int popupHeight = contentHeight;
                int popupOffset = - popupHeight;
                int finalHeight = anchorOffset + popupOffset;
                // showAsDropDown places the popup under the anchor, so subtracting the anchor
                // height and the content height moves it directly above the anchor. Example:
                // anchor 100, content 60, yOffset 10 gives -150, which overlaps the anchor by
                // 10px.
                showAsDropDown(anchor, xOffset, finalHeight + yOffset);
            }
        });
    }

    @Override
    public void dismiss() {
        try {
            // Cancelling first stops an infinite bounce from running on a closed window. Any
            // exception from either call is printed and swallowed.
            animator.cancel();
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to a downward bounce that repeats forever without auto-dismiss. layoutRes must be
     * set before build, because the constructor inflates it.
     */
    public static class Builder {
        public int direction = 0;
        public int layoutRes;
        public Activity activity;
        public boolean dismissAfterAnimation = false;
        public int repeatCount = -1;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setDismissAfterAnimation(boolean dismissAfterAnimation) {
            this.dismissAfterAnimation = dismissAfterAnimation;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public AnimatedPopupWindow build() {
            return new AnimatedPopupWindow(
                activity,
                layoutRes,
                dismissAfterAnimation,
                direction,
                repeatCount
            );
        }

    }
}

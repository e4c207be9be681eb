/*
 * Watches global layout of the activity's content view and resizes it so the part above the soft
 * keyboard stays visible. The first layout records the content height. Later layouts compare the
 * window's visible frame against the root view height to decide whether the keyboard is up. When
 * it is, the content height is set to the visible frame plus the status bar. When it is not, the
 * recorded height is restored.
 */
package com.seldaro.makeupcore.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.seldaro.library.util.aspect.DensityUtil;

/**
 * 根据可见区域调整activity内容的高度，让activity中的内容不会被软键盘遮盖住
 */
public class SoftKeyboardAdjuster {

    private int statusBarHeight;
    /**
     * Despite its name, holds the content view height from the first layout and is used to restore
     * the height when the keyboard hides.
     */
    private int keyboardHeight;

    private View contentView;
    /**
     * Last visible frame height handled. It starts at 0, so the first layout always triggers an
     * adjustment.
     */
    private int visibleFrameHeight;
    private android.widget.FrameLayout.LayoutParams contentParams;
    private boolean layoutPending = true;

    private SoftKeyboardAdjuster(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content container must already have a child, so call attach after setContentView.
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (layoutPending) {
                            keyboardHeight = contentView.getHeight();
                            layoutPending = false;
                        }
                        adjustContentHeight();
                    }
                });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        statusBarHeight = DensityUtil.getStatusBarHeight(activity);
    }

    public static void attach(Activity activity) {
        // The instance stays alive only through the listener registered on the view tree.
        new SoftKeyboardAdjuster(activity);
    }

    private void adjustContentHeight() {
        int newVisibleHeight = computeVisibleFrameHeight();
        // Skips unchanged heights. The requestLayout below fires this listener again, but the
        // frame height is then equal, which stops the loop.
        if (newVisibleHeight != visibleFrameHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            // Example with a 2000 px root: a 1100 px visible frame hides 900 px, which exceeds
            // 500, so the height becomes 1100 plus the status bar height. A 1940 px frame hides 60
            // px, so the first-layout height is restored.
            if (rootHeight - newVisibleHeight > rootHeight / 4) {
                // more than a quarter of the root is hidden: assume the keyboard is shown
                contentParams.height = newVisibleHeight + statusBarHeight;
            } else {
                // keyboard hidden: restore the height measured on the first layout
                contentParams.height = keyboardHeight;
            }
            contentView.requestLayout();
            visibleFrameHeight = newVisibleHeight;
        }
    }

    private int computeVisibleFrameHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }
}

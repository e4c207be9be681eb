/*
 * Describes one highlighted target: two padding values, gravity and margins for the guide view,
 * the view it inflates and the renderer for its highlight; GuideController turns each item into a
 * placed view plus a GuideTag.
 */
package com.seldaro.makeupcore.userguide.base;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Guide中的一项，一个GuideStep可由一个或多个GuideItem组成。
 * 每个GuideItem由下面几件事组成：
 *  1. 目标View：Guide的指示目标，即想要对哪个View进行引导；
 *  2. Guide的布局：即在Guide显示的时要显示的布局，这个布局将用于提示某些内容；
 *  3. 定位参数：用于定位Guide View在什么位置；
 *  4. 高亮view：即可以理解为高亮框的显示区域。
 */
public abstract class GuideItem {

    private View targetView;
    private View highlightView;

    private int paddingX;
    private int paddingY;

    /**
     * One value for both axes, so isCustomHighlight stays false while the target and highlight
     * views match.
     */
    public GuideItem(int padding) {
        this(padding, padding);
    }

    public GuideItem(int paddingX, int paddingY) {
        this.paddingX = paddingX;
        this.paddingY = paddingY;
    }

    public int getPaddingX() {
        return paddingX;
    }

    public int getPaddingY() {
        return paddingY;
    }

    public View getTargetView() {
        return targetView;
    }

    public View getHighlightView() {
        return highlightView;
    }

    /**
     * 是否自定义高亮框：高亮View与目标View不同，或paddingX与paddingY不同。
     */
    public boolean isCustomHighlight() {
        // Example: the same view with padding 8,8 gives false; padding 8,12 gives true, and
        // GuideController then measures the highlight view separately.
        return targetView != highlightView || paddingX != paddingY;
    }

    public abstract int getGravity();

    public abstract int getLeftMargin();

    public abstract int getTopMargin();

    public abstract int getRightMargin();

    public abstract int getBottomMargin();

    /**
     * 用于获取Guide View，即显示内容的View
     */
    public abstract View inflateView(LayoutInflater inflater);

    public abstract MaskRenderer getShape();

}

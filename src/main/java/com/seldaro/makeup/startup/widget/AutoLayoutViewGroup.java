/*
 * Places each visible child from a comma-separated tag of four integers instead of using
 * RelativeLayout's rule-based placement, so children without a tag get no layout call here. The
 * integers are multiplied by a scale taken once at construction from the screen width divided by
 * 750. Only the width-based scale feeds the child bounds.
 */
package com.seldaro.makeup.startup.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldaro.library.util.aspect.DensityUtil;

public class AutoLayoutViewGroup extends RelativeLayout {

    private double widthScale = 0;
    private double heightScale = 0;
    private double designScale = 0;

    /**
     * Runs once from each constructor, so the scales stay fixed for the life of the view; for
     * example, a screen width of 1080 gives widthScale 1.44.
     */
    private void initScale() {
        widthScale = DensityUtil.getScreenWidth(this.getContext()) / (double) 750;
        heightScale = DensityUtil.getScreenHeight(this.getContext()) / (double) 1334;
        designScale = widthScale;//目前只用到了宽度,所以只以它为基准
    }

    public AutoLayoutViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScale();
    }

    public AutoLayoutViewGroup(Context context, AttributeSet as, int i) {
        super(context, as, i);
        initScale();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are repositioned only when this group's own bounds change.
        if (changed) {
            final int count = getChildCount();
            View child;
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // 子视图的 tag 形如 "left,top,width,height"（设计稿坐标）
                    String tag = (String) child.getTag();
                    if (tag != null) {
                        String[] set = tag.split(",");
                        // Because designScale equals widthScale, the second term is zero. With
                        // widthScale 1.44, the tag "10,20,100,50" gives left 14, top 28, right 158
                        // and bottom 100. A tag with fewer than four parts or a non-integer part
                        // throws here.
                        int left_tmp = (int) (Integer.valueOf(set[0]) * widthScale + Integer.valueOf(set[2]) * Math.abs(widthScale - designScale) / 2);
                        if("Nexus 10".equals(DensityUtil.getDeviceModel())) {    //针对nexus10出现的特殊适配情况适配
                            // A fixed 50-pixel shift to the right, applied only when the reported
                            // device model matches exactly.
                            left_tmp += 50;
                        }
                        final int left = left_tmp;
                        final int top = (int) (Integer.valueOf(set[1]) * designScale);
                        final int right = left + (int) (Integer.valueOf(set[2]) * designScale);
                        final int botom = top + (int) (Integer.valueOf(set[3]) * designScale);
                        child.layout(left, top, right, botom);
                    }
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

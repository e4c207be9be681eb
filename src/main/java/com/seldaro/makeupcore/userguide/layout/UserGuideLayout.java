/*
 * Lays out guide views around anchor rectangles and draws a colored mask behind them. Each child
 * carries a GuideTag as its view tag, set by addGuide. In onLayout, the layout takes the tag's
 * anchor and asks the renderer for an inset target rectangle. It then places the child beside,
 * over or around that target according to the gravity in the child's LayoutParams. onDraw fills an
 * offscreen layer with the mask color, lets each renderer draw its hole into that layer,
 * composites the layer, and then lets each renderer draw its shade on top.
 */
package com.seldaro.makeupcore.userguide.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class UserGuideLayout extends ViewGroup {
    /**
     * Reused for every child in onLayout and reset per child, so its contents are only meaningful
     * within one iteration.
     */
    private Rect scratchRect = new Rect();
    /**
     * Color used to fill the mask; it stays 0 until setMaskColor is called.
     */
    private int maskColor;

    public UserGuideLayout(Context context) {
        super(context);
        init();
    }

    public UserGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserGuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ViewGroup skips onDraw by default; without this call the mask would never be drawn.
        setWillNotDraw(false);
    }

    /**
     * Draws in a fixed order: holes go into the layer that holds the mask fill, and shades go onto
     * the main canvas after that layer is composited. Moving the drawShade loop before
     * restoreToCount would put the shades into the layer instead.
     */
    private void drawMask(Canvas canvas) {
        // Skips drawing until the view has a measured size, so no zero-sized layer is saved.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        // The layer spans the whole view, so drawHole output combines only with the mask fill and
        // not with whatever lies beneath.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(maskColor);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                Object tg = child.getTag();
                if (tg instanceof GuideTag) {
                    GuideTag guideTag = (GuideTag) tg;
                    if (guideTag.guide != null) {
                        guideTag.guide.drawHole(canvas, guideTag.bounds);
                    }
                }
            }
        }
        // Composites the mask layer, holes included, back onto the canvas.
        canvas.restoreToCount(saveCount);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                Object tg = child.getTag();
                if (tg instanceof GuideTag) {
                    GuideTag guideTag = (GuideTag) tg;
                    if (guideTag.guide != null) {
                        guideTag.guide.drawShade(canvas, guideTag.bounds);
                    }
                }
            }
        }
    }

    // gravity 32 aligns to the anchor's left edge, 64 to its right edge, anything else centers
    private void layoutHorizontal(View child, int gravity, Rect rect, Rect anchor) {
        switch (gravity) {
            case 32:
                rect.left = anchor.left;
                rect.right = rect.left + child.getMeasuredWidth();
                break;
            case 64:
                // Both edges start at the anchor's right edge, then the left edge moves back by
                // the child's width; for example, anchor right 300 and child width 80 give
                // 220..300.
                rect.left = rect.right = anchor.right;
                rect.left = rect.left - child.getMeasuredWidth();
                break;
            default:
                // Centering is computed relative to the anchor and then shifted by anchor.left.
                // Example: an anchor spanning 100..300 (width 200) with a child of width 80 gives
                // (120>>1)=60 and (280>>1)=140, which shifts to 160..240. This case returns early
                // and skips the shift below.
                rect.left = ((anchor.width() - child.getMeasuredWidth()) >> 1);
                rect.right = ((anchor.width() + child.getMeasuredWidth()) >> 1);
                rect.offset(anchor.left, 0);
                return;
        }
        // Only the left-aligned and right-aligned cases reach this vertical shift of 9 pixels.
        rect.offset(0, 9);
    }

    // gravity 32 aligns to the anchor's top edge, 64 to its bottom edge, anything else centers
    private void layoutVertical(View child, int gravity, Rect rect, Rect anchor) {
        switch (gravity) {
            case 32:
                rect.top = anchor.top;
                rect.bottom = rect.top + child.getMeasuredHeight();
                break;
            case 64:
                // Both edges start at the anchor's bottom edge, then the top edge moves up by the
                // child's height.
                rect.top = rect.bottom = anchor.bottom;
                rect.top = rect.top - child.getMeasuredHeight();
                break;
            default:
                rect.top = ((anchor.height() - child.getMeasuredHeight()) >> 1);
                rect.bottom = ((anchor.height() + child.getMeasuredHeight()) >> 1);
                rect.offset(0, anchor.top);
                return;
        }
        rect.offset(0, 0);
    }

    /**
     * The tag is set before addView, so the child is already tagged when the next layout and draw
     * passes read it. ViewGroup converts params that are not this class's LayoutParams through
     * checkLayoutParams and generateLayoutParams; converted params get gravity 16.
     */
    public void addGuide(View guide, ViewGroup.LayoutParams layoutParams, GuideTag guideTag) {
        guide.setTag(guideTag);
        addView(guide, layoutParams);
    }

    /**
     * super.onDraw runs first, and ViewGroup draws children after onDraw, so guide views appear
     * above the mask.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMask(canvas);
    }

    /**
     * Anchor coordinates are used directly as this layout's own coordinates, with no shift by l, t
     * or padding. A child that has no GuideTag, no renderer, or an empty anchor is never passed to
     * child.layout here.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int c = getChildCount();
        for (int i = 0; i < c; i++) {
            View child = getChildAt(i);
            if (child != null) {
                // The cast holds because checkLayoutParams makes ViewGroup convert any other
                // params when a child is added.
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp != null) {
                    Object tg = child.getTag();
                    if (tg instanceof GuideTag) {
                        GuideTag guideTag = (GuideTag) tg;
                        if (guideTag.guide != null) {
                            if (guideTag.anchorRect == null || guideTag.anchorRect.isEmpty()) {
                                continue;
                            }
                            // Placement uses the renderer's inset of the anchor, not the raw
                            // anchor.
                            Rect target = guideTag.guide.insetRect(guideTag.anchorRect);
                            // Cleared so that any edge a case does not set stays 0. An outer value
                            // that matches no case leaves the child at 0,0,0,0, offset only by its
                            // margins.
                            scratchRect.setEmpty();
                            int gravity = lp.gravity;
                            // low bits pick the side of the anchor, bits 0x60 the alignment along that side
                            int outer = gravity & 0x1f;
                            int inner = gravity & 0x60;
                            // Example: gravity 40 gives outer 8 and inner 32, which places the
                            // child below the target, aligned to its left edge. The default
                            // gravity 16 gives outer 16 and inner 0, which centers the child over
                            // the target.
                            switch (outer) {
                                case 4:
                                    // right of the anchor
                                    scratchRect.left = target.right;
                                    scratchRect.right = scratchRect.left + child.getMeasuredWidth();
                                    layoutVertical(child, inner, scratchRect, target);
                                    break;
                                case 8:
                                    // below the anchor
                                    scratchRect.top = target.bottom;
                                    scratchRect.bottom = scratchRect.top + child.getMeasuredHeight();
                                    layoutHorizontal(child, inner, scratchRect, target);
                                    break;
                                case 16:
                                    // centered over the anchor
                                    scratchRect.left = ((target.width() - child.getMeasuredWidth()) >> 1);
                                    scratchRect.right = ((target.width() + child.getMeasuredWidth()) >> 1);
                                    scratchRect.top = ((target.height() - child.getMeasuredHeight()) >> 1);
                                    scratchRect.bottom = ((target.height() + child.getMeasuredHeight()) >> 1);
                                    scratchRect.offset(target.left, target.top);
                                    break;
                                // This case sets both axes itself and ignores the inner bits.
                                case 18:
                                    // above the anchor, aligned to its left edge
                                    scratchRect.left = target.left;
                                    scratchRect.right = scratchRect.left + child.getMeasuredWidth();
                                    scratchRect.top = scratchRect.bottom = target.top;
                                    scratchRect.top = scratchRect.top - child.getMeasuredHeight();
                                    break;
                                case 1:
                                    // left of the anchor
                                    scratchRect.left = scratchRect.right = target.left;
                                    scratchRect.left = scratchRect.left - child.getMeasuredWidth();
                                    layoutVertical(child, inner, scratchRect, target);
                                    break;
                                case 2:
                                    // above the anchor
                                    scratchRect.top = scratchRect.bottom = target.top;
                                    scratchRect.top = scratchRect.top - child.getMeasuredHeight();
                                    layoutHorizontal(child, inner, scratchRect, target);
                                    break;
                            }
                            // Margins shift the child rather than shrink it. For example,
                            // leftMargin 10 with rightMargin 4 moves it 6 pixels right, and
                            // topMargin 0 with bottomMargin 8 moves it 8 pixels up.
                            scratchRect.offset(lp.leftMargin - lp.rightMargin, lp.topMargin - lp.bottomMargin);

                            child.layout(scratchRect.left, scratchRect.top, scratchRect.right, scratchRect.bottom);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes its own size from the specs through default View measurement, then measures every
     * child against the same parent specs; measureChild accounts for padding but not margins.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int c = getChildCount();
        for (int i = 0; i < c; i++) {
            View child = getChildAt(i);
            if (child != null) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Takes effect on the next draw; nothing here requests a redraw.
     */
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * Rejecting other params makes ViewGroup convert them through generateLayoutParams, which
     * keeps the margins when the source params have them.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /**
         * 16 centers the child over its target; the bit layout is explained in onLayout.
         */
        public int gravity = 16;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

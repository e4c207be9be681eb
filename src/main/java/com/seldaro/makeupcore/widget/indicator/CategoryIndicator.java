/*
 * Draws the selected-tab marker for a MagicIndicator navigator, as either a drawable or a filled
 * rectangle. The navigator supplies per-item geometry through onPositionDataProvide.
 * onPageSelected records the target page and its distance from the last settled page. Each
 * onPageScrolled call rebuilds indicatorRect from the mode, offsets and interpolators, then
 * invalidates so that onDraw paints it. Short moves slide the rectangle between neighbouring
 * items, while longer jumps pin one edge to the target item and stretch the other edge from it.
 */
package com.seldaro.makeupcore.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class CategoryIndicator extends View implements IPagerIndicator {

    /**
     * startInterpolator shapes the left edge during a slide and the progress of a long jump;
     * endInterpolator shapes only the right edge during a slide.
     */
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    /**
     * Fixed line width, read only by mode 2, which centers the line in the item.
     */
    private float indicatorWidth;
    private float indicatorHeight;
    /**
     * Horizontal inset, added to each left edge and subtracted from each right edge in modes 0, 1,
     * 3 and 4; mode 2 ignores it.
     */
    private float xOffset;
    /**
     * In modes 0, 2, 3 and 4 this moves the rect in from the view's top or bottom; in mode 1 it
     * instead enlarges the box beyond the content top and bottom.
     */
    private float yOffset;
    /**
     * Starts at 0; setMode only allows 0 to 4, and 2 is served by the switch's default branch.
     */
    private int mode;

    private int indicatorColor;

    private List<PositionData> positionDataList;

    private Drawable indicatorDrawable;
    private Rect indicatorRect = new Rect();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * currentPosition is the page from the last onPageSelected, lastPosition the page last settled
     * on, and scrollDistance their absolute gap at selection time, which chooses slide or stretch.
     */
    private int currentPosition;
    private int lastPosition;
    private int scrollDistance;

    private int adjacentGap = 1;  // if target position is one of adjacent position, use special animation

    public CategoryIndicator(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // Indices are passed through getImitativePositionData, so position + 1 on the last item and an out-of-range
        // currentPosition still reach that helper rather than the list.
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
        PositionData currentPos = FragmentContainerHelper.getImitativePositionData(positionDataList, currentPosition);
        // current and next bound a slide between neighbours, while the currentPos values bound the
        // stretch toward a distant target.
        float leftX, nextLeftX, rightX, nextRightX, targetLeftX, targetRightX;
        switch (mode) {
            case 0:
                // block spanning the item edges
                leftX = current.mLeft + xOffset;
                nextLeftX = next.mLeft + xOffset;
                rightX = current.mRight - xOffset;
                nextRightX = next.mRight - xOffset;
                targetLeftX = currentPos.mLeft + xOffset;
                targetRightX = currentPos.mRight - xOffset;
                // Mode 0 ignores indicatorHeight; the block fills the view height minus yOffset at
                // each end.
                indicatorRect.top = (int) (yOffset);
                indicatorRect.bottom = (int) (getHeight() - yOffset);
                break;
            case 1:
                // block around the title content
                leftX = current.mContentLeft + xOffset;
                nextLeftX = next.mContentLeft + xOffset;
                rightX = current.mContentRight - xOffset;
                nextRightX = next.mContentRight - xOffset;
                targetLeftX = currentPos.mContentLeft + xOffset;
                targetRightX = currentPos.mContentRight - xOffset;
                // The vertical bounds come from the current item only and are not interpolated
                // toward the next one.
                indicatorRect.top = (int) (current.mContentTop - yOffset);
                indicatorRect.bottom = (int) (current.mContentBottom + yOffset);
                break;
            case 3:
                // bottom line under the title content
                leftX = current.mContentLeft + xOffset;
                nextLeftX = next.mContentLeft + xOffset;
                rightX = current.mContentRight - xOffset;
                nextRightX = next.mContentRight - xOffset;
                targetLeftX = currentPos.mContentLeft + xOffset;
                targetRightX = currentPos.mContentRight - xOffset;
                indicatorRect.top = (int) (getHeight() - indicatorHeight - yOffset);
                indicatorRect.bottom = (int) (getHeight() - yOffset);
                break;
            case 4:
                // bottom line spanning the item edges
                leftX = current.mLeft + xOffset;
                nextLeftX = next.mLeft + xOffset;
                rightX = current.mRight - xOffset;
                nextRightX = next.mRight - xOffset;
                targetLeftX = currentPos.mLeft + xOffset;
                targetRightX = currentPos.mRight - xOffset;
                indicatorRect.top = (int) (getHeight() - indicatorHeight - yOffset);
                indicatorRect.bottom = (int) (getHeight() - yOffset);
                break;
            default:
                // fixed-width bottom line centered in the item
                leftX = current.mLeft + (current.width() - indicatorWidth) / 2.0f;
                nextLeftX = next.mLeft + (next.width() - indicatorWidth) / 2.0f;
                rightX = (current.mLeft + (current.width() + indicatorWidth) / 2.0f);
                nextRightX =  next.mLeft + (next.width() + indicatorWidth) / 2.0f;
                targetLeftX = currentPos.mLeft + (currentPos.width() - indicatorWidth) / 2.0f;
                targetRightX = currentPos.mLeft + (currentPos.width() + indicatorWidth) / 2.0f;
                indicatorRect.top = (int) (getHeight() - indicatorHeight - yOffset);
                indicatorRect.bottom = (int) (getHeight() - yOffset);
        }

        float percent;
        // With the default gap of 1, a selection one page away, or zero on reselect, slides; two
        // or more pages stretches. A zero distance always lands here while adjacentGap is
        // non-negative, so the divisions below never see zero in that case.
        boolean adjacent = scrollDistance <= adjacentGap;
        if (adjacent) {
            // use startInterpolator, endInterpolator
            indicatorRect.left = (int) (leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset));
            indicatorRect.right = (int) (rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset));
            percent = positionOffset;
        } else {
            if (lastPosition < currentPosition) {
                // from left to right
                indicatorRect.left = (int) (targetLeftX);
                // Example: from page 0 to page 4 with linear interpolation, position 0 at offset 0
                // gives 1 - 4/4 = 0, so the width is zero. Position 2 at offset 0.5 gives 1 -
                // 1.5/4 = 0.625. Position 4 at offset 0 gives the full width.
                percent = 1.0f - ((currentPosition - position) - startInterpolator.getInterpolation(positionOffset)) / scrollDistance;
                indicatorRect.right = (int) ((targetRightX - targetLeftX) * percent + targetLeftX);
            } else {
                // from right to left
                indicatorRect.right = (int) (targetRightX);
                // Example: from page 4 to page 0, position 3 at offset 0.9 gives 3.9/4 = 0.975, a
                // sliver at the target's right edge. Position 0 at offset 0 gives 0, so left
                // reaches targetLeftX.
                percent = (startInterpolator.getInterpolation(positionOffset) + position - currentPosition) / scrollDistance;
                indicatorRect.left = (int) ((targetRightX - targetLeftX) * percent + targetLeftX);
            }
        }
        // A subclass can read or adjust the rect here, because the drawable bounds are taken from
        // it only afterwards.
        onIndicatorUpdate(position, positionOffset, currentPosition, percent, indicatorRect, adjacent);
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorRect);
        }
        // The selected page becomes the origin for the next distance only once the pager rests
        // exactly on it; until then, onPageSelected measures from the older settled page.
        if (position == currentPosition && positionOffset == 0) {
            lastPosition = currentPosition;
        }
        invalidate();
    }

    /**
     * No-op hook called on every scroll; totalChangeRate is the percent computed above.
     */
    public void onIndicatorUpdate(int targetIndex, float positionOffset, int originalCurrentIndex, float totalChangeRate, Rect rect, boolean adjacent) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // This is measured against lastPosition before onPageScrolled advances it, so it spans the
        // whole jump.
        scrollDistance = Math.abs(currentPosition - lastPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public int getAdjacentGap() {
        return adjacentGap;
    }

    public Interpolator getEndInterpolator() {
        return endInterpolator;
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public Drawable getIndicatorDrawable() {
        return indicatorDrawable;
    }

    public float getIndicatorHeight() {
        return indicatorHeight;
    }

    public float getIndicatorWidth() {
        return indicatorWidth;
    }

    public int getMode() {
        return mode;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A drawable takes priority over the paint, and its bounds come from the latest
        // onPageScrolled.
        if (indicatorDrawable != null) {
            indicatorDrawable.draw(canvas);
        } else {
            canvas.drawRect(indicatorRect, paint);
        }
    }

    public void setAdjacentGap(int adjacentGap) {
        this.adjacentGap = adjacentGap;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setIndicatorColor(int indicatorColor) {
        // Returns early when the color is unchanged, which avoids a redundant redraw.
        if (this.indicatorColor == indicatorColor) {
            return;
        }
        this.indicatorColor = indicatorColor;
        paint.setColor(indicatorColor);
        invalidate();
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        if (this.indicatorDrawable == indicatorDrawable) {
            return;
        }
        this.indicatorDrawable = indicatorDrawable;

        invalidate();
    }

    /**
     * The geometry setters do not invalidate, so new values show at the next onPageScrolled.
     */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setMode(int mode) {
        // Mode 2 has no case of its own and uses the centered fixed-width branch.
        if (mode == 2 || mode == 0 || mode == 1 || mode == 3 || mode == 4) {
            this.mode = mode;
        } else {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setXOffset(float x) {
        xOffset = x;
    }

    public void setYOffset(float y) {
        yOffset = y;
    }
}

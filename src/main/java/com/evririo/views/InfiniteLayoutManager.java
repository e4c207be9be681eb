/*
 * Lays out adapter items in one horizontal row that wraps from the last position back to the
 * first, so scrolling never reaches an end. onLayoutChildren and scrollHorizontallyBy both go
 * through fill, which keeps visibleItems in step with the views actually attached. visibleItems is
 * the left-to-right list of on-screen children, each with its bounds and position. Adapter change
 * callbacks only raise needsRelayout; the next layout pass then discards visibleItems and rebuilds
 * the row from position 0 at x = 0.
 */
package com.evririo.views;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedList;
import java.util.List;

public class InfiniteLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider
{
    /**
     * Starts true and is set again by every adapter change callback; onLayoutChildren consumes and
     * clears it.
     */
    public boolean needsRelayout = true;
    /**
     * Kept in left-to-right order: the first entry supplies the position and edge for filling
     * leftwards, the last for filling rightwards.
     */
    public List<ChildInfo> visibleItems = new LinkedList<>();

    public InfiniteLayoutManager()
    {
    }

    // Shifts the visible items by dx, recycles those that left the screen and
    // fills the gaps on both sides, wrapping around the adapter positions.
    public final void fill(RecyclerView.Recycler recycler, int dx, boolean relayout)
    {
        int originalRightmostX;
        int originalLeftmostX;
        int leftPosition;
        int rightPosition;
        originalLeftmostX = 0;
        originalRightmostX = 0;
        // With no visible items these starting values skip the left-hand loop and make the
        // right-hand loop begin at position (1 + -1) % count = 0 at x = 0.
        leftPosition = -1;
        rightPosition = -1;
        List<ChildInfo> recycledItems = new LinkedList<ChildInfo>();
        for (int i = 0; i < visibleItems.size(); i++) {
            ChildInfo ci = visibleItems.get(i);
            rightPosition = ci.position;
            ci.bounds.offset(dx, 0);
            if (isOffscreen(ci.bounds)) {
                recycledItems.add(ci);
                removeAndRecycleView(ci.view, recycler);
            } else {
                if (ci.view.getParent() == null) {
                    measureChildWithMargins(ci.view, 0, 0);
                    addView(ci.view);
                }
                if (relayout) {
                    layoutDecoratedWithMargins(ci.view, ci.bounds.left, 0, ci.bounds.right, ci.bounds.bottom);
                }
            }
            // Edges are read after the shift, even from items just recycled, so new children abut
            // the shifted edges of the old row.
            if (i == 0) {
                leftPosition = ci.position;
                originalLeftmostX= ci.bounds.left;
            }
            originalRightmostX = ci.bounds.right;
        }
        
        visibleItems.removeAll(recycledItems);
        while (originalLeftmostX > 0) {
            // Steps back one position with wrap-around: with 5 items, position 0 becomes (-1 + 0 +
            // 5) % 5 = 4.
            leftPosition = (-1 + leftPosition + getItemCount()) % getItemCount();
            // The child is laid out at x - dx and its bounds then shifted by dx because
            // offsetChildrenHorizontal below moves every attached view, this one included, by dx.
            ChildInfo ci = layoutChild(recycler, leftPosition, originalLeftmostX - dx, false);
            ci.bounds.offset(dx, 0);
            if (isOffscreen(ci.bounds)) {
                removeAndRecycleView(ci.view, recycler);
            } else
                visibleItems.add(0, ci);
        // The edge advances even when the new child was recycled, so the loop moves on past
        // children that landed offscreen.
        originalLeftmostX = ci.bounds.left;
        }
        while (originalRightmostX < getWidth()) {
            rightPosition = (1 + rightPosition) % getItemCount();
            ChildInfo ci = layoutChild(recycler, rightPosition, originalRightmostX - dx, true);
            ci.bounds.offset(dx, 0);
            if (isOffscreen(ci.bounds)) {
                removeAndRecycleView(ci.view, recycler);
            } else
                visibleItems.add(ci);
            originalRightmostX = ci.bounds.right;
        }
        if (dx != 0)
            offsetChildrenHorizontal(dx);
    }

    public final boolean isOffscreen(Rect bounds)
    {
        // Touching an edge counts as offscreen: right == 0 or left == width.
        return bounds.left >= getWidth() || bounds.right <= 0;
    }

    public final ChildInfo layoutChild(RecyclerView.Recycler recycler, int position, int x, boolean right)
    {
        int childLeft;
        int childRight;
        View v = recycler.getViewForPosition(position);
        addView(v);
        measureChildWithMargins(v, 0, 0);
        if (right) {
            childLeft = x;
        } else {
            // Filling leftwards, x is the new child's right edge; filling rightwards it is the
            // left edge.
            childLeft = x - getDecoratedMeasuredWidth(v);
        }
        if (right) {
            childRight = x + getDecoratedMeasuredWidth(v);
        } else {
            childRight = x;
        }
        layoutDecoratedWithMargins(v, childLeft, 0, childRight, getDecoratedMeasuredHeight(v));
        ChildInfo childInfo = new ChildInfo();
        childInfo.view = v;
        childInfo.position = position;
        childInfo.bounds = new Rect(childLeft, 0, childRight, getDecoratedMeasuredHeight(v));
        return childInfo;
    }

    public boolean canScrollHorizontally()
    {
        // Scrolling is enabled only with at least two items.
        return getItemCount() > 1;
    }

    public boolean canScrollVertically()
    {
        return false;
    }

    public PointF computeScrollVectorForPosition(int i)
    {
        // Every target is reported in the +x direction whatever its position, so smooth scrolls
        // always travel the same way around the loop.
        return new PointF(1.0F, 0.0F);
    }


    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public void onItemsChanged(RecyclerView rv)
    {
        super.onItemsChanged(rv);
        needsRelayout = true;
    }

    public void onItemsAdded(RecyclerView rv, int positionStart, int itemCount)
    {
        super.onItemsAdded(rv, positionStart, itemCount);
        needsRelayout = true;
    }

    public void onItemsRemoved(RecyclerView rv, int positionStart, int itemCount)
    {
        super.onItemsRemoved(rv, positionStart, itemCount);
        needsRelayout = true;
    }

    public void onItemsUpdated(RecyclerView rv, int positionStart, int itemCount)
    {
        super.onItemsUpdated(rv, positionStart, itemCount);
        needsRelayout = true;
    }

    public void onItemsMoved(RecyclerView rv, int from, int to, int itemCount)
    {
        super.onItemsMoved(rv, from, to, itemCount);
        needsRelayout = true;
    }

    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Without a pending relayout the kept items are re-added at their recorded bounds; with
        // one, fill starts the row over from position 0.
        if (needsRelayout) {
            visibleItems.clear();
            needsRelayout = false;
        }
        fill(recycler, 0, true);
    }

    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // Content moves opposite to the scroll delta, and returning dx reports the whole distance
        // as consumed, since the wrapping row has no edge to stop at.
        fill(recycler, -dx, false);
        return dx;
    }

    public void scrollToPosition(int i)
    {
    }

    public class ChildInfo
    {
        public Rect bounds;
        public View view;
        public int position;

        public ChildInfo()
        {
            this.bounds = new Rect();
        }
    }
}

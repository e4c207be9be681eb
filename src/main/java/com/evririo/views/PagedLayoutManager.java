/*
 * Adds smooth scrolling to the wrapping row: smoothScrollToPosition starts a PageScroller. The
 * scroller moves in small fixed steps in the direction of the scroll vector until the target view
 * appears, then scrolls by the distance that centers it.
 */
package com.evririo.views;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class PagedLayoutManager extends InfiniteLayoutManager
{
    public PagedLayoutManager()
    {
        super();
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // NO_POSITION is ignored and no scroll starts.
        if (position != RecyclerView.NO_POSITION) {
            RecyclerView.SmoothScroller linearSmoothScroller =
                    new PageScroller(recyclerView.getContext());
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

    public final class PageScroller extends LinearSmoothScroller
    {
        public PageScroller(Context context)
        {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference)
        {
            final RecyclerView.LayoutManager lm = getLayoutManager();
            if (lm == null || !lm.canScrollHorizontally()) {
                return 0;
            }

            final int parentLeft = lm.getPaddingLeft();
            final int parentRight = lm.getWidth() - lm.getPaddingRight();

            final int childLeft = lm.getDecoratedLeft(view);
            final int childRight = lm.getDecoratedRight(view);

            // Distance that centers the child within the parent
            return ((parentRight + parentLeft) - (childRight + childLeft)) / 2;
        }

        /**
         * With width 1000, dx 500 gives 150 * (0.5 + 0.5) = 150 ms, while dx 3000 gives 525 and is
         * capped to 350.
         */
        public int calculateTimeForScrolling(int dx)
        {
            // Duration grows with the distance and is capped at 350 ms
            return Math.min(350, (int) (150 * (0.5f + 1f * Math.abs(dx) / getWidth())));
        }

        public void updateActionForInterimTarget(RecyclerView.SmoothScroller.Action action) {
            PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
            // A missing or zero vector gives no direction, so the scroller jumps straight to the
            // target and stops.
            if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0)) {
                action.jumpTo(getTargetPosition());
                stop();
                return;
            }
            normalize(scrollVector);
            mTargetVector = scrollVector;

            // Each interim step is the unit vector times 5 px, issued as 6 px over 240 ms with
            // linear interpolation; a (1, 0) vector yields 6 px right per step.
            mInterimTargetDx = (int) (scrollVector.x * 5.0f);
            mInterimTargetDy = (int) (scrollVector.y * 5.0f);
            action.update((int)(mInterimTargetDx * 1.2),(int)(mInterimTargetDy * 1.2),240 , mLinearInterpolator);
        }
    }

}

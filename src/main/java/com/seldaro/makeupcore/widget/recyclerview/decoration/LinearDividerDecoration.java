/*
 * Reserves space after each item equal to the divider's intrinsic size along the list's axis and
 * paints the drawable into that space. getItemOffsets and onDraw share one check, hasDivider, so
 * the space and the drawing always agree. With no divider set, nothing is reserved or drawn.
 */
package com.seldaro.makeupcore.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider drawable between the items of a vertical or horizontal list; the last item gets
 * one too unless setIncludeLast(false).
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Null until setDivider is called, and while null no space is reserved.
     */
    private Drawable divider;
    private boolean includeLast = true;

    public LinearDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setIncludeLast(boolean includeLast) {
        this.includeLast = includeLast;
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(view);
        // Example: 5 items with includeLast false give dividers to positions 0 to 3 but not to 4.
        return includeLast || position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state)) {
            // Zero offsets so no space is kept where no divider will be drawn.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.VERTICAL) {
            // Space below the item equals the drawable's intrinsic height, and onDraw fills
            // exactly that strip.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Only attached children are visited, so dividers are drawn just for items on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            if (orientation == RecyclerView.VERTICAL) {
                // The divider starts at the child's bottom edge, inside the reserved space, and
                // spans the child's own left to right.
                int top = child.getBottom();
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}

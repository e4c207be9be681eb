/*
 * Gives each grid cell left and right insets from its column so every cell loses the same width,
 * keeping columns equal while the gaps and edge margins come out as asked.
 */
package com.seldaro.makeupcore.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: spacing between the cells and edgeMargin at the left and right edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int edgeMargin;

    /** orientation is RecyclerView.VERTICAL (1); cells flow in rows of spanCount. */
    public GridSpacingDecoration(int orientation, int spanCount, int spacing, int edgeMargin) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeMargin = edgeMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position, such as for a view being removed, leaves the offsets unset.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // The row's width left for cells is shared out so every cell gets the same size.
        int total = edgeMargin * 2 + spacing * (spanCount - 1);
        int perCell = total / spanCount;
        // Example: 3 spans, spacing 10, edge 20 give total 60 and perCell 20; left insets 20, 10,
        // 0 and right 0, 10, 20, so gaps are 10 and edges 20.
        outRect.left = edgeMargin + column * (spacing - perCell);
        outRect.right = perCell - outRect.left;
        // Rows are separated only by bottom space; the first row gets no top offset.
        outRect.bottom = spacing;
    }
}

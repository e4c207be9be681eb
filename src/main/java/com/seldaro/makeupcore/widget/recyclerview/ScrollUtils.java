/*
 * Centres an item in a LinearLayoutManager list by measuring the distance between its centre and
 * the list's centre and scrolling by that.
 */
package com.seldaro.makeupcore.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolling helpers for horizontal or vertical item lists.
 */
public class ScrollUtils {

    /**
     * Scrolls smoothly so the item at position ends up in the middle of the list; an item not laid
     * out yet is scrolled to first.
     */
    public static void smoothScrollTo(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        // A null argument, negative position, missing adapter or position past the end does
        // nothing.
        if (layoutManager == null || recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        View item = layoutManager.findViewByPosition(position);
        if (item == null) {
            // An item with no view is not laid out, so only the plain scroll to position is
            // possible and no centring happens.
            recyclerView.smoothScrollToPosition(position);
            return;
        }
        if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
            // Example: a 1080-wide list with the item spanning 800 to 1000 scrolls by 900 - 540 =
            // 360 pixels; a negative result scrolls back.
            int itemCenter = (item.getLeft() + item.getRight()) / 2;
            recyclerView.smoothScrollBy(itemCenter - recyclerView.getWidth() / 2, 0);
        } else {
            int itemCenter = (item.getTop() + item.getBottom()) / 2;
            recyclerView.smoothScrollBy(0, itemCenter - recyclerView.getHeight() / 2);
        }
    }
}

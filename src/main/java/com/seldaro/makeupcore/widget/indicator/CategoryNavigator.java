/*
 * Replaces the navigator's scroll view with an ObservableHorizontalScrollView so a scroll listener
 * can be attached whether it is set before or after the view exists. With previewAdjacentTitle on,
 * scrollToTitle moves the row the least distance needed to show the titles on either side of the
 * chosen one; otherwise the base behaviour runs. The visibility getters compare each title's edges
 * with the scroll offset and width.
 */
package com.seldaro.makeupcore.widget.indicator;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.seldaro.makeupcore.widget.scroll.ObservableHorizontalScrollView;
import com.seldaro.makeupcore.widget.scroll.ScrollHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The category tab row: a CommonNavigator whose scrolling reports when it stops, that can keep the
 * neighbours of the selected title in view, and that tells which titles are visible.
 */
public class CategoryNavigator extends CommonNavigator {
    private ObservableHorizontalScrollView observableScrollView;
    private ScrollHelper.OnScrollListener scrollListener;
    private boolean previewAdjacentTitle;

    public CategoryNavigator(Context context) {
        super(context);
    }

    @Override
    protected HorizontalScrollView createScrollView(Context context) {
        // The created view is kept so later listener changes can reach it, and the listener stored
        // before creation is attached here.
        observableScrollView = new ObservableHorizontalScrollView(context);
        observableScrollView.setOnScrollListener(scrollListener);
        return observableScrollView;
    }

    /**
     * The listener is stored for a scroll view not yet created and attached at once to one that
     * exists.
     */
    public void setOnScrollListener(ScrollHelper.OnScrollListener listener) {
        this.scrollListener = listener;
        if (observableScrollView != null) {
            observableScrollView.setOnScrollListener(listener);
        }
    }

    /** When true, selecting a title scrolls so that the titles beside it show too. */
    public void setPreviewAdjacentTitle(boolean previewAdjacentTitle) {
        this.previewAdjacentTitle = previewAdjacentTitle;
    }

    @Override
    protected void scrollToTitle(int position) {
        HorizontalScrollView scrollView = getScrollView();
        LinearLayout titles = getTitleContainer();
        // Without the preview flag, a scroll view, titles, or a valid position, the base scrolling
        // runs.
        if (!previewAdjacentTitle || scrollView == null || titles == null
                || position < 0 || position >= titles.getChildCount()) {
            super.scrollToTitle(position);
            return;
        }
        // Neighbours are clamped at the ends, so for the first title the left neighbour is the
        // title itself.
        View left = titles.getChildAt(Math.max(0, position - 1));
        View right = titles.getChildAt(Math.min(titles.getChildCount() - 1, position + 1));
        int scrollX = scrollView.getScrollX();
        int width = scrollView.getWidth();
        // Example: scroll 300, width 400; a left neighbour at 250 scrolls to 250, else a right
        // neighbour ending at 760 scrolls to 360. If both fit, nothing moves; if neither does, the
        // left wins.
        if (left.getLeft() < scrollX) {
            scrollView.smoothScrollTo(left.getLeft(), 0);
        } else if (right.getRight() > scrollX + width) {
            scrollView.smoothScrollTo(right.getRight() - width, 0);
        }
    }

    /** The first title at least partly in view; -1 without titles. */
    public int getFirstVisiblePosition() {
        LinearLayout titles = getTitleContainer();
        if (titles == null) {
            return -1;
        }
        // Without a scroll view the row is treated as unscrolled.
        int scrollX = getScrollView() != null ? getScrollView().getScrollX() : 0;
        for (int i = 0; i < titles.getChildCount(); i++) {
            // A title counts once its right edge passes the scrolled left edge, so a partly hidden
            // title is included; -1 also results when no child passes.
            if (titles.getChildAt(i).getRight() > scrollX) {
                return i;
            }
        }
        return -1;
    }

    /** The last title at least partly in view; -1 without titles. */
    public int getLastVisiblePosition() {
        LinearLayout titles = getTitleContainer();
        if (titles == null) {
            return -1;
        }
        int scrollX = getScrollView() != null ? getScrollView().getScrollX() : 0;
        // The navigator's own width stands in when there is no scroll view.
        int width = getScrollView() != null ? getScrollView().getWidth() : getWidth();
        for (int i = titles.getChildCount() - 1; i >= 0; i--) {
            if (titles.getChildAt(i).getLeft() < scrollX + width) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Aliases of the position getters, returning the same values including -1.
     */
    public int getFirstVisibleIndex() {
        return getFirstVisiblePosition();
    }

    public int getLastVisibleIndex() {
        return getLastVisiblePosition();
    }
}

/*
 * Replaces each smooth scroll with a LinearSmoothScroller whose per-pixel time comes from a
 * settable milliseconds-per-inch value divided by the screen's density.
 */
package com.seldaro.makeupcore.widget.recyclerview.layoutmanager;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scrolls run at a set speed (milliseconds per inch).
 */
public class MTLinearLayoutManager extends LinearLayoutManager {
    /**
     * Default 25 milliseconds per inch; larger values scroll slower.
     */
    private float smoothScrollSpeed = 25f;

    public MTLinearLayoutManager(Context context) {
        super(context);
    }

    public MTLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * The anonymous scroller reads this field, so a change affects scrolls computed afterwards.
     */
    public void setSmoothScrollSpeed(float millisecondsPerInch) {
        this.smoothScrollSpeed = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Example: at 25 ms per inch and 420 dpi each pixel takes about 0.06 ms, so 1000
                // pixels take about 60 ms.
                return smoothScrollSpeed / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        // A new scroller each call; starting one stops any smooth scroll already running.
        startSmoothScroll(scroller);
    }
}

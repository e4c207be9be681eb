/*
 * A RecyclerView with a click-debounce check and an item decoration that spaces items
 * horizontally.
 */
package com.seldaro.makeupcore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;

public class CommonRecyclerView extends RecyclerView {

    public BaseRecyclerAdapter recyclerAdapter;

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private long lastClickTime;// 最近一个点击的时间
    /**
     * Reports whether less than millis have passed since the previous call, and records this
     * call's time either way, so a burst of taps keeps counting as rapid. With millis 500, calls
     * at 0ms and 300ms give false, then true.
     */
    public boolean isRapidClick(long millis) {
        synchronized (this) {
            boolean isRapid = System.currentTimeMillis() - lastClickTime < millis;
            lastClickTime = System.currentTimeMillis();
            return isRapid;
        }
    }

    public class SpaceItemDecoration extends ItemDecoration {
        private int space;
        private int firstSpace;

        public SpaceItemDecoration(int space, int firstSpace) {
            this.space = space;
            this.firstSpace = firstSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Position 0 gets firstSpace on its left and every other item gets space; each item
            // also gets space on its right, so the gap between neighbours is twice space.
            outRect.left = parent.getChildAdapterPosition(view) == 0 ? firstSpace : space;
            outRect.right = space;

        }
    }
}

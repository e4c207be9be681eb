/*
 * The list needs only the footer's view and a way to push each state into it.
 */
package com.seldaro.makeupcore.widget.loadmore;

import android.view.View;

/**
 * The footer of a LoadMoreRecyclerView. States: 0 loading, 1 loaded (more may come), 2 can load
 * more, 4 nothing more to load.
 */
public interface LoadMoreView {
    View getLayout();

    void setState(int state);
}

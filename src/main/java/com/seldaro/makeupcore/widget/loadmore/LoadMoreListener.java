/*
 * One argument-free callback; the implementer decides what loading means.
 */
package com.seldaro.makeupcore.widget.loadmore;

/**
 * Told when a list has scrolled to its end and may load its next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}

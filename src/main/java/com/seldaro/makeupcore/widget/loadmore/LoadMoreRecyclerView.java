/*
 * Adds a load-more footer to the header/footer list and asks a listener for more data when a
 * downward scroll reaches the last wrapper item. The footer is created and appended when the
 * adapter is set, and its state changes through numbered setState calls followed by a rebind of
 * the last position. A loading flag blocks further requests until finishLoading or
 * removeLoadingFooter clears it, and an end flag blocks them until resetEndState. After each full
 * data change, and after a height change, the footer is stretched over the space below it when the
 * list does not fill the view.
 */
package com.seldaro.makeupcore.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoadMoreRecyclerView extends HeaderFooterRecyclerView {
    private static final String TAG2 = "LoadMoreRecyclerView";
    private boolean loading;//loading用来判断是否正在请求数据
    public LoadMoreView loadMoreLayout;//loadMoreLayout用来显示加载更多的提示信息
    private LoadMoreListener loadMoreListener;//loadMoreListener是一个LoadMoreListener，用来监听加载更多的事件
    private boolean canLoadMore = true;//canLoadMore用来判断是否可以加载更多
    private boolean endReached = false;//是否已经到达列表末尾

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        if (loadMoreLayout != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View view = LoadMoreRecyclerView.this.loadMoreLayout.getLayout();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    //如果一屏满不了，填满整个可用的高度
                    int height = LoadMoreRecyclerView.this.canScroll() ? ViewGroup.LayoutParams.WRAP_CONTENT : getHeight() - view.getTop();
                    if (layoutParams.height != height) {
                        layoutParams.height = height;
                        wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount() - 1);
                    }
                }
            }, 50);
        }
    }
    /**
     * Does nothing unless a load is in progress; removeLoadingFooter performs the same reset after
     * 500 ms without this check.
     */
    public void finishLoading() {//完成加载更多的事件
        if (loading && loadMoreLayout != null) {
            loadMoreLayout.setState(1);
            loading = false;
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount() - 1);
            }
        }
    }

    public void showEndOfList() {//显示没有更多的提示信息
        // Stays set until resetEndState, so onScrolled makes no more requests.
        endReached = true;
        if (loadMoreLayout != null) {
            loadMoreLayout.setState(4);
            if (wrapperAdapter != null) {
                wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount() - 1);
            }
        }
    }

    public void removeLoadingFooter() {//移除加载更多的提示信息
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadMoreLayout != null){
                    loadMoreLayout.setState(1);
                    loading = false;
                    // The footer is the last wrapper item, so the last position is refreshed.
                    wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount() - 1);
                }
            }
        },500);
    }

    public void resetEndState() {//重置状态
        endReached = false;
        if (loadMoreLayout != null) {
            loadMoreLayout.setState(2);
        }
    }

    public LoadMoreView getLoadMoreLayout() {//获取加载更多的提示信息的布局
        return loadMoreLayout;
    }

    /**
     * Requests more only on a downward scroll when the last visible wrapper position is the final
     * one; with 12 wrapper items that means position 11. No request is made without a
     * loadMoreLayout, and loading is set before the listener runs so further scroll events return
     * early.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0)
            return;
        if (!canLoadMore)
           return;
        if (endReached || loading) //如果已经到达底部，或者正在加载更多，返回
            return;

        int lastVisibleItemPosition = getLastVisiblePosition();
        int totalItemCount = wrapperAdapter.getItemCount();
        //可以加载更多的条件：最后一个item的位置等于总数
        if (lastVisibleItemPosition + 1 == totalItemCount && loadMoreListener != null) {
            if (loadMoreLayout != null) {
                loading = true;
                loadMoreLayout.setState(0);
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, so only later resizes trigger this.
        if (oldh != 0 && oldh != h) {//如果高度发生了改变，重新计算布局
            onDataChanged();
        }
    }


    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The footer is appended after any existing footers, and only here: if loading more is
        // disabled at this point, a later setCanLoadMore(true) changes the state but adds no
        // footer.
        super.setAdapter(adapter);
        if (loadMoreLayout == null)
            loadMoreLayout = new TryMakeupLoadMoreLayout(this.getContext());
        if(!canLoadMore){
            //设置不能加载更多的时候，不显示加载更多的提示信息
            return;
        }
        addFooterView(getFooterViewsCount(),loadMoreLayout.getLayout());

    }

    public void setCanLoadMore(boolean canLoadMore) {
        // An unchanged value returns early, with no state change or rebind.
        if(canLoadMore == this.canLoadMore){
            return;
        }
        this.canLoadMore = canLoadMore;
        if(loadMoreLayout == null){
             return;
        }
        if(!canLoadMore){
            loadMoreLayout.setState(4);
            if(wrapperAdapter != null){
                wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount()-1);
            }
        }else {
            loadMoreLayout.setState(2);
            if(wrapperAdapter != null){
                wrapperAdapter.notifyItemChanged(wrapperAdapter.getItemCount()-1);
            }
        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}

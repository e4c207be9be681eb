/*
 * Delays a fragment's data loading until the fragment has a view and is visible to the user.
 * setUserVisibleHint records visibility, and onCreateView inflates the layout (optionally reusing
 * a cached root view) and runs initView once. Whichever of the two happens last triggers
 * lazyLoadIfNeeded. lazyLoad gets true on its first call and false on each later visible call.
 */
package com.seldaro.makeupcore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// 正式加载初始化数据放到view可见时
public abstract class LazyFragment extends BaseFragment {
    /**
     * 当前 Fragment 是否对用户可见
     */
    public boolean isUserVisible = false;

    /**
     * Set once initView has run and never reset; it keeps initView from repeating and keeps
     * lazyLoad from running before a view exists.
     */
    private boolean isViewCreated = false;

    /**
     * 是否第一次加载
     */
    private boolean isFirstLoad = true;
    /**
     * 缓存的根 View
     */
    private View rootView;

    /**
     * 显示时加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUserVisible = true;
            lazyLoadIfNeeded();
        } else {
            isUserVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // With caching on, every onCreateView returns the same root view, so it keeps its state
        // when the fragment's view is destroyed and created again.
        if (isCacheEnabled()) {
            if (rootView == null)
                rootView = inflater.inflate(getLayoutId(), container, false);

            view = rootView;
        } else {
            view = inflater.inflate(getLayoutId(), container, false);
        }

        // Because isViewCreated is never cleared, only the first view reaches initView, even when
        // caching is off and a fresh view is inflated.
        if (!isViewCreated) {
            initView(view);
            isViewCreated = true;
        }

        // Handles the case where the visibility hint arrived before the view existed.
        if (isUserVisible) {
            lazyLoadIfNeeded();
        }

        return view;
    }

    /**
     * Called on each visible transition, so lazyLoad can run many times; only the first call gets
     * firstLoad true.
     */
    private void lazyLoadIfNeeded() {
        if (!isViewCreated) {
            return;
        }
        lazyLoad(isFirstLoad);
        if (isFirstLoad) {
            isFirstLoad = false;
        }
    }

    /**
     * 设置是否使用 view 的缓存属性
     */
    public boolean isCacheEnabled() {
        // Subclasses return false to inflate a new view on each onCreateView.
        return true;
    }

    /**
     * 初始化 View
     */
    public abstract void initView(View view);

    public abstract void lazyLoad(boolean firstLoad);


    /**
     * 返回 Layout 的资源 id
     */

    public abstract int getLayoutId();
}

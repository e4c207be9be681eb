/*
 * Loads the filter list off the main thread and reports progress to the view. Each loadFilters
 * call starts a new FilterLoadTask on the shared executor. That task reports load start to the
 * view, parses local filter data if that has not happened yet, takes the list from FilterManager
 * and then delivers load-finished followed by the list.
 */
package com.seldaro.makeupselfie.camera.filter;

import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupeditor.filter.FilterManager;
import com.seldaro.makeupeditor.filter.util.FilterLoader;

import java.util.List;

public class FilterPresenter extends BasePresenter<FilterContract.FilterListView> {
    public FilterPresenter(FilterContract.FilterListView view) {
        super(view);
    }

    public void loadFilters() {
        new FilterLoadTask(this).executeOnExecutor(ExecutorUtil.getExecutor());
    }

    public static class FilterLoadTask extends WeakTargetTask<FilterPresenter, Void, Void, List<MakeupFilter>> {

        public FilterLoadTask(FilterPresenter target) {
            super(target);
        }

        @Override
        public void onPreExecuteWith(FilterPresenter filterPresenter) {
            super.onPreExecuteWith(filterPresenter);
            FilterContract.FilterListView view = filterPresenter.getView();
            // The view can be null, and in that case no start event is sent.
            if (view == null) return;
            // This runs before the background load starts, so the view is told the load starts
            // before any result exists.
            view.onLoadStart();
        }

        @Override
        public List<MakeupFilter> doInBackground(Void... params) {
            // Local filter data is parsed only when it has not been parsed yet, so later loads
            // just read FilterManager.
            if (!FilterLoader.isLocalDataParsed()) {
                FilterLoader.loadFilters();
            }
            return FilterManager.getInstance().getFilters();
        }

        @Override
        public void onResult(FilterPresenter filterPresenter, List<MakeupFilter> result) {
            FilterContract.FilterListView view = filterPresenter.getView();
            if (view == null) return;
            // Finished is reported before the list, so FilterCallback.onFilterLoadFinished fires
            // before the fragment's restoreSelection calls onFilterSelected.
            view.onLoadFinished();//加载完成
            view.onFilterListLoaded(result);//通知listener
        }
    }
}

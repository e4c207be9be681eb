/*
 * View contract that FilterPresenter drives when a load starts, when the filter list arrives and
 * when the load finishes.
 */
package com.seldaro.makeupselfie.camera.filter;

import com.seldaro.makeupcore.bean.MakeupFilter;

import java.util.List;

public interface FilterContract {
    interface FilterListView {
        void onLoadStart();

        void onFilterListLoaded(List<MakeupFilter> filters);

        void onLoadFinished();
    }
}

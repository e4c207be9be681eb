/*
 * Defines the view–presenter contract for the theme makeup screen. The View shows and hides a
 * loading state, receives loaded categories and is told which category and makeup to select. The
 * Presenter loads categories and pick weights, locates a makeup, starts downloads and forwards
 * selections to a ThemeMakeupCallback.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.helper.FinderResult;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupCallback;

import java.util.List;

public interface ThemeMakeupContract {
    interface View {
        void showLoading();

        void hideLoading();

        void onCategoriesLoaded(List<ThemeMakeupCategory> categories);

        /**
         * ThemeMakeupPresenter calls this with a category id and makeup id; when nothing can be
         * picked it sends makeup "-1" with category -1002.
         */
        void onSelectMakeup(long categoryId, String makeupId);
    }

    interface Presenter {
        void releaseWeights();

        FinderResult findMakeupPosition(List<ThemeMakeupCategory> categories, long categoryId, String makeupId);

        void loadCategoryList();

        void loadMakeupWeights(boolean supportReal, ThemeMakeupConcrete concrete, List<ThemeMakeupCategory> categories);

        boolean isLoadingCategories();

        void saveRecentMakeup(RecentMakeupConcrete recentConcrete);

        void notifyRecentMakeupSelected(ThemeMakeupCategory category, RecentMakeupConcrete concrete, ThemeMakeupCallback makeupCallback, int progress);

        void notifyMakeupSelected(ThemeMakeupCategory category, ThemeMakeupConcrete concrete, ThemeMakeupCallback makeupCallback);

        void downloadCategory(ThemeMakeupCategory category, CategoryDownloadTask.ConcreteDownloadListener listener);

        void downloadConcrete(ThemeMakeupConcrete concrete, boolean ignoreIfDownloaded);
    }
}

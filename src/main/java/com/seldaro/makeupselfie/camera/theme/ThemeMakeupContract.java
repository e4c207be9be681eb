/*
 * Pairs the camera theme screen's view, which shows or hides loading and displays category lists,
 * with a presenter that loads categories, maps saved ids to a selection, and starts downloads and
 * favorite requests.
 */
package com.seldaro.makeupselfie.camera.theme;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.helper.FinderResult;

import java.util.List;

public interface ThemeMakeupContract {
	interface View {
		void showLoading();

		void hideLoading();

		/**
		 * Receives the categories produced by the presenter's background load.
		 */
		void showCategories(List<ThemeMakeupCategory> categoryList);
	}

	interface Presenter {
		void loadCategories();

		/**
		 * Returns null when the ids cannot be resolved.
		 */
		FinderResult findSelectionById(List<ThemeMakeupCategory> categoryList, long categoryId, String makeupId);

		FinderResult findSelectionByMakeupId(List<ThemeMakeupCategory> categoryList, String makeupId);

		void downloadCategory(ThemeMakeupCategory category, CategoryDownloadTask.ConcreteDownloadListener listener);

		void setConcreteFavorite(ThemeMakeupConcrete concrete, boolean isFavorite);

		boolean isLoading();
	}
}

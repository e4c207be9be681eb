/*
 * Loads theme makeup categories on a background executor and maps a saved selection onto the
 * loaded list. It also gates category downloads and favorite requests on network availability.
 * loadCategories keeps at most one LoadCategoryTask in loadTask, cancelling a running one before
 * starting the next. The task reports back through the view's showLoading, hideLoading and
 * showCategories. supportsReal is fixed at construction; it is passed to the manager when loading
 * and picks which concrete list each category returns.
 */
package com.seldaro.makeupselfie.camera.theme;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupeditor.material.download.MakeupDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.helper.FinderResult;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import unnamed.SqlHelper;

public class ThemeMakeupCategoryPresenter extends BasePresenter<ThemeMakeupContract.View> implements ThemeMakeupContract.Presenter {

	private static final String logTag = SqlHelper.tagFor(ThemeMakeupCategoryPresenter.class, SqlHelper.prefix("Debug_"));
	private LoadCategoryTask loadTask;
	private boolean supportsReal;

	public ThemeMakeupCategoryPresenter(ThemeMakeupContract.View view, boolean supportsReal) {
		super(view);
		this.supportsReal = supportsReal;
	}

	/**
	 * Returns whether a network is available, showing the network-error toast as a side effect
	 * when it is not.
	 */
	private boolean checkNetwork() {
		boolean hasNet = NetworkUtil.isNetworkAvailable(BaseApplication.getApplication());
		if (!hasNet) {
			ToastHelper.showRes(R.string.net_error_content);
		}
		return hasNet;
	}

	@Override
	public FinderResult findSelectionById(List<ThemeMakeupCategory> categoryList,
	                                      long categoryId,
	                                      String makeupId) {
		// A zero category id or an empty makeup id means there is nothing saved to restore.
		if (categoryId == 0 || TextUtils.isEmpty(makeupId)) {
			return null;
		}

		FinderResult selectionResult = null;
		// Only the first category whose id matches is used; the loop stops after it whether or not
		// a concrete was found.
		for (int categoryIndex = 0; categoryIndex < categoryList.size(); categoryIndex++) {
			final ThemeMakeupCategory category = categoryList.get(categoryIndex);
			if (categoryId == category.getCategoryId()) {
				selectionResult = new FinderResult();
				selectionResult.setCategoryIndex(categoryIndex);
				selectionResult.setCategory(category);

				// "-1" maps to the shared none concrete at index -1 instead of a list entry.
				if (makeupId.equals("-1")) {
					selectionResult.setConcreteIndex(-1);
					selectionResult.setConcrete(ThemeMakeupManager.getInstance().getNoneConcrete());
				} else {
					// If no finished concrete matches, the result keeps its category and category
					// index but the concrete setters are never called. For example, category id 5
					// at index 2 with an undownloaded makeup id yields categoryIndex 2 and no
					// concrete.
					List<ThemeMakeupConcrete> concreteList = category.getConcreteList(supportsReal);
					for (int i = 0; i < concreteList.size(); i++) {
						final ThemeMakeupConcrete concrete = concreteList.get(i);
						// A concrete counts only once its download state is FINISH, so a makeup id
						// that is still downloading is not selected.
						if (makeupId.equals(concrete.getMakeupId()) && DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH) {
							selectionResult.setConcreteIndex(i);
							selectionResult.setConcrete(concrete);
							break;
						}
					}
				}

				break;
			}
		}

		return selectionResult;
	}

	@Override
	public FinderResult findSelectionByMakeupId(List<ThemeMakeupCategory> categoryList, String makeupId) {
		if (TextUtils.isEmpty(makeupId)) {
			return null;
		}

		FinderResult selectionResult = null;
		for (int categoryIndex = 0; categoryIndex < categoryList.size(); categoryIndex++) {
			final ThemeMakeupCategory category = categoryList.get(categoryIndex);
			List<ThemeMakeupConcrete> concreteList = category.getConcreteList(supportsReal);
			// Categories with a null or empty concrete list are skipped.
			if (ListUtils.isNullOrEmpty(concreteList)) {
				continue;
			}
			for (int i = 0; i < concreteList.size(); i++) {
				final ThemeMakeupConcrete concrete = concreteList.get(i);
				if (makeupId.equals(concrete.getMakeupId()) && DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH) {
					selectionResult = new FinderResult();
					selectionResult.setCategoryIndex(categoryIndex);
					selectionResult.setCategory(category);

					// This branch only runs when a finished concrete's own makeup id is "-1". It
					// then reports the none concrete at index -1.
					if (makeupId.equals("-1")) {
						selectionResult.setConcreteIndex(-1);
						selectionResult.setConcrete(ThemeMakeupManager.getInstance().getNoneConcrete());
					} else {
						selectionResult.setConcreteIndex(i);
						selectionResult.setConcrete(concrete);
					}
					break;
				}
			}

			// Stops at the first category that produced a match, so earlier categories win over
			// later ones.
			if (selectionResult != null) {
				break;
			}
		}

		return selectionResult;
	}

	@Override
	public void loadCategories() {
		// cancel(false) does not interrupt doInBackground. The old task's onCancelledWith runs
		// instead of onResult, so its categories are not delivered.
		if (isLoading()) {
			Debug.info(logTag, "loadCategoryList()...isLoadCategoryTaskRunning,cancel task");
			loadTask.cancel(false);
		}
		loadTask = new LoadCategoryTask(this);
		// supportsReal travels to doInBackground as params[0].
		loadTask.executeOnExecutor(ExecutorUtil.getExecutor(), supportsReal);
	}

	@Override
	public boolean isLoading() {
		// True while the task is pending or running; false before the first load and after it
		// finishes or is cancelled.
		return loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED;
	}

	@Override
	public void downloadCategory(ThemeMakeupCategory category, CategoryDownloadTask.ConcreteDownloadListener listener) {
		if (!checkNetwork()) {
			return;
		}

		CategoryDownloadTask task = new CategoryDownloadTask(category);
		task.setListener(listener);
		task.start();
		// The listener is cleared as soon as start() returns.
		task.setListener(null);
	}

	@Override
	public void setConcreteFavorite(final ThemeMakeupConcrete concrete, boolean isFavorite) {
		if (checkNetwork()) {
			// Runs only when the network check passes.
			new MakeupDownloadTask(concrete, true).start();
		}
	}

	public static class LoadCategoryTask extends WeakTargetTask<ThemeMakeupCategoryPresenter, Boolean, Void, List<ThemeMakeupCategory>> {

		public LoadCategoryTask(ThemeMakeupCategoryPresenter target) {
			super(target);
		}

		@Override
		public List<ThemeMakeupCategory> doInBackground(Boolean... params) {
			// Runs off the main thread and fetches categories filtered by the flag given to
			// executeOnExecutor.
			boolean supportsReal = params[0];
			return ThemeMakeupManager.getInstance().getCategories(supportsReal);
		}

		@Override
		public void onPreExecuteWith(ThemeMakeupCategoryPresenter target) {
			ThemeMakeupContract.View view = target.getView();
			// The view can be null, and then this callback and the others below do nothing.
			if (view == null) {
				return;
			}
			view.showLoading();
		}

		@Override
		public void onResult(ThemeMakeupCategoryPresenter target, List<ThemeMakeupCategory> param) {
			ThemeMakeupContract.View view = target.getView();
			if (view == null) {
				return;
			}
			view.hideLoading();
			// The list is passed as returned by the manager, without a null or empty check here.
			view.showCategories(param);
		}

		@Override
		public void onCancelledWith(ThemeMakeupCategoryPresenter target) {
			super.onCancelledWith(target);
			Debug.info(logTag, "LoadCategoryTask onCancelled()...");
			ThemeMakeupContract.View view = target.getView();
			if (view == null) {
				return;
			}
			// A cancelled load only hides the spinner; the list shown stays as it was.
			view.hideLoading();
		}
	}
}

/*
 * Implements the theme makeup presenter. Category loading runs as a WeakTargetTask on the shared
 * executor, cancelling any earlier load, and reports to the view between showLoading and
 * hideLoading. Random makeup selection builds weight lists once in the background and caches them
 * in weights until releaseWeights. It then tries a weighted pick, then a random concrete, and
 * finally falls back to the no-makeup id pair. Each download entry point checks connectivity
 * first, showing a toast and doing nothing when offline. findMakeupPosition resolves a category id
 * and makeup id into a FinderResult.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupWeight;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.mvp.BasePresenter;
import com.seldaro.makeupcore.util.ExecutorUtil;
import com.seldaro.makeupcore.util.WeakTargetTask;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupeditor.material.download.ConcreteDownloadTask;
import com.seldaro.makeupeditor.material.download.MakeupDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.helper.FinderResult;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPicker;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupCallback;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

import unnamed.SqlHelper;

public class ThemeMakeupPresenter extends BasePresenter<ThemeMakeupContract.View> implements ThemeMakeupContract.Presenter {
    private static final String TAG = SqlHelper.tagFor(ThemeMakeupPresenter.class, SqlHelper.withPrefix("Debug_"));

    /**
     * Cached pick weights; null means they were never loaded or have been released, and the next
     * loadMakeupWeights call builds them again.
     */
    private List<ThemeMakeupWeight> weights;
    private LoadCategoryTask loadCategoryTask;

    /**
     * Chooses the concrete list searched by findMakeupPosition and is passed to every category
     * load.
     */
    private boolean supportReal;

    public ThemeMakeupPresenter(ThemeMakeupContract.View v, boolean supportReal) {
        super(v);
        this.supportReal = supportReal;
    }

    @Override
    public void releaseWeights() {
        if (weights != null) {
            weights.clear();
            weights = null;
        }
    }

    @Override
    public FinderResult findMakeupPosition(List<ThemeMakeupCategory> categories, long categoryId, String makeupId) {
        // Category id 0 or an empty makeup id means there is nothing to look up, so null is
        // returned, as it is when no category matches.
        if (categoryId == 0 || TextUtils.isEmpty(makeupId)) {
            return null;
        }
        for (int i = 0; i < categories.size(); i++) {
            final ThemeMakeupCategory category = categories.get(i);
            if (categoryId == category.getCategoryId()) {
                FinderResult result = new FinderResult();
                result.setCategoryIndex(i);
                result.setCategory(category);
                // Makeup id "-1" maps to the shared none concrete at index -1 without searching
                // the list.
                if (makeupId.equals("-1")) {
                    result.setConcreteIndex(-1);
                    result.setConcrete(ThemeMakeupManager.getInstance().getNoneConcrete());
                    return result;
                }
                List<ThemeMakeupConcrete> concreteList = category.getConcreteList(supportReal);
                for (int j = 0; j < concreteList.size(); j++) {
                    final ThemeMakeupConcrete concrete = concreteList.get(j);
                    // A makeup counts as found only when its id matches and its download state is
                    // FINISH. Otherwise the result carries only the category and its index.
                    if (makeupId.equals(concrete.getMakeupId()) && DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH) {
                        result.setConcreteIndex(j);
                        result.setConcrete(concrete);
                        return result;
                    }
                }
                return result;
            }
        }
        return null;
    }

    @Override
    public void loadCategoryList() {
        // cancel(false) does not interrupt a load that is already running; the replacement task is
        // started either way.
        if (isLoadingCategories()) {
            Debug.debug(TAG, "loadCategoryList()...isLoadCategoryTaskRunning,cancel task");
            loadCategoryTask.cancel(false);
        }
        loadCategoryTask = new LoadCategoryTask(this);
        // supportReal becomes params[0] in doInBackground.
        loadCategoryTask.executeOnExecutor(ExecutorUtil.getExecutor(), supportReal);
    }

    @Override
    public void saveRecentMakeup(RecentMakeupConcrete recentConcrete) {
        // Saving a recent makeup means starting its download, so it needs network like the other
        // download entry points.
        if (!checkNetwork()) {
            return;
        }
        ConcreteDownloadTask task = new ConcreteDownloadTask(recentConcrete);
        task.start();
    }

    @Override
    public void notifyRecentMakeupSelected(ThemeMakeupCategory category, RecentMakeupConcrete concrete, ThemeMakeupCallback makeupCallback, int progress) {
        if (makeupCallback != null) {
            makeupCallback.showRecent(category, concrete, progress);
        }
    }

    @Override
    public void notifyMakeupSelected(ThemeMakeupCategory category, ThemeMakeupConcrete concrete, ThemeMakeupCallback makeupCallback) {
        if (makeupCallback != null) {
            makeupCallback.selectConcrete(category, concrete);
        }
    }

    @Override
    public void downloadCategory(ThemeMakeupCategory category, CategoryDownloadTask.ConcreteDownloadListener listener) {
        if (!checkNetwork()) {
            return;
        }
        CategoryDownloadTask task = new CategoryDownloadTask(category);
        task.setListener(listener);
        task.start();
        task.setListener(null);
    }

    @Override
    public void downloadConcrete(ThemeMakeupConcrete concrete, boolean ignoreIfDownloaded) {
        if (!checkNetwork()) {
            return;
        }
        MakeupDownloadTask task = new MakeupDownloadTask(concrete, true);
        task.start();
    }

    @Override
    public void loadMakeupWeights(boolean supportReal, ThemeMakeupConcrete concrete, List<ThemeMakeupCategory> categories) {
        // First call: weights are built in the background and the pick happens later in onResult.
        // Later calls pick at once from the cache.
        if (weights == null) {
            new LoadWeightsTask(this, supportReal, concrete, categories).executeOnExecutor(ExecutorUtil.getExecutor());
        } else {
            selectMakeupPosition(getView(), weights, supportReal, concrete, categories);
        }
    }

    private void selectMakeupPosition(ThemeMakeupContract.View v, List<ThemeMakeupWeight> weights, boolean supportReal, ThemeMakeupConcrete concrete, List<ThemeMakeupCategory> categories) {
        String nextMakeupId = null;
        long nextCategoryId = 0;

        // The current makeup id, or null when there is none, goes to the weighted picker. A null
        // result falls through to a random pick among the categories.
        ThemeMakeupPicker.WeightResult weightResult = ThemeMakeupPicker.pickRandomWeight(weights, concrete == null ? null : concrete.getMakeupId());
        if (weightResult != null) {
            nextMakeupId = weightResult.makeupId;
            nextCategoryId = weightResult.categoryId;
        } else {
            ThemeMakeupConcrete randomConcrete = ThemeMakeupPicker.pickRandomConcrete(supportReal, categories);
            if (randomConcrete != null) {
                nextMakeupId = randomConcrete.getMakeupId();
                nextCategoryId = randomConcrete.getCategoryId();
            }
        }
        // 没有可选的美妆时选择无妆
        if (nextMakeupId == null) {
            nextMakeupId = "-1";
            nextCategoryId = -1002L;
        }
        v.onSelectMakeup(nextCategoryId, nextMakeupId);
    }

    /**
     * Shows the network error toast only when the network is unavailable; callers stop when this
     * returns false.
     */
    private boolean checkNetwork() {
        boolean available = NetworkUtil.isNetworkAvailable(BaseApplication.getApplication());
        if (!available) {
            ToastHelper.showRes(R.string.net_error_content);
        }
        return available;
    }

    @Override
    public boolean isLoadingCategories() {
        // An AsyncTask's status becomes FINISHED only after its result or cancellation callback
        // has run. A cancelled task whose background work is still running therefore still counts
        // as loading.
        return loadCategoryTask != null && loadCategoryTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    public static class LoadCategoryTask extends WeakTargetTask<ThemeMakeupPresenter, Boolean, Integer, List<ThemeMakeupCategory>> {

        public LoadCategoryTask(ThemeMakeupPresenter target) {
            super(target);
        }

        @Override
        public void onPreExecuteWith(ThemeMakeupPresenter target) {
            ThemeMakeupContract.View view = target.getView();
            // The presenter's view can be null, so each callback checks it before touching the UI.
            if (view == null) {
                return;
            }
            view.showLoading();
        }

        @Override
        public void onResult(ThemeMakeupPresenter target, List<ThemeMakeupCategory> categories) {
            ThemeMakeupContract.View view = target.getView();
            if (view == null) {
                return;
            }
            view.hideLoading();
            view.onCategoriesLoaded(categories);
        }

        @Override
        public List<ThemeMakeupCategory> doInBackground(Boolean... params) {
            boolean supportReal = params[0];
            return ThemeMakeupManager.getInstance().getCategories(supportReal);
        }

        @Override
        public void onCancelledWith(ThemeMakeupPresenter target) {
            super.onCancelledWith(target);
            Debug.debug(TAG, "LoadCategoryTask onCancelled()...");
            ThemeMakeupContract.View view = target.getView();
            if (view == null) {
                return;
            }
            view.hideLoading();
        }
    }


    /**
     * Carries the selection inputs across the background step so onResult can finish the pick with
     * them.
     */
    public static class LoadWeightsTask extends WeakTargetTask<ThemeMakeupPresenter, Void, Integer, List<ThemeMakeupWeight>> {
        public boolean supportReal;
        public ThemeMakeupConcrete concrete;
        public List<ThemeMakeupCategory> categories;

        public LoadWeightsTask(ThemeMakeupPresenter target, boolean supportReal, ThemeMakeupConcrete concrete, List<ThemeMakeupCategory> categories) {
            super(target);
            this.supportReal = supportReal;
            this.concrete = concrete;
            this.categories = categories;
        }

        @Override
        public void onPreExecuteWith(ThemeMakeupPresenter target) {
            super.onPreExecuteWith(target);
            ThemeMakeupContract.View view = target.getView();
            if (view == null) {
                return;
            }
            view.showLoading();
        }

        @Override
        public void onResult(ThemeMakeupPresenter target, List<ThemeMakeupWeight> weights) {
            ThemeMakeupContract.View view = target.getView();
            // When the view is gone, the weights are not cached either, so the next
            // loadMakeupWeights call builds them again.
            if (view == null) {
                return;
            }
            target.weights = weights;
            view.hideLoading();
            target.selectMakeupPosition(view, target.weights, supportReal, concrete, categories);
        }

        @Override
        public List<ThemeMakeupWeight> doInBackground(Void... params) {
            return ThemeMakeupPicker.buildWeightList(supportReal);
        }
    }
}

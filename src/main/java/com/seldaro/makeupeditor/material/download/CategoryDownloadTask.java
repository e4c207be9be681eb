/*
 * Downloads each concrete makeup item of one category that is not yet finished and whose version
 * range is allowed, running one silent MakeupDownloadTask per item. Their progress is rolled up
 * into the category. Every progress, success or failure callback updates the category and posts a
 * CategoryDownloadEvent on the default EventBus. The completed counter is compared with the number
 * of started downloads to detect the last callback, and at that point the category state is
 * settled as FINISH or INIT. Call setListener before start so the listener sees each concrete as
 * its download begins.
 */
package com.seldaro.makeupeditor.material.download;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.VersionInfo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class CategoryDownloadTask {
    private static final String TAG = "Debug_" + CategoryDownloadTask.class.getSimpleName();
    /**
     * Number of downloads started by startConcreteDownloads, used both as the completion target
     * and as the progress divisor.
     */
    private int concreteCount;
    private ThemeMakeupCategory category;
    /**
     * Counts finished callbacks, successes and failures alike, and is incremented atomically from
     * the task callbacks.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Set by any failed download; once set, the category ends as INIT even if later downloads
     * succeed.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    private ConcreteDownloadListener listener;

    public void setListener(ConcreteDownloadListener listener) {
        this.listener = listener;
    }

    public interface ConcreteDownloadListener {
        void onConcreteDownloaded(ThemeMakeupConcrete concrete);
    }

    public CategoryDownloadTask(ThemeMakeupCategory category) {
        this.category = category;
    }

    /**
     * Receives the count after increment, and only the call that reaches concreteCount settles the
     * state. With 3 downloads the third callback does this, while the first two only post an
     * update. FINISH requires no failure and requires every concrete in the whole category list,
     * including ones skipped for version, to report FINISH; otherwise the state returns to INIT.
     */
    private void checkFinished(int i) {
        if (i == getConcreteCount()) {
            if (cancelled.get() || !isAllDownloaded(category)) {
                category.setDownloadState(DownloadState.INIT);
            } else {
                category.setDownloadState(DownloadState.FINISH);
                // Only moves the finish animation state from 0 to 1 and leaves any later state
                // unchanged.
                if (category.getFinishAnimState() == 0) {
                    category.setFinishAnimState(1);
                }
            }
            postEvent();
        } else {
            postUpdate();
        }
    }

    private void startConcreteDownloads(ArrayList<ThemeMakeupConcrete> concretes) {
        concreteCount = concretes.size();
        // Latest progress per makeup id, so repeated reports from one task replace earlier ones
        // rather than add to them.
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<>(concreteCount);
        for (ThemeMakeupConcrete concrete : concretes) {
            MakeupDownloadTask task = new MakeupDownloadTask(concrete, true);
            task.setSilent(true);
            task.setListener(new MakeupDownloadTask.TaskListener() {
                @Override
                public void onTaskFailed(MakeupDownloadTask task) {
                    Debug.error(TAG, "onException()... task = [" + task + "]");
                    cancelled.set(true);
                    checkFinished(completedCount.incrementAndGet());
                }

                @Override
                public void onTaskProgress(MakeupDownloadTask task, double progress) {
                    progressMap.put(task.getMakeupId(), progress);
                    Enumeration<String> makeupIds = progressMap.keys();
                    // p is an int, so each += truncates. With two downloads at 51 and 31, p goes
                    // to 25 and then 40; ids that have not reported yet count as 0.
                    int p = 0;
                    while (makeupIds.hasMoreElements()) {
                        String id = makeupIds.nextElement();
                        Double v = progressMap.get(id);
                        p += v / (double) getConcreteCount();
                    }
                    // Posts only when the integer total changes, so a callback that leaves the
                    // total unchanged sends no event.
                    if (p != category.getProgress()) {
                        Debug.debug(TAG, "onProgress()... task = [" + task + "], percent = [" + progress + "]"
                                + ",makeupPercent=" + p);
                        category.setProgress(p);
                        postUpdate();
                    }
                }

                @Override
                public void onTaskSucceeded(MakeupDownloadTask task) {
                    Debug.info(TAG, "onFinish()... task = [" + task + "]");
                    checkFinished(completedCount.incrementAndGet());
                }
            });
            task.start();
            // The listener fires right after each task's start() returns, not when that download
            // completes.
            if (listener != null) {
                listener.onConcreteDownloaded(concrete);
            }
        }
    }

    private boolean isAllDownloaded(ThemeMakeupCategory category) {
        for (ThemeMakeupConcrete concrete : category.getConcreteList()) {
            if (DownloadStateUtil.getDownloadState(concrete) != DownloadState.FINISH) {
                return false;
            }
        }
        return true;
    }

    private int getConcreteCount() {
        return concreteCount;
    }

    private void postUpdate() {
        EventBus.getDefault().post(new CategoryDownloadEvent(category));
    }

    private void postEvent() {
        EventBus.getDefault().post(new CategoryDownloadEvent(category));
    }

    public void start() {
        if (category == null) {
            Debug.warning(TAG, "CategoryDownloadTask start()...mCategory = null");
            return;
        } else {
            Debug.info(TAG, "CategoryDownloadTask start()..." + "id=" + category.getCategoryId() + ",name=" + category.getName());
        }
        // Marks the category DOWNLOADING with zero progress and announces it before any item is
        // checked.
        category.setDownloadState(DownloadState.DOWNLOADING);
        category.setProgress(0);
        postUpdate();
        ArrayList<ThemeMakeupConcrete> needDownloadConcretes = new ArrayList<>();
        for (ThemeMakeupConcrete concrete : category.getConcreteList()) {
            if (DownloadStateUtil.getDownloadState(concrete) == DownloadState.FINISH) {
                Debug.info(TAG, "CategoryDownloadTask makeupId id = " + concrete.getMakeupId() + " already download");
                continue;
            }
            boolean isAllowed = VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion());
            if (!isAllowed) {
                Debug.info(TAG, "CategoryDownloadTask makeupId id = " + concrete.getMakeupId() + " version illegal");
                continue;
            }
            needDownloadConcretes.add(concrete);
        }
        // When nothing needs downloading, because each item is either finished or version-blocked,
        // the category is marked FINISH at once and no task runs.
        if (ListUtils.isNullOrEmpty(needDownloadConcretes)) {
            category.setDownloadState(DownloadState.FINISH);
            if (category.getFinishAnimState() == 0) {
                category.setFinishAnimState(1);
            }
            postEvent();
        } else {
            startConcreteDownloads(needDownloadConcretes);
        }
    }
}

/*
 * Downloads every material belonging to one theme makeup and tracks the makeup's combined state
 * and progress. start() registers the task in DownloadTaskRegistry, marks the makeup DOWNLOADING
 * and requests its material list. The response is saved as configs, and each material not yet
 * FINISH gets its own MaterialDownloader running in parallel. Material callbacks update a shared
 * progress map and the atomic finishedCount and hasError; the last one to finish marks the makeup
 * FINISH or back to INIT, persists it and calls notifyTaskDone, which informs the listener and
 * unregisters. When nothing is left to download, a short simulated progress run replaces the
 * downloads.
 */
package com.seldaro.makeupeditor.material.download;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.net.download.DownloadListener2;
import com.seldaro.makeupcore.net.download.DownloadTask;
import com.seldaro.makeupcore.net.ProgressCallback;
import com.seldaro.makeupeditor.material.errorupload.MaterialErrorReporter;
import com.seldaro.makeupeditor.material.errorupload.MaterialErrorType;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupStatistics;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialBean;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialRequest;
import com.seldaro.makeupeditor.material.thememakeup.api.MakeupMaterialSyncer;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupDownloadHelper;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import unnamed.ConcreteDeletedEvent;
import unnamed.SpecialDataUpdateEvent;

// Download task for a single theme makeup.
public class MakeupDownloadTask {
    private static final String LOG_TAG = "Debug_" + MakeupDownloadTask.class.getSimpleName();

    private ThemeMakeupConcrete concrete;
    private TaskListener listener;
    private int materialCount;
    /**
     * Counts materials that reached a terminal callback, success or failure alike; it is compared
     * with materialCount to detect the last one.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Latches true on any material failure or cancellation, or when the material list request
     * fails, and decides success versus failure at the end.
     */
    private AtomicBoolean hasError = new AtomicBoolean(false);
    /**
     * When true, a successful download skips the check that may mark the whole category finished.
     */
    private boolean silent;
    /**
     * Selects which analytics label onDownloadSucceeded logs.
     */
    private boolean manual;

    public MakeupDownloadTask(ThemeMakeupConcrete concrete, boolean manual) {
        this.concrete = concrete;
        this.manual = manual;
    }

    public void start() {
        // A null makeup returns at once: nothing is registered and no listener callback is made.
        if (concrete == null) {
            Debug.info(LOG_TAG, "MakeupDownloadTask start()... mConcrete is null");
            return;
        }

        // Registration happens before the asynchronous request, so hasTasks reports this type as
        // busy for the whole task until notifyTaskDone unregisters it.
        DownloadTaskRegistry.getInstance().registerTask(concrete.getCategoryType(), this);
        Debug.info(LOG_TAG, "MakeupDownloadTask start()... makeupId=" + concrete.getMakeupId() + ",name=" + concrete.getName());
        // Mark makeup as downloading and reset progress.
        DownloadStateUtil.setDownloadState(concrete, DownloadState.DOWNLOADING);
        DownloadStateUtil.setDownloadProgress(concrete, 0);
        postProgressEvent();
        requestMaterialList();
    }

    private void requestMaterialList() {
        new MakeupMaterialRequest().loadMaterialById(concrete.getMakeupId(), new ProgressCallback<MakeupMaterialBean>() {
            @Override
            public void onException(int error, String exceptionInfo, String errorTitle) {
                super.onException(error, exceptionInfo, errorTitle);
                Debug.debug(LOG_TAG, "requestMakeupMaterial onFailure,makeupItem Id = " + concrete.getMakeupId() + ",name=" + concrete.getName());
                // On request failure the makeup goes back to INIT and the task ends as failed;
                // unlike the download paths, the makeup is not written to ThemeConcreteRepository
                // here.
                hasError.set(true);
                DownloadStateUtil.setDownloadState(concrete, DownloadState.INIT);
                MaterialErrorReporter.reportError(MaterialErrorType.ZIP_DOWNLOAD_FAILED, "", concrete.getMakeupId(), "", error + "   " + exceptionInfo + "   " + errorTitle);
                notifyTaskDone();
            }

            @Override
            public void onParsedList(int netId, ArrayList<MakeupMaterialBean> dataList) {
                super.onParsedList(netId, dataList);
                Debug.debug(LOG_TAG, "requestMakeupMaterial onComplete,makeupItem Id = "
                        + concrete.getMakeupId() + ",name=" + concrete.getName());
                // Stores the returned materials as configs for this makeup; the returned list
                // decides which materials get downloaded.
                List<ThemeMakeupConcreteConfig> list = MakeupMaterialSyncer.saveConcreteConfigs(concrete, dataList);
                DownloadStateUtil.setDownloadState(concrete, DownloadState.DOWNLOADING);
                filterAndStart(list);
            }
        });
    }

    /**
     * Only materials whose state is not FINISH are downloaded, so INIT and a stale DOWNLOADING
     * state are both retried, and materials finished by an earlier attempt are skipped.
     */
    private void filterAndStart(List<ThemeMakeupConcreteConfig> concreteConfigs) {
        Debug.debug(LOG_TAG, "filterIncompleteMaterials,concreteConfigs = " + concreteConfigs.size());
        ArrayList<ThemeMakeupMaterial> materialList = new ArrayList<>();
        for (int i = 0; i < concreteConfigs.size(); i++) {
            ThemeMakeupConcreteConfig config = concreteConfigs.get(i);
            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
            DownloadState downloadState = DownloadStateUtil.getDownloadState(material);
            if (downloadState != DownloadState.FINISH) {
                materialList.add(material);
                Debug.debug(LOG_TAG, "materialDownloadList add item,id=" + material.getMaterialId() + ",downUrl=" + material.getDownUrl());
            }
        }
        // Nothing left to download: progress steps 0, 3, ..., 99 (34 steps, 36 ms apart, about 1.2
        // s) on the thread that delivered the list, then 100 is set separately because the loop
        // never reaches it.
        if (materialList.isEmpty()) {
            Debug.debug(LOG_TAG, "materialDownloadList isEmpty,mark finish,makeupItem Id = " + concrete.getMakeupId() + ",name=" + concrete.getName());
            for (int showProgressNum = 0; showProgressNum <= 100; showProgressNum += 3) {
                DownloadStateUtil.setDownloadProgress(concrete, showProgressNum);
                postProgressEvent();
                if (listener != null) {
                    listener.onTaskProgress(MakeupDownloadTask.this, showProgressNum);
                }
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DownloadStateUtil.setDownloadProgress(concrete, 100);
            onDownloadSucceeded();
            // Persisted after onDownloadSucceeded so the stored makeup carries FINISH, isNew and
            // the download time.
            ThemeConcreteRepository.update(concrete);

            notifyTaskDone();
        } else {
            Debug.debug(LOG_TAG, "start to download materialList size = " + materialList.size());
            downloadMaterials(materialList);
        }
    }

    /**
     * materialCount is set before any downloader starts, so a callback arriving early still
     * compares against the full count.
     */
    private void downloadMaterials(ArrayList<ThemeMakeupMaterial> materialList) {
        materialCount = materialList.size();
        // Latest progress of each material, keyed by download URL; materials that have not
        // reported yet add nothing, and two materials with the same URL share one entry.
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<>(materialCount);
        for (ThemeMakeupMaterial material : materialList) {
            MaterialDownloader downloader = new MaterialDownloader(material);
            downloader.startDownload(new DownloadListener2() {
                @Override
                public void onProgress(DownloadTask task, double progress) {
                    progressMap.put(task.getUrl(), progress);
                    Enumeration<String> keys = progressMap.keys();
                    // The average is built as a running sum truncated to int at each step: 2
                    // materials at 50 and 30 give 25 then 40, while 3 materials at 50 each give
                    // 16, 32, 48 rather than 50.
                    int totalProgress = 0;
                    while (keys.hasMoreElements()) {
                        String key = keys.nextElement();
                        double value = progressMap.get(key);
                        totalProgress = (int) (totalProgress + value / getMaterialCount());
                    }
                    // Events and listener calls happen only when the whole-number percentage
                    // changes, which limits how often subscribers are woken.
                    if (totalProgress != DownloadStateUtil.getDownloadProgress(concrete)) {

                        DownloadStateUtil.setDownloadProgress(concrete, totalProgress);
                        postProgressEvent();
                        if (listener != null) {
                            listener.onTaskProgress(MakeupDownloadTask.this, totalProgress);
                        }
                    }
                }

                @Override
                public void onFailed(DownloadTask task) {
                    // A failure still counts as finished so the task can complete; hasError makes
                    // the end result a failure.
                    hasError.set(true);
                    int uploadCount = finishedCount.incrementAndGet();
                    finishIfAllDone(uploadCount);
                }

                @Override
                public void onCancelled(DownloadTask task) {
                    // Cancellation is treated exactly as a failure.
                    onFailed(task);
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    int uploadCount = finishedCount.incrementAndGet();
                    finishIfAllDone(uploadCount);
                }
            });
        }
    }

    /**
     * incrementAndGet hands out each count once, so only the callback that reaches materialCount
     * runs the completion branch; earlier ones only post a progress event.
     */
    private void finishIfAllDone(int uploadCount) {
        if (uploadCount == getMaterialCount()) {
            if (hasError.get()) {
                Debug.error(LOG_TAG, "MakeupDownloadTask makeupId=" + concrete.getMakeupId() + ",name=" + concrete.getName() + " finish,has error");
                // With any error the makeup returns to INIT while materials that succeeded keep
                // FINISH, so a retry downloads only the failed ones.
                DownloadStateUtil.setDownloadState(concrete, DownloadState.INIT);
            } else {
                Debug.info(LOG_TAG, "MakeupDownloadTask makeupId=" + concrete.getMakeupId() + ",name=" + concrete.getName() + " finish");
                onDownloadSucceeded();
            }

            ThemeConcreteRepository.update(concrete);
            notifyTaskDone();
        } else {
            postProgressEvent();
        }
    }

    /**
     * Marks the makeup finished in memory and fires its side effects but does not persist it; both
     * callers call ThemeConcreteRepository.update afterwards.
     */
    private void onDownloadSucceeded() {
        UniversalEvents.logMakeupDownload(manual?"手动下载妆容":"自动下载妆容",concrete.getMakeupId());

        ThemeMakeupStatistics.DownloadStats.reportPresetDownload(concrete.getMakeupId(), concrete.getCategoryType().getStatisticsValue());

        DownloadStateUtil.setDownloadState(concrete, DownloadState.FINISH);
        concrete.setIsNew(true);
        concrete.setDownloadTime(System.currentTimeMillis());

        ThemeMakeupCategory.Type constCategoryType1 = concrete.getCategoryType();

        // NORMAL makeups update their category through the helper, INFLUENCER makeups post a
        // SpecialDataUpdateEvent, and other types get neither.
        switch (constCategoryType1) {
            case NORMAL:
                ThemeMakeupDownloadHelper.markCategoryDownloaded(concrete);
                break;
            case INFLUENCER:
                EventBus.getDefault().post(new SpecialDataUpdateEvent(constCategoryType1));
                break;
        }

        // Silent tasks skip this check, so they never mark their category finished.
        if (!silent) {
            markCategoryFinished(concrete);
        }
    }

    /**
     * Marks the category FINISH only when it is found, has a concrete list and every entry is
     * FINISH; a finish animation state of 0 becomes 1, other values stay, and a
     * CategoryDownloadEvent is posted. The category is not persisted here.
     */
    private void markCategoryFinished(ThemeMakeupConcrete concrete) {
        ThemeMakeupCategory category = ThemeCategoryRepository.findById(concrete.getCategoryId());
        if ((category != null) && (category.getConcreteList() != null) && isCategoryComplete(category)) {
            category.setDownloadState(DownloadState.FINISH);
            if (category.getFinishAnimState() == 0) {
                category.setFinishAnimState(1);
            }
            EventBus.getDefault().post(new CategoryDownloadEvent(category));
        }
    }

    /**
     * An empty list counts as complete.
     */
    private boolean isCategoryComplete(ThemeMakeupCategory category) {
        for (ThemeMakeupConcrete item : category.getConcreteList()) {
            if (DownloadStateUtil.getDownloadState(item) != DownloadState.FINISH) {
                return false;
            }
        }
        return true;
    }

    /**
     * Listener callbacks run before unregistering, so during them the registry still reports this
     * task.
     */
    private void notifyTaskDone() {
        postProgressEvent();
        if (hasError.get()) {
            if (listener != null) {
                listener.onTaskFailed(MakeupDownloadTask.this);
            }
        } else {
            if (listener != null) {
                listener.onTaskSucceeded(MakeupDownloadTask.this);
            }
        }
        // Unregister from registry after the task is done.
        DownloadTaskRegistry.getInstance().unregisterTask(concrete.getCategoryType(), MakeupDownloadTask.this);
    }

    /**
     * Zero until downloadMaterials sets it; only the download callbacks read it.
     */
    private int getMaterialCount() {
        return materialCount;
    }

    /**
     * Every state and progress change of the makeup is announced through this ConcreteDeletedEvent
     * carrying the makeup.
     */
    private void postProgressEvent() {
        EventBus.getDefault().post(new ConcreteDeletedEvent(concrete));
    }

    public String getMakeupId() {
        return concrete.getMakeupId();
    }

    /**
     * Must be set before start() to receive callbacks; a null listener is allowed and is checked
     * at every call.
     */
    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /**
     * onTaskProgress receives whole percentages: 0 to 99 in steps of 3 during the simulated run,
     * and the running average otherwise.
     */
    public interface TaskListener {
        void onTaskSucceeded(MakeupDownloadTask task);

        void onTaskFailed(MakeupDownloadTask task);

        void onTaskProgress(MakeupDownloadTask task, double progress);
    }

    @Override
    public String toString() {
        return "MakeupDownloadTask{" +
                "makeupId=" + concrete.getMakeupId() +
                ",name=" + concrete.getName() +
                '}';
    }
}

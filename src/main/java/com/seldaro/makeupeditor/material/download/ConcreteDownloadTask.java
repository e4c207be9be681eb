/*
 * Downloads every unfinished material of one makeup concrete and reports combined progress and the
 * final outcome. start() marks the concrete DOWNLOADING at 0 and collects materials that are not
 * FINISH and have a download URL; if none remain it steps progress to 100 and finishes at once,
 * otherwise each material gets its own MaterialDownloader. Per-material progress is averaged into
 * the concrete's progress, and success, failure and cancel callbacks all bump a shared atomic
 * counter. When the counter reaches the material count the concrete is set FINISH or back to INIT,
 * saved through RecentMakeupRepository, and the listener told. Each state change is also posted as
 * a ConcreteDownloadEvent on the default EventBus.
 */
package com.seldaro.makeupeditor.material.download;

import android.text.TextUtils;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.net.download.DownloadListener2;
import com.seldaro.makeupcore.net.download.DownloadTask;
import com.seldaro.makeupeditor.state.database.RecentMakeupRepository;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import unnamed.SqlHelper;

public class ConcreteDownloadTask {

    /**
     * Callbacks receive this task; onProgress gets the same whole-number percentage that is stored
     * on the concrete.
     */
    public interface DownloadCallback {
        void onProgress(ConcreteDownloadTask downloadTask, double progress);

        void onSuccess(ConcreteDownloadTask downloadTask);

        void onFailed(ConcreteDownloadTask downloadTask);
    }

    private static final String logTag = SqlHelper.buildTag(ConcreteDownloadTask.class, SqlHelper.newBuilder("Debug_"));

    private RecentMakeupConcrete concrete;

    /**
     * Set once in downloadMaterials before any downloader starts, and used both as the divisor for
     * averaging and as the completion target.
     */
    private int materialCount;
    /**
     * Incremented once per material callback of success, failure or cancel; atomic so concurrent
     * callbacks each get a distinct count.
     */
    private AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Sticky: once any material fails or is cancelled, the whole concrete ends as failed even if
     * the rest succeed.
     */
    private AtomicBoolean hasError = new AtomicBoolean(false);

    /**
     * Null-checked before every call, so the task runs without a listener.
     */
    private DownloadCallback listener;

    public ConcreteDownloadTask(RecentMakeupConcrete concrete) {
        this.concrete = concrete;
    }

    private void markFinished() {
        DownloadStateUtil.setDownloadState(concrete, DownloadState.FINISH);
    }

    /**
     * Skips materials already FINISH and those with an empty download URL; those count as neither
     * pending nor failed.
     */
    private void prepareDownload(List<ThemeMakeupConcreteConfig> concreteConfigs) {
        Debug.debug(logTag, "filterIncompleteMaterials,concreteConfigs = " + concreteConfigs.size());

        ArrayList<ThemeMakeupMaterial> materialDownloadList = new ArrayList<>();

        for (int i = 0; i < concreteConfigs.size(); i++) {
            ThemeMakeupMaterial material = concreteConfigs.get(i).getThemeMakeupMaterial();
            if (DownloadStateUtil.getDownloadState(material) != DownloadState.FINISH && !TextUtils.isEmpty
                    (material.getDownUrl())) {
                materialDownloadList.add(material);
                Debug.debug(logTag, "materialDownloadList add item,id=" + material.getMaterialId() + ",downUrl=" +
                        material.getDownUrl());
            }
        }

        // With nothing to download, progress still steps 0, 3, ..., 99 with a 36 ms pause each (34
        // steps, about 1.2 s), then is pinned to 100, because the loop stops at 102 and never
        // emits 100 itself.
        if (materialDownloadList.isEmpty()) {
            Debug.debug(logTag, "materialDownloadList isEmpty,mark finish,makeupItem Id = " +
                    concrete.getConcreteId() + ",name=" + concrete.getName());
            // 没有需要下载的素材时，逐步推进进度至100
            int finishProgress = 0;
            while (finishProgress <= 100) {
                DownloadStateUtil.setDownloadProgress(concrete, finishProgress);
                postConcreteEvent();
                if (listener != null) {
                    listener.onProgress(this, finishProgress);
                }
                finishProgress += 3;
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            DownloadStateUtil.setDownloadProgress(concrete, 100);
            markFinished();

            // Saved before notifyResult, so the repository already holds FINISH when listeners
            // run; hasError is still false here, so the listener gets onSuccess.
            RecentMakeupRepository.update(concrete);
            notifyResult();
        } else {
            Debug.debug(logTag, "start to download materialList size = " + materialDownloadList.size());
            downloadMaterials(materialDownloadList);
        }
    }

    /**
     * Starts every downloader in turn without waiting; completion is detected only through the
     * shared counter in onStepProgress.
     */
    private void downloadMaterials(ArrayList<ThemeMakeupMaterial> materialDownloadList) {
        materialCount = materialDownloadList.size();

        // Keyed by download URL, so only materials that have reported at least once contribute to
        // the average.
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<String, Double>(materialCount);

        for (int i = 0; i < materialDownloadList.size(); i++) {
            ThemeMakeupMaterial material = materialDownloadList.get(i);
            MaterialDownloader materialDownloader = new MaterialDownloader(material);
            materialDownloader.startDownload(new DownloadListener2() {
                @Override
                public void onProgress(DownloadTask task, double progress) {
                    progressMap.put(task.getUrl(), progress);

                    // 总进度为各素材进度的平均值
                    int totalProgress = 0;
                    Enumeration<String> keys = progressMap.keys();
                    while (keys.hasMoreElements()) {
                        String url = keys.nextElement();
                        double itemProgress = progressMap.get(url);
                        totalProgress += (itemProgress / getMaterialCount());
                    }

                    // Events and listener calls fire only when the rounded total changes, which
                    // avoids repeat notifications for small per-material steps.
                    if (totalProgress != DownloadStateUtil.getDownloadProgress(getConcrete())) {

                        DownloadStateUtil.setDownloadProgress(getConcrete(), totalProgress);
                        postProgressEvent();

                        if (getListener() != null) {
                            getListener().onProgress(ConcreteDownloadTask.this, totalProgress);
                        }
                    }
                }

                @Override
                public void onSuccess(DownloadTask task) {
                    // The count returned is unique per callback, so exactly one callback sees the
                    // final value and finishes the concrete.
                    int finishedCount = getFinishedCounter().incrementAndGet();
                    dispatchProgress(finishedCount);
                }

                @Override
                public void onFailed(DownloadTask task) {
                    // The flag is set before the increment, so whichever callback reaches the
                    // final count sees every earlier failure.
                    getHasError().set(true);
                    int finishedCount = getFinishedCounter().incrementAndGet();
                    dispatchProgress(finishedCount);
                }

                @Override
                public void onCancelled(DownloadTask task) {
                    // A cancelled material is treated exactly like a failed one.
                    onFailed(task);
                }
            });
        }
    }

    private RecentMakeupConcrete getConcrete() {
        return concrete;
    }

    private int getMaterialCount() {
        return materialCount;
    }

    private void dispatchProgress(int finishedCount) {
        onStepProgress(finishedCount);
    }

    private AtomicInteger getFinishedCounter() {
        return finishedCount;
    }

    private AtomicBoolean getHasError() {
        return hasError;
    }

    /**
     * Posts a last event, then calls onFailed or onSuccess on the listener according to the sticky
     * error flag.
     */
    private void notifyResult() {
        postConcreteEvent();

        if (hasError.get()) {
            if (listener != null) {
                listener.onFailed(this);
            }
        } else {
            if (listener != null) {
                listener.onSuccess(this);
            }
        }
    }

    /**
     * Only the callback whose count equals materialCount finalizes: failure puts the concrete back
     * to INIT rather than FINISH, success marks FINISH, and either way the concrete is saved
     * before listeners hear. Earlier counts just post an event.
     */
    private void onStepProgress(int finishedCount) {
        if (finishedCount == getMaterialCount()) {
            if (hasError.get()) {
                Debug.error(logTag, "CustomConcreteDownloadTask" + " concreteId=" + concrete.getConcreteId() +
                        ",name=" + concrete.getName() + " finish,has error");
                DownloadStateUtil.setDownloadState(concrete, DownloadState.INIT);
            } else {
                Debug.info(logTag, "CustomConcreteDownloadTask" + " concreteId=" + concrete.getConcreteId() +
                        ",name=" + concrete.getName() + " finish");
                markFinished();
            }

            RecentMakeupRepository.update(concrete);

            notifyResult();
        } else {
            postConcreteEvent();
        }
    }

    /**
     * Progress updates use the same event type as state changes; subscribers read both state and
     * progress from the concrete.
     */
    private void postProgressEvent() {
        postConcreteEvent();
    }

    private void postConcreteEvent() {
        EventBus.getDefault().post(new ConcreteDownloadEvent(concrete));
    }

    /**
     * With a null concrete it only logs and returns, posting nothing and calling no listener.
     */
    public void start() {
        if (concrete == null) {
            Debug.info(logTag, "CustomConcreteDownloadTask start()... mConcrete is null");
            return;
        }

        Debug.info(logTag, "CustomConcreteDownloadTask start()... concreteId=" + concrete.getConcreteId() +
                ",name=" + concrete.getName());

        DownloadStateUtil.setDownloadState(concrete, DownloadState.DOWNLOADING);
        DownloadStateUtil.setDownloadProgress(concrete, 0);

        postConcreteEvent();
        // Everything up to starting the downloaders, including the empty-case progress loop with
        // its sleeps, runs on the caller's thread.
        prepareDownload(concrete.getConfigList());
    }

    private DownloadCallback getListener() {
        return listener;
    }

    @Override
    public String toString() {
        return "CustomConcreteDownloadTask{" +
                "concreteId=" + concrete.getConcreteId() +
                ",name=" + concrete.getName() +
                '}';
    }
}

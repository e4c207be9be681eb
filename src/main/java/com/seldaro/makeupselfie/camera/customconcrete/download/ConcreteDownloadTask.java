/*
 * Downloads the materials of a custom makeup concrete that are not yet FINISH, and keeps the
 * concrete's download state and progress up to date. Each change is posted as a ConcreteEvent on
 * the default EventBus, and an optional listener also hears progress and the final outcome. start
 * leads to filterIncompleteMaterials. If nothing is missing, the progress is stepped to 100;
 * otherwise downloadMaterials starts one MaterialDownloader per material. Their callbacks count
 * completions in shared atomic fields, and the last one to finish sets FINISH or INIT, saves the
 * concrete through CustomMakeupStore and notifies.
 */
package com.seldaro.makeupselfie.camera.customconcrete.download;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.net.download.DownloadListener2;
import com.seldaro.makeupcore.net.download.DownloadTask;
import com.seldaro.makeupeditor.material.download.MaterialDownloader;
import com.seldaro.makeupselfie.customdata.CustomMakeupStore;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import unnamed.SqlHelper;

public class ConcreteDownloadTask {

    private static final String TAG = SqlHelper.buildTag(ConcreteDownloadTask.class, SqlHelper.newBuilder("Debug_"));
    private CustomMakeupConcrete concrete;
    /**
     * Set before any download starts, because every callback compares the finished count and
     * divides progress by it.
     */
    private int materialCount;
    private AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Set by any failed or cancelled material and never cleared, so one failure decides the final
     * outcome.
     */
    private AtomicBoolean hasError = new AtomicBoolean(false);
    private DownloadListener listener;


    public ConcreteDownloadTask(CustomMakeupConcrete customConcrete) {
        this.concrete = customConcrete;
    }

    public void start() {
        // A null concrete ends the call with no state change and no event.
        if (concrete == null) {
            Debug.info(TAG, "CustomConcreteDownloadTask start()... mConcrete is null");
            return;
        }
        Debug.info(TAG, SqlHelper.newBuilder("CustomConcreteDownloadTask start()... concreteId=")
                .append(concrete.getConcreteId()).append(",name=").append(concrete.getName()).toString());

        DownloadStateUtil.setDownloadState(concrete, DownloadState.DOWNLOADING);
        DownloadStateUtil.setDownloadProgress(concrete, 0);
        postConcreteEvent();

        filterIncompleteMaterials(concrete.getConfigList());
    }

    /**
     * A material is queued only when its own download state is not FINISH. Partly downloaded or
     * failed materials are queued again.
     */
    private void filterIncompleteMaterials(List<ThemeMakeupConcreteConfig> configs) {
        Debug.debug(TAG, SqlHelper.newBuilder("filterIncompleteMaterials,concreteConfigs = ").append(configs.size()).toString());
        ArrayList<ThemeMakeupMaterial> materialDownloadList = new ArrayList<>();
        for (int index = 0; index < configs.size(); index++) {
            ThemeMakeupConcreteConfig config = configs.get(index);
            final ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
            if (DownloadStateUtil.getDownloadState(material) != DownloadState.FINISH) {
                materialDownloadList.add(material);
                Debug.debug(TAG, SqlHelper.newBuilder("materialDownloadList add item,id=").append(material.getMaterialId())
                                .append(",downUrl=").append(material.getDownUrl()).toString());
            }
        }
        if (materialDownloadList.isEmpty()) {
            Debug.debug(TAG, SqlHelper.newBuilder("materialDownloadList isEmpty,mark finish,makeupItem Id = ")
                    .append(concrete.getConcreteId()).append(",name=").append(concrete.getName()).toString());
            // Nothing to download: step the progress up to 100 before marking the concrete finished.
            for (int progress = 0; progress <= 100; progress += 3) {
                DownloadStateUtil.setDownloadProgress(concrete, progress);
                postConcreteEvent();

                if (listener != null) {
                    listener.onProgress(this, progress);
                }
                // An interrupt is only printed, and the stepping continues.
                try {
                    Thread.sleep(36);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // With steps of 3 the loop's last value is 99 (0, 3, … 99, 34 steps with 36 ms sleeps
            // on the calling thread), so 100 is set explicitly before finishing.
            DownloadStateUtil.setDownloadProgress(concrete, 100);
            markFinished();
            CustomMakeupStore.update(concrete);
            notifyListener();
        } else {
            Debug.debug(TAG, SqlHelper.newBuilder("start to download materialList size = ").append(materialDownloadList.size()).toString());
            downloadMaterials(materialDownloadList);
        }
    }

    private void downloadMaterials(ArrayList<ThemeMakeupMaterial> downloadList) {
        materialCount = downloadList.size();
        // Keyed by download URL, so a material counts toward the average only after its first
        // progress callback, and materials sharing a URL share one entry.
        final ConcurrentHashMap<String, Double> progressMap = new ConcurrentHashMap<>(materialCount);
        for (ThemeMakeupMaterial material : downloadList) {
            new MaterialDownloader(material).startDownload(new DownloadListener2() {
                @Override
                public void onSuccess(DownloadTask task) {
                    // Successes and failures both count toward completion, so the final branch
                    // runs even when some downloads fail.
                    int finished = finishedCount.incrementAndGet();
                    onFinishedCountChanged(finished);
                }

                @Override
                public void onProgress(DownloadTask task, double totalProgress) {
                    progressMap.put(task.getUrl(), totalProgress);
                    // Overall progress is the average of the per-material progress values.
                    int progress = 0;
                    Enumeration<String> keys = progressMap.keys();
                    while (keys.hasMoreElements()) {
                        String firstKey = keys.nextElement();
                        double progressSingle = progressMap.get(firstKey);
                        // Each share is added as a double and cut to int at once, so truncation
                        // happens per term. For example, two materials at 50.0 and 75.0 give 25,
                        // then 25 + 37.5 = 62.5, which becomes 62.
                        progress += progressSingle / getMaterialCount();
                    }
                    // Events and listener calls go out only when the whole-number progress
                    // changes.
                    if (progress != DownloadStateUtil.getDownloadProgress(concrete)) {
                        DownloadStateUtil.setDownloadProgress(concrete, progress);
                        postConcreteEvent();

                        if (listener != null) {
                            listener.onProgress(ConcreteDownloadTask.this, progress);
                        }
                    }
                }

                @Override
                public void onCancelled(DownloadTask task) {
                    // A cancelled download takes the failure path and marks the whole concrete as
                    // errored.
                    onFailed(task);
                }

                @Override
                public void onFailed(DownloadTask task) {
                    hasError.set(true);
                    int finished = finishedCount.incrementAndGet();
                    onFinishedCountChanged(finished);
                }
            });
        }
    }

    /**
     * incrementAndGet gives each callback a distinct count, so only the one reaching materialCount
     * finishes the task, and it does so once. Earlier completions just post an event.
     */
    private void onFinishedCountChanged(int finished) {
        if (finished == getMaterialCount()) {
            if (hasError.get()) {
                Debug.error(TAG, SqlHelper.newBuilder("CustomConcreteDownloadTask concreteId=").append(concrete.getConcreteId())
                        .append(",name=").append(concrete.getName()).append(" finish,has error").toString());
                // Any failure puts the whole concrete back to INIT, even if other materials
                // finished, so it is downloaded again next time.
                DownloadStateUtil.setDownloadState(concrete, DownloadState.INIT);
            } else {
                Debug.info(TAG, SqlHelper.newBuilder("CustomConcreteDownloadTask concreteId=").append(concrete.getConcreteId())
                        .append(",name=").append(concrete.getName()).append(" finish").toString());
                markFinished();
            }
            CustomMakeupStore.update(concrete);
            notifyListener();
        } else {
            postConcreteEvent();
        }
    }

    private void markFinished() {
        DownloadStateUtil.setDownloadState(concrete, DownloadState.FINISH);
    }

    private int getMaterialCount() {
        return materialCount;
    }

    private void postConcreteEvent() {
        EventBus.getDefault().post(new ConcreteEvent(concrete));
    }

    /**
     * The final event is posted before the listener is told, and hasError chooses between onFailed
     * and onSucceeded.
     */
    private void notifyListener() {
        postConcreteEvent();
        if (hasError.get()) {
            if (listener != null) {
                listener.onFailed(this);
            }
        } else {
            if (listener != null) {
                listener.onSucceeded(this);
            }
        }
    }

    @Override
    public String toString() {
        return SqlHelper.newBuilder("CustomConcreteDownloadTask{concreteId=").append(concrete.getConcreteId())
                .append(",name=").append(concrete.getName()).append('}').toString();
    }

    public interface DownloadListener {
        void onProgress(ConcreteDownloadTask task, double progress);

        void onFailed(ConcreteDownloadTask task);

        void onSucceeded(ConcreteDownloadTask task);
    }
}

/*
 * Downloads one material's archive through DownloadManager, unzips it into the external files root
 * and records the material's state. startDownload joins MaterialDownloadQueue, moves an INIT
 * material to DOWNLOADING and posts a MaterialDownloadEvent on each state or progress change. Each
 * DownloadManager callback updates the material first and then forwards to the optional outer
 * listener, which MakeupDownloadTask uses for its aggregate progress. Failure, cancellation and an
 * unzip failure all reset the material to INIT with progress 0, and every terminal callback
 * removes the downloader from the queue.
 */
package com.seldaro.makeupeditor.material.download;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.net.download.DownloadListener2;
import com.seldaro.makeupcore.net.download.DownloadManager;
import com.seldaro.makeupcore.net.download.DownloadTask;
import com.seldaro.makeupcore.util.ZipUtil;
import com.seldaro.makeupeditor.configuration.MaterialStorage;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MaterialDownloader {
    private static final String LOG_TAG = "Debug_" + MaterialDownloader.class.getSimpleName();
    /**
     * Archives are saved here under the bare material id; the extracted contents go to the storage
     * root instead.
     */
    private static final String MATERIAL_DIR = MaterialStorage.EXTERNAL_FILES.getRootPath() + "materials/download/";
    private DownloadTask currentTask;
    private ThemeMakeupMaterial material;

    public MaterialDownloader(ThemeMakeupMaterial material) {
        this.material = material;
    }

    /**
     * True when the directory exists or was just created; startDownload ignores the result and
     * starts the download either way.
     */
    private boolean ensureDownloadDir() {
        File dir = new File(MATERIAL_DIR);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Downloads without an outer listener; only the material state and events are updated.
     */
    public void start() {
        startDownload(null);
    }

    public void startDownload(final DownloadListener2 listener) {
        ensureDownloadDir();
        // Joins the queue before the download starts so cancelAll can reach it; each terminal
        // callback removes it again.
        MaterialDownloadQueue.getInstance().addDownloader(this);
        String url = material.getDownUrl();
        String path = MATERIAL_DIR + material.getMaterialId();
        // Only an INIT material is reset to DOWNLOADING with progress 0; any other state is left
        // as it is, yet the download is still issued.
        if (DownloadStateUtil.getDownloadState(material) == DownloadState.INIT) {
            DownloadStateUtil.setDownloadState(material, DownloadState.DOWNLOADING);
            DownloadStateUtil.setDownloadProgress(material, 0);
            EventBus.getDefault().post(new MaterialDownloadEvent(material));
        }
        // Kept for cancel(); calling cancel before this assignment does nothing.
        currentTask = DownloadManager.getInstance().download2(url, path, new DownloadListener2() {
            @Override
            public void onProgress(DownloadTask task, double progress) {
                // The progress is truncated to a whole number, so 42.9 is stored as 42.
                DownloadStateUtil.setDownloadProgress(material, (int) progress);
                EventBus.getDefault().post(new MaterialDownloadEvent(material));
                if (listener != null) {
                    listener.onProgress(task, progress);
                }
            }

            @Override
            public void onCancelled(DownloadTask task) {
                Debug.warning(LOG_TAG, "onCancel()... materialId=" + material.getMaterialId() + ",title=" + material.getTitle() + ",task = [" + task + "]");
                DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
                DownloadStateUtil.setDownloadProgress(material, 0);
                EventBus.getDefault().post(new MaterialDownloadEvent(material));
                if (listener != null) {
                    listener.onCancelled(task);
                }
                MaterialDownloadQueue.getInstance().removeDownloader(MaterialDownloader.this);
            }

            @Override
            public void onFailed(DownloadTask task) {
                Debug.error(LOG_TAG, "onException()... materialId=" + material.getMaterialId() + ",title=" + material.getTitle() + ",task = [" + task + "]");
                DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
                DownloadStateUtil.setDownloadProgress(material, 0);
                EventBus.getDefault().post(new MaterialDownloadEvent(material));
                if (listener != null) {
                    listener.onFailed(task);
                }

                MaterialDownloadQueue.getInstance().removeDownloader(MaterialDownloader.this);
            }

            @Override
            public void onSuccess(DownloadTask task) {
                boolean ok;
                StringBuilder sb = new StringBuilder();
                sb.append("onFinish()... materialId=").append(material.getMaterialId()).append(",title=").append(material.getTitle())
                        .append(",task = [").append(task).append("]. ");
                // A tag on the DownloadTask means an earlier success already unzipped its archive,
                // so the material is only marked FINISH, without unzipping, persisting or posting
                // an event.
                if (task.getTag() != null) {
                    sb.append("material already mark finished.");
                    Debug.warning(LOG_TAG, sb.toString());
                    DownloadStateUtil.setDownloadState(material, DownloadState.FINISH);

                    // Local materials keep their flags; downloaded ones are flagged new and
                    // ordered by the current time.
                    if (!material.getIsLocal()) {
                        material.setIsNew(true);
                        material.setInsertOrder(System.currentTimeMillis());
                    }

                    ok = true;
                } else {
                    // Extracts into the storage root; on success the archive is deleted and the
                    // task is tagged, which keeps a repeated success on this task from unzipping
                    // again.
                    if (ZipUtil.unzip(task.getSavePath(), MaterialStorage.EXTERNAL_FILES.getRootPath())) {
                        sb.append("unZip success!");
                        Debug.info(LOG_TAG, sb.toString());
                        FileUtils.deleteByPath(task.getSavePath());
                        task.setTag(true);
                        DownloadStateUtil.setDownloadState(material, DownloadState.FINISH);

                        if (!material.getIsLocal()) {
                            material.setIsNew(true);
                            material.setInsertOrder(System.currentTimeMillis());
                        }

                        // Only the fresh-unzip branch writes the material to
                        // ThemeMaterialRepository and posts an event.
                        ThemeMaterialRepository.update(material);
                        EventBus.getDefault().post(new MaterialDownloadEvent(material));
                        ok = true;
                    } else {
                        sb.append("unZip failed!");
                        Debug.warning(LOG_TAG, sb.toString());
                        // An unzip failure resets the material to INIT, removes the archive and
                        // reports a failure to the listener, which counts it as an error.
                        FileUtils.deleteByPath(task.getSavePath());
                        DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
                        DownloadStateUtil.setDownloadProgress(material, 0);
                        EventBus.getDefault().post(new MaterialDownloadEvent(material));
                        ok = false;
                    }
                }
                // The material state is final before the outer listener runs, so
                // MakeupDownloadTask sees FINISH or INIT when it counts this result.
                if (listener != null) {
                    if (ok) {
                        listener.onSuccess(task);
                    } else {
                        listener.onFailed(task);
                    }
                }
                MaterialDownloadQueue.getInstance().removeDownloader(MaterialDownloader.this);
            }
        });
    }

    /**
     * Asks the current DownloadTask to stop; the state reset and queue removal happen in
     * onCancelled when the download manager reports the cancellation.
     */
    public void cancel() {
        if (currentTask != null) {
            currentTask.cancel();
        }
    }
}

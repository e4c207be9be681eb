/*
 * Holds each MaterialDownloader between the start and end of its download so cancelAll can stop
 * them together. Downloaders add themselves in startDownload and remove themselves on success,
 * failure or cancellation. The single instance comes from the nested holder class.
 */
package com.seldaro.makeupeditor.material.download;

import java.util.concurrent.CopyOnWriteArrayList;

// Keeps the active material downloads so they can all be cancelled.
public class MaterialDownloadQueue {
    private CopyOnWriteArrayList<MaterialDownloader> downloaders = new CopyOnWriteArrayList<>();

    private MaterialDownloadQueue() {

    }

    public static final class MaterialDownloadQueueHolder {
        private static final MaterialDownloadQueue INSTANCE = new MaterialDownloadQueue();

        public static MaterialDownloadQueue getInstance() {
            return INSTANCE;
        }
    }

    public static MaterialDownloadQueue getInstance() {
        return MaterialDownloadQueueHolder.getInstance();
    }

    public void addDownloader(MaterialDownloader downloader) {
        downloaders.add(downloader);
    }

    /**
     * Iterates a snapshot of the list, so downloaders removing themselves from cancel callbacks
     * during the loop do not disturb it.
     */
    public void cancelAll() {
        for (MaterialDownloader downloader : downloaders) {
            downloader.cancel();
        }
    }

    public void removeDownloader(MaterialDownloader downloader) {
        downloaders.remove(downloader);
    }
}

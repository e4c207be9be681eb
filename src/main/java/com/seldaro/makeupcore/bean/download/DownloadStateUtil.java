/*
 * Maps a DownloadRecord's two flags to and from one DownloadState, and every method needs
 * getDownloadingState to return non-null.
 */
package com.seldaro.makeupcore.bean.download;

public class DownloadStateUtil {

    public static DownloadState getDownloadState(DownloadRecord downloadRecord) {
        // Downloaded true with downloading true gives FINISH; false and true gives DOWNLOADING;
        // both false gives INIT.
        return downloadRecord.getPersistentDownloaded() ? DownloadState.FINISH :
                (downloadRecord.getDownloadingState().isDownloading() ? DownloadState.DOWNLOADING : DownloadState.INIT);
    }

    public static int getDownloadProgress(DownloadRecord downloadRecord) {
        return downloadRecord.getDownloadingState().getProgress();
    }

    public static void setDownloadProgress(DownloadRecord downloadRecord, int progress) {
        downloadRecord.getDownloadingState().setProgress(progress);
    }

    public static void setDownloadState(DownloadRecord downloadRecord, DownloadState downloadState) {
        // INIT clears both flags, and progress is left as it was.
        downloadRecord.setPersistentDownloaded(downloadState == DownloadState.FINISH);
        downloadRecord.getDownloadingState().setDownloading(downloadState == DownloadState.DOWNLOADING);
    }
}

/*
 * Holds the in-progress flag and progress value of one download, and the setters accept any value
 * without checks.
 */
package com.seldaro.makeupcore.bean.download;

public class DownloadingState {

    private boolean downloading;

    private int progress;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloading() {
        return downloading;
    }
}

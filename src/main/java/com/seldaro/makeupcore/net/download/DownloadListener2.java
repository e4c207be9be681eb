/*
 * Callbacks that DownloadManager sends to every listener of a DownloadTask; progress is a
 * percentage.
 */
package com.seldaro.makeupcore.net.download;

public interface DownloadListener2 {

    void onProgress(DownloadTask task, double progress);

    void onSuccess(DownloadTask task);

    void onFailed(DownloadTask task);

    void onCancelled(DownloadTask task);
}

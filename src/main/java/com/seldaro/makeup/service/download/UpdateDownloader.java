/*
 * Downloads an update package into the shared download directory with no notification, and records
 * the finished file's path and version code in DownloadPrefs. One instance is shared through a
 * lazily built holder. The downloading flag, the current request and the target path live on that
 * instance, so isDownloading and cancel refer to the most recent startDownload.
 */
package com.seldaro.makeup.service.download;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.seldaro.grace.http.HttpClient;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcore.util.StoragePaths;

public class UpdateDownloader {

    /**
     * 更新包下载目录
     */
    private static final String UPDATE_DIR = StoragePaths.downloadDir;

    /**
     * 是否在下载
     */
    private boolean downloading = false;

    /**
     * http请求
     */
    private HttpRequest httpCall;

    private String downloadPath;

    public void startDownload(final int versionCode, String downloadUrl) {
        // The flag is raised before the request is set up and cleared only by failure, completion
        // or cancel. A second call replaces httpCall and downloadPath.
        downloading = true;

        httpCall = new HttpRequest();
        httpCall.url(downloadUrl);

        HttpClient httpClient = HttpClient.getInstance();

        // 基于下载URL，获取默认的文件名，作为保存路径
        String fileName = URLUtil.guessFileName(downloadUrl, null, null);
        // 如果获取不到路径，就用默认的名称和扩展名
        if (TextUtils.isEmpty(fileName)) {
            // Fallback name when none can be guessed from the URL.
            fileName = "makeup_update.apk";
        }

        downloadPath = UPDATE_DIR + fileName;
        FileUtils.createFile(UPDATE_DIR);
        httpClient.enqueue(httpCall, new FileDownloadCallback(downloadPath) {
            @Override
            public void onStart(long currentTime, long loadedBytes) {
            }

            @Override
            public void onFailure2(HttpRequest request, int code, Exception err) {
                downloading = false;
            }

            @Override
            public void onProgress(long currentTime, long loadedBytes, long chunkBytes) {
            }

            @Override
            public void onComplete(long currentTime, long loadedBytes, long chunkBytes) {
                // Only a completed file is recorded: its path and version code are saved and the
                // home background-download dialog flag is cleared before the downloading flag
                // drops.
                DownloadPrefs.setBackgroundDownloadPath(downloadPath);
                DownloadPrefs.setBackgroundDownloadVersionCode(versionCode);
                DownloadPrefs.setHomeShowBackgroundDownloadDialog(false);
                downloading = false;
            }
        });
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void cancel() {
        if (httpCall != null) {
            httpCall.cancel();
        }

        // Removes the file at the current download path after the request is cancelled, then
        // clears the flag.
        FileUtils.deleteByPath(downloadPath);
        downloading = false;
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and class
     * initialisation makes that creation happen once.
     */
    private static final class InstanceHolder {
        private static final UpdateDownloader INSTANCE = new UpdateDownloader();

        public static UpdateDownloader getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static UpdateDownloader getInstance() {
        return InstanceHolder.getInstance();
    }
}

/*
 * Pairs a stored downloaded flag with the in-progress DownloadingState that DownloadStateUtil
 * reads.
 */
package com.seldaro.makeupcore.bean.download;

/**
 * 用于保存文件是否下载记录以及其他下载需要的信息
 */
public interface DownloadRecord {

    DownloadingState getDownloadingState();

    boolean getPersistentDownloaded();

    void setPersistentDownloaded(boolean status);
}

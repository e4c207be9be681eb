/*
 * Three states that DownloadStateUtil derives from a record's two flags.
 */
package com.seldaro.makeupcore.bean.download;

public enum  DownloadState {
    INIT,
    DOWNLOADING,
    FINISH
}

/*
 * Record of one download created by DownloadManager: url, save path, the HttpRequest that carries
 * it, its listeners and an optional caller tag. create sets the url, path and request once; after
 * that only the listeners and the tag change.
 */
package com.seldaro.makeupcore.net.download;

import com.seldaro.grace.http.HttpRequest;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SqlHelper;

public class DownloadTask {
    private String url;

    private String savePath;

    private HttpRequest mHttpRequest;

    /**
     * Copy-on-write so DownloadManager can iterate while another download2 call adds a listener.
     * Nothing prevents duplicates, so a listener added twice is notified twice.
     */
    private CopyOnWriteArrayList<DownloadListener2> mListeners = new CopyOnWriteArrayList<>();
    private Object mTag;

    private DownloadTask() {
    }

    public String getUrl() {
        return url;
    }

    public void addListener(DownloadListener2 listener) {
        this.mListeners.add(listener);
    }

    /**
     * Opaque caller data; DownloadManager neither reads nor sets it.
     */
    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public String getSavePath() {
        return savePath;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * A null request, which create can receive, makes cancel a no-op.
     */
    public void cancel() {
        if (mHttpRequest != null) {
            mHttpRequest.cancel();
        }
    }

    public HttpRequest getHttpRequest() {
        return mHttpRequest;
    }

    public static DownloadTask create(String url, String savePath, HttpRequest httpRequest) {
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.savePath = savePath;
        task.mHttpRequest = httpRequest;

        return task;
    }

    public CopyOnWriteArrayList<DownloadListener2> getListeners() {
        return mListeners;
    }

    @Override
    public String toString() {
        StringBuilder builder = SqlHelper.newBuilder("DownloadTask{mUrl='");
        SqlHelper.append(builder, url, '\'', ", mSavePath='");
        return builder.append(savePath).append('\'').append('}').toString();
    }
}

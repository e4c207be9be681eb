/*
 * Process-wide registry that runs file downloads through HttpClient and passes their callbacks on
 * to every listener of the task. Tasks are keyed by url combined with save path. A second
 * download2 call for the same pair adds its listener to the running task instead of starting
 * another request. On completion, failure or cancel the task leaves the map before its listeners
 * are told, so a listener that restarts the same download gets a new task.
 */
package com.seldaro.makeupcore.net.download;

import com.seldaro.grace.http.HttpClient;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.library.util.Debug.Debug;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.SqlHelper;

/**
 * Desc: 用于处理多个下载
 */

public class DownloadManager {
    private static final String TAG = SqlHelper.buildTag(DownloadManager.class, SqlHelper.newBuilder("Debug_"));
    private ConcurrentHashMap<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private String buildKey(String url, String savePath) {
        return SqlHelper.concat(url, savePath);
    }

    private void addTask(DownloadTask task) {
        tasks.put(buildKey(task.getUrl(), task.getSavePath()), task);
    }


    private boolean containsTask(String key) {
        return tasks.containsKey(key);
    }

    /**
     * Returns a percentage of the first argument. When the first two arguments are equal, the
     * third is the progress; otherwise progress is first minus second plus third. For example,
     * 1000, 400 and 100 give 700, which is 70.0; 1000, 1000 and 100 give 10.0. A first argument of
     * 0 divides a double by zero and yields Infinity or NaN, not an exception.
     */
    private static double computeProgress(long contentLength, long remainLength, long completedSize) {
        double progress;
        if (contentLength == remainLength) {
            progress = completedSize;
        } else {
            progress = contentLength - remainLength + completedSize;
        }
        return progress * 100.0 / contentLength;

    }

    private DownloadTask getTask(String key) {
        return tasks.get(key);
    }

    public static String getTag() {
        return TAG;
    }

    public static double computePercent(long contentLength, long remainLength, long completedSize) {

        return computeProgress(contentLength, remainLength, completedSize);
    }

    private void removeTask(DownloadTask task) {
        tasks.remove(buildKey(task.getUrl(), task.getSavePath()));

    }

    public DownloadTask download2(String url, String savePath, final DownloadListener2 listener2) {
        String key = buildKey(url, savePath);
        // Joining a running task means the new listener only sees callbacks from now on, not
        // earlier progress.
        if (containsTask(key)) {
            Debug.warning(TAG, "DownloadManager download()...existTask,url=" + url);
            DownloadTask downloadTask = getTask(key);
            if (listener2 != null && downloadTask != null) {
                downloadTask.addListener(listener2);
            }
            return downloadTask;
        }
        // Each task gets its own request object, which DownloadTask.cancel later acts on.
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.url(url);

        final DownloadTask task = DownloadTask.create(url, savePath, httpRequest);
        if (listener2 != null) {
            task.addListener(listener2);
        }

        // The task is registered before the request is enqueued, so a repeat call during the
        // download finds it.
        addTask(task);

        Debug.info(TAG, "DownloadManager download()...url=" + url);

        final FileDownloadCallback callback = new FileDownloadCallback(task.getSavePath()) {

            @Override
            public void onStart(long startPos, long contentBytes) {
                // Start is reported as progress with zero bytes done.
                onProgress(startPos, contentBytes, 0);
            }

            @Override
            public void onCancel(long startPos, long contentBytes, long bytesDone) {
                super.onCancel(startPos, contentBytes, bytesDone);
                Debug.warning(getTag(), "DownloadTask onCancel()...");
                removeTask(task);

                // The listener list is copy-on-write, so this loop walks a snapshot and listeners
                // added meanwhile do not disturb it.
                for (DownloadListener2 listener : task.getListeners()) {
                    listener.onCancelled(task);
                }
            }

            @Override
            public void onFailure2(HttpRequest request, int errorCode, Exception e) {
                Debug.error(TAG, "DownloadTask onException()... status = [" + errorCode + "], e = [" + e + "]");
                removeTask(task);
                for (DownloadListener2 listener : task.getListeners()) {
                    listener.onFailed(task);
                }

            }


            @Override
            public void onProgress(long startPos, long contentBytes, long progressBytes) {
                double progress = computePercent(startPos, contentBytes, progressBytes);
                for (DownloadListener2 listener : task.getListeners()) {
                    listener.onProgress(task, progress);
                }
            }


            @Override
            public void onComplete(long startPos, long bytesWriteToTarget, long contentBytes) {
                removeTask(task);
                for (DownloadListener2 listener : task.getListeners()) {
                    listener.onSuccess(task);
                }


            }
        };
        // The task is returned straight after enqueueing so the caller can cancel it or attach a
        // tag.
        HttpClient.getInstance().enqueue(task.getHttpRequest(), callback);
        return task;
    }

    private DownloadManager() {

    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, and the JVM's class
     * initialization makes that thread-safe.
     */
    public static final class InstanceHolder {
        private static final DownloadManager instance = new DownloadManager();

        public static DownloadManager getInstance() {
            return instance;
        }
    }
}

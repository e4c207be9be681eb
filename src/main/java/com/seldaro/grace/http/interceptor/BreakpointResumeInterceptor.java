/*
 * Rewrites a request into a resumed download: a task registered with addTask, keyed by its
 * HttpRequest with a stored string, is matched to the outgoing OkHttp request by URL. When that
 * request carries an RFBP header and no Range header, a DownloadDatabase record plus
 * FileUtils.getLength decide whether to replace RFBP with a "bytes=N-" Range header. Every task
 * that findTask matches is removed from the map, whatever branch is taken, so each addTask entry
 * serves one request. The map is shared between caller threads and the OkHttp thread, so every
 * access to it synchronizes on the interceptor.
 */
package com.seldaro.grace.http.interceptor;

import static com.seldaro.grace.http.storage.Log2.LOGGER;
import static com.seldaro.grace.http.storage.Log2.getThreadTag;

import android.text.TextUtils;

import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.storage.DownloadDatabase;
import com.seldaro.grace.http.storage.FileUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.SqlHelper;

public class BreakpointResumeInterceptor implements Interceptor {

    private static final String TAG = "c";


    /**
     * Insertion-ordered, so when two tasks share a URL, findTask returns the one added first.
     */
    private LinkedHashMap<HttpRequest, String> pendingTasks = new LinkedHashMap<>();

    /**
     * Compares the full URL string of the OkHttp request with each task's getUrl(). Returns null
     * when nothing matches, and the request then passes through unchanged.
     */
    private HttpRequest findTask(final Request request) {
        synchronized (this) {
            Iterator<Map.Entry<HttpRequest, String>> itor = pendingTasks.entrySet().iterator();
            Map.Entry<HttpRequest, String> entry;
            while (itor.hasNext()) {
                entry = itor.next();
                if (request.url().toString().equals(entry.getKey().getUrl())) {
                    return entry.getKey();
                }
            }

            return null;
        }
    }

    private void removeTask(HttpRequest task) {
        synchronized (this) {
            pendingTasks.remove(task);
        }
    }

    private String getStoredRange(HttpRequest task) {
        synchronized (this) {
            return pendingTasks.get(task);
        }
    }

    /**
     * Returns "bytes=<write>-" only when the stored record and the stored string agree. Example:
     * filesize 1000 and write 400, with FileUtils.getLength(rangeHeader) at 400, gives
     * "bytes=400-". Returns "" in every other case. A bad record is deleted together with the
     * stored file. A missing record deletes only the file.
     */
    private String buildRangeHeader(HttpRequest task, String rangeHeader) {
        if (task != null && !TextUtils.isEmpty(task.getUrl()) && !TextUtils.isEmpty(rangeHeader)) {
            DownloadDatabase db = new DownloadDatabase(task.getRequestFileResumeFromBreakPointContext());

            JSONObject record = db.getRecord(task.getUrl());

            if (record != null && record.has("filesize") && record.has("write")) {
                long filesize = record.optLong("filesize", 0);
                long write = record.optLong("write", 0);

                LOGGER.debug(TAG, getThreadTag() + "tryModifyRequestRangeHeader query in record [FileSize/Write][" + filesize + "/" + write + "]");

                // Three conditions must all hold: something remains to fetch, the record has a
                // real size, and the stored string's length equals the bytes recorded as written.
                // With filesize 400 and write 400, the record counts as invalid and is purged.
                if (filesize > write && filesize > 0 && FileUtils.getLength(rangeHeader) == write) {
                    rangeHeader = SqlHelper.newStringBuilder("bytes=").append(String.valueOf(write)).append("-").toString();
                    LOGGER.debug(TAG, getThreadTag() + "tryModifyRequestRangeHeader url : " + task.getUrl() + " the header is : " + rangeHeader);
                    return rangeHeader;
                } else {
                    // invalid record, delete
                    db.deleteRecord(task.getUrl());

                    FileUtils.delete(rangeHeader);
                    LOGGER.error(TAG, getThreadTag() + "tryModifyRequestRangeHeader find the record error or file error, delete it : " + task.getUrl());
                    return "";
                }
            } else {
                // no resume record, delete the file
                FileUtils.delete(rangeHeader);
                LOGGER.debug(TAG, getThreadTag() + "tryModifyRequestRangeHeader no record request is not breakpoint resume");
            }
        } else {
            LOGGER.debug(TAG, getThreadTag() + "tryModifyRequestRangeHeader no helper request is not breakpoint resume");
        }

        return "";
    }

    /**
     * Must run before the request reaches this interceptor, or findTask finds nothing. Putting the
     * same task again replaces its stored string.
     */
    public void addTask(HttpRequest task, String rangeHeader) {
        synchronized (this) {
            pendingTasks.put(task, rangeHeader);
        }

    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpRequest task = findTask(request);

        if (task == null) {
            LOGGER.debug(TAG, getThreadTag() + "Chain no task in map: " + request.url());
        } else {
            // A missing or empty RFBP header means the request did not ask for a resume, so the
            // task is dropped and nothing is changed.
            if (TextUtils.isEmpty(request.header("RFBP"))) {
                LOGGER.debug(TAG, getThreadTag() + "Chain arrive a NO-RFBP request : " + request.url());
                removeTask(task);
            } else {
                // request already has a Range header, leave it unchanged
                if (!TextUtils.isEmpty(request.header("Range"))) {
                    LOGGER.debug(TAG, getThreadTag() + "Chain arrive a RFBP request but Range has value :" + request.url() + "  Range:" + request.header("Range"));

                    removeTask(task);
                } else {
                    String rangeHeader = getStoredRange(task);
                    String modifiedRange = buildRangeHeader(task, rangeHeader);

                    // RFBP is removed only on success. On the failure path the request keeps RFBP
                    // and goes out without a Range header.
                    if (!TextUtils.isEmpty(modifiedRange)) {
                        // range value is ok
                        Request.Builder builder = request.newBuilder();
                        builder.removeHeader("RFBP");
                        builder.header("Range", modifiedRange);

                        removeTask(task);

                        request = builder.build();

                        LOGGER.debug(TAG, getThreadTag() + "Chain a RFBP request success : " + request.url());
                    } else {
                        LOGGER.debug(TAG, getThreadTag() + "Chain arrive a RFBP request but Range modify nothing :" + request.url());
                        removeTask(task);
                    }
                }
            }
        }

        // Every branch reaches this line, so the request always proceeds, rewritten or not.
        return chain.proceed(request);
    }
}

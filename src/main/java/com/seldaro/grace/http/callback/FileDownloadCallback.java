/*
 * Writes a successful HTTP response body into the file at the save path, and keeps a per-URL
 * breakpoint record in DownloadDatabase so that a later request can resume. handleResponse reads
 * the total file length from the headers and checks any stored record against it. If the record
 * does not match, it deletes the record and fails. Otherwise it seeks the file to the stored write
 * offset and streams the body in buffer-sized chunks. Each chunk updates the record and calls
 * onProgress, and the run ends in onComplete, onFailure2 or onCancel. The three length fields are
 * shared with handleCancel.
 */
package com.seldaro.grace.http.callback;

import android.text.TextUtils;

import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.HttpResponse;
import com.seldaro.grace.http.callback2.RequestHandler;
import com.seldaro.grace.http.storage.DownloadDatabase;
import com.seldaro.grace.http.storage.FileUtils;
import com.seldaro.grace.http.storage.Log2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class FileDownloadCallback extends RequestHandler {
    private static final String TAG = "a";
    private String savePath = "";
    /**
     * 256 * 1024 = 262144 bytes are read per loop pass.
     */
    private int bufferSize = 256 * 1024;
    /**
     * These three fields are set by handleResponse and reported by handleCancel, so a cancel
     * before any response reports zeros. bytesWritten counts only this response's bytes, not the
     * resumed offset.
     */
    private long realFileLength = 0;
    private long httpContentLength = 0;
    private long bytesWritten = 0;

    public FileDownloadCallback(String fileSavePath){
        this.savePath = fileSavePath;
        Log2.LOGGER.debug(TAG, "fileSavePath: " + fileSavePath);
    }

    public abstract void onStart(long fileRealLength, long httpContentLength);

    public abstract void onProgress(long fileRealLength, long httpContentLength, long bytesWritten);

    public abstract void onComplete(long fileRealLength, long httpContentLength, long bytesWritten);

    public abstract void onFailure2(HttpRequest request, int statusCode, Exception e);

    public void onCancel(long fileRealLength, long httpContentLength, long bytesWritten) {
    }

    @Override
    public void handleCancel(HttpRequest request) {

        // Reports the counters as they stand at the moment of the cancel.
        onCancel(realFileLength, httpContentLength, bytesWritten);
    }

    @Override
    public final void handleException(HttpRequest request, Exception e) {
        // Status -1 marks an error with no HTTP status code, and the callback gets getRequest()
        // rather than the passed request.
        onFailure2(getRequest(), -1, e);
    }

    @Override
    public final void handleResponse(HttpResponse response) {

        Response okHttpResponse = response.getResponse();

        // A non-2xx response closes the body and fails with its HTTP code before the file or the
        // database is touched.
        if(okHttpResponse.isSuccessful()) {
            realFileLength = parseTotalLength(okHttpResponse);
            // For a resumed download, realFileLength is the whole file and httpContentLength is
            // only the remainder. For example, a 1000-byte file resumed at 400 reads "bytes
            // 400-999/1000", which gives 1000, while the body holds 600 bytes. OkHttp returns -1
            // when the body length is unknown.
            httpContentLength = okHttpResponse.body().contentLength();
            Log2.LOGGER.debug(TAG, "[mFileRealLength/mHttpContentLength][" + realFileLength + "/" + httpContentLength + "]");
        } else {
            closeResponse(okHttpResponse);
            onFailure2(getRequest(), okHttpResponse.code(), new Exception("statusCode is : " + okHttpResponse.code()));
            return;
        }

        // Each path from here closes the database, either at the invalid-record exit or in the
        // finally block.
        DownloadDatabase mDatabase = new DownloadDatabase(getRequest().getRequestFileResumeFromBreakPointContext());

        JSONObject json = mDatabase.getRecord(response.getUrl());
        long recordOfFileSize = 0;
        long recordOfWrite = 0;

        // With no record, one is created with the current total size and write offset 0.
        if (json == null) {
            mDatabase.saveRecord(response.getUrl(), realFileLength, recordOfWrite);
        } else {
            recordOfFileSize = json.optLong("filesize", 0);
            recordOfWrite = json.optLong("write", 0);
            Log2.LOGGER.debug(TAG, "[recordOfFileSize/recordOfWrite][" + recordOfFileSize + "/" + recordOfWrite + "]");
            String illegalBreakPointMsg = "";
            // The checks run in order and the first match wins. For example, a stored size of 1000
            // against a server total of 1200 fails as a mismatch, and deleting the record makes
            // the next attempt start from zero.
            if (recordOfWrite > recordOfFileSize) {
                illegalBreakPointMsg = "recordOfWrite is Large than recordOfFileSize";
            } else if (recordOfFileSize != realFileLength) {
                illegalBreakPointMsg = "recordOfWrite is not equal httpFileSize";
            } else if (recordOfFileSize < 0) {
                illegalBreakPointMsg = "recordOfFileSize is invalid";
            } else if (realFileLength < 0) {
                illegalBreakPointMsg = "httpFileSize is invalid";
            }

            if (!TextUtils.isEmpty(illegalBreakPointMsg)) {
                mDatabase.deleteRecord(response.getUrl());
                mDatabase.close();
                closeResponse(okHttpResponse);
                onFailure2(getRequest(), okHttpResponse.code(), new Exception("FileCallBackException[" + illegalBreakPointMsg + "][mFileRealLength/mHttpContentLength/recordOfFileSize/recordOfWrite][" + realFileLength + "/" + httpContentLength + "/" + recordOfFileSize + "/" + recordOfWrite + "]"));
                return;
            }
        }

        java.io.RandomAccessFile fos = null;

        // Stays true unless a catch block or a failed close clears it, and it alone decides
        // whether onComplete runs.
        boolean isFinished = true;
        byte[] mBuffer = new byte[getBufferSize()];
        int record_length = 0;
        try {
            if (!FileUtils.exists2(getSavePath())) {
                FileUtils.createFile(getSavePath());
            }
            fos = new java.io.RandomAccessFile(new File(getSavePath()), "rw");
            // Resume writing at the recorded offset
            if (json == null) {
                // A fresh download truncates any existing file, so old bytes past the new content
                // cannot remain.
                fos.setLength(0);
            }
            // recordOfWrite is 0 for a new record, so the seek lands at the start.
            fos.seek(recordOfWrite);
            Log2.LOGGER.debug(TAG, "RandomAccessFile Seek to :" + recordOfWrite);

            onStart(realFileLength, httpContentLength);


            // The Okio source returns -1 at the end of the stream, which ends the loop.
            while ((record_length = okHttpResponse.body().source().read(mBuffer)) > 0) {
                fos.write(mBuffer, 0, record_length);
                bytesWritten += record_length;
                // The stored offset is absolute. A download resumed at 400 stores 500 after
                // writing 100 bytes, and that value is the seek target next time.
                mDatabase.updateRecord(response.getUrl(), realFileLength, recordOfWrite + bytesWritten);
                onProgress(realFileLength, httpContentLength, bytesWritten);
            }
        } catch (FileNotFoundException e) {
            isFinished = false;
            onFailure2(getRequest(), okHttpResponse.code(), e);
        } catch (IOException e) {
            isFinished = false;
            // An IOException that comes from cancelling the request is reported as a cancel rather
            // than a failure.
            if (getRequest().isCanceled()) {
                onCancel(realFileLength, httpContentLength, bytesWritten);
            } else {
                onFailure2(getRequest(), okHttpResponse.code(), e);
            }
        } finally {
            // Runs after success or failure, so the response body is always released here.
            closeResponse(okHttpResponse);
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    onFailure2(getRequest(), okHttpResponse.code(), e);
                    isFinished = false;
                }
            }

            // The record is reread after the loop, and it is removed once its written offset
            // equals the file size, or when the file size is unknown. The defaults -1 and -2 differ, so a missing field never counts
            // as finished. An unfinished record is kept so a later request can resume.
            json = mDatabase.getRecord(response.getUrl());
            if (json != null) {
                long recordOfFileSize1 = json.optLong("filesize", -1);
                long recordOfWrite1 = json.optLong("write", -2);
                if (recordOfFileSize1 == recordOfWrite1 || recordOfFileSize1 < 0) {
                    Log2.LOGGER.debug(TAG, "File Download Finish : " + response.getUrl());
                    mDatabase.deleteRecord(response.getUrl());
                }
            }

            mDatabase.close();
            if(isFinished){
                onComplete(realFileLength, httpContentLength, bytesWritten);
            }
        }
    }

    // Total length from Content-Length, or from the part after '/' in Content-Range for ranged requests
    private long parseTotalLength(Response response) {
        String contentLength = null;
        // The outgoing request's Range header decides which response header holds the total, and a
        // missing header yields -1.
        if (response.request().header("Range") == null) {
            contentLength = response.header("Content-Length");
            if (contentLength == null) {
                return -1;
            }
        } else {
            contentLength = response.header("Content-Range");
            if (contentLength == null || !contentLength.contains("/")) {
                return -1;
            }
            // Keeps only the text after the slash, so "bytes 400-999/1000" becomes "1000".
            contentLength = contentLength.substring(contentLength.indexOf("/") + 1, contentLength.length());
        }

        // Long.valueOf throws NumberFormatException for text that is not a number, such as "*" for
        // an unknown total.
        return Long.valueOf(contentLength);
    }

    /**
     * Closes the response quietly: null is skipped and any exception from close is ignored.
     */
    private void closeResponse(Response okHttpResponse) {
        if (null != okHttpResponse) {
            try {
                okHttpResponse.close();
            } catch (Exception e) {
            }
        }
    }

    public String getSavePath(){
        return savePath;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}

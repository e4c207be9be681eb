/*
 * Callback shape for api requests: the request asks callBackOnUiThread() before delivering, and
 * reports both success and failure through the single onLoadResult.
 */
package com.seldaro.makeup.api;

/**
 * Receives the parsed result of an api request. callBackOnUiThread() picks the thread:
 * true hands the result over on the main thread, false on the thread that parsed it.
 */
public interface DataCallback<T> {

    boolean callBackOnUiThread();

    /**
     * @param result    the parsed data, null when the request failed
     * @param success   whether the request and the parsing succeeded
     * @param errorCode the HTTP status (or the api error code on an api error)
     */
    void onLoadResult(T result, boolean success, int errorCode);
}

/*
 * Reads the full response body as text and passes the status code, headers and string to
 * onResponse2. An IOException becomes onCancel if the request was cancelled, and onFailure3
 * otherwise. The handle methods are final and forward to the overridable on* methods.
 */
package com.seldaro.grace.http.callback;

import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.HttpResponse;
import com.seldaro.grace.http.callback2.RequestHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class StringCallback extends RequestHandler {

    public void onCancel(HttpRequest request) {
    }

    public abstract void onFailure3(HttpRequest request, Exception e);

    public abstract void onResponse2(int statusCode, Map<String, List<String>> headers, String response);

    @Override
    public final void handleCancel(HttpRequest request) {

        onCancel(request);
    }

    @Override
    public final void handleException(HttpRequest request, Exception e) {
        onFailure3(getRequest(), e);
    }

    @Override
    public final void handleResponse(HttpResponse response) {
        try {
            // The whole body is loaded into memory, and the StringBuffer only wraps the text
            // before toString.
            StringBuffer resultSb = new StringBuffer(response.getResponse().body().string());
            StringCallback.this.onResponse2(response.getResponse().code(), response.getHeaders(), resultSb.toString());
        } catch (IOException e) {
            // The request comes from the response and may be null, which is treated as not
            // cancelled.
            HttpRequest request = response.getRequest();
            if (request != null && request.isCanceled()) {
                onCancel(request);
            } else {
                onFailure3(getRequest(), e);
            }
        }
    }
}

/*
 * Reads the whole response body as one JSONObject and passes the status code, headers and parsed
 * object to onResponse. A read error or parse error becomes onCancel when the request was
 * cancelled, and onException otherwise. The handle methods are final, so subclasses only implement
 * the on* methods.
 */
package com.seldaro.grace.http.callback;

import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.HttpResponse;
import com.seldaro.grace.http.callback2.RequestHandler;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallback extends RequestHandler {

    @Override
    public final void handleResponse(HttpResponse response) {
        try {
            // body().string() loads the entire body into memory, and the body can be read only
            // once.
            JSONObject result = new JSONObject(response.getResponse().body().string());
            JsonCallback.this.onResponse(response.getResponse().code(), response.getHeaders(), result);
        } catch (JSONException e) {
            // A parse error on a cancelled request is routed through handleCancel, which reaches
            // the same onCancel as the IOException path.
            if (response.getRequest() != null && response.getRequest().isCanceled()) {
                this.handleCancel(response.getRequest());
            } else {
                JsonCallback.this.onException(this.getRequest(), e);
            }
        } catch (IOException e) {
            HttpRequest request = response.getRequest();
            if (request != null && request.isCanceled()) {
                onCancel(request);
            } else {
                onException(getRequest(), e);
            }
        }
    }

    public abstract void onResponse(int statusCode, Map<String, List<String>> headers, JSONObject response);

    public abstract void onException(HttpRequest request, Exception e);

    public void onCancel(HttpRequest request) {
    }

    @Override
    public final void handleCancel(HttpRequest request) {
        onCancel(request);
    }

    @Override
    public final void handleException(HttpRequest request, Exception e) {

        onException(getRequest(), e);
    }
}

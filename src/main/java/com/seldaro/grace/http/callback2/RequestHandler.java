/*
 * Adapts OkHttp's Callback to request-level handlers that subclasses supply. The one callback
 * object checks whether the call was canceled and sends it to handleCancel, which does nothing
 * unless overridden. Otherwise failures go to handleException, and responses, wrapped with the
 * stored request, go to handleResponse. setRequest has to be called before the call completes,
 * because the callback reads the field only then.
 */
package com.seldaro.grace.http.callback2;

import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.HttpResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class RequestHandler {

	private HttpRequest request;

	public Callback callback() {
		return callback;
	}

	public HttpRequest getRequest() {
		return request;
	}

	public abstract void handleResponse(HttpResponse response);

	public abstract void handleException(HttpRequest request, Exception ex);

	public void handleCancel(HttpRequest request) {
	}

	private Callback callback = new Callback() {
		@Override
		public void onFailure(Call call, IOException e) {
			if (call != null && call.isCanceled()) {
				handleCancel(request);
			} else {
				handleException(request, e);
			}
		}

		@Override
		public void onResponse(Call call, Response response) {
			// A canceled call that still got a response goes to handleCancel, and the response is
			// not passed on.
			if (call != null && call.isCanceled()) {
				handleCancel(request);
			} else {
				handleResponse(new HttpResponse(getRequest(), response));
			}
		}
	};

	public void setRequest(HttpRequest request) {
		this.request = request;
	}
}

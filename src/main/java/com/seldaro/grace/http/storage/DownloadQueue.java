/*
 * Runs file downloads with a cap on how many run at once. enqueue puts a request and its target
 * file on the ready list; dispatch moves ready requests onto the running list until the cap is
 * reached and starts each one through the shared HttpClient. Each started request gets a callback
 * that relays its events to the abstract handlers. Completion, cancel or failure removes the
 * request from the running list and dispatches again, so waiting requests start as slots free up.
 * Nothing starts until dispatch is called.
 */
package com.seldaro.grace.http.storage;

import android.content.Context;

import com.seldaro.grace.http.HttpClient;
import com.seldaro.grace.http.HttpRequest;
import com.seldaro.grace.http.callback.FileDownloadCallback;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class DownloadQueue {

	private static final String TAG = "d";

	private LinkedList<HttpRequest> readyList = new LinkedList<>();
	private LinkedList<HttpRequest> runningList = new LinkedList<>();
	/**
	 * Maps each queued request to the file path it downloads to.
	 */
	private LinkedHashMap<HttpRequest, String> pendingUrls = new LinkedHashMap<>();

	/**
	 * A value of 0 or less means dispatch never starts any request.
	 */
	private int maxConcurrent = 1;
	private Context context;

	public DownloadQueue(Context context, int maxConcurrent) {
		this.context = context;
		this.maxConcurrent = maxConcurrent;
	}

	public void onCancel(HttpRequest request, long downloaded, long total, long speed) {
	}

	public abstract void onStart(HttpRequest request, long downloaded, long total);

	public abstract void onProgress(HttpRequest request, long downloaded, long total, long speed);

	public abstract void onComplete(HttpRequest request, long downloaded, long total, long speed);

	public abstract void onError(HttpRequest request, int error, Exception exception);

	/**
	 * Static entry the anonymous callback uses to reach the private onTaskDone and free a slot.
	 */
	public static void releaseTask(DownloadQueue downloadQueue, HttpRequest request) {
		downloadQueue.onTaskDone(request);
	}

	private void onTaskDone(HttpRequest request) {
		synchronized (this) {
			runningList.remove(request);
			dispatchReady();
		}
	}

	private void dispatchReady() {
		synchronized (this) {
			// At most maxConcurrent tasks run at once.
			if (runningList.size() < maxConcurrent) {
				if (!readyList.isEmpty()) {
					Iterator<HttpRequest> iterator = readyList.iterator();

					while (iterator.hasNext()) {
						HttpRequest request = iterator.next();
						String file = pendingUrls.get(request);

						// A request with a null or empty file path is dropped from the ready list
						// without starting and without any callback.
						if (file == null || "".equals(file)) {
							iterator.remove();
							continue;
						}

						// requests that don't fit stay in the ready list for a later pass
						if (runningList.size() >= maxConcurrent) {
							continue;
						}

						// For example, with a cap of 2, one request running and ready requests A,
						// B and C, A starts and B and C wait.
						runningList.add(request);
						startTask(request, file);
						iterator.remove();
					}
				} else {
					Log2.LOGGER.debug(TAG, "ready list is empty.");
				}
			} else {
				Log2.LOGGER.debug(TAG, "strike running list : " + runningList.size());
			}
		}
	}

	private void startTask(final HttpRequest request, final String file) {
		// Each download event is forwarded, with its request, to the queue callback of the same name;
		// a failure goes to onError.
		FileDownloadCallback downloadListener = new FileDownloadCallback(file) {
			@Override
			public void onStart(long downloaded, long total) {
				DownloadQueue.this.onStart(request, downloaded, total);
			}

			@Override
			public void onProgress(long downloaded, long total, long speed) {
				DownloadQueue.this.onProgress(request, downloaded, total, speed);
			}

			@Override
			public void onComplete(long downloaded, long total, long speed) {
				// The slot is freed and the next ready request started before the subclass handler
				// runs; the same order holds for cancel and failure.
				releaseTask(DownloadQueue.this, request);
				DownloadQueue.this.onComplete(request, downloaded, total, speed);
			}

			@Override
			public void onCancel(long downloaded, long total, long speed) {
				releaseTask(DownloadQueue.this, request);
				DownloadQueue.this.onCancel(request, downloaded, total, speed);
			}

			@Override
			public void onFailure2(HttpRequest httpRequest, int errorCode, Exception exception) {
				releaseTask(DownloadQueue.this, request);
				DownloadQueue.this.onError(request, errorCode, exception);
			}
		};
		HttpClient.getInstance().enqueue(request, downloadListener);
	}

	/**
	 * Only queues the request; call dispatch to start it.
	 */
	public void enqueue(HttpRequest request, String file) {
		synchronized (this) {
			readyList.add(request);
			pendingUrls.put(request, file);
		}
	}

	public void dispatch() {
		synchronized (this) {
			dispatchReady();
		}
	}
}

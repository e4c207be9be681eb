/*
 * Wraps an OkHttp request body so that sending it reports upload progress. writeTo routes the
 * wrapped body's bytes through a counting forwarding sink and flushes at the end. Each write
 * through that sink adds its byte count, logs it and passes the running count and total to the
 * listener, if one was given. Content type and length come straight from the wrapped body.
 */
package com.seldaro.grace.http.callback.progress;

import com.seldaro.grace.http.storage.Log2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
	private static final String TAG = "a";

	private final RequestBody body;

	private final ProgressListener listener;
	private BufferedSink bufferedSink;

	public ProgressRequestBody(RequestBody responseBody, ProgressListener progressListener) {
		this.body = responseBody;
		this.listener = progressListener;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}


	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// The wrapping sink is built over each sink given, so a retried or redirected request
		// writes its body into its own sink and counts its progress from zero.
		bufferedSink = Okio.buffer(wrapSink(sink));

		body.writeTo(bufferedSink);
		// The buffered sink holds bytes until flushed, so without this the last part of the body
		// would not reach the real sink or the listener.
		bufferedSink.flush();
	}

	@Override
	public long contentLength() throws IOException {
		return body.contentLength();
	}

	private Sink wrapSink(Sink sink) {
		return new ForwardingSink(sink) {

			public long bytesWritten = 0l;
			public long totalLength = 0l;

			@Override
			public void write(Buffer source, long byteCount) throws IOException {
				try {
					super.write(source, byteCount);

					// The total is read on the first write and only read again while it is 0; a -1
					// for unknown length is kept and passed on as the total.
					if (0 == totalLength) {
						totalLength = contentLength();
					}

					// For example, with a 10000-byte body written as 8192 and then 1808 bytes, the
					// listener sees 8192/10000 and then 10000/10000.
					bytesWritten += byteCount;
					Log2.LOGGER.debug(getTag(), "sink : " + bytesWritten + "/" + totalLength);

					if (null != getListener(ProgressRequestBody.this)) {
						getListener(ProgressRequestBody.this).onProgress(bytesWritten, totalLength);
					}
				} catch (IllegalStateException e) {
					throw new IOException(e.getMessage());
				} catch (IllegalArgumentException e) {
					throw new IOException(e.getMessage());
				}
			}
		};
	}

	public static ProgressListener getListener(ProgressRequestBody requestBody) {
		return requestBody.listener;
	}

	public static String getTag() {
		return TAG;
	}

	public interface ProgressListener {
		void onProgress(long hasWrittenLen, long totalLen);
	}

}

/*
 * Wraps an OkHttp response body so that reading it reports progress. contentType and contentLength
 * come from the wrapped body, and source() hands out a buffered view over a source that counts
 * bytes. Each read passes the URL, the running byte total and the content length to the listener,
 * with a null error.
 */
package com.seldaro.makeupcore.glide.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private String url;
    private ResponseBody body;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(String url, ResponseBody body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    public static ProgressListener getListener(ProgressResponseBody progressResponseBody) {
        return progressResponseBody.listener;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing, so a consumer that reads
                // to the end gets a final report that repeats the total. For example, reads of
                // 8192, 8192 and 1000 bytes report 8192, 16384 and 17384, then 17384 again.
                // contentLength is -1 when the length is unknown.
                totalRead += bytesRead == -1L ? 0L : bytesRead;

                if (ProgressResponseBody.getListener(ProgressResponseBody.this) != null) {
                    ProgressResponseBody.getListener(ProgressResponseBody.this).onProgress(
                            ProgressResponseBody.getUrl(ProgressResponseBody.this),
                            totalRead,
                            ProgressResponseBody.this.contentLength(),
                            null);
                }

                return bytesRead;
            }
        };
    }

    public static String getUrl(ProgressResponseBody progressResponseBody) {
        return progressResponseBody.url;
    }

    @Override
    public long contentLength() {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so every caller shares one buffer and one running total; wrapping
        // the source again would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(this.body.source()));
        }

        return bufferedSource;
    }
}

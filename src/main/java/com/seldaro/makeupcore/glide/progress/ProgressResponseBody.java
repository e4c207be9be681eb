package com.seldaro.makeupcore.glide.progress;

import makeup.okhttp3.ad;
import makeup.okhttp3.w;
import makeup.okio.e;
import makeup.okio.g;
import makeup.okio.k;
import makeup.okio.q;

/**
 * Response body wrapper that counts bytes as the consumer reads them and reports the running total
 * after each read.
 */
public class ProgressResponseBody extends ad {
    private String url;
    private ad body;
    private ProgressListener listener;
    private e bufferedSource;

    public ProgressResponseBody(String url, ad body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    public static ProgressListener getListener(ProgressResponseBody progressResponseBody) {
        return progressResponseBody.listener;
    }

    private q wrapSource(q source) {
        return new g(source) {
            public long totalRead = 0L;

            @Override
            public long read(makeup.okio.c sink, long byteCount) {
                long bytesRead = super.read(sink, byteCount);
                // A read of -1 marks end of stream; it adds nothing, but a final callback is still
                // sent with the full total.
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
    public w contentType() {
        return this.body.contentType();
    }

    @Override
    public e source() {
        // The wrapped source is built once and cached, so the counter inside it keeps counting
        // across repeated source() calls.
        if (bufferedSource == null) {
            bufferedSource = k.a(wrapSource(this.body.source()));
        }

        return bufferedSource;
    }
}

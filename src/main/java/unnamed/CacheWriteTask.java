/*
 * Runs as a Callable that blocks on two futures and stores the fetched response with its JSON in
 * the cache's entries map, keyed by the response content string. It returns that same content as a
 * byte stream encoded with Encodings.textCharset.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public final class CacheWriteTask
implements Callable {
    public final ResponseCache cache;
    public final TaskSource2 responseFuture;
    public final TaskSource2 jsonFuture;

    public CacheWriteTask(ResponseCache cache, TaskSource2 responseFuture, TaskSource2 jsonFuture) {
        this.cache = cache;
        this.responseFuture = responseFuture;
        this.jsonFuture = jsonFuture;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        ResponseCache responseCache = this.cache;
        Objects.requireNonNull(responseCache);
        // get() blocks until the response is ready; a failed future surfaces here as
        // ExecutionException.
        String content = ((FetchedResponse) this.responseFuture.get()).content;
        JSONObject json = (JSONObject) this.jsonFuture.get();
        responseCache.entries.put(content, new CachedResponse((FetchedResponse) this.responseFuture.get(), json));
        return new ByteArrayInputStream(content.getBytes(Encodings.textCharset));
    }
}

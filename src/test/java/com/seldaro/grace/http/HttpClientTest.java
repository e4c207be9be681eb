/*
 * Runs the HTTP client against a JDK HttpServer on a loopback port, with one handler per
 * behaviour: echoing the request, answering 408 once, holding requests until released, answering
 * 404 and serving a file that breaks off the first time. Synchronous calls and enqueued calls with
 * string callbacks check query, header and form handling, the retry after 408 and connection
 * failure. File downloads check resuming from the byte count stored in DownloadDatabase, replacing
 * a longer old file and reporting a bad status. DownloadQueue subclasses check that no more than
 * the set limit of downloads runs at once, that a cancel is reported alone, and that start comes
 * before progress. Shared atomics and latches carry state between server threads and the test
 * thread.
 */
package com.seldaro.grace.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seldaro.grace.http.callback.FileDownloadCallback;
import com.seldaro.grace.http.callback.StringCallback;
import com.seldaro.grace.http.storage.DownloadDatabase;
import com.seldaro.grace.http.storage.DownloadQueue;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    /**
     * The first download stops after 40,000 of 100,000 bytes, so the resume asks for
     * "bytes=40000-" and receives the remaining 60,000.
     */
    private static final int FILE_SIZE = 100_000;
    private static final int CUT_AT = 40_000;

    private HttpServer server;
    private final ExecutorService serverThreads = Executors.newCachedThreadPool();
    /**
     * Blocks every /held handler until the test, or tearDown, counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Number of requests that reached /held, used to see how many downloads the queue has started.
     */
    private final AtomicInteger held = new AtomicInteger();
    private String base;
    private final byte[] file = new byte[FILE_SIZE];
    /**
     * Attempt counter for /file.bin; tests set it to 1 so their next download is attempt 2 and
     * receives the whole file.
     */
    private final AtomicInteger downloads = new AtomicInteger();
    /**
     * Range header of the latest /file.bin request, or null when none was sent.
     */
    private final AtomicReference<String> lastRange = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < file.length; i++) {
            // Fills the file with a repeating pattern so a wrong offset shows in the byte
            // comparison; the byte cast wraps, for example index 10 gives 317, stored as 61.
            file[i] = (byte) (i * 31 + 7);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Echo reply in the form "METHOD query h=header body=text"; a missing query or header
            // prints as "null", for example "GET q=rose h=1 body=".
            String text = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery()
                    + " h=" + exchange.getRequestHeaders().getFirst("X-Test")
                    + " body=" + new String(body, StandardCharsets.UTF_8);
            send(exchange, 200, text.getBytes(StandardCharsets.UTF_8));
        });
        // Answers 408 once, so the client sends the request again; then echoes it.
        AtomicInteger timeouts = new AtomicInteger();
        server.createContext("/timeout-once", exchange -> {
            // Only the very first request gets the 408; the counter makes every later one echo its
            // body.
            if (timeouts.getAndIncrement() == 0) {
                // The request body is read through even when rejecting, before the empty 408 reply
                // is sent.
                exchange.getRequestBody().readAllBytes();
                send(exchange, 408, new byte[0]);
                return;
            }
            send(exchange, 200, ("body=" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8));
        });
        // Counts each request, then answers only once the test releases them.
        server.createContext("/held", exchange -> {
            held.incrementAndGet();
            try {
                // Waits at most 10 seconds, then answers anyway, so a test that never releases
                // still lets its handlers finish.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            send(exchange, 200, "held".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/missing", exchange -> send(exchange, 404, "nope".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/file.bin", this::serveFile);
        // A cached pool gives each held request its own thread, so one blocked handler does not
        // stop the server from receiving others.
        server.setExecutor(serverThreads);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Releases held handlers before stopping so their threads are not left waiting.
        release.countDown();
        server.stop(0);
        serverThreads.shutdownNow();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        // With the JDK server a length of 0 announces a chunked body, so the empty 408 reply is
        // sent as a chunked body with nothing written.
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The first download breaks off after CUT_AT bytes; later ones honour "Range: bytes=N-". */
    private void serveFile(HttpExchange exchange) throws IOException {
        int attempt = downloads.incrementAndGet();
        String range = exchange.getRequestHeaders().getFirst("Range");
        lastRange.set(range);
        if (range != null && range.startsWith("bytes=")) {
            // Drops the six characters of "bytes=" and the trailing "-", so "bytes=40000-" gives
            // 40000; only open-ended ranges are expected.
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            // For a resume at 40000 this sends "bytes 40000-99999/100000" with a 206 status and
            // 60,000 body bytes.
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (FILE_SIZE - 1) + "/" + FILE_SIZE);
            exchange.sendResponseHeaders(206, FILE_SIZE - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file, from, FILE_SIZE - from);
            }
            return;
        }
        exchange.sendResponseHeaders(200, FILE_SIZE);
        OutputStream out = exchange.getResponseBody();
        // The first plain request announces 100,000 bytes but sends 40,000 and closes the
        // exchange, so the client sees a body that ends early.
        if (attempt == 1) {
            out.write(file, 0, CUT_AT);
            out.flush();
            exchange.close();
            return;
        }
        out.write(file);
        out.close();
    }

    @Test
    public void getWithQueryAndHeader() throws Exception {
        HttpRequest request = new HttpRequest("GET", base + "/echo");
        request.addUrlParam("q", "rose");
        request.addHeader("X-Test", "1");

        HttpResponse response = HttpClient.getInstance().newCall(request);

        assertEquals(200, response.getCode());
        assertEquals("GET q=rose h=1 body=", response.getBodyString());
    }

    @Test
    public void retriedFormPostSendsItsBodyAgain() throws Exception {
        HttpRequest request = new HttpRequest();
        request.url(base + "/timeout-once");
        request.addForm("name", "coral");

        HttpResponse response = HttpClient.getInstance().newCall(request);

        assertEquals(200, response.getCode());
        // The retried request must carry the form body again, not an empty one.
        assertEquals("body=name=coral", response.getBodyString());
    }

    @Test
    public void enqueuedFormPostReachesCallback() throws Exception {
        HttpRequest request = new HttpRequest();
        request.url(base + "/echo");
        request.addForm("name", "coral");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> body = new AtomicReference<>();
        AtomicInteger code = new AtomicInteger();

        HttpClient.getInstance().enqueue(request, new StringCallback() {
            @Override
            public void onFailure3(HttpRequest r, Exception e) {
                done.countDown();
            }

            @Override
            public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {
                code.set(statusCode);
                body.set(response);
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, code.get());
        // An enqueued form is sent as POST with no query string and no X-Test header, so both
        // print as "null".
        assertEquals("POST null h=null body=name=coral", body.get());
    }

    @Test
    public void failedConnectionGoesToFailureCallback() throws Exception {
        // Stopping the server first makes the connection fail, which must reach onFailure3 with an
        // exception.
        server.stop(0);
        HttpRequest request = new HttpRequest("GET", base + "/echo");
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Exception> error = new AtomicReference<>();

        HttpClient.getInstance().enqueue(request, new StringCallback() {
            @Override
            public void onFailure3(HttpRequest r, Exception e) {
                error.set(e);
                done.countDown();
            }

            @Override
            public void onResponse2(int statusCode, Map<String, List<String>> headers, String response) {
                done.countDown();
            }
        });

        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(error.get());
    }

    @Test
    public void downloadResumesFromBreakPoint() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "dl/file.bin");
        String url = base + "/file.bin";

        Result first = download(context, url, target);
        // The broken-off response still had status 200, and that status is reported with the
        // failure.
        assertEquals(200, first.failureCode.get());
        assertNotNull(first.failure.get());
        // The resume record keeps the 40,000 bytes already written under the key "write".
        assertEquals(CUT_AT, new DownloadDatabase(context).getRecord(url).getLong("write"));

        Result second = download(context, url, target);
        assertNull(second.failure.get());
        assertTrue(second.completed.get());
        // The second run must ask for the rest from the stored offset and report only the 60,000
        // bytes it wrote.
        assertEquals("bytes=" + CUT_AT + "-", lastRange.get());
        assertEquals(FILE_SIZE - CUT_AT, second.progress.get());
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
        // A finished download removes its resume record.
        assertNull(new DownloadDatabase(context).getRecord(url));
    }

    @Test
    public void freshDownloadReplacesALongerOldFile() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File target = new File(context.getCacheDir(), "dl/old.bin");
        target.getParentFile().mkdirs();
        // An existing file 500 bytes longer than the download, with attempt 1 already counted, so
        // the plain download gets the full file and must leave exactly its bytes.
        Files.write(target.toPath(), new byte[FILE_SIZE + 500]);
        downloads.set(1);

        // A plain download, without a resume record.
        Result result = download(new HttpRequest("GET", base + "/file.bin"), target);

        assertTrue(result.completed.get());
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadOfMissingFileReportsStatus() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Result result = download(context, base + "/missing", new File(context.getCacheDir(), "missing.bin"));

        assertEquals(404, result.failureCode.get());
    }

    @Test
    public void downloadQueueRunsNoMoreThanItsLimit() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(2);
        // A queue limit of 1 allows only one download to run at a time.
        DownloadQueue queue = new DownloadQueue(context, 1) {
            @Override
            public void onStart(HttpRequest request, long downloaded, long total) {
            }

            @Override
            public void onProgress(HttpRequest request, long downloaded, long total, long speed) {
            }

            @Override
            public void onComplete(HttpRequest request, long downloaded, long total, long speed) {
                done.countDown();
            }

            @Override
            public void onError(HttpRequest request, int error, Exception exception) {
            }
        };
        queue.enqueue(new HttpRequest("GET", base + "/held?n=1"), new File(context.getCacheDir(), "q1.bin").getAbsolutePath());
        queue.enqueue(new HttpRequest("GET", base + "/held?n=2"), new File(context.getCacheDir(), "q2.bin").getAbsolutePath());

        queue.dispatch();
        // Polls for up to 1 second for a second request at /held; with a limit of 1 only the first
        // may arrive.
        for (int i = 0; i < 20 && held.get() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, held.get());

        // The second starts once the first is done.
        release.countDown();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(2, held.get());
    }

    @Test
    public void cancelledQueueDownloadIsNotReportedComplete() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        RecordingQueue queue = new RecordingQueue(context);
        HttpRequest request = new HttpRequest("GET", base + "/held?n=1");
        queue.enqueue(request, new File(context.getCacheDir(), "c1.bin").getAbsolutePath());
        queue.dispatch();
        // Waits until the request has reached the server before cancelling, so the cancel hits a
        // running download.
        for (int i = 0; i < 40 && held.get() < 1; i++) {
            Thread.sleep(50);
        }

        request.cancel();

        assertTrue(queue.done.await(10, TimeUnit.SECONDS));
        // A cancelled download may report only the cancel, with no completion or error after it.
        assertEquals(List.of("cancel"), queue.events);
    }

    @Test
    public void downloadQueueReportsStartThenProgress() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        RecordingQueue queue = new RecordingQueue(context);
        // Counting the first attempt as done makes this download receive the whole file without a
        // break.
        downloads.set(1);
        queue.enqueue(new HttpRequest("GET", base + "/file.bin"), new File(context.getCacheDir(), "p1.bin").getAbsolutePath());
        queue.dispatch();

        assertTrue(queue.done.await(10, TimeUnit.SECONDS));
        assertEquals("start", queue.events.get(0));
        assertEquals("progress", queue.events.get(1));
        assertEquals("complete", queue.events.get(queue.events.size() - 1));
    }

    /** Writes down each state the queue reports; a cancel, completion or error ends the wait. */
    private static class RecordingQueue extends DownloadQueue {
        /**
         * Callbacks arrive on download threads while the test thread reads the list, so a
         * copy-on-write list is used.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        RecordingQueue(Application context) {
            super(context, 1);
        }

        @Override
        public void onCancel(HttpRequest request, long downloaded, long total, long speed) {
            events.add("cancel");
            done.countDown();
        }

        @Override
        public void onStart(HttpRequest request, long downloaded, long total) {
            events.add("start");
        }

        @Override
        public void onProgress(HttpRequest request, long downloaded, long total, long speed) {
            events.add("progress");
        }

        @Override
        public void onComplete(HttpRequest request, long downloaded, long total, long speed) {
            events.add("complete");
            done.countDown();
        }

        @Override
        public void onError(HttpRequest request, int error, Exception exception) {
            events.add("error");
            done.countDown();
        }
    }

    private static final class Result {
        final AtomicReference<Exception> failure = new AtomicReference<>();
        final AtomicInteger failureCode = new AtomicInteger();
        /**
         * Stays false unless onComplete runs.
         */
        final AtomicReference<Boolean> completed = new AtomicReference<>(false);
        /**
         * Bytes written in this run, as last reported by onProgress; a resumed run counts only the
         * new bytes.
         */
        final AtomicInteger progress = new AtomicInteger();
    }

    /**
     * Marks the request as resumable with the context before it is enqueued, so a break leaves a
     * record the next call continues from.
     */
    private Result download(Application context, String url, File target) throws Exception {
        HttpRequest request = new HttpRequest("GET", url);
        request.setRequestSupportFileResumeFromBreakPoint(context);
        return download(request, target);
    }

    private Result download(HttpRequest request, File target) throws Exception {
        Result result = new Result();
        CountDownLatch done = new CountDownLatch(1);
        HttpClient.getInstance().enqueue(request, new FileDownloadCallback(target.getAbsolutePath()) {
            @Override
            public void onStart(long fileRealLength, long httpContentLength) {
            }

            @Override
            public void onProgress(long fileRealLength, long httpContentLength, long bytesWritten) {
                // The int cast holds for the sizes used here, which are at most 100,000 bytes.
                result.progress.set((int) bytesWritten);
            }

            @Override
            public void onComplete(long fileRealLength, long httpContentLength, long bytesWritten) {
                result.completed.set(true);
                done.countDown();
            }

            @Override
            public void onFailure2(HttpRequest request, int statusCode, Exception e) {
                result.failure.set(e);
                result.failureCode.set(statusCode);
                done.countDown();
            }
        });
        // Fails the test if neither completion nor failure arrives within 10 seconds; the progress
        // callback alone does not release the latch.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result;
    }
}

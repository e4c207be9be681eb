package com.seldaro.makeupcore.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeupcore.net.download.DownloadListener2;
import com.seldaro.makeupcore.net.download.DownloadManager;
import com.seldaro.makeupcore.net.download.DownloadTask;
import com.seldaro.makeupcore.util.ZipUtil;
import com.seldaro.makeupeditor.configuration.MaterialStorage;
import com.seldaro.makeupeditor.material.download.MaterialDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Requests, download and unzip, against the material server replacement on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MaterialDownloadTest {
    private MaterialServer server;
    /**
     * Kept as a field because the broken-archive test adds files/broken.zip here after the server
     * has started, and the server serves it.
     */
    private File root;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setApplication(app);
        root = new File(app.getCacheDir(), "server");
        new File(root, "material").mkdirs();
        // The request test asks for material/material and expects exactly this body, so the server
        // answers that path with this .json file.
        Files.write(new File(root, "material/material.json").toPath(),
                "{\"code\":0,\"msg\":\"ok\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
        new File(root, "files").mkdirs();
        // Two entries under a rose/ folder; the 4096 zero bytes of thumb.png are checked after
        // unzipping by the file's length.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "files/rose.zip")))) {
            zip.putNextEntry(new ZipEntry("rose/config.plist"));
            zip.write("<plist/>".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("rose/thumb.png"));
            zip.write(new byte[4096]);
            zip.closeEntry();
        }
        server = new MaterialServer(root);
        server.start(MaterialServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestGoesToTheConfiguredServer() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> body = new AtomicReference<>();
        String url = BaseRequest.newSignatureBuilder().append("material/material").toString();
        // Confirms the builder's base URL is the local server, so no request in these tests
        // reaches the network.
        assertTrue(url.startsWith("http://127.0.0.1:"));
        HttpRequestUtil.getInstance().enqueueString(url, null, null, new ApiCallback<String>() {
            @Override
            public void onResult(int responseCode, String result) {
                body.set(result);
                done.countDown();
            }

            @Override
            public void onException(int responseCode, String responseString, String exception) {
                // A failure also releases the latch, so it shows up as a null body in the
                // assertEquals below instead of a timeout.
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("{\"code\":0,\"msg\":\"ok\",\"data\":[]}", body.get());
    }

    @Test
    public void encodeSkipsANullValueWhoseKeyRepeats() {
        UrlParams params = new UrlParams();
        params.putString("tag", "rose");
        // The second put repeats the key with a null value; the encoded string must still start
        // with tag=rose, so the null entry neither replaces nor precedes it.
        params.putString("tag", null);
        assertTrue(params.encode().startsWith("tag=rose"));
    }

    @Test
    public void downloadReportsProgressAndTheZipUnpacks() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        File target = new File(app.getFilesDir(), "dl/rose.zip");
        final List<Double> progress = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        // Callbacks may run on the download thread, and the anonymous class needs an effectively
        // final holder, hence the AtomicReference.
        final AtomicReference<Boolean> ok = new AtomicReference<>(false);
        String url = BaseRequest.newSignatureBuilder().append("files/rose.zip").toString();
        DownloadManager.getInstance().download2(url, target.getAbsolutePath(), new DownloadListener2() {
            @Override
            public void onProgress(DownloadTask task, double value) {
                progress.add(value);
            }

            @Override
            public void onSuccess(DownloadTask task) {
                ok.set(true);
                done.countDown();
            }

            @Override
            public void onFailed(DownloadTask task) {
                done.countDown();
            }

            @Override
            public void onCancelled(DownloadTask task) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(ok.get());
        assertTrue(target.isFile());
        assertTrue(!progress.isEmpty());
        // The last reported value is 100.0 within 0.001, so progress runs on a 0-to-100 scale and
        // ends at completion.
        assertEquals(100.0, progress.get(progress.size() - 1), 0.001);

        File dest = new File(app.getFilesDir(), "materials");
        // Entries keep their rose/ folder under dest, so config.plist lands at
        // materials/rose/config.plist and thumb.png keeps all 4096 bytes.
        assertTrue(ZipUtil.unzip(target.getAbsolutePath(), dest.getAbsolutePath()));
        assertTrue(new File(dest, "rose/config.plist").isFile());
        assertEquals(4096, new File(dest, "rose/thumb.png").length());
    }

    @Test
    public void anArchiveThatDoesNotUnzipLeavesTheMaterialReadyToDownloadAgain() throws Exception {
        // Written while the server is running; nine bytes of text with no zip structure, so the
        // download succeeds but the unzip fails.
        Files.write(new File(root, "files/broken.zip").toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));
        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
        // The id 4242 names the material's download folder, which is checked on the last line.
        material.setMaterialId(4242L);
        material.setDownUrl(BaseRequest.newSignatureBuilder().append("files/broken.zip").toString());
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Boolean> failed = new AtomicReference<>(false);
        new MaterialDownloader(material).startDownload(new DownloadListener2() {
            @Override
            public void onProgress(DownloadTask task, double value) {
            }

            @Override
            public void onSuccess(DownloadTask task) {
                done.countDown();
            }

            @Override
            public void onFailed(DownloadTask task) {
                failed.set(true);
                done.countDown();
            }

            @Override
            public void onCancelled(DownloadTask task) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(failed.get());
        // After the failed unzip the state is back to INIT and the id folder is gone, so a later
        // download starts from scratch.
        assertEquals(DownloadState.INIT, DownloadStateUtil.getDownloadState(material));
        assertFalse(new File(MaterialStorage.EXTERNAL_FILES.getRootPath() + "materials/download/4242").exists());
    }
}

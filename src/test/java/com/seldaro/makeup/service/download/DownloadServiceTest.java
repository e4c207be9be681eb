/*
 * Runs the update flow against a real HTTP server on the loopback address, so the download goes
 * over a socket. The flow is driven by hand: the click only records a service start, the service
 * is created from that intent, and the main looper is polled until the installer activity starts.
 */
package com.seldaro.makeup.service.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.melletia.UpdateDialog;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

/**
 * The update button downloads the file from a local server into the app's folder and
 * hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * FileProvider keeps each authority's roots in a static cache. Robolectric gives every test its
     * own data directory but keeps statics, so roots cached by an earlier test (a share) point at
     * that test's directories and the installer's content URI can't be made. Forget them.
     */
    @Before
    public void forgetEarlierTestsFileRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    @Test
    public void downloadsAndOpensInstaller() throws Exception {
        final byte[] apk = "not really an apk".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.apk", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            // Sending the exact length gives the response a Content-Length instead of chunked
            // encoding.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk";
            UpdateDialog dialog = Robolectric.buildActivity(UpdateDialog.class,
                    new Intent().putExtra("extra_download_url", url)).setup().get();
            // The click starts the service only as a recorded intent; Robolectric does not run it.
            dialog.findViewById(R.id.bt_update).performClick();
            File dir = dialog.getExternalFilesDir(null);
            Intent start = shadowOf(app).getNextStartedService();
            // create() calls only onCreate, so onStartCommand is called directly with the recorded
            // intent and start id 1.
            DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
            service.onStartCommand(start, 0, 1);
            File saved = new File(dir, "update.apk");
            Intent install = null;
            // Polls up to 800 times at 25 ms, about 20 seconds, idling the main looper each round
            // so work posted by the download can run and start the installer.
            for (int i = 0; i < 800 && install == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertTrue(saved.exists());
            assertEquals(new String(apk, "UTF-8"), new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The installer gets a content URI under the app's FileProvider authority, which
            // depends on the roots cleared before the test.
            assertTrue(install.getData().toString().startsWith("content://com.seldaro.makeup.ownfileprovider/"));
        } finally {
            // Stopped with no delay in finally, so the port is released even when an assertion
            // fails.
            server.stop(0);
        }
    }
}

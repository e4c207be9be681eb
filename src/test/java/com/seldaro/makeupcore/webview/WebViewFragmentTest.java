package com.seldaro.makeupcore.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.MaterialServer;
import com.seldaro.makeup.common.webview.MakeupCommonWebViewActivity;
import com.seldaro.makeupalbum.activity.AlbumActivity;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Web page: a page's bridge links open the album, whose chosen picture goes back to the page's
 * handler, and run a GET, with the page's params in its query, whose answer goes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WebViewFragmentTest {

    /**
     * Hosts a fresh fragment for the page URL in the given activity and returns its WebView, after
     * checking that the URL was loaded.
     */
    private static WebView openPage(FragmentActivity activity) {
        CommonWebViewExtra extra = new CommonWebViewExtra();
        extra.mUrl = "https://page.test/index.html";
        WebViewFragment fragment = WebViewFragment.newInstance(extra);
        // commitNow creates the fragment's view before returning; a plain commit would leave
        // getView null until the looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = fragment.getView().findViewById(R.id.webview_fragment_wb);
        assertEquals("https://page.test/index.html", shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    @Test
    public void openAlbumLinkAnswersTheChosenPictureToItsHandler() {
        // The app's web screen, whose page asks for an album picture under handler 4.
        Intent page = MakeupCommonWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "https://page.test/index.html");
        // The web screen is built from its own createIntent, so it hosts the fragment with the
        // page URL just as the app does.
        MakeupCommonWebViewActivity activity = Robolectric.buildActivity(MakeupCommonWebViewActivity.class, page).setup().get();
        WebView webView = activity.findViewById(R.id.webview_fragment_wb);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // True means the fragment handled the album link itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mtcommand://openAlbum?handler=4"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());
        AlbumExtra albumExtra = started.getParcelableExtra(AlbumExtra.class.getSimpleName());
        // FROM_ALBUM_SELECT starts the album in picking mode.
        assertEquals(AlbumExtra.FROM_ALBUM_SELECT, albumExtra.mFrom);

        // The album answers with the chosen picture's path; the page's handler 4 gets it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", "/photos/a.jpg"));
        // Handler 4 is taken from the link, and the picture path is JSON-escaped inside the
        // message, with each slash written as \/.
        assertEquals("javascript:MTJs.postMessage({handler: 4, data: [{img: \"\\/photos\\/a.jpg\"}]});",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void getRequestAnswerIsPostedBackToThePage() throws IOException, InterruptedException {
        // A throwaway activity supplies a cache directory to serve files from.
        File root = new File(Robolectric.buildActivity(FragmentActivity.class).get().getCacheDir(), "pages");
        new File(root, "api").mkdirs();
        // The file is laid out as api/hello.json for the request path /api/hello.
        Files.write(new File(root, "api/hello.json").toPath(), "{\"greeting\":\"hi\"}".getBytes(StandardCharsets.UTF_8));
        MaterialServer server = new MaterialServer(root);
        // Port 0 lets the server take any free port, which getPort reports below.
        server.start(0);
        try {
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            WebView webView = openPage(activity);
            String api = "http://127.0.0.1:" + server.getPort() + "/api/hello";
            // The API URL is encoded so its colon and slashes do not split the outer link's query.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    "mtcommand://getRequest?handler=7&url=" + Uri.encode(api)));

            String last = null;
            // The request runs off the main thread. Each round runs the main looper so the posted
            // answer can load, then waits 50 real ms, for up to 100 rounds, and stops at the first
            // javascript: URL.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                last = shadowOf(webView).getLastLoadedUrl();
                if (last.startsWith("javascript:")) {
                    break;
                }
                Thread.sleep(50);
            }
            // The response body arrives as a JSON string literal, with its quotes escaped.
            assertEquals("javascript:MTJs.postMessage({handler: 7, data: \"{\\\"greeting\\\":\\\"hi\\\"}\"});", last);

            // The page's params go into the query string, which picks the answer.
            new File(root, "api/hello/name").mkdirs();
            // Laid out as api/hello/name/rose.json, where the request for /api/hello with
            // name=rose is expected to land.
            Files.write(new File(root, "api/hello/name/rose.json").toPath(), "{\"greeting\":\"rose\"}".getBytes(StandardCharsets.UTF_8));
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                    "mtcommand://getRequest?handler=8&url=" + Uri.encode(api) + "&params=" + Uri.encode("{\"name\":\"rose\"}")));
            // The last URL still holds handler 7's answer, so the loop waits for one that names
            // handler 8.
            for (int i = 0; i < 100 && !last.startsWith("javascript:MTJs.postMessage({handler: 8"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                last = shadowOf(webView).getLastLoadedUrl();
            }
            assertEquals("javascript:MTJs.postMessage({handler: 8, data: \"{\\\"greeting\\\":\\\"rose\\\"}\"});", last);
        } finally {
            // Stops the server even when an assertion fails, so the port is freed.
            server.stop();
        }
    }
}

/*
 * Checks that the report screen shows the skin or makeup report from a stored analysis result, and
 * that sharing the skin report ends in a chooser carrying a PNG. setUp starts a local
 * SkinAnalysisServer, runs the analyser on a one-colour photo and requests the report. The report
 * is saved into the FacialAnalysisManager singleton, which ReportActivity reads when it starts.
 * Each test drives activities through Robolectric and advances the paused main looper with idle().
 * tearDown stops the server and resets the singleton, so no result carries over to the next test.
 */
package com.seldaro.makeupassistant.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.SkinAnalysisServer;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.bean.result.AssistantAnalysisResult;
import com.seldaro.makeupassistant.report.adapter.ReportResultFragment;
import com.seldaro.makeupassistant.report.skin.SkinReportFragment;
import com.seldaro.makeupassistant.share.AssistantAnalysisShareActivity;
import com.seldaro.makeupassistant.skinapi.SkinAnalysisApi;
import com.seldaro.makeupcore.net.callback.JsonResponseCallback;
import com.seldaro.makeupcore.util.PathConfig;
import com.seldaro.makeupshare.platform.SharePlatform;
import com.seldaro.makeupshare.platform.SharePlatformManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ViewIds;

/**
 * Report: the skin and the makeup report show the analysis result, and the skin report's
 * share renders the report to a PNG that goes out through Android's chooser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportTest {
    /**
     * Started on the fixed default port in setUp and stopped in tearDown, so each test runs
     * against its own instance on the same port.
     */
    private SkinAnalysisServer server;

    @Before
    public void setUp() throws Exception {
        // Must come first: later steps, such as building the intents, call
        // BaseApplication.getApplication().
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        server = new SkinAnalysisServer(new JSONArray());
        server.start(SkinAnalysisServer.DEFAULT_PORT);
        // The result the assistant home keeps after an analysis: photos analysed, report fetched.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // Every pixel of the 120x160 bitmap gets the same colour, so the analyser always sees the
        // same input.
        photo.eraseColor(Color.rgb(210, 170, 150));
        FacialAnalysisManager.analyzeImages(photo, photo, null);
        // setUp blocks on this latch until the callback has stored the result, however long the
        // request takes.
        final CountDownLatch done = new CountDownLatch(1);
        new SkinAnalysisApi().requestSkinAnalysis(new JsonResponseCallback<AssistantAnalysisResult>() {
            @Override
            public void onSuccess(AssistantAnalysisResult result) {
                // The result is saved before the latch is released, so it is already stored when
                // await returns.
                FacialAnalysisManager.getInstance().saveAssistantResult(result);
                done.countDown();
            }
        });
        // Only onSuccess counts down, so a failed request shows up here as a 10-second timeout
        // rather than a hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(FacialAnalysisManager.getInstance().getAssistantResult());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the stored result so the next test's setUp starts from an empty manager.
        FacialAnalysisManager.getInstance().reset();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 100 ms of virtual time, including
        // delayed posts that a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void skinReportIsShownAndSharedAsPng() throws Exception {
        // On a phone the share folder lies under the external storage root; Robolectric keeps
        // the public folders elsewhere, so the root is pointed at them.
        File shareDir = new File(PathConfig.getAssistantSharePath()).getParentFile();
        // The storage root becomes the directory two levels above shareDir, so the share path
        // resolves to a folder Robolectric can write.
        ShadowEnvironment.setExternalStorageDirectory(shareDir.getParentFile().getParentFile().toPath());
        // The is_skin_report extra set to true selects the skin report; the makeup test leaves it
        // out and gets the makeup title.
        Intent intent = new Intent(BaseApplication.getApplication(), ReportActivity.class).putExtra("is_skin_report", true);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        idle();
        assertEquals(activity.getString(R.string.skin_report_title),
                ((TextView) activity.findViewById(ViewIds.report_titlebar_title_tv)).getText().toString());
        // Both report kinds are added under the BaseReportFragment simple name, so the cast is
        // what proves the skin fragment was chosen.
        SkinReportFragment fragment = (SkinReportFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseReportFragment.class.getSimpleName());
        assertNotNull(fragment);
        assertTrue(fragment.recyclerView.getAdapter().getItemCount() > 0);

        // The share button only starts AssistantAnalysisShareActivity; getNextStartedActivity pops
        // that queued intent without launching it.
        activity.findViewById(ViewIds.report_titlebar_share_ifv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssistantAnalysisShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(AssistantAnalysisShareActivity.EntranceEnum.SKIN, share.getSerializableExtra("entrance"));

        AssistantAnalysisShareActivity shareActivity = Robolectric.buildActivity(AssistantAnalysisShareActivity.class, share).setup().get();
        idle();
        RecyclerView platforms = shareActivity.findViewById(R.id.beauty_selfie_share_list);
        // measure(0, 0) passes UNSPECIFIED specs, and the 4000-pixel-wide layout gives every
        // platform cell a view holder, so the lookup below does not return null.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 4000, 200);
        idle();
        // The adapter position is taken from the enabled-platform list, which assumes the adapter
        // shows platforms in that order; without MORE, indexOf gives -1 and the view holder lookup
        // yields null.
        int more = SharePlatformManager.getInstance().getEnabledPlatforms(true).indexOf(SharePlatform.MORE);
        platforms.findViewHolderForAdapterPosition(more).itemView.performClick();

        Intent sent = null;
        // Polls up to 200 times, advancing 100 ms of looper time plus 25 ms of real sleep each
        // pass, which lets work off the main thread render the file before the chooser intent is
        // queued.
        for (int i = 0; i < 200 && sent == null; i++) {
            idle();
            Thread.sleep(25);
            sent = shadowOf(shareActivity).getNextStartedActivity();
        }
        assertNotNull(sent);
        assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
        // The rendered report: the newest share picture in the share folder.
        File png = null;
        // Takes the newest matching file by lastModified; with >=, a tie goes to the file listed
        // later.
        for (File file : shareDir.listFiles()) {
            if (file.getName().endsWith("_share_assistant.jpg") && (png == null || file.lastModified() >= png.lastModified())) {
                png = file;
            }
        }
        assertNotNull(png);
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so the stream is read
        // from the inner intent.
        Intent send = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] bytes = Files.readAllBytes(png.toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header without allocating pixels, yet still fills
        // outMimeType, so the check goes by the content and not by the file name.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/png", options.outMimeType);
    }

    @Test
    public void makeupReportShowsEachPart() {
        Intent intent = new Intent(BaseApplication.getApplication(), ReportActivity.class);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        idle();
        assertEquals(activity.getString(R.string.makeup_report_title),
                ((TextView) activity.findViewById(ViewIds.report_titlebar_title_tv)).getText().toString());
        ReportResultFragment fragment = (ReportResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BaseReportFragment.class.getSimpleName());
        assertNotNull(fragment);
        // eye, lip, eyebrow, face and skin, each a row of the list besides its headers and footer
        assertTrue(fragment.recyclerView.getAdapter().getItemCount() >= 5);
        assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
    }
}

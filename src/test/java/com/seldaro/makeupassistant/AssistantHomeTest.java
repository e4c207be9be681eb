/*
 * Drives the assistant home screen through one scripted session under Robolectric, against a local
 * skin-analysis server seeded with a two-product catalog. The steps are: sign in, open the camera,
 * hand back two stored photos, wait for the analysis, then open the product cards and the report.
 * Most waits advance the main looper's fake clock. The analysis loop also sleeps in real time, and
 * so does the final tap, because its 500 ms check reads the wall clock. setUp signs out and starts
 * the server. tearDown stops it and resets the analysis singleton so no result leaks into later
 * tests.
 */
package com.seldaro.makeupassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.account.AccountSdk;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.SkinAnalysisServer;
import com.seldaro.makeupaccount.manager.AccountManager;
import com.seldaro.makeupassistant.analysis.FaceImageStore;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.bean.AnalysisDisplayItem;
import com.seldaro.makeupassistant.camera.AssistantCameraActivity;
import com.seldaro.makeupassistant.chat.ChatAdapter;
import com.seldaro.makeupassistant.report.AssistantFacialReportActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.IdRes;

/**
 * Assistant home: behind the sign-in, the chat starts the camera, shows the analysis progress
 * and the product cards, and opens the report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AssistantHomeTest {
    /**
     * Serves the screen's product requests on the fixed default port; a fresh instance is started
     * in setUp and stopped in tearDown for each test.
     */
    private SkinAnalysisServer server;

    @Before
    public void setUp() throws Exception {
        // Registers the Robolectric application as the app-wide instance before the activity is
        // built.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        // Starting signed out makes the answer tap take its sign-in branch; a leftover session
        // would skip it and fail the isLoggedIn check.
        AccountSdk.logout(RuntimeEnvironment.getApplication());
        // Product 101 has no skin_key, while 102 is tied to "acne"; because the analysis finds
        // nothing, only 101 is expected among the cards later.
        server = new SkinAnalysisServer(new JSONArray()
                .put(new JSONObject().put("pro_uuid", "101").put("name", "Cleanser"))
                .put(new JSONObject().put("pro_uuid", "102").put("name", "Acne gel").put("skin_key", "acne")));
        server.start(SkinAnalysisServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the stored analysis result so hasAnalysisResult starts false in the next test.
        FacialAnalysisManager.getInstance().reset();
    }

    /**
     * Moves the main looper's fake clock forward by millis and runs every post that falls due in
     * that span; real time does not pass.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the last chat item of the given type, or null if there is none; the whole list is
     * scanned because the chat can hold several items of one type.
     */
    private static AnalysisDisplayItem lastOfType(ChatAdapter adapter, int type) {
        AnalysisDisplayItem found = null;
        for (AnalysisDisplayItem item : adapter.getItems()) {
            if (item.getType() == type) {
                found = item;
            }
        }
        return found;
    }

    @Test
    public void signInCameraProgressProductsAndReport() throws Exception {
        AssistantHomeActivity activity = Robolectric.buildActivity(AssistantHomeActivity.class).setup().get();
        RecyclerView chat = activity.findViewById(IdRes.assistant_home_chat_rv);
        ChatAdapter adapter = (ChatAdapter) chat.getAdapter();
        // Six fake seconds let the delayed greeting messages appear, and the assertion expects at
        // least three of them.
        idle(6000);
        assertTrue(adapter.getItemCount() >= 3);
        // The presenter is a private field, so it is read by reflection.
        AnalysisPresenter presenter = ReflectionHelpers.getField(activity, "presenter");
        assertFalse(presenter.hasAnalysisResult());

        // Signed out: the answer signs in first, then the camera opens for a result.
        assertFalse(AccountManager.isLoggedIn());
        // The answer tap both signs in and starts the camera, as the next assertions show.
        activity.findViewById(IdRes.assistant_home_answer_option_tv).performClick();
        assertTrue(AccountManager.isLoggedIn());
        // The camera is opened after a delay, so the clock is moved past it before the started
        // intent is read.
        idle(600);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(camera);
        assertEquals(AssistantCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(5, camera.requestCode);

        // The camera keeps the face shot and the skin shot, then answers OK.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // A single flat skin tone, so the analysis gets nothing to report, which leads to the
        // cleanser-only card below.
        photo.eraseColor(Color.rgb(210, 170, 150));
        // The activity reads the photos from FaceImageStore, not from the result intent, so they
        // are stored before the result is delivered with null data.
        FaceImageStore.getInstance().setFrontImage(photo);
        FaceImageStore.getInstance().setBackImage(photo.copy(Bitmap.Config.ARGB_8888, false));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // Progress runs up to 100 and the report card follows.
        for (int i = 0; i < 400 && lastOfType(adapter, 2) == null; i++) {
            // Gives up after 400 rounds of 500 fake ms plus 10 real ms each, since the analysis
            // talks to the server off the main thread; the loop ends once a type-2 item exists.
            idle(500);
            Thread.sleep(10);
        }
        // Takes the last item that shows a percentage, which is the progress line.
        AnalysisDisplayItem progress = null;
        for (AnalysisDisplayItem item : adapter.getItems()) {
            if (item.isShowPercent()) {
                progress = item;
            }
        }
        assertNotNull(progress);
        assertTrue(progress.getText().toString().endsWith("100%"));
        assertNotNull(lastOfType(adapter, 2));
        assertNotNull(FacialAnalysisManager.getInstance().getAssistantResult());
        assertTrue(presenter.hasAnalysisResult());

        // Product cards: nothing found on the skin, so only the cleanser is recommended.
        activity.findViewById(IdRes.assistant_home_recommend_product_tv).performClick();
        // The product cards are posted after the tap, so the looper runs briefly before reading
        // them.
        idle(100);
        AnalysisDisplayItem cards = lastOfType(adapter, 3);
        assertNotNull(cards);
        // With no skin finding, product 102's "acne" key does not match and only the cleanser
        // stays.
        assertEquals(1, cards.getProducts().size());
        assertEquals("101", cards.getProducts().get(0).getPro_uuid());

        // The report card opens the report.
        chat.measure(0, 0);
        // A RecyclerView binds no view holders until it is measured and laid out; the 20000 px
        // height makes every row visible, so findViewHolderForAdapterPosition below returns a
        // holder.
        chat.layout(0, 0, 1080, 20000);
        idle(100);
        // Assumes the adapter position of an item equals its index in getItems.
        int reportPosition = adapter.getItems().indexOf(lastOfType(adapter, 2));
        chat.findViewHolderForAdapterPosition(reportPosition).itemView.performClick();
        ShadowActivity.IntentForResult report = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AssistantFacialReportActivity.class.getName(), report.intent.getComponent().getClassName());
        assertEquals(6, report.requestCode);

        // With the result in hand, the report button opens the report as well (taps closer
        // than 500 ms on the wall clock are dropped).
        Thread.sleep(500);
        activity.findViewById(IdRes.assistant_home_look_report_tv).performClick();
        // getNextStartedActivityForResult removes each intent it returns, so this reads the
        // button's launch, not the card's.
        report = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AssistantFacialReportActivity.class.getName(), report.intent.getComponent().getClassName());
        assertEquals(6, report.requestCode);
    }
}

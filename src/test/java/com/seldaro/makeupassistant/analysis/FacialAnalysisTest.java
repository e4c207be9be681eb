/*
 * Checks FacialAnalysisManager.analyzeImages and its error codes: 1 for a null or recycled bitmap,
 * 2 for no face, 3 for several faces. It also checks the success path, the export of findings, and
 * the skin-analysis request answered by a local server seeded with one cleanser. errorOf reads the
 * code right after analyzeImages returns, so these checks hold only when the callback runs before
 * that return. The last test builds the facial and skin reports from a hand-made partial result.
 */
package com.seldaro.makeupassistant.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.localserver.SkinAnalysisServer;
import com.seldaro.makeupassistant.bean.result.AssistantAnalysisResult;
import com.seldaro.makeupassistant.bean.result.makeup.EyebrowPartResult;
import com.seldaro.makeupassistant.bean.result.makeup.MakeupReportResult;
import com.seldaro.makeupassistant.skinapi.SkinAnalysisApi;
import com.seldaro.makeupcore.net.callback.ErrorResponseBean;
import com.seldaro.makeupcore.net.callback.JsonResponseCallback;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Photo analysis: analyzeImages checks both shots (1 bad bitmap, 2 no face, 3 several faces) and
 * otherwise records the findings, which the skin-analysis server turns into the report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FacialAnalysisTest {

    /** An engine that finds as many faces as a test asks for. */
    @Implements(MeituAiEngine.class)
    public static class ShadowCountingEngine {
        /**
         * Static because Robolectric creates shadow instances itself. Each test sets it before
         * calling analyzeImages.
         */
        static int faces;

        @Implementation
        protected MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption option) {
            MTAiEngineResult result = new MTAiEngineResult();
            result.faceResult = new MTFaceResult();
            result.faceResult.faces = new MTFace[faces];
            for (int i = 0; i < faces; i++) {
                result.faceResult.faces[i] = new MTFace();
            }
            return result;
        }
    }

    private SkinAnalysisServer server;

    @Before
    public void setUp() throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        server = new SkinAnalysisServer(new JSONArray()
                .put(new JSONObject().put("pro_uuid", "101").put("name", "Cleanser")));
        server.start(SkinAnalysisServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(210, 170, 150));
        return bitmap;
    }

    private static int errorOf(Bitmap front, Bitmap back) {
        // 0 means no callback ran, -1 means onSuccess, and any other value is the error code
        // passed to onError.
        final AtomicInteger code = new AtomicInteger(0);
        FacialAnalysisManager.analyzeImages(front, back, new FacialAnalysisManager.AnalysisCallback() {
            @Override
            public void onSuccess() {
                code.set(-1);
            }

            @Override
            public void onError(int errorCode) {
                code.set(errorCode);
            }
        });
        return code.get();
    }

    @Test
    public void badBitmapIsError1() {
        Bitmap recycled = photo();
        recycled.recycle();
        // Both shot positions are checked: a null front and a recycled back each give 1.
        assertEquals(1, errorOf(null, photo()));
        assertEquals(1, errorOf(photo(), recycled));
    }

    @Test
    @Config(shadows = ShadowCountingEngine.class)
    public void noFaceIsError2AndSeveralFacesError3() {
        // Zero faces gives 2 and two faces give 3.
        ShadowCountingEngine.faces = 0;
        assertEquals(2, errorOf(photo(), photo()));
        ShadowCountingEngine.faces = 2;
        assertEquals(3, errorOf(photo(), photo()));
    }

    @Test
    public void oneFaceGivesTheSkinAnalysisResult() throws Exception {
        // Without the counting shadow, this photo passes every check and succeeds.
        assertEquals(-1, errorOf(photo(), photo()));
        // exportResults returns JSON text that must carry the extend_data, face and acne sections.
        JSONObject findings = new JSONObject(FacialAnalysisManager.getInstance().exportResults());
        assertTrue(findings.has("extend_data"));
        assertTrue(findings.has("face"));
        assertTrue(findings.has("acne"));

        // requestSkinAnalysis answers asynchronously. The failure path also counts down so that
        // await returns at once, and the null report then fails assertNotNull. The wait is bounded
        // at 10 s.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<AssistantAnalysisResult> report = new AtomicReference<>();
        new SkinAnalysisApi().requestSkinAnalysis(new JsonResponseCallback<AssistantAnalysisResult>() {
            @Override
            public void onSuccess(AssistantAnalysisResult result) {
                report.set(result);
                done.countDown();
            }

            @Override
            public void handleResponseFailure(ErrorResponseBean bean) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        AssistantAnalysisResult result = report.get();
        assertNotNull(result);
        assertNotNull(result.getReport_id());
        // The report has seven skin findings.
        assertEquals(7, result.getSkin_report().size());
        // Nothing found on the skin: every finding at level 0, the cleanser recommended.
        assertEquals(0, result.getSkin_report().get(0).getLevel());
        assertEquals("101", result.getSkus().get(0).getPro_uuid());
    }

    @Test
    public void reportsAreBuiltFromAPartialResult() {
        // Only the eyebrow part came back, then no makeup report at all.
        AssistantAnalysisResult result = new AssistantAnalysisResult();
        // A result with only an eyebrow part, saved directly without any analysis.
        result.setReport_id("r1");
        MakeupReportResult makeup = new MakeupReportResult();
        EyebrowPartResult eyebrow = new EyebrowPartResult();
        eyebrow.setTags(Collections.singletonList("arched"));
        makeup.setEyebrow(eyebrow);
        result.setMakeup_report(makeup);
        FacialAnalysisManager manager = FacialAnalysisManager.getInstance();
        manager.saveAssistantResult(result);
        assertEquals(Collections.singletonList("arched"), manager.buildFacialReport().getFacialPart());
        // The same result object is changed after it was saved, and buildSkinReport is expected to
        // reflect the missing makeup report.
        result.setMakeup_report(null);
        assertNull(manager.buildSkinReport().getSkinPartResult());
        // Resets the singleton so this saved result does not reach other tests.
        manager.reset();
    }
}

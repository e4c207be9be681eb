package com.seldaro.library.renderarch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.consumer.CameraConsumer;
import com.seldaro.library.renderarch.arch.consumer.ConsumerDispatcher;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.data.frame.stage.StageState;
import com.seldaro.library.renderarch.arch.engine.RenderEglEngine;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.arch.input.InputCallbacks;
import com.seldaro.library.renderarch.arch.stage.DetectorStage;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.resource.FboFactory;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 3: a camera frame handed to the consumer is drawn on the render engine's thread, passes the
 * render stages, reaches the texture output, and its detection result reaches the data listener;
 * a capture frame ends in the capture callback's bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderPipelineTest {

    private RenderEglEngine engine;
    private CameraConsumer consumer;

    private final AtomicReference<Thread> stageThread = new AtomicReference<>();
    private final AtomicReference<String> output = new AtomicReference<>();
    private final AtomicReference<FrameResult> detected = new AtomicReference<>();
    private final AtomicInteger finishedCode = new AtomicInteger(-100);
    private CountDownLatch frameDone;
    private final CountDownLatch prepared = new CountDownLatch(1);

    private final DetectorStage textureOutput = new DetectorStage() {
        @Override public void setup(EglCore eglCore) {}
        @Override public boolean process(RenderTexturePrograms programs, FrameState frameState, int i) {
            output.set(frameState.texture.getTextureWidth() + "x" + frameState.texture.getTextureHeight());
            return true;
        }
        @Override public String getName() { return "testOutput"; }
        @Override public boolean isOptional() { return false; }
        @Override public boolean isReady() { return false; }
        @Override public boolean isFinished() { return true; }
        @Override public void reset() {}
    };

    private final FrameRenderer filter = new FrameRenderer() {
        @Override public void renderTexture(FrameState frameState, FboPool scaleFboPool) {
            stageThread.set(Thread.currentThread());
        }
    };

    private final ConsumerDispatcher.DataListener listener = new ConsumerDispatcher.DataListener() {
        @Override public void onDataReady(FrameResult result, boolean valid) { detected.set(result); }
        @Override public void onLifecycleReady() { prepared.countDown(); }
        @Override public void onFrame(int code, StageState frameInfo) { finishedCode.set(code); frameDone.countDown(); }
        @Override public void onFrameTagged(int code, StageState frameInfo, String msg) { finishedCode.set(code); frameDone.countDown(); }
        @Override public void onPrepareFinish() {}
        @Override public void onLifecycleStopped() {}
    };

    @Before
    public void setUp() throws Exception {
        engine = new RenderEglEngine();
        engine.startThread();
        engine.createEglCore(null);
        // the engine's own state changes are queued on its thread; wait until they have run
        final CountDownLatch engineUp = new CountDownLatch(1);
        engine.post2(new Runnable() {
            @Override public void run() { engineUp.countDown(); }
        });
        assertTrue("engine thread up", await(engineUp));
        consumer = new CameraConsumer(engine);
        consumer.attach();
        consumer.setDispatchMode(1);
        consumer.addListener(listener);
        consumer.addRenderCallback(textureOutput);
        consumer.addRenderStages(filter);
        consumer.prepare();
        assertTrue("consumer prepared on the engine", await(prepared));
    }

    @After
    public void tearDown() {
        engine.releaseThread();
    }

    private static boolean await(CountDownLatch latch) throws InterruptedException {
        return latch.await(30, TimeUnit.SECONDS);
    }

    private StageState cameraFrame(int width, int height) {
        StageState stage = new StageState();
        stage.texture = FboFactory.create(width, height);
        stage.frameRecord.timestamp = 1;
        stage.frameRecord.srcRect.set(0, 0, 1, 1);
        return stage;
    }

    private void draw(StageState stage) throws InterruptedException {
        frameDone = new CountDownLatch(1);
        consumer.drawTexture(stage);
        assertTrue("frame finished", await(frameDone));
    }

    @Test
    public void cameraFrameReachesRenderThreadCaptureAndDetectionListener() throws Exception {
        StageState stage = cameraFrame(64, 48);
        FrameResult result = new FrameResult();
        DetectionRunner.Extras extras = new DetectionRunner.Extras();
        extras.values.put("face", "one face");
        result.extras = extras;
        stage.frameRecord.result = result;

        draw(stage);

        assertEquals(0, finishedCode.get());
        assertNotNull("render stage ran", stageThread.get());
        assertTrue("on the render thread", stageThread.get() != Thread.currentThread());
        assertEquals("texture output reached", "64x48", output.get());
        assertSame(result, detected.get());
        assertEquals("one face", ((DetectionRunner.Extras) detected.get().extras).values.get("face"));

        // a capture frame ends in the capture callback's bitmap
        stage = cameraFrame(32, 24);
        final AtomicReference<Bitmap> picture = new AtomicReference<>();
        stage.frameRecord.chain.valid = true;
        stage.frameRecord.chain.index = -1;
        stage.frameRecord.chain.input = new InputCallbacks.FrameCallback() {
            @Override public boolean isReady() { return false; }
            @Override public void onFrame(MTCamera.FrameData frame, Object tag) {}
            @Override public void onBitmap(Bitmap bitmap, Object tag) { picture.set(bitmap); }
        };
        consumer.setWaitingCapture(true);

        draw(stage);

        assertEquals(2, finishedCode.get());
        assertNotNull("capture callback got the picture", picture.get());
        assertEquals(32, picture.get().getWidth());
        assertEquals(24, picture.get().getHeight());

        // a frame of another stream is finished but reaches neither the stages nor the output
        output.set(null);
        stageThread.set(null);
        stage = cameraFrame(16, 16);
        stage.frameRecord.timestamp = 2;

        draw(stage);

        assertEquals(0, finishedCode.get());
        assertEquals(null, output.get());
        assertEquals(null, stageThread.get());
    }
}

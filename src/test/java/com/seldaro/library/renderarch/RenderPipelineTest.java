/*
 * Tests the camera's render path end to end under Robolectric. A CameraRenderInput is added as a
 * camera component with a recording render stage, a recording output callback and a graph
 * detector, and each test waits until the input exposes its SurfaceTexture. frameArrives fakes a
 * new camera frame and gpuDelivers fakes the GPU turning a drawn frame into a reader image; both
 * reach internal methods or fields through reflection. Atomic fields collect what the render
 * threads see, and the test thread polls them with await. Other tests check that pausing reports a
 * phase stop, that one time tick adds the AI engine to the graph exactly once, and that a
 * back-camera shot reaches the engine marked as a capture.
 */
package com.seldaro.library.renderarch;

import static com.seldaro.library.camera.CameraThreads.await;
import static com.seldaro.library.camera.CameraThreads.release;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.Image;
import android.view.Surface;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.camera.component.preview.MTSurfaceView;
import com.seldaro.library.camera.listener.LayoutProvider;
import com.seldaro.library.camera.listener.PhaseListener;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.NodeProcessor;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;
import com.seldaro.library.renderarch.arch.imageproducer.CameraProducer;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.arch.input.InputCallbacks;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraRenderInput;
import com.seldaro.library.renderarch.arch.stage.DetectorStage;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;
import com.seldaro.makeup.library.camerakit.aiengine.AiEngineDetectProvider;
import com.seldaro.makeup.library.camerakit.aiengine.DefaultAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Rendering from the camera: the render input is a component of the camera, as the selfie screen
 * builds it. The camera opens, the render chain prepares and hands the camera its SurfaceTexture;
 * a frame arriving on that texture is drawn on the render threads through the render stages to
 * the texture output, a capture asked through the input ends in the screen's bitmap callback, and
 * once the first frame shows, the graph's detector runs on the frame and its result reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RenderPipelineTest.ShadowRgbaImage.class)
public class RenderPipelineTest {
    /**
     * Set by the tests that open a camera; the AI engine test never stores its camera, so tearDown
     * releases null there.
     */
    private MTCamera camera;
    /**
     * These references are written on render threads and read on the test thread, so they are
     * atomic to make each write visible to await.
     */
    private final AtomicReference<Thread> stageThread = new AtomicReference<>();
    private final AtomicReference<String> output = new AtomicReference<>();
    private final AtomicReference<Bitmap> picture = new AtomicReference<>();

    /**
     * The output stage records the size of the texture it is handed as "WxH" and returns true; its
     * other methods return fixed values.
     */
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

    /**
     * The render stage records only the thread that runs it, which lets the test prove that
     * drawing happens off the test thread.
     */
    private final FrameRenderer filter = new FrameRenderer() {
        @Override public void renderTexture(FrameState frameState, FboPool scaleFboPool) {
            stageThread.set(Thread.currentThread());
        }
    };

    /**
     * The detector's input signal and its thread, written on a render thread and read by the test.
     */
    private final AtomicReference<Object> detected = new AtomicReference<>();
    private final AtomicReference<Thread> detectedOn = new AtomicReference<>();

    /** A detector of the camera's graph: finds one face on each frame it is given. */
    private final NodeProcessor faceDetector = new NodeProcessor() {
        // process writes "face on WxH" from the frame's byte size into the result extras under
        // "face"; the cast requires the extras to be a DetectionRunner.Extras.
        @Override public void process(InputFrame frame, FrameResult result) {
            ((DetectionRunner.Extras) result.extras).values.put("face", "face on " + frame.bytesInfo.width + "x" + frame.bytesInfo.height);
        }
        @Override public void onInput(Object signal) {}
        // The signal and thread are stored here, and the first test expects the signal to be the
        // very string that process built, "face on 480x640".
        @Override public void onInputWithContext(Object signal, FrameState frameState) {
            detectedOn.set(Thread.currentThread());
            detected.set(signal);
        }
        // Fixed values: always enabled, priority 0, tag and description "face", and nothing to
        // attach.
        @Override public int getPriority() { return 0; }
        @Override public boolean isEnabled() { return true; }
        @Override public String getTag() { return "face"; }
        @Override public String getDescription() { return "face"; }
        @Override public void attach(NodeGraph graph) {}
    };

    /** Robolectric's reader image has no planes; on a device it holds the RGBA frame. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class ShadowRgbaImage extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            // One plane of 4 bytes per pixel: a 480x640 image gets a 1,228,800-byte direct buffer
            // with a row stride of 1920. The buffer is new and zero-filled on each call.
            final int width = getWidth();
            final ByteBuffer pixels = ByteBuffer.allocateDirect(width * getHeight() * 4);
            return new Image.Plane[]{new Image.Plane() {
                @Override public int getRowStride() { return width * 4; }
                @Override public int getPixelStride() { return 4; }
                @Override public ByteBuffer getBuffer() { return pixels; }
            }};
        }
    }

    @After
    public void tearDown() {
        release(camera);
    }

    @Test
    public void cameraFrameReachesRenderThreadCaptureAndDetector() {
        // A front camera with a 270-degree sensor at id 0, registered before the camera is built
        // so that it is the one opened.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // pictureInput makes captures set the picture field; filter runs as a render stage and
        // textureOutput receives the finished texture.
        final CameraRenderInput input = pictureInput();
        input.addRenderStages(filter);
        input.addRenderCallback(textureOutput);
        // Components are the layout, the render input and the face detector; no view or surface is
        // passed in, since the input supplies the texture itself.
        camera = new MTCamera.Builder(activity).addComponent(new LayoutProvider() {
            @Override public MTCameraLayout createLayout(MTSurfaceView surfaceView) { return new MTCameraLayout(activity); }
            @Override public void attach(NodeGraph graph) {}
        }).addComponent(input).addComponent(faceDetector).build();

        camera.onCreate(null);
        camera.onStart();
        camera.onResume();
        // the render chain prepares, makes the SurfaceTexture and hands it to the camera, which
        // then starts its preview
        await(() -> camera.isCameraOpened() && camera.isPreviewing() && input.bindListeners() != null);
        // The preview size is read once the camera is open; the output and the captured picture
        // must both match it.
        MTCamera.CameraSize size = input.getPreviewSize();
        assertNotNull("the input took the camera's preview size", size);

        // the camera puts a frame on the texture
        frameArrives(input.bindListeners());
        await(() -> output.get() != null);
        assertNotNull(stageThread.get());
        assertTrue("drawn on a render thread", stageThread.get() != Thread.currentThread());
        // The texture handed to the output must have the preview's exact width and height.
        assertEquals(size.width + "x" + size.height, output.get());

        // a capture through the input ends in the screen's bitmap callback with the next frame
        input.startPipeline(true, false, false, false);
        frameArrives(input.bindListeners());
        await(() -> picture.get() != null);
        assertEquals(size.width, picture.get().getWidth());
        assertEquals(size.height, picture.get().getHeight());

        // once the first frame shows, frames go through detection: the producer draws the frame
        // into its ImageReader, the graph's detector runs on the image, and its result reaches
        // the detector's input on the render thread
        camera.dispatchFirstFrameCallback();
        // The producer is taken from the input's render partner; detection runs through it.
        final CameraProducer producer = input.getRenderPartner().getPrograms();
        frameArrives(input.bindListeners());
        // The GPU delivery is faked only after completeStop reports true, so the order is frame,
        // wait, then delivery.
        await(producer::completeStop);
        gpuDelivers(producer);
        await(() -> detected.get() != null);
        assertEquals("face on 480x640", detected.get());
        // Both the value and the thread are checked: the detector's result must come back on a
        // render thread, not the test thread.
        assertTrue("detection result handed on the render thread", detectedOn.get() != Thread.currentThread());
    }

    @Test
    public void pausingTellsTheGraphsEffectsThatRenderingStopped() {
        // A front camera with no sensor orientation set; this test checks only phases, not frame
        // geometry.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain input without a bitmap callback, since no capture is made.
        final CameraRenderInput input = new CameraRenderInput.CameraRenderInputBuilder().build();
        final List<String> phases = new CopyOnWriteArrayList<>();
        camera = new MTCamera.Builder(activity).addComponent(new LayoutProvider() {
            @Override public MTCameraLayout createLayout(MTSurfaceView surfaceView) { return new MTCameraLayout(activity); }
            @Override public void attach(NodeGraph graph) {}
        }).addComponent(input).addComponent(new PhaseListener() {
            @Override public void onOpen() { phases.add("open"); }
            @Override public void onClose() { phases.add("close"); }
            @Override public void onRelease() { phases.add("release"); }
            @Override public void onPhaseStart() { phases.add("start"); }
            @Override public void onPhaseStop() { phases.add("stop"); }
            @Override public void attach(NodeGraph graph) {}
        }).build();
        camera.onCreate(null);
        camera.onStart();
        camera.onResume();
        await(() -> camera.isPreviewing() && input.bindListeners() != null);
        // Phases from opening and starting are cleared, so only what the pause produces is
        // checked.
        phases.clear();

        camera.onPause();
        // The list is read as soon as it has one entry, so the check is that the first phase after
        // pausing is a stop, with nothing before it.
        await(() -> !phases.isEmpty());
        assertEquals("the render partners' stop tells the effects they stopped", "[stop]", phases.toString());
    }

    @Test
    public void aiEngineJoinsTheGraphOnceOverTimeTicks() {
        // No camera info or permission is set up; the camera is built but never opened.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultAiEngine engine = new DefaultAiEngine();
        AiEngineDetectProvider provider = new AiEngineDetectProvider(engine);
        MTCamera.Builder builder = new MTCamera.Builder(activity)
                .addComponent(new CameraRenderInput.CameraRenderInputBuilder().build()).addComponent(provider);
        // The built camera goes straight to onTimeTick and is not stored; the engine must then
        // appear exactly once among the graph's sources.
        provider.onTimeTick(builder.build(), System.currentTimeMillis());
        assertEquals(1, Collections.frequency(provider.getGraph().getSources(), engine));
        // Stops the provider's register thread, since no camera release would end it here.
        AiEngineDetectProvider.getRegisterThread(provider).quit();
    }

    @Test
    public void backCameraShotReachesTheAiEngineAsCaptureFrame() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // compareAndSet(false, captureFrame) can only turn false into true: a capture frame sets
        // it, and a later preview frame with false cannot clear it.
        final AtomicBoolean captureSeen = new AtomicBoolean();
        final CameraRenderInput input = pictureInput();
        camera = new MTCamera.Builder(activity).addComponent(new LayoutProvider() {
            @Override public MTCameraLayout createLayout(MTSurfaceView surfaceView) { return new MTCameraLayout(activity); }
            @Override public void attach(NodeGraph graph) {}
        }).addComponent(input).addComponent(new AiEngineDetectProvider(new DefaultAiEngine() {
            @Override
            public boolean checkEnable(MTAiEngineFrame frame, MTAiEngineEnableOption option) {
                captureSeen.compareAndSet(false, frame.captureFrame);
                // Returning false keeps the engine from running any detection; the test needs only
                // the frame flag.
                return false;
            }
        })).build();
        camera.onCreate(null);
        camera.onStart();
        camera.onResume();
        await(() -> camera.isCameraOpened() && camera.isPreviewing() && input.bindListeners() != null);
        // The first-frame callback comes before the shot so that the shot's frame goes through
        // detection.
        camera.dispatchFirstFrameCallback();

        // the shot's frame goes through detection before it becomes the picture
        input.startPipeline(true, false, false, false);
        frameArrives(input.bindListeners());
        final CameraProducer producer = input.getRenderPartner().getPrograms();
        // Same order as the first test: wait for completeStop, then fake the GPU delivery that
        // detection waits on.
        await(producer::completeStop);
        gpuDelivers(producer);
        await(() -> picture.get() != null);
        assertTrue("the engine was not told the frame is a capture", captureSeen.get());
    }

    /** An input whose captures end in the screen's bitmap callback, which keeps the picture. */
    private CameraRenderInput pictureInput() {
        // Preview scale 1.0 with a callback that keeps the delivered bitmap and ignores its tag
        // and extras.
        return new CameraRenderInput.CameraRenderInputBuilder()
                .setInputConfig(new InputCallbacks.FrameListenerBase() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap, int tag, DetectionRunner.Extras extras) {
                        picture.set(bitmap);
                    }
                })
                .setPreviewScale(1.0f)
                .build();
    }

    /** What the GPU does on a device: the frame drawn to the reader's surface becomes an image. */
    public static void gpuDelivers(CameraProducer producer) {
        // Reads the producer's private controller field and then its surface field by name;
        // renaming either field breaks this helper only when it runs.
        Surface surface = ReflectionHelpers.getField(ReflectionHelpers.getField(producer, "controller"), "surface");
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
    }

    /** The camera's native side signals a new frame on the SurfaceTexture. */
    public static void frameArrives(SurfaceTexture texture) {
        // postEventFromNative is SurfaceTexture's private static hook for frame events; a weak
        // reference to the texture makes it notify that texture's frame-available listener.
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
    }
}

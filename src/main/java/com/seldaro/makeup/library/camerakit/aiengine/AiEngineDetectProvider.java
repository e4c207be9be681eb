/*
 * Runs a primary AI engine on each camera input frame and, when an engine that is detecting
 * exists, a secondary engine on the rendered texture. Results go to every AiEngine that is a
 * source in the node graph. createResult turns the InputFrame into an engine image, asks each
 * listener whether the primary engine should run, and wraps frame and result in a DetectResult.
 * onInputWithContext then notifies listeners, runs the detectors and frees the frame's images.
 * onCreate must build the engines before frames arrive; onTimeTick hooks the render engine once so
 * GPU registration follows EGL changes, with the registered flag shared by both GPU methods.
 */
package com.seldaro.makeup.library.camerakit.aiengine;

import android.content.Context;
import android.os.Bundle;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.Attachable;
import com.seldaro.library.camera.nodes.BaseNode;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.SourceNode;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;
import com.seldaro.library.renderarch.arch.engine.EngineListener;
import com.seldaro.library.renderarch.arch.engine.EngineThread;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraRenderInput;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.util.ArrayList;
import java.util.Map;

/**
 * This class will manage all AiEngine and distribute your need result to AiEngines.
 * If you need implement custom AiEngines, you should add them into this class.
 */
public class AiEngineDetectProvider extends BaseNode implements CameraActivityListener {
    /**
     * Also returned as the node tag and, through getProviderName, as the description.
     */
    private static final String LOG_TAG = "AiEngineDetectProvider";

    /**
     * Created in onCreate and run once per input frame in createResult, so createResult needs
     * onCreate to have run first.
     */
    private MeituAiEngine engine;
    /**
     * Set only when onCreate finds an engine that is detecting; while it is null,
     * onInputWithContext skips runDetection and the GPU register and unregister calls do nothing.
     */
    private MeituAiEngine secondaryEngine;
    /**
     * Cleared before each run, then filled by every listener's checkEnable.
     */
    private MTAiEngineEnableOption engineOption;
    /**
     * Created together with secondaryEngine, so it is non-null whenever runDetection can be
     * reached; detectors fill it in prepare.
     */
    private MTAiEngineEnableOption secondaryOption;
    /**
     * Set only when registerGpuEnvironment returns 0 and cleared only when
     * unregisterGpuEnvironment returns 0, so a failed call leaves the state unchanged and the next
     * EGL change tries again.
     */
    private boolean registered;
    /** Set on the first tick that finds the render input; later ticks add nothing again. */
    private boolean hooked;
    /**
     * Started in the constructor, handed to each listener in onRegister and quit in onStop.
     */
    private EngineThread registerThread = new EngineThread("AiEngineDetectProvider-RegisterThread");
    /**
     * Stored by attach; forEachListener and onTimeTick dereference it, so attach must come before
     * them.
     */
    private NodeGraph graph;

    private AiEngine[] engines;

    /**
     * Static accessor used from the anonymous EngineListener in onTimeTick.
     */
    public static MeituAiEngine secondaryEngineOf(AiEngineDetectProvider provider) {
        return provider.secondaryEngine;
    }

    /**
     * Create a detect engine instance with all need engines.
     * If you need a custom engine, you should add them into this
     */
    public AiEngineDetectProvider(AiEngine... engines) {
        // The array is kept as passed and may hold nulls; isDetector rejects null through
        // instanceof, and onTimeTick skips nulls.
        this.engines = engines;
        // Each instance owns a running thread from construction until onStop quits it.
        registerThread.createThread();
        registerThread.start();
    }

    private MTAiEngineImage convertImage(InputFrame frame) {
        MTAiEngineImage mtImage;
        // A ready frame uses its processed buffer; otherwise it falls back to the raw bytesInfo
        // data with a different format argument.
        if (frame.ready) {
            // A direct buffer is passed as is, while a heap buffer is passed through its backing
            // array.
            if (frame.buffer.buffer.isDirect()) {
                mtImage = MTAiEngineImage.createImageFromFormatByteBuffer(
                        frame.buffer.width,
                        frame.buffer.height,
                        frame.buffer.buffer,
                        1,
                        frame.buffer.channels,
                        frame.buffer.stride);
            } else {
                mtImage = MTAiEngineImage.createImageFromFormatByteArray(
                        frame.buffer.width,
                        frame.buffer.height,
                        frame.buffer.buffer.array(),
                        1,
                        frame.buffer.channels,
                        frame.buffer.stride);
            }
        } else {
            // The stride passed here is the width, so a 640-pixel-wide frame gives a stride of
            // 640.
            mtImage = MTAiEngineImage.createImageFromFormatByteArray(
                    frame.bytesInfo.width,
                    frame.bytesInfo.height,
                    frame.bytesInfo.data,
                    4,
                    frame.bytesInfo.channels,
                    frame.bytesInfo.width);
        }
        return mtImage;
    }

    /**
     * Visits graph sources in the order the graph returns them and applies the callback only to
     * those that implement AiEngineListener; a null source list does nothing.
     */
    private void forEachListener(ItemCallback<AiEngineListener> callback) {
        ArrayList<SourceNode> sources = getGraph().getSources();
        if (sources == null) {
            return;
        }
        for (SourceNode source : sources) {
            if (source instanceof AiEngineListener) {
                callback.apply((AiEngineListener) source);
            }
        }
    }

    public static void registerGpuOf(AiEngineDetectProvider provider, MeituAiEngine engine) {
        provider.registerGpu(engine);
    }

    /**
     * A null engine (no detector at onCreate) is ignored, and the call does nothing while already
     * registered.
     */
    private void registerGpu(MeituAiEngine engine) {
        if (engine == null) {
            return;
        }
        if (!registered) {
            String message = "register gpu environment failed.";
            if (engine.registerGpuEnvironment() == 0) {
                message = "register gpu environment success.";
                registered = true;
            }
            Logger2.log(LOG_TAG, message);
        }
    }

    /**
     * Every detecting engine's prepare is called, with no short circuit, so each one can add to
     * the shared option. The secondary engine then runs once only if at least one of them returned
     * true. onDetected still goes to every detecting engine, with a null result when none asked.
     */
    private void runDetection(MTAiEngineFrame frame, int textureID) {
        frame.frameTextureID = textureID;
        MTAiEngineResult result = null;
        // Clears options left from the previous frame, so detectors that stop asking do not keep
        // being served.
        secondaryOption.clearOption();
        boolean needDetect = false;
        for (AiEngine engine : engines) {
          if (isDetector(engine) && ((AiEngineDetector) engine).prepare(frame, secondaryOption)) {
            needDetect = true;
          }
        }
        if (needDetect) {
            result = secondaryEngine.run(frame, secondaryOption, 1);
        }
        for (AiEngine engine : engines) {
            if (isDetector(engine)) {
                ((AiEngineDetector) engine).onDetected(frame, result);
            }
        }
    }

    /**
     * The result is null when no listener enabled the primary engine for this frame.
     */
    private void notifyResult(final MTAiEngineFrame frame, final MTAiEngineResult result) {
        forEachListener(new ItemCallback<AiEngineListener>() {
            @Override
            public void apply(AiEngineListener item) {
                item.onResult(frame, result);
            }
        });
    }

    public static boolean isDetectorOf(AiEngineDetectProvider provider, AiEngine engine) {
        return provider.isDetector(engine);
    }

    /**
     * An engine counts only if it implements AiEngineDetector and isDetecting returns true at the
     * time of the call.
     */
    private boolean isDetector(AiEngine engine) {
        return engine instanceof AiEngineDetector && ((AiEngineDetector) engine).isDetecting();
    }

    private boolean checkEnable(final MTAiEngineFrame frame, final MTAiEngineEnableOption option) {
        // A one-element array lets the anonymous callback write the flag. Every listener is still
        // asked, so each can add its options to the shared option.
        final boolean[] need = { false };
        forEachListener(new ItemCallback<AiEngineListener>() {
            @Override
            public void apply(AiEngineListener item) {
                if (item.checkEnable(frame, option)) {
                    need[0] = true;
                }
            }
        });
        return need[0];
    }

    public static void unregisterGpuOf(AiEngineDetectProvider provider, MeituAiEngine engine) {
        provider.unregisterGpu(engine);
    }

    /**
     * Does something only while registered; a success clears the flag so the next EGL change
     * registers again.
     */
    private void unregisterGpu(MeituAiEngine engine) {
        if (engine == null) {
            return;
        }
        if (registered) {
            String message = "unregister gpu environment failed.";
            if (engine.unregisterGpuEnvironment() == 0) {
                message = "unregister gpu environment success.";
                registered = false;
            }
            Logger2.log(LOG_TAG, message);
        }
    }

    public static AiEngine[] getEngines(AiEngineDetectProvider provider) {
        return provider.engines;
    }

    public static EngineThread getRegisterThread(AiEngineDetectProvider provider) {
        return provider.registerThread;
    }

    public static String getProviderName() {
        return LOG_TAG;
    }

    /**
     * Carries a frame and its primary result from createResult to onInputWithContext; the result
     * may be null.
     */
    public static class DetectResult {
        public DetectResult(MTAiEngineFrame frame, MTAiEngineResult result) {
            this.frame = frame;
            this.result = result;
        }

        public static MTAiEngineFrame frameOf(DetectResult result) {
            return result.frame;
        }

        public static MTAiEngineResult resultOf(DetectResult result) {
            return result.result;
        }

        public MTAiEngineResult getResult() {
            return result;
        }

        private MTAiEngineFrame frame;
        private MTAiEngineResult result;
    }

    @Override
    public Object createResult(InputFrame input, Map<String, Object> params) {
        // A null input, or null bytesInfo.data, gives a null result, which onInputWithContext
        // ignores. The data check applies even when the frame is ready and its buffer is used.
        if (input == null) {
            return null;
        }
        if (input.bytesInfo.data == null) {
            Logger2.logWarning(LOG_TAG, "yuvData is null, please check data");
            return null;
        }
        MTAiEngineImage image = convertImage(input);

        MTAiEngineFrame frame = new MTAiEngineFrame();
        frame.colorImage = image;
        frame.captureFrame = input.capture;

        MTAiEngineResult result = null;
        engineOption.clearOption();
        // If no listener enables anything, the engine is not run and the DetectResult holds a null
        // result.
        if (checkEnable(frame, engineOption)) {
            result = engine.run(frame, engineOption, 1);
        }
        return new AiEngineDetectProvider.DetectResult(frame, result);
    }

    @Override
    public void onTimeTick(MTCamera mtCamera, long ts) {
        super.onTimeTick(mtCamera, ts);
        // Once the hook is installed, later ticks only call super.
        if (hooked) {
            return;
        }

        CameraRenderInput input = null;
        for (Attachable attachable : getGraph().getCameraNodes()) {
            if (attachable instanceof CameraRenderInput) {
                input = (CameraRenderInput) attachable;
                break;
            }
        }
        if (input == null) {
            // Thrown before hooked is set, so every later tick searches again and throws again
            // until a CameraRenderInput exists.
            throw new RuntimeException("You must add MTCameraRenderManager component to camera.");
        }
        hooked = true;

        ((CameraInput) input).getRenderChain().getPrimaryEngine().addEngineListener(new EngineListener() {
            @Override
            public void onEglCoreChanged(EglCore core) {
                // Registers the GPU environment first because the AiEngineDetector contract calls
                // startDetect after registration.
                registerGpu(secondaryEngineOf(AiEngineDetectProvider.this));
                for (AiEngine engine : AiEngineDetectProvider.getEngines(AiEngineDetectProvider.this)) {
                    if (isDetectorOf(AiEngineDetectProvider.this, engine)) {
                        ((AiEngineDetector) engine).startDetect();
                    }
                }
            }

            @Override
            public void completeStop() {
            }

            @Override
            public void notifyPrepareFinish() {
                // stopDetect runs before unregisterGpu so that detectors free GPU resources while
                // the environment is still registered.
                for (AiEngine engine : AiEngineDetectProvider.getEngines(AiEngineDetectProvider.this)) {
                    if (isDetectorOf(AiEngineDetectProvider.this, engine)) {
                        ((AiEngineDetector) engine).stopDetect();
                    }
                }
                unregisterGpu(secondaryEngineOf(AiEngineDetectProvider.this));
            }
        });

        // Engines are added to the graph here. forEachListener in onCreate only reaches
        // them if they are already graph sources at that point.
        for (AiEngine engine : engines) {
            if (engine != null) {
                getGraph().addNode(engine);
            }
        }
    }

    @Override
    public void onCreate(CameraContainer container) {
    }

    @Override
    public void onCreate(CameraContainer container, Bundle bundle) {
        // With no context the method logs and returns, leaving engine and engineOption null.
        Context context = container.getContext();
        if (context == null) {
            Logger2.logError(LOG_TAG, "context is null");
            return;
        }
        engine = new MeituAiEngine(context, 1);
        engineOption = new MTAiEngineEnableOption();

        // A second engine instance is only created when a detector is present
        for (AiEngine engine : engines) {
            // The break ensures only one secondary engine is created, however many detectors there
            // are.
            if (isDetector(engine)) {
                secondaryEngine = new MeituAiEngine(context, 1);
                secondaryOption = new MTAiEngineEnableOption();
                break;
            }
        }
        // Register all ai engine
        forEachListener(new ItemCallback<AiEngineListener>() {
            @Override
            public void apply(AiEngineListener item) {
                // Each listener receives this provider, so it can read getEngine and
                // getSecondaryEngine, and the shared register thread.
                item.onRegister(AiEngineDetectProvider.this, getRegisterThread(AiEngineDetectProvider.this));
            }
        });
    }

    @Override
    public void onInput(Object input) {
    }

    @Override
    public void onInputWithContext(Object input, FrameState context) {
        // Input is expected to be the DetectResult from createResult; a null input returns before
        // any listener is notified.
        DetectResult result = (DetectResult) input;
        MTAiEngineFrame frame = null;
        MTAiEngineResult detectResult = null;
        if (result != null) {
            frame = DetectResult.frameOf(result);
        }
        if (result != null) {
            detectResult = DetectResult.resultOf(result);
        }
        if (frame == null) {
            return;
        }

        // Listeners see the primary result before detection runs. The images are released and the
        // frame cleared afterwards, so no listener may keep the frame past this call.
        notifyResult(frame, detectResult);
        if (secondaryEngine != null) {
            // The texture id of the current frame state is what the secondary engine reads through
            // frame.frameTextureID.
            runDetection(frame, context.texture.getTexture().getId());
        }
        if (frame.colorImage != null) {
            frame.colorImage.release();
        }
        if (frame.grayImage != null) {
            frame.grayImage.release();
        }
        frame.clearFrame();
    }

    @Override
    public void onStart(CameraContainer container) {
    }

    @Override
    public void onStart(CameraContainer container, Bundle bundle) {

    }

    @Override
    public void onResume(CameraContainer container) {
    }

    @Override
    public void onResume(CameraContainer container, Bundle bundle) {
    }

    @Override
    public void onPause(CameraContainer container) {
    }

    @Override
    public int getPriority() {
        return 2;
    }

    /**
     * Releases each listener that is a graph source, then quits the register thread, which cannot
     * restart because only the constructor starts it.
     */
    @Override
    @Deprecated
    public void onStop(CameraContainer container) {
        forEachListener(new ItemCallback<AiEngineListener>() {
            @Override
            public void apply(AiEngineListener item) {
                item.release();
            }
        });
        registerThread.quit();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTag() {
        return LOG_TAG;
    }

    @Override
    public String getDescription() {
        return getProviderName();
    }

    @Override
    public void attach(NodeGraph graph) {
        // Keeps its own reference so that getGraph works for this node.
        super.attach(graph);
        this.graph = graph;
    }

    public NodeGraph getGraph() {
        return graph;
    }

    public MeituAiEngine getEngine() {
        return engine;
    }

    public MeituAiEngine getSecondaryEngine() {
        return secondaryEngine;
    }
}

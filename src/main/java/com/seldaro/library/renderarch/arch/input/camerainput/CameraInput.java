/*
 * Wires a camera-fed render pipeline of three partners: an input controller, a producer and a
 * renderer, all obtained from a render partner built by the subclass. A frame travels from the
 * input engine's listener to the producer, then to the renderer, and finally back through
 * producer.sendFrame while its FBO is returned to the input engine; a non-zero result code at any
 * stage sends the frame straight back. The three partners' readiness flags and a preview-ready
 * flag are kept under prepareLock, and once all four are true the pause path may proceed past
 * waitPrepared. Activity resume installs an EGL callback that prepares the partner, and activity
 * pause blocks until prepared before stopping it. Errors from the producer and from the
 * share-context callback go to ErrorNotifier, which stops the partner for codes 16 and 18,
 * forwards every error to the builder's listener and reports each code to analytics once.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.Attachable;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.ActivityEventListener;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.CameraStateListener;
import com.seldaro.library.camera.listener.FrameListener;
import com.seldaro.library.camera.listener.IndexListener;
import com.seldaro.library.camera.listener.OrientationListener;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.listener.RectListener;
import com.seldaro.library.camera.listener.ReleaseListener;
import com.seldaro.library.camera.listener.ResultListener;
import com.seldaro.library.camera.listener.StateListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.TraceUtils;
import com.seldaro.library.renderarch.util.Clock;
import com.seldaro.library.renderarch.arch.BaseRenderPartnerLifecycleManager;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.analytics.AnalyticsReporter;
import com.seldaro.library.renderarch.arch.consumer.CameraConsumer;
import com.seldaro.library.renderarch.arch.consumer.ConsumerDispatcher;
import com.seldaro.library.renderarch.arch.consumer.FrameRenderer;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;
import com.seldaro.library.renderarch.arch.data.frame.stage.StageState;
import com.seldaro.library.renderarch.arch.stage.DetectorStage;
import com.seldaro.library.renderarch.arch.engine.EngineListener;
import com.seldaro.library.renderarch.arch.engine.RenderEngine;
import com.seldaro.library.renderarch.arch.engine.RenderThread;
import com.seldaro.library.renderarch.arch.listener.ErrorListener;
import com.seldaro.library.renderarch.arch.imageproducer.CameraProducer;
import com.seldaro.library.renderarch.arch.imageproducer.ProducerInfo;
import com.seldaro.library.renderarch.arch.input.CameraInputBase;
import com.seldaro.library.renderarch.arch.input.CameraInputController;
import com.seldaro.library.renderarch.arch.input.InputCallbacks;
import com.seldaro.library.renderarch.arch.share.ShareContextEngine;
import com.seldaro.library.renderarch.gles.EglCore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives camera lifecycle, rect, orientation, index and frame callbacks and routes them to the
 * pipeline partners; subclasses supply the render partner, the log tag, isInputActive and the
 * preview start, preview stop and input error hooks.
 */
public abstract class CameraInput extends InputCallbacks
    implements CameraActivityListener, StateListener, ResultListener, ReleaseListener, 
                  ActivityEventListener, RectListener, OrientationListener, BaseCallback,
                  IndexListener, RectChangeListener, FrameListener {
    /**
     * Posts to the main looper; only EngineActions.postToMainHandler uses it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until attach runs, which is why applySurfaceSize checks getCamera() before
     * walking the camera nodes.
     */
    private NodeGraph camera;
    private final BaseRenderPartnerLifecycleManager renderPartner;
    /**
     * Set from onIndexSelected and used as the base angle when processRotation is -1; the capture
     * host also hands it out as the frame id.
     */
    private int sensorOrientation;
    private int processOrientation;
    /**
     * -1 means no override, so updateOrientation derives the process orientation from
     * sensorOrientation instead.
     */
    private int processRotation = -1;
    /**
     * Shared error sink for the producer's error listener and the share-context callback; it is
     * also passed to a ShareContextEngine in shareRenderContext.
     */
    private ErrorNotifier errorNotifier = new ErrorNotifier();

    private RenderEngine renderChain;
    private final CameraProducer producer;
    private final CameraConsumer renderer;
    private final CameraInputController inputEngine;
    /**
     * Readiness of the input engine, producer, renderer and preview; each is read and written only
     * while prepareLock is held, and all four must be true before prepared can become true.
     */
    private boolean inputReady;
    private boolean producerReady;
    private boolean renderReady;
    private boolean previewReady;

    /**
     * Set on activity resume and cleared at the end of activity pause; apart from that it only
     * appears in the prepare debug log.
     */
    private boolean resumed;
    /**
     * Becomes true once per resume cycle, when all four readiness flags are true;
     * onActivityResumed resets it to false so that the next pause waits for a fresh prepare.
     */
    private boolean prepared;
    /**
     * Volatile because it can be read on a different thread from the one that writes it; its value
     * is copied into producer.setEnabled at construction and again in onResetFirstFrame.
     */
    private volatile boolean skipFirstFrame = true;
    /**
     * Monitor for the readiness flags and for prepared; waitPrepared waits on it and
     * tryNotifyPrepareLock calls notifyAll on it.
     */
    private final Object prepareLock = new Object();
    
    /**
     * Multiplied into previewSize by applySurfaceSize; for example, a 1280x720 preview at 0.5
     * gives a 640x360 surface texture.
     */
    private float previewScale = 1.0f;
    /**
     * previewSize is the camera's size as received through EngineActions.setPreviewSize;
     * surfaceSize is the last scaled size pushed to the input engine, and null makes the next
     * applySurfaceSize push again.
     */
    private MTCamera.PreviewSize previewSize;
    private MTCamera.PreviewSize surfaceSize;
    /**
     * Chooses whether renderCallback goes on the primary engine or the secondary engine of
     * renderChain, and is also passed to setPaused in onActivityCreated; when the builder supplies
     * a chain, it is replaced by that chain's isRunning().
     */
    private boolean useSecondaryChain;
    private boolean autoStart = true;
    /**
     * When false, resume installs a null engine callback and pause only pauses the render chain,
     * with no wait and no partner stop.
     */
    private boolean eglEnabled = true;
    private EngineActions actions = new EngineActions();

    /**
     * Created lazily by getSession from the three partners; orientation and mirroring changes go
     * through it.
     */
    private CameraRenderPenetrateHelper session;
    private FpsManager perfMonitor;
    /**
     * Gates output FPS recording in the renderer listener; onFirstFrameAvailable sets it, and an
     * aspect ratio change or onCaptureReset clears it.
     */
    private AtomicBoolean firstFrameAvailable = new AtomicBoolean();

    private boolean enableTrace = false;

    /**
     * May be null; the pause timings and the once-per-code error reporting are both skipped while
     * it is null.
     */
    private AnalyticsReporter tracer;

    private ErrorListener errorListener;
    /**
     * Set to null by onStop(container), so the startPipeline methods must only be called before
     * that point.
     */
    private FrameCapturer pipeline;

    /**
     * Registered on the render thread. Its notifyPrepareFinish clears previewReady, which holds
     * prepared back until renderCallback reports an EGL core again.
     */
    private final EngineListener surfaceCallback = new EngineListener() {
        @Override
        public void notifyPrepareFinish() {
            CameraInput.this.setPreviewReady(false);
        }

        @Override
        public void completeStop() {}

        @Override
        public void onEglCoreChanged(EglCore core) {}
    };

    /**
     * Attached to one engine of renderChain, chosen by useSecondaryChain. onEglCoreChanged sets
     * previewReady, the fourth condition in tryNotifyPrepareLock, while notifyPrepareFinish clears
     * it.
     */
    private final EngineListener renderCallback = new EngineListener() {
        @Override
        public void notifyPrepareFinish() {
            CameraInput.this.setPreviewReady(false);
        }

        @Override
        public void completeStop() {}

        @Override
        public void onEglCoreChanged(EglCore core) {
            CameraInput.this.setPreviewReady(true);
        }
    };

    /**
     * When the render thread signals ready, the producer is asked to recreate its surface and
     * error 18 is raised, and ErrorNotifier answers that code by stopping the render partner.
     */
    private RenderThread.ReadyCallback shareContextListener = new RenderThread.ReadyCallback() {

        @Override
        public void onReady() {
            producer.requestRecreateSurface();
            errorNotifier.onError(18, "Share context error");
        }
    };

    /**
     * Capture host handed to FrameCapturer; through it the capturer reads the orientation, starts
     * captures through renderer and input engine, toggles preview state and compares sizes.
     */
    private FrameCapturer.CaptureHost engineListener = new FrameCapturer.CaptureHost() {

        @Override
        public int getFrameId() {
            return sensorOrientation;
        }

        @Override
        public void startCapture(InputCallbacks.FrameCallback callback, InputCallbacks.FrameCallback previewListener, int rotation, Size2 target, boolean sizeUnitIsRatio) {
            // The renderer is told that a capture is pending before the input engine receives
            // the request.
            renderer.setWaitingCapture(true);
            inputEngine.requestCapture(callback, previewListener, rotation, target, sizeUnitIsRatio);
        }

        @Override
        public void setMirror(boolean enabled) {
            // Runs the subclass preview-start hook first; setPreviewPaused then sets session
            // mirroring to the inverse, so enabled=true ends with mirroring off.
            CameraInput.this.onPreviewStart();
            CameraInput.this.setPreviewPaused(enabled);
        }

        @Override
        public boolean isPreviewScaled() {
            // Answers with the subclass's isInputActive().
            return CameraInput.this.isInputActive();
        }

        @Override
        public MTCamera.PreviewSize getPreviewSize() {
            // The local names are crossed: surfaceSize here holds the camera preview size and
            // previewSize holds the scaled surface size.
            MTCamera.CameraSize surfaceSize = CameraInput.this.getCameraPreviewSize();
            MTCamera.CameraSize previewSize = CameraInput.this.getPreviewSize();
            // Returns the camera size only when it differs from the scaled surface. For example, a
            // 1280x720 camera at scale 0.5 has a 640x360 surface, so 1280x720 is returned; at
            // scale 1 the sizes match and the result is null.
            if (surfaceSize != null) {
                int surfaceWidth = (int) (surfaceSize.width * 1.0f);
                int surfaceHeight = (int) (surfaceSize.height * 1.0f);
                if (previewSize != null && previewSize.width == surfaceWidth && previewSize.height == surfaceHeight) {
                    return null;
                }
                if (Logger2.isEnabled()) {
                    Logger2.debug(getLogTag(), "getCapture surface texture size: " + surfaceWidth + "x" + surfaceHeight);
                }
                return new MTCamera.PreviewSize(surfaceWidth, surfaceHeight);
            } else {
                return null;
            }
        }

        @Override
        public void restorePreviewScale() {
            // Ends by running the subclass preview-stop hook.
            CameraInput.this.onPreviewStop();
        }
    };

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    public abstract BaseRenderPartnerLifecycleManager createRenderPartner(RenderEngine renderEngine, boolean useRenderChain);
    
    /**
     * Must run after renderer, producer and inputEngine are assigned. Each of the three listeners
     * also reports its partner's lifecycle into updatePartnerState, one argument each.
     */
    private void bindListeners() {
        // The input engine receives the producer viewed as ProducerInfo, and the cast fails if the
        // partner's producer does not implement it.
        inputEngine.setProducer((ProducerInfo) producer);
        inputEngine.addListener(new MTCameraInputEngine.FrameDataListener() {
            @Override
            public void onFrameData(StageState data) {
            }

            @Override
            public void onFrame(int forward, final StageState state) {
                // Code 0 passes the stage to the producer; any other code logs a warning and
                // returns the FBO right away, so the frame never reaches the producer.
                if (forward == 0) {
                    CameraInput.this.producer.processStage(state);
                } else {
                    Logger2.warn(getLogTag(), "CameraInputEngine frameFlowListener onFinish resultCode:" + forward);
                    CameraInput.this.inputEngine.returnFbo(state);
                }
            }

            @Override
            public void onFrameTagged(int errorCode, StageState state, String msg) {
                // Every error code except -2 triggers the subclass's onInputError.
                if (errorCode != -2) {
                    CameraInput.this.onInputError();
                }
                // The FBO can only be returned when a state came with the error.
                if (state != null) {
                    CameraInput.this.inputEngine.returnFbo(state);
                }
                if (Logger2.isEnabled() && !TextUtils.isEmpty(msg)) {
                    Logger2.warn(CameraInput.this.inputEngine.getName(), msg);
                }
            }

            @Override
            public void onLifecycleReady() {
                CameraInput.this.updatePartnerState(true, null, null);
            }

            @Override
            public void onPrepareFinish() {
                CameraInput.this.updatePartnerState(true, null, null);
            }

            @Override
            public void onLifecycleStopped() {
                CameraInput.this.updatePartnerState(false, null, null);
            }
        });
        this.producer.addListener(new CameraProducer.FrameCallback() {
            @Override
            public void onFrame(int forward, final StageState state) {
                if (forward == 0) {
                    // Closes the primary_total timer before the renderer takes over, so that
                    // duration excludes rendering.
                    state.timer.endProcess("primary_total");
                    CameraInput.this.renderer.drawTexture(state);
                } else {
                    Logger2.warn(getLogTag(), "Producer frameFlowListener onFinish resultCode:" + forward);
                    // On failure the frame is finished through sendFrame with its code and its FBO
                    // is returned, so the frame skips the renderer.
                    CameraInput.this.producer.sendFrame(forward, state);
                    CameraInput.this.inputEngine.returnFbo(state);
                }
            }

            @Override
            public void onFrameTagged(int errorCode, StageState state, String msg) {
                if (state != null) {
                    CameraInput.this.producer.sendFrame(errorCode, state);
                    CameraInput.this.inputEngine.returnFbo(state);
                }
                if (Logger2.isEnabled() && !TextUtils.isEmpty(msg)) {
                    Logger2.warn(CameraInput.this.producer.getName(), msg);
                }
            }

            @Override
            public void onLifecycleReady() {
                CameraInput.this.updatePartnerState(null, true, null);
            }

            @Override
            public void onPrepareFinish() {
                CameraInput.this.updatePartnerState(null, true, null);
            }

            @Override
            public void onLifecycleStopped() {
                CameraInput.this.updatePartnerState(null, false, null);
            }

            @Override
            public void onFrameDone() {
                // The input engine latches its next frame itself, in onFrameReturned.
            }
        });
        // Last stage of the chain. Every frame, successful or not, ends here with
        // producer.sendFrame and returnFbo.
        this.renderer.addListener(new ConsumerDispatcher.DataListener() {
            @Override
            public void onLifecycleReady() {
                CameraInput.this.updatePartnerState(null, null, true);
            }

            @Override
            public void onFrame(int forward, final StageState state) {
                if (forward == 0) {
                    state.timer.endProcess("render_total");
                    state.timer.endProcess("one_frame_handle");
                    FpsManager pm = CameraInput.this.perfMonitor;
                    // Output statistics are recorded only after the first frame and only while
                    // perfMonitor exists, because onStop(container) sets it to null.
                    if (pm != null && CameraInput.this.firstFrameAvailable.get()) {
                        // For example, a 720-wide, 1280-high process buffer gives "720x1280".
                        String size = state.process.width + "x" + state.process.height;
                        pm.recordOutput(state.timer.getDurations(), size);
                    }
                }
                CameraInput.this.producer.sendFrame(forward, state);
                CameraInput.this.inputEngine.returnFbo(state);
            }

            @Override
            public void onFrameTagged(int errorCode, StageState state, String msg) {
                if (state != null) {
                    CameraInput.this.producer.sendFrame(errorCode, state);
                    CameraInput.this.inputEngine.returnFbo(state);
                }
                if (Logger2.isEnabled() && !TextUtils.isEmpty(msg)) {
                    Logger2.warn(CameraInput.this.renderer.getName(), msg);
                }
            }

            @Override
            public void onDataReady(FrameResult data, boolean ok) {
                // A result that was not ok is submitted back to the producer as a task.
                if (!ok) {
                    CameraInput.this.producer.submitTask(data);
                }
            }

            @Override
            public void onPrepareFinish() {
                CameraInput.this.updatePartnerState(null, null, true);
            }

            @Override
            public void onLifecycleStopped() {
                CameraInput.this.updatePartnerState(null, null, false);
            }
        });
    }

    public CameraInput(Builder builder) {
        // The capturer gets the capture host and the builder's input config; the remaining fields
        // are copied from the builder before any partner exists.
        this.pipeline = new FrameCapturer(this.engineListener, Builder.getInputConfig(builder));
        this.errorListener = Builder.getErrorListener(builder);
        this.skipFirstFrame = Builder.isStrictMode(builder);
        this.previewScale = Builder.getPreviewScale(builder);
        this.autoStart = Builder.isAutoStart(builder);
        this.enableTrace = Builder.isEnableTrace(builder);
        AnalyticsReporter reporter = this.tracer;
        if (reporter != null) {
            reporter.setEnabled(this.enableTrace);
        }
        // Uses the builder's monitor when one is given, otherwise a default-built one, so
        // perfMonitor is non-null until onStop(container).
        this.perfMonitor = Builder.getPerfMonitor(builder) != null ? Builder.getPerfMonitor(builder) : new FpsManager.FpsManagerBuilder().build();
        this.useSecondaryChain = Builder.isUseSecondaryChain(builder);
        // Without a supplied chain a new engine is created and the builder's useSecondaryChain is
        // kept; with one, the flag follows whether that chain is already running.
        if (Builder.getRenderChain(builder) == null) {
            this.renderChain = new RenderEngine.Factory().create();
        } else {
            this.renderChain = Builder.getRenderChain(builder);
            this.useSecondaryChain = this.renderChain.isRunning();
        }
        // The partner needs the final chain, and the input engine, producer and renderer all come
        // from it.
        this.renderPartner = this.createRenderPartner(this.renderChain, Builder.isUseRenderChain(builder));
        this.inputEngine = (CameraInputController) this.renderPartner.getInputEngine();
        this.producer = this.renderPartner.getPrograms();
        // The producer's enabled flag starts equal to skipFirstFrame and is turned off by
        // onFirstFrameAvailable.
        this.producer.setEnabled(this.skipFirstFrame);
        this.renderer = this.renderPartner.getRenderTarget();
        // The builder's cacheFrames value becomes the input engine's enabled flag.
        this.setInputEnabled(Builder.isCacheFrames(builder));
        this.inputEngine.setRenderMaxFps(this.perfMonitor.getMaxFps());
        // Reads the builder's autoStart field directly rather than through isAutoStart.
        this.inputEngine.setCaptureLock(builder.autoStart);
        // Removed again in onStop(container).
        this.renderChain.addReadyCallback(this.shareContextListener);
        this.producer.setErrorListener(new ErrorListener(){

            @Override
            public void onError(int errorCode, String errorMsg) {
                // For code 16 the partner's stopping flag is cleared here, and then again by
                // ErrorNotifier, which calls stopRenderPartner for the same code.
                if (errorCode == 16) {
                    CameraInput.this.renderPartner.setStopping(false);
                }
                CameraInput.this.errorNotifier.onError(errorCode, errorMsg);
            }
        });
        // onStop(container) removes these registrations from the engine chosen by the same
        // useSecondaryChain test, so that flag must not change in between.
        this.renderChain.getRenderThread().setCallback(this.surfaceCallback);
        if (this.useSecondaryChain) {
            this.renderChain.getPrimaryEngine().addEngineListener(this.renderCallback);
        } else {
            this.renderChain.getSecondaryEngine().addEngineListener(this.renderCallback);
        }
        this.bindListeners();
    }

    /**
     * Callers already hold prepareLock, and the reentrant monitor lets this method lock it again.
     * The !prepared check makes the notifyAll and the tracker end happen once per resume cycle.
     */
    private void tryNotifyPrepareLock() {
        synchronized (this.prepareLock) {
            if (this.inputReady && this.producerReady && this.renderReady && this.previewReady && !this.prepared) {
                this.prepared = true;
                Analytics.getInstance().getPrepareTracker().end("render_partner_prepare");
                this.prepareLock.notifyAll();
            } else if (Logger2.isEnabled()) {
                Logger2.debug(this.getLogTag(), "tryNotifyPrepareLock but " + this.inputReady + " " + this.producerReady + " " + this.renderReady + " " + this.previewReady + " " + this.resumed + " " + this.prepared);
            }
        }
    }

    /**
     * Only a ShareContextEngine chain is told to share its context with the three partners and
     * errorNotifier; any other engine is left as is.
     */
    private void shareRenderContext() {
        RenderEngine engine = this.renderChain;
        if (engine instanceof ShareContextEngine) {
            ((ShareContextEngine)engine).shareContext(null, this.inputEngine, this.producer, this.renderer, this.errorNotifier);
        }
    }

    private void onCameraClosed(MTCamera.PreviewSize previewSize) {
        this.previewSize = previewSize;
    }

    /**
     * A null argument leaves that flag unchanged. For example, (null, true, null) sets only
     * producerReady and then tries to release waiters; if all three arguments are null, only a
     * warning is logged.
     */
    private void updatePartnerState(Boolean inputState, Boolean producerState, Boolean renderState) {
        synchronized (this.prepareLock) {
            if (inputState != null || producerState != null || renderState != null) {
                if (inputState != null) {
                    this.inputReady = inputState;
                }
                if (producerState != null) {
                    this.producerReady = producerState;
                }
                if (renderState != null) {
                    this.renderReady = renderState;
                }
                this.tryNotifyPrepareLock();
                if (this.inputReady && this.producerReady && this.renderReady && Logger2.isEnabled()) {
                    Logger2.warn(this.getLogTag(),
                            "[LifeCycle]--------------RenderPartner prepare end, prepare preview step(2/4)--------------");
                }
                if (!this.inputReady && !this.producerReady && !this.renderReady) {
                    Logger2.warn(this.getLogTag(),
                            "--------------[LifeCycle]RenderPartner stop end, stop preview step(2/4)--------------");
                }
                return;
            }
            if (Logger2.isEnabled()) {
                Logger2.warn(this.getLogTag(), "onOneRenderPartnerStateChange error,state all null!");
            }
        }
    }

    /**
     * Changes previewReady and re-checks, under the same lock, whether prepare is now complete.
     */
    private void setPreviewReady(boolean ready) {
        synchronized (this.prepareLock) {
            this.previewReady = ready;
            this.tryNotifyPrepareLock();
        }
    }

    private void setPreviewPaused(boolean paused) {
        // Passing paused=true turns mirroring off, so the session flag is the inverse of the
        // argument.
        this.getSession().setMirrored(!paused);
    }
    
    /**
     * Returns true only when a new scaled size was pushed; it returns false when previewSize is
     * unknown or the scaled size matches surfaceSize.
     */
    private boolean applySurfaceSize() {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getLogTag(), "Set preview size scale to " + this.previewScale);
        }
        if (this.previewSize != null) {
            // The int cast truncates, so a 1279-wide preview at 0.5 gives 639, not 640.
            int surfaceWidth = (int) ((float) this.previewSize.width * this.previewScale);
            int surfaceHeight = (int) ((float) this.previewSize.height * this.previewScale);
            if (this.surfaceSize == null || this.surfaceSize.width != surfaceWidth || this.surfaceSize.height != surfaceHeight) {
                Logger2.debug(this.getLogTag(), "Set surface texture size: " + surfaceWidth + "x" + surfaceHeight);
                this.inputEngine.setPreviewTextureSize(surfaceWidth, surfaceHeight);
                this.surfaceSize = new MTCamera.PreviewSize(surfaceWidth, surfaceHeight);
                // The new surface size is passed to every camera node that is a
                // CameraStateListener through onCameraError; other nodes are skipped.
                if (this.getCamera() != null) {
                    ArrayList<CoreListener> callbacks = this.getCamera().getCameraNodes();
                    for (int i = 0; i < callbacks.size(); ++i) {
                        if (!(callbacks.get(i) instanceof CameraStateListener)) continue;
                        ((CameraStateListener)callbacks.get(i)).onCameraError((MTCamera.CameraSize)this.surfaceSize);
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    private MTCamera.PreviewSize getCameraPreviewSize() {
        return this.previewSize;
    }

    /**
     * Adds 90 degrees modulo 360 to processRotation, or to sensorOrientation while processRotation
     * is -1. For example, 270 becomes 0 and 90 becomes 180.
     */
    private void updateOrientation() {
        if (this.processRotation == -1) {
            int processOrientation = (this.sensorOrientation + 90) % 360;
            if (Logger2.isEnabled()) {
                Logger2.debug(this.getLogTag(), "Update process orientationA: " + processOrientation);
            }
            this.setProcessOrientation(processOrientation);
        } else {
            int processOrientation = (this.processRotation + 90) % 360;
            if (Logger2.isEnabled()) {
                Logger2.debug(this.getLogTag(), "Update process orientationB: " + processOrientation);
            }
            this.setProcessOrientation(processOrientation);
        }
    }

    /**
     * Blocks the caller until tryNotifyPrepareLock calls notifyAll, and returns at once if
     * prepared is already true. It waits once, and an interrupt is printed and the method returns.
     */
    private void waitPrepared() {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getLogTag(), " [LifeCycle]waitPrepared " + this.prepared);
        }
        Object object = this.prepareLock;
        synchronized (object) {
            if (!this.prepared) {
                try {
                    this.prepareLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getLogTag(), " [LifeCycle]waitPrepared completed.");
        }
    }

    /**
     * Passes false to setStopping, and isBusy reports the negation of the partner's isStopping.
     */
    public void stopRenderPartner() {
        this.renderPartner.setStopping(false);
    }

    public boolean isEglEnabled() {
        return this.eglEnabled;
    }
    
    /**
     * The new scale is applied at once, and it has no effect until a camera previewSize is known.
     */
    public void setPreviewScale(float scale) {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getLogTag(), "setPreviewSizeScale scale: " + scale);
        }
        this.previewScale = scale;
        this.applySurfaceSize();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        this.inputEngine.setActivityOrientation(orientation);
    }

    @Override
    public void onRectChanged(RectF relativeRect, Rect pixelRect) {
        this.inputEngine.setValidRect(relativeRect, pixelRect);
    }

    @Override
    public void onRectsChanged(RectF mainRatioRect, boolean forceLetterBox, Rect viewRect, boolean exactRect,
        Rect cropPixelRect) {
    }

    @Override
    public void onAspectRatioChanged(MTCamera.AspectRatio aspectRatio) {
    }

    /**
     * Stops output sampling and clears the first-frame flag, so output statistics start again only
     * after the next first frame.
     */
    @Override
    public void beforeAspectRatioChanged(MTCamera.AspectRatio prevRatio, MTCamera.AspectRatio currRatio) {
        this.firstFrameAvailable.set(false);
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.stopOutputSampling();
        }
    }

    @Override
    public void beforeCameraStartPreview(MTCamera.CameraInfo camera) {
    }

    @Override
    public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo deviceInfo) {
    }
    
    /**
     * The node graph is stored first and then given to the renderer, producer, chain and partner
     * in turn; an Attachable partner is also attached and added as a camera node.
     */
    @Override
    public void attach(NodeGraph camera) {
        this.camera = camera;
        this.renderer.addNodeGraph(camera);
        this.producer.setNodesProvider(this.camera);
        this.renderChain.attachCameraConfig(this.camera);
        this.renderPartner.setEffectGroup(this.camera);
        if (this.renderPartner instanceof Attachable) {
            ((Attachable)this.renderPartner).attach(this.camera);
            this.camera.addNode((Attachable)this.renderPartner);
        }
    }

    @Override
    public void onCreate(CameraContainer container) {
    }

    /**
     * The renderer is attached before the context is shared with it.
     */
    @Override
    public void onCreate(CameraContainer container, Bundle state) {
        this.renderer.attach();
        this.shareRenderContext();
    }

    public void submitData(RenderKey data) {
        this.inputEngine.setDrawScene(data);
    }

    public void addRenderCallback(DetectorStage callback) {
        this.renderer.addRenderCallback(callback);
    }

    public void removeRenderCallback(DetectorStage callback) {
        this.renderer.removeRenderCallback(callback);
    }

    /**
     * The trace-enabled flag is set before the reporter reaches the partner and the chain; a null
     * reporter is still passed on and stored.
     */
    @Override
    public void setReporter(AnalyticsReporter tracer) {
        if (tracer != null) {
            tracer.setEnabled(this.enableTrace);
        }
        this.renderPartner.setListener(tracer);
        this.renderChain.setRenderStats(tracer);
        this.tracer = tracer;
    }

    /**
     * The three perf listener methods do nothing once onStop(container) has set perfMonitor to
     * null.
     */
    public void addPerfListener(FpsManager.FpsCallback callback) {
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.addInputListener(callback);
        }
    }

    public void addOutputPerfListener(FpsManager.FpsCallback callback) {
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.addOutputListener(callback);
        }
    }

    public void removePerfListener(FpsManager.FpsCallback callback) {
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.removeInputListener(callback);
        }
    }

    public void onTagChanged(String tag) {
    }

    public void onTagReset(String tag) {
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEngine.setEnabled(enabled);
    }

    /**
     * Each overload fills one more default: needRatio is passed on as isCover, then hdr2x false,
     * then a 0x0 maximum size, then isVisible false, and the capturer is called with a final -1.
     */
    public void startPipeline(boolean beautyMode, boolean applyRectTransaction, boolean preview, boolean needRatio) {
        this.startPipelineFlagged(beautyMode, applyRectTransaction, preview, needRatio, false);
    }

    public void startPipelineFlagged(boolean beautyMode, boolean applyRectTransaction, boolean preview, boolean isCover, boolean hdr2x) {
        this.startPipelineSized(beautyMode, applyRectTransaction, preview, isCover, hdr2x, 0, 0);
    }

    public void startPipelineSized(boolean beautyMode, boolean applyRectTransaction, boolean preview, boolean isCover, boolean hdr2x, int maxWidth, int maxHeight) {
        this.startPipelineSizedFlagged(beautyMode, applyRectTransaction, preview, isCover, hdr2x, false, maxWidth, maxHeight);
    }

    public void startPipelineSizedFlagged(boolean beautyMode, boolean applyRectTransaction, boolean preview, boolean isCover, boolean hdr2x, boolean isVisible, int maxWidth, int maxHeight) {
        this.pipeline.captureFrame(beautyMode, applyRectTransaction, preview, isCover, hdr2x, isVisible, maxWidth, maxHeight, -1);
    }

    private void productor(byte[] data, int width, int height) {
        this.producer.onYuvData(data, width, height);
    }

    /**
     * Raw YUV bytes go straight to the producer with their width and height.
     */
    @Override
    public void onFrame(byte[] data, int width, int height) {
        this.productor(data, width, height);
    }

    public void addRenderStages(FrameRenderer... stages) {
        this.renderer.addRenderStages(stages);
    }

    @Override
    public void onStart() {
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.forceInputUpdate();
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * The selected index becomes sensorOrientation, and the process orientation is recomputed from
     * it right away.
     */
    @Override
    public void onIndexSelected(int index) {
        this.sensorOrientation = index;
        this.updateOrientation();
    }

    @Override
    public void onIndexScrolled(int index) {
    }

    public void setSkipFirstFrame(boolean skipFirstFrame) {
        this.skipFirstFrame = skipFirstFrame;
    }

    @Override
    public void onStart(CameraContainer container, Bundle state) {
    }

    /**
     * Re-arms the producer with the current skipFirstFrame value, undoing the disable done by
     * onFirstFrameAvailable.
     */
    public void onResetFirstFrame() {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getLogTag(), "onResetFirstFrame, skip first frame detect: " + this.skipFirstFrame);
        }
        this.producer.setEnabled(this.skipFirstFrame);
    }

    @Override
    public void onResume(CameraContainer container, Bundle state) {
    }

    @Override
    public void onResume(CameraContainer container) {
    }

    @Override
    public void onStart(CameraContainer container) {
    }

    @Override
    public void onPause(CameraContainer container) {
    }

    @Override
    public void onViewCreated(CameraContainer container, Bundle state) {
    }

    /**
     * The render chain's paused state is set to useSecondaryChain.
     */
    @Override
    public void onActivityCreated(CameraContainer container, Bundle state) {
        this.renderChain.setPaused(this.useSecondaryChain);
    }

    @Override
    public void onStop() {
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.stopInputSampling();
        }
    }

    @Override
    public boolean isBusy() {
        return !this.renderPartner.isStopping();
    }

    /**
     * Tears down in place: it drops the capturer, listener and monitor, detaches the renderer,
     * cancels detection, detaches the camera config, and removes every callback registered by the
     * constructor.
     */
    @Override
    public void onStop(CameraContainer container) {
        this.pipeline = null;
        this.errorListener = null;
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.reset();
        }
        this.renderer.detach();
        this.perfMonitor = null;
        this.producer.cancelDetect();
        this.renderChain.attachCameraConfig((NodeGraph) null);
        this.renderChain.removeReadyCallback(this.shareContextListener);
        this.renderChain.getRenderThread().removeCallback(this.surfaceCallback);
        if (this.useSecondaryChain) {
            this.renderChain.getPrimaryEngine().removeEngineListener(this.renderCallback);
        } else {
            this.renderChain.getSecondaryEngine().removeEngineListener(this.renderCallback);
        }
    }

    @Override
    public void onActivitySaved(CameraContainer container, Bundle state) {
    }

    /**
     * Creates the session on first use from the current partners; later calls return the same
     * instance.
     */
    public CameraRenderPenetrateHelper getSession() {
        if (this.session == null) {
            this.session = new CameraRenderPenetrateHelper(this.inputEngine, this.producer, this.renderer);
        }
        return this.session;
    }

    public abstract boolean isInputActive();
    
    /**
     * Stores the angle and forwards it to the session's orientation setter as the device
     * orientation.
     */
    private void setProcessOrientation(int orientation) {
        this.processOrientation = orientation;
        this.getSession().getOrientationSetter().setDeviceOrientation(orientation);
    }

    @Override
    public void onActivityStarted(CameraContainer container) {
    }

    @Override
    public void onActivityStartedWithState(CameraContainer container, Bundle state) {
    }

    public abstract String getLogTag();
    
    public void attachRenderChain() {
        this.renderer.flush();
    }

    /**
     * Clearing prepared here makes the next pause wait for a new prepare. With EGL enabled, the
     * engine callback's onDone starts the partner prepare through
     * EngineActions.releaseRenderPartner; otherwise the callback is set to null.
     */
    @Override
    public void onActivityResumed(CameraContainer container) {
        Logger2.debug(this.getLogTag(), " [LifeCycle]onInternalResume");
        this.resumed = true;
        this.prepared = false;
        RenderEngine engine;
        RenderEngine.Callback eglListener;
        if (this.eglEnabled) {
            Analytics.getInstance().getPrepareTracker().start("egl_core_prepare");
            engine = this.renderChain;
            eglListener = new RenderEngine.Callback(){

                @Override
                public void onDone() {
                    if (Logger2.isEnabled()) {
                        Logger2.debug(CameraInput.this.getLogTag(), "mMTEngine.prepareEglCore prepareRenderPartner");
                    }
                    Analytics.getInstance().getPrepareTracker().end("egl_core_prepare");
                    Analytics.getInstance().getPrepareTracker().start("render_partner_prepare");
                    CameraInput.this.getActions().releaseRenderPartner();
                }
            };
        } else {
            engine = this.renderChain;
            eglListener = null;
        }
        engine.setCallback(eglListener);
    }

    public abstract void onPreviewStart();

    /**
     * Blocks the calling thread in waitPrepared until the resume-time prepare completes, then
     * pauses detection, stops the partner and pauses the chain. TraceUtils is switched on only for
     * the duration of this method.
     */
    @Override
    public void onActivityPaused(CameraContainer container) {
        Logger2.debug(this.getLogTag(), " [LifeCycle]onInternalPause");
        TraceUtils.setEnabled(true);
        if (this.eglEnabled) {
            AnalyticsReporter tmp = this.tracer;
            long start;
            // A start of 0 marks that timing is off, so both recordTime calls are skipped when no
            // tracer is enabled at entry.
            if (tmp != null && tmp.isEnabled()) {
                start = Clock.nowNanos();
            } else {
                start = 0L;
            }
            this.waitPrepared();
            if (tmp != null && tmp.isEnabled() && start > 0L) {
                tmp.recordTime("wait_resume", Clock.nanosToMillis(Clock.nowNanos() - start));
            }
            this.producer.pauseDetect();
            Analytics.getInstance().getReleaseTracker().start("render_partner_release");
            this.renderPartner.stop();
            Analytics.getInstance().getReleaseTracker().end("render_partner_release");
            Analytics.getInstance().getReleaseTracker().start("egl_core_release");
            this.renderChain.pause();
            Analytics.getInstance().getReleaseTracker().end("egl_core_release");
            if (tmp != null && tmp.isEnabled() && start > 0L) {
                tmp.recordTime("all_pause", Clock.nanosToMillis(Clock.nowNanos() - start));
            }
        } else {
            this.renderChain.pause();
        }        
        this.resumed = false;
        TraceUtils.setEnabled(false);
    }

    public abstract void onPreviewStop();

    /**
     * Disables the producer and lets the renderer listener begin recording output statistics.
     */
    @Override
    public void onFirstFrameAvailable() {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getLogTag(), "onFirstFrameAvailable");
        }
        this.producer.setEnabled(false);
        this.firstFrameAvailable.set(true);
    }

    @Override
    public void onActivityStopped(CameraContainer container) {
    }

    public void onRecordStart() {
    }

    @Override
    public void onActivityDestroyed(CameraContainer container) {
        // Activity destruction calls start() on the render chain.
        this.renderChain.start();
    }

    public void onCaptureStart() {
    }

    /**
     * Same reset as a pending aspect ratio change: output statistics stop until the next first
     * frame.
     */
    public void onCaptureReset() {
        this.firstFrameAvailable.set(false);
        FpsManager pm = this.perfMonitor;
        if (pm != null) {
            pm.stopOutputSampling();
        }
    }

    public void onRecordStop() {
    }

    public void onCaptureStop() {
    }
    
    public abstract void onInputError();

    @Override
    public void onFinish() {
    }

    @Override
    public void onRelease() {
    }

    public void onCaptureFailed() {
    }

    public boolean isAutoStartEnabled() {
        return this.autoStart;
    }

    /**
     * Returns the scaled surface size, not the camera size, and it is null until applySurfaceSize
     * pushes one or after clearSurfaceSize.
     */
    public MTCamera.CameraSize getPreviewSize() {
        return this.surfaceSize;
    }

    public BaseRenderPartnerLifecycleManager getRenderPartner() {
        return this.renderPartner;
    }

    /**
     * A renderer switched on or off asks for a fresh frame: the consumer marks its output dirty.
     */
    public void resumeRenderPipeline() {
        this.renderer.markDirty();
    }

    public RenderEngine getRenderChain() {
        return this.renderChain;
    }

    public FpsManager getPerfMonitor() {
        return this.perfMonitor;
    }

    public NodeGraph getCamera() {
        return this.camera;
    }

    public EngineActions getActions() {
        return this.actions;
    }

    /**
     * Self-typed so setters in subclasses can chain; the static getters let the outer constructor
     * read the private fields.
     */
    public abstract static class Builder<T extends Builder<T>> {
        private InputCallbacks.FrameListenerBase inputConfig;
        private ErrorListener errorListener;
        private float previewScale = 1.0f;
        private boolean autoStart = true;
        private boolean useRenderChain = true;
        private boolean useSecondaryChain = true;
        private boolean enableTrace = false;
        private boolean cacheFrames = true;
        private RenderEngine renderChain;
        private boolean strictMode = true;
        private FpsManager perfMonitor;
        
        public T setPreviewScale(float previewScale) {
            this.previewScale = previewScale;
            // Unchecked cast that lets the chain keep the subclass's builder type.
            return (T)this;
        }

        public T setInputConfig(InputCallbacks.FrameListenerBase inputConfig) {
            this.inputConfig = inputConfig;
            return (T)this;
        }

        public T setPerfMonitor(FpsManager monitor) {
            this.perfMonitor = monitor;
            return (T)this;
        }
        
        public static InputCallbacks.FrameListenerBase getInputConfig(Builder builder) {
            return builder.inputConfig;
        }

        public static ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static boolean isStrictMode(Builder builder) {
            return builder.strictMode;
        }

        public static float getPreviewScale(Builder builder) {
            return builder.previewScale;
        }

        public static boolean isAutoStart(Builder builder) {
            return builder.autoStart;
        }

        public static boolean isEnableTrace(Builder builder) {
            return builder.enableTrace;
        }

        public static FpsManager getPerfMonitor(Builder builder) {
            return builder.perfMonitor;
        }

        public static boolean isUseSecondaryChain(Builder builder) {
            return builder.useSecondaryChain;
        }

        public static RenderEngine getRenderChain(Builder builder) {
            return builder.renderChain;
        }

        public static boolean isUseRenderChain(Builder builder) {
            return builder.useRenderChain;
        }

        public static boolean isCacheFrames(Builder builder) {
            return builder.cacheFrames;
        }
    }

    /**
     * Lets collaborators drive this input's private state and partners without direct access to
     * its fields.
     */
    public class EngineActions  {
        public void releaseRenderPartner() {
            // Called from the EGL onDone callback; the partner is prepared first and any pending
            // orientation is applied after.
            CameraInput.this.renderPartner.prepare();
            CameraInput.this.getSession().getOrientationSetter().applyPendingOrientation();
        }

        public void updateOrientation() {
            CameraInput.this.updateOrientation();
        }

        public boolean isAutoStart() {
            return CameraInput.this.isAutoStartEnabled();
        }

        public void startProducer() {
            CameraInput.this.producer.notifyStop();
        }

        public void setInputSize(int width, int height) {
            CameraInput.this.inputEngine.setPreviewSize(width, height);
        }

        /**
         * Forces the next applySurfaceSize to push the size even if it is unchanged.
         */
        public void clearSurfaceSize() {
            CameraInput.this.surfaceSize = null;
        }

        public CameraInputBase getInputEngine() {
            return CameraInput.this.inputEngine;
        }

        /**
         * Only stores the camera size; call tryApplySurfaceSize to scale it and push it to the
         * input engine.
         */
        public void setPreviewSize(MTCamera.PreviewSize previewSize) {
            CameraInput.this.onCameraClosed(previewSize);
        }

        /**
         * The same value goes to the input engine as a timestamp and to the renderer as its
         * dispatch mode.
         */
        public void setFrameInterval(int renderFps) {
            CameraInput.this.inputEngine.setTimestamp((long) renderFps);
            CameraInput.this.renderer.setDispatchMode(renderFps);
        }
        
        public void tryApplySurfaceSize() {
            CameraInput.this.applySurfaceSize();
        }
        
        public void postToMainHandler(Runnable r) {
            CameraInput.this.mainHandler.post(r);
        }
    }

    /**
     * Its constructor is private, so only CameraInput creates it.
     */
    public class ErrorNotifier implements ErrorListener {
        /**
         * Codes already sent to analytics; it is never cleared, so each code is reported once for
         * the life of this notifier.
         */
        private final Set<Integer> notifiedCodes = new HashSet<>();

        private ErrorNotifier() {
        }
        
        @Override
        public void onError(int errorCode, String msg) {
            if (Logger2.isEnabled()) {
                Logger2.warn(CameraInput.this.getLogTag(), "MTErrorNotifierProxy notifyError code:" + errorCode);
            }
            // Codes 16 and 18 stop the render partner before any listener hears of them.
            if (errorCode == 16 || errorCode == 18) {
                CameraInput.this.stopRenderPartner();
            }
            if (CameraInput.this.errorListener != null) {
                CameraInput.this.errorListener.onError(errorCode, msg);
            }
            // each error code is reported to analytics only once
            if (!this.notifiedCodes.contains(errorCode)) {
                this.notifiedCodes.add(errorCode);
                AnalyticsReporter reporter = CameraInput.this.tracer;
                if (reporter != null) {
                    reporter.reportEglError(errorCode);
                }
            }
        }
    }
}

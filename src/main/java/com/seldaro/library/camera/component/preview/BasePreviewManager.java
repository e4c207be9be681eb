/*
 * Connects a camera input's render chain to an on-screen SurfaceView. It builds the camera layout
 * and surface view, then forwards surface lifecycle events, orientation and preview rectangles to
 * a ScreenTextureOutputReceiver, and passes fps readings to the layout. When a surface is created,
 * the holder is either posted to the engine thread or parked until onEglCoreChanged delivers it,
 * and lock keeps these two paths consistent. When a surface is destroyed, the calling thread waits
 * on a two-party barrier until the engine thread has torn the surface down, and then the receiver
 * is detached from the input. Subclasses supply the log tag and the first input action through
 * getTag and createInputConfig, and the constructor calls createInputConfig.
 */
package com.seldaro.library.camera.component.preview;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.seldaro.library.camera.CameraContainer;
import com.seldaro.library.camera.MTCameraLayout;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.listener.CameraActivityListener;
import com.seldaro.library.camera.listener.LayoutProvider;
import com.seldaro.library.camera.listener.OrientationListener;
import com.seldaro.library.camera.listener.PhaseListener;
import com.seldaro.library.camera.listener.RectChangeListener;
import com.seldaro.library.camera.listener.RectListener;
import com.seldaro.library.camera.listener.ReleaseListener;
import com.seldaro.library.camera.listener.base.CoreListener;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.Clock;
import com.seldaro.library.renderarch.arch.engine.EngineListener;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.input.InputCallbacks;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsManager;
import com.seldaro.library.renderarch.arch.input.camerainput.FpsSampler;
import com.seldaro.library.renderarch.gles.EglCore;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public abstract class BasePreviewManager implements CameraActivityListener, LayoutProvider,
        ReleaseListener, RectListener, OrientationListener, RectChangeListener, EngineListener {

    /**
     * Set by attach. createCameraLayout and resumeRecorders both dereference it, so attach must
     * run before createLayout or before any surface is destroyed.
     */
    private NodeGraph camera;
    private CameraContainer lifecycleOwner2;
    private boolean fpsEnabled2 = false;
    private boolean autoCorrectOrientation2 = false;
    private int cameraId2;
    private MTCameraLayout cameraLayout;
    private MTSurfaceView surfaceView;
    /**
     * Optional extra callback that gets surfaceCreated, surfaceChanged and surfaceDestroyed after
     * this class's own handling. Each forwarding is skipped while it is null.
     */
    private SurfaceHolder.Callback surfaceCallback;
    private CameraInput inputSource2;
    /**
     * Holder parked by tryNotifySurfaceCreated while the engine is not ready. Under lock,
     * onEglCoreChanged reads and clears it, and surfaceDestroyed clears it when the engine is
     * still not ready.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Nanosecond timestamp taken in onResume. surfaceDestroyed reads it to log how long after
     * resume the surface went away.
     */
    private long startTime;
    private EngineControl renderThread;
    public ScreenTextureOutputReceiver previewController;
    private boolean ready;
    /**
     * The two parties are the thread running surfaceDestroyed and the engine-thread task that
     * destroys the surface. Each await returns only once both have arrived.
     */
    private final CyclicBarrier barrier = new CyclicBarrier(2);
    /**
     * Guards surfaceHolder against tryNotifySurfaceCreated and onEglCoreChanged running on
     * different threads.
     */
    private final Object lock = new Object();

    /**
     * Last preview rectangle applied. onRectChanged compares against it so that setDisplayRect is
     * posted only on a change, and onRelease copies it into the crop rect. set copies values into
     * this same object rather than replacing the reference.
     */
    private volatile Rect previewRect = new Rect();

    /**
     * These static accessors give the inner callback classes and anonymous listeners a route to
     * private state and methods. Each one forwards to the field or method of the given instance.
     */
    public static CameraInput getInputSource(BasePreviewManager __this) {
        return __this.inputSource2;
    }

    public static void dispatchSurfaceChanged(BasePreviewManager __this, int width, int height) {
        __this.onSurfaceSizeChanged(width, height);
    }

    public static void dispatchInputFps(BasePreviewManager __this, long fps) {
        __this.updateInputFps(fps);
    }

    public static void dispatchOutputFps(BasePreviewManager __this, long fps) {
        __this.updateOutputFps(fps);
    }

    public static void dispatchSurfaceCreated(BasePreviewManager __this) {
        __this.tryNotifySurfaceCreated();
    }

    public static SurfaceHolder.Callback getSurfaceCallback(BasePreviewManager __this) {
        return __this.surfaceCallback;
    }

    public static long getStartTime(BasePreviewManager __this) {
        return __this.startTime;
    }

    public static void dispatchResumeRecorders(BasePreviewManager __this) {
        __this.resumeRecorders();
    }

    public static EngineControl getRenderThread(BasePreviewManager __this) {
        return __this.renderThread;
    }

    public static CyclicBarrier getBarrier(BasePreviewManager __this) {
        return __this.barrier;
    }

    public static MTSurfaceView getSurfaceView(BasePreviewManager __this) {
        return __this.surfaceView;
    }

    public BasePreviewManager(PreviewBuilder<?> builder) {
        this.inputSource2 = PreviewBuilder.getInputSource(builder);
        this.fpsEnabled2 = PreviewBuilder.isFpsEnabled(builder);
        // The builder's input source must be non-null, because its render chain supplies the
        // engine control used for every later post.
        this.renderThread = inputSource2.getRenderChain().getEngineControl();
        this.ready = inputSource2.isAutoStartEnabled();
        previewController = new ScreenTextureOutputReceiver();
        previewController.setWaitForSurfaceSize(PreviewBuilder.isForceRefresh(builder));
        previewController.setClearColor(PreviewBuilder.getBackgroundColor(builder));
        lifecycleOwner2 = PreviewBuilder.getLifecycleOwner(builder);
        cameraId2 = PreviewBuilder.getCameraId(builder);
        autoCorrectOrientation2 = builder.autoCorrectOrientation;
        //传递input fps到 camera layout
        if (fpsEnabled2) {
            // Fps listeners are registered only when fps display is enabled. Input readings go to
            // the layout. Output readings go to the layout and, when an analysis map comes with
            // them, on to the input's perf monitor.
            inputSource2.addPerfListener(new FpsManager.FpsCallback() {
                @Override
                public void onFps(long fpsValue, Map<String, FpsSampler.AnalysisEntity> analysisMap) {
                    dispatchInputFps(BasePreviewManager.this, fpsValue);
                }
            });
            inputSource2.addOutputPerfListener(new FpsManager.FpsCallback() {
                @Override
                public void onFps(long fpsValue, Map<String, FpsSampler.AnalysisEntity> analysisMap) {
                    dispatchOutputFps(BasePreviewManager.this, fpsValue);
                    if (analysisMap != null) {
                        FpsManager monitor = BasePreviewManager.getInputSource(BasePreviewManager.this).getPerfMonitor();
                        if (monitor != null) {
                            monitor.dispatchOutputFps(analysisMap);
                        }
                    }
                }
            });
        }
        // The subclass's action is queued on the receiver once, while this base constructor is
        // still running.
        previewController.addAction(createInputConfig());
    }

    /**
     * The same width and height are pushed to the receiver twice, as screen size and as surface
     * size. SurfaceCallback.surfaceChanged reaches this method.
     */
    private void onSurfaceSizeChanged(int width, int height) {
        setPreviewSize(width, height);
        if (Logger2.isEnabled()) {
            Logger2.log(getTag(), "setIsRequestUpdateSurface true");
        }
        previewController.setSurfaceSize(width, height);
    }

    /**
     * Fps updates, here and in updateOutputFps, are dropped until createLayout has found a layout.
     */
    private void updateInputFps(long inputFps) {
        if (null != cameraLayout) {
            cameraLayout.setInputFps(inputFps);
        }
    }

    private void setPreviewSize(int width, int height) {
        if (null != previewController) {
            previewController.setScreenSize(width, height);
        }
    }

    private void updateOutputFps(long outputFps) {
        if (null != cameraLayout) {
            cameraLayout.setOutputFps(outputFps);
        }
    }

    /**
     * Keeps at most one surface view. With no view passed, it creates one from the container's
     * context on the first call. With a view passed, it adopts that view only if none is held yet,
     * and a different later view is logged and ignored. A SurfaceCallback is added only when a
     * view is first taken, so one holder never gets it twice.
     */
    private void initSurfaceView(MTSurfaceView surfaceView) {
        if (surfaceView == null) {
            if (this.surfaceView == null) {
                this.surfaceView = new MTSurfaceView(lifecycleOwner2.getContext());
                this.surfaceView.getHolder().addCallback(new SurfaceCallback());
                if (Logger2.isEnabled()) {
                    Logger2.log(getTag(), "init surfaceView ,create a new surfaceView");
                }
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.log(getTag(), "init surfaceView in viewCreated");
                }
            }
        } else {
            if (this.surfaceView == null) {
                this.surfaceView = surfaceView;
                this.surfaceView.getHolder().addCallback(new SurfaceCallback());
            } else if (surfaceView == this.surfaceView) {
                if (Logger2.isEnabled()) {
                    Logger2.log(getTag(), "init surfaceView ,receive a same surfaceView");
                }
            } else {
                if (Logger2.isEnabled()) {
                    Logger2.warn(getTag(), "init surfaceView with a different surfaceView instance");
                }
            }
        }
    }

    /**
     * If the engine is ready, the holder is handed to the controller on the render thread.
     * Otherwise it is parked in surfaceHolder until onEglCoreChanged picks it up. The check and
     * the parking share the lock so a holder cannot be parked after the EGL callback has already
     * run.
     */
    private void tryNotifySurfaceCreated() {
        //按流程这个方法会在surfaceChange之前调用
        if (Logger2.isEnabled()) {
            Logger2.log(getTag(), "[LifeCycle] tryNotifySurfaceCreated invoked");
        }
        Logger2.log(getTag(), "[LifeCycle] notify surface is created");
        synchronized (lock) {
            if (renderThread.isReady()) {
                renderThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The holder is fetched again from surfaceView inside the task, when it
                        // runs on the engine thread.
                        previewController.setSurface(surfaceView.getHolder());
                    }
                });
            } else {
                surfaceHolder = surfaceView.getHolder();
            }
        }

        // Registration happens after the holder is handed over or parked. surfaceDestroyed removes
        // it again.
        inputSource2.addRenderCallback(previewController);

        if(surfaceCallback != null){
            surfaceCallback.surfaceCreated(surfaceView.getHolder());
        }
    }

    /**
     * Looks up the layout by cameraId in the container. When found, the layout becomes a node of
     * the graph given to attach and receives the auto-correct flag. It returns null when no view
     * has that id.
     */
    private MTCameraLayout createCameraLayout() {
        MTCameraLayout cameraLayout = (MTCameraLayout) lifecycleOwner2.findView(cameraId2);
        if (cameraLayout != null) {
            camera.addNode(cameraLayout);
            cameraLayout.setEnableAutoCorrectPreviewOrientation(autoCorrectOrientation2);
        }
        return cameraLayout;
    }

    /**
     * Calls onPhaseStop on each graph node that implements PhaseListener, in list order.
     * surfaceDestroyed reaches this method after the surface has been torn down.
     */
    private void resumeRecorders() {
        ArrayList<CoreListener> cameraNodes = camera.getCameraNodes();
        for (int i = 0; i < cameraNodes.size(); i++) {
            CoreListener pension = cameraNodes.get(i);
            if (pension instanceof PhaseListener) {
                ((PhaseListener) pension).onPhaseStop();
            }
        }
    }

    public abstract String getTag();

    public abstract InputCallbacks.ActionCallback createInputConfig();

    @Override
    public MTCameraLayout createLayout(MTSurfaceView surfaceView) {
        if (cameraLayout == null) {
            cameraLayout = createCameraLayout();
            initSurfaceView(surfaceView);
            if (cameraLayout != null) {
                if (surfaceView == null) {
                    ViewGroup.LayoutParams layoutParams =
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    cameraLayout.addPreviewView(surfaceView == null ? this.surfaceView : surfaceView, layoutParams);
                    cameraLayout.setFpsEnabled(fpsEnabled2);
                }
            }
        }
        return cameraLayout;
    }

    @Override
    public void completeStop() {

    }

    @Override
    public void onOrientationChanged(int orientation) {
        previewController.setOrientation(orientation);
    }

    @Override
    public void onRectsChanged(RectF displayRectF, boolean isSameType, Rect previewRectD, boolean isRect1Swap, Rect actualRectD) {

    }

    @Override
    public void onRectChanged(RectF displayRectF, final Rect previewRectD) {
        previewController.setPreviewRect(displayRectF);
        if (!this.previewRect.equals(previewRectD)) {
            this.previewRect.set(previewRectD);
            renderThread.runOnEngine(new Runnable() {
                @Override
                public void run() {
                    BasePreviewManager.this.previewController.setDisplayRect(previewRectD);
                }
            });
        }
    }

    @Override
    public void attach(NodeGraph camera) {
        this.camera = camera;
    }

    @Override
    public void onCreate(CameraContainer lifecycleOwner) {

    }

    @Override
    public void onCreate(CameraContainer lifecycleOwner, Bundle savedInstanceState) {
        // Registers for engine callbacks such as onEglCoreChanged; onStop removes the
        // registration.
        renderThread.setCallback(this);
    }

    @Override
    public void onEglCoreChanged(EglCore eglCore) {
        // hand over a surface that was created before the engine was ready
        synchronized (lock) {
            if (surfaceHolder != null) {
                previewController.setSurface(surfaceHolder);
                surfaceHolder = null;
            }
        }
    }

    @Override
    public void notifyPrepareFinish() {

    }

    @Override
    public void onStart(CameraContainer lifecycleOwner) {
        // This registers again on every start, so engine callbacks resume after onStop has removed
        // them.
        renderThread.setCallback(this);
    }

    @Override
    public void onStart(CameraContainer lifecycleOwner, Bundle savedInstanceState) {

    }

    @Override
    public void onResume(CameraContainer lifecycleOwner) {
        this.startTime = Clock.nowNanos();
    }

    @Override
    public void onResume(CameraContainer lifecycleOwner, Bundle savedInstanceState) {

    }

    @Override
    public void onRelease() {
        if (Logger2.isEnabled()) {
            Logger2.log(getTag(), "onResetFirstFrame");
        }
        // The crop is built from the last preview rect stored by onRectChanged, which is empty
        // before any rect change arrives.
        previewController.setFirstFrameRendered(true, new ScreenTextureOutputReceiver.CropRect(previewRect));
    }

    /**
     * pauseRendering and resumeRendering only toggle the receiver's enabled flag. They are
     * separate from onPause, which does nothing.
     */
    public void pauseRendering() {
        previewController.setEnabled(false);
    }

    @Override
    public void onPause(CameraContainer lifecycleOwner) {
    }

    public void resumeRendering() {
        previewController.setEnabled(true);
    }

    @Override
    public void onStop(CameraContainer lifecycleOwner) {
        renderThread.removeCallback(this);
    }

    /**
     * initSurfaceView registers this on the surface view's holder. It routes each Android surface
     * event into the manager and then to surfaceCallback when one is set.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {

        private SurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (Logger2.isEnabled()) {
                Logger2.log(getTag(), "[LifeCycle] surfaceChanged,width=" + width + ",height=" + height);
            }
            // The receiver learns the new size before any extra callback sees the change.
            dispatchSurfaceChanged(BasePreviewManager.this, width, height);
            if(getSurfaceCallback(BasePreviewManager.this) != null){
                getSurfaceCallback(BasePreviewManager.this).surfaceChanged(holder,format, width, height);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (Logger2.isEnabled()) {
                Logger2.log(getTag(), "[LifeCycle] preview prepare star");
            }
            dispatchSurfaceCreated(BasePreviewManager.this);
        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder holder) {
            // This local startTime shadows the field. The field is read through getStartTime to
            // log the time since resume.
            long startTime = Clock.nowNanos();
            if (Logger2.isEnabled()) {
                Logger2.log(getTag(), "[LifeCycle][MainLockT] surfaceDestroyed begin pause- surfaceDestroyed cost time:" + Clock.nanosToMillis(startTime - getStartTime(BasePreviewManager.this)));
            }

            // When the engine is running, the surface is destroyed on the engine thread, and this
            // thread blocks on the barrier until that task is done, because Android may release
            // the surface once surfaceDestroyed returns. reset first returns the barrier to its
            // initial state in case an earlier wait left it broken.
            if (renderThread.isReady()) {
                barrier.reset();
                renderThread.post(new Runnable() {
                    @Override
                    public void run() {
                        previewController.destroySurface(holder, true);
                        try {
                            barrier.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (BrokenBarrierException e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    barrier.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (BrokenBarrierException e) {
                    e.printStackTrace();
                }
            } else {
                // Without a ready engine, the surface is destroyed on this thread. Any holder
                // parked for onEglCoreChanged is dropped so that a gone holder is never handed
                // over later.
                previewController.destroySurface(holder, false);
                synchronized (lock) {
                    surfaceHolder = null;
                }
            }
            // Node notification and removal of the render callback follow the teardown, undoing
            // the registration made in tryNotifySurfaceCreated.
            dispatchResumeRecorders(BasePreviewManager.this);
            getInputSource(BasePreviewManager.this).removeRenderCallback(previewController);
            if(getSurfaceCallback(BasePreviewManager.this) != null){
                Logger2.log(getTag(), "[LifeCycle] surfaceDestroyed mIsPaused is false, try stopEngine");
                getSurfaceCallback(BasePreviewManager.this).surfaceDestroyed(holder);
            }
            if (Logger2.isEnabled()) {
                long endTime = Clock.nowNanos();
                long costTime = endTime - startTime;
                Logger2.log(getTag(), "[MainLock]surfaceDestroyed cost time:" + Clock.nanosToMillis(costTime));
            }
        }
    }

    /**
     * Self-typed builder base, so subclass builders keep their own type. BasePreviewManager reads
     * its settings through the static accessors. The constructor sets owner, id and input. Fps
     * display, forceRefresh and background color keep their defaults of false, false and black,
     * and autoCorrectOrientation is a public field that callers can set.
     */
    public static abstract class PreviewBuilder<T extends PreviewBuilder<T>> {
        private CameraContainer lifecycleOwner;
        private int cameraId = 0;
        private CameraInput inputSource;
        private boolean fpsEnabled = false;
        public boolean autoCorrectOrientation = false;
        private boolean forceRefresh = false;
        private int backgroundColor = Color.BLACK;

        public static CameraInput getInputSource(PreviewBuilder<?> builder) {
            return builder.inputSource;
        }

        public static boolean isFpsEnabled(PreviewBuilder<?> builder) {
            return builder.fpsEnabled;
        }

        public static boolean isForceRefresh(PreviewBuilder<?> builder) {
            return builder.forceRefresh;
        }

        public static int getBackgroundColor(PreviewBuilder<?> builder) {
            return builder.backgroundColor;
        }

        public static CameraContainer getLifecycleOwner(PreviewBuilder<?> builder) {
            return builder.lifecycleOwner;
        }

        public static int getCameraId(PreviewBuilder<?> builder) {
            return builder.cameraId;
        }

        public PreviewBuilder(Object lifecycleOwner, int cameraId, CameraInput inputSource) {
            // Each builder wraps the given owner object in a new CameraContainer.
            this.lifecycleOwner = new CameraContainer(lifecycleOwner);
            this.cameraId = cameraId;
            this.inputSource = inputSource;
        }
    }
}

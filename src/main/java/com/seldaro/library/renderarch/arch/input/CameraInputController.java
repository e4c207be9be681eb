/*
 * Turns camera frame ticks into pooled StageState buffers filled with render parameters and hands
 * them downstream. Most setters post their changes into a shared CaptureState, which
 * packRenderParams reads when a frame is packed. A tick enters through CaptureHandler.onFrameTick
 * and must pass the state, producer, engine, enabled and frame-rate gates in handleFrameAvailable.
 * It then takes a free stage from a bounded queue, packs it, attaches a texture from a size cache
 * and calls notifyFrame; receivers give stages back through returnFbo. onPrepare must run before
 * the first tick to build the queue and cache, and onStop releases every stage texture.
 */
package com.seldaro.library.renderarch.arch.input;

import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.Clock;
import com.seldaro.library.renderarch.util.FrameRateCounter;
import com.seldaro.library.renderarch.util.TraceHelper;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;
import com.seldaro.library.renderarch.arch.data.frame.stage.BufferState;
import com.seldaro.library.renderarch.arch.data.frame.stage.ChainState;
import com.seldaro.library.renderarch.arch.data.frame.stage.ProcessState;
import com.seldaro.library.renderarch.arch.data.frame.stage.StageState;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.imageproducer.ProducerInfo;
import com.seldaro.library.renderarch.arch.input.camerainput.InputRenderParams;
import com.seldaro.library.renderarch.gles.resource.pool.SizeCacheWrapper;
import com.seldaro.library.renderarch.gles.resource.pool.SizedFboPool;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class CameraInputController extends CameraInputBase {

    /**
     * Last output size seen by packRenderParams, used only to detect size changes;
     * CaptureHandler.setPreviewSize can seed it directly.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Must be set through setProducer before the first frame tick, because handleFrameAvailable
     * dereferences it without a null check.
     */
    private ProducerInfo producer;
    private boolean enabled = true;
    private SizeCacheWrapper sizeCache;

    /**
     * Set when the producer reports completeStop during a tick; completeStop() then fires
     * notifyPrepareFinish once and clears it, and onPrepare resets it.
     */
    private boolean pendingPrepare;

    private final FrameRateCounter fpsCounter = new FrameRateCounter(-1);

    /**
     * Bounded pool of free stages created in onPrepare; take blocks the ticking caller until
     * returnFbo puts one back.
     */
    private ArrayBlockingQueue<StageState> stageQueue;
    /**
     * Every stage created in onPrepare, whether queued or in flight, so onStop can release all
     * their textures.
     */
    private final List<StageState> stageList = new LinkedList<StageState>();

    /**
     * Render parameters written by the posted setters and read by packRenderParams on each frame.
     */
    private final CaptureState captureState = new CaptureState();
    private CaptureHandler captureHandler = new CaptureHandler();
    /**
     * Capacity of stageQueue; must be at least 1 because ArrayBlockingQueue rejects a smaller
     * capacity.
     */
    private int queueSize;

    public CameraInputController(EngineControl engineControl, int queueSize) {
        super(engineControl);
        this.queueSize = queueSize;
    }

    public abstract void notifyPrepareFinish();

    /**
     * Notifies only if a frame tick saw the producer stopping, and clears the flag first, so
     * repeated calls notify at most once.
     */
    public void completeStop() {
        if (this.pendingPrepare) {
            this.pendingPrepare = false;
            this.notifyPrepareFinish();
        }
    }

    /**
     * When the counter's shouldRender() returns true, handleFrameAvailable drops the frame.
     */
    private boolean shouldSkipFrame() {
        return this.fpsCounter.shouldRender();
    }

    /**
     * Called after a frame passes the limiter so the counter measures the next interval from that
     * frame.
     */
    private void resetFpsLimiter() {
        this.fpsCounter.onFrameDrawn();
    }

    public void setRenderMaxFps(int renderMaxFps) {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getName(), "setRenderMaxFps:" + renderMaxFps);
        }
        this.fpsCounter.setTargetFps(renderMaxFps);
    }

    /**
     * Posts the size into the render parameters; unlike CaptureHandler.setPreviewSize it does not
     * touch the fields used for size-change detection.
     */
    public void setPreviewSize(int width, int height) {
        this.postActionNoTag(new Runnable() {
            @Override
            public void run() {
                CameraInputController.this.captureState.input.setPreviewSize(width, height);
            }
        });
    }

    /**
     * The stored timestamp is copied into every packed ProcessState until it is changed again.
     */
    public void setTimestamp(final long timeStamp) {
        this.postActionNoTag(new Runnable() {
            @Override
            public void run() {
                CameraInputController.this.captureState.timestamp = timeStamp;
            }
        });
    }

    /**
     * If postAction returns false, the values are written directly on the calling thread, so the
     * rect and bounds still take effect.
     */
    public void setValidRect(final RectF validRect, final Rect renderBounds) {
        if (!this.postAction(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(CameraInputController.this.getName(), "handle setValidRect:" +
                            validRect);
                }

                CameraInputController.this.captureState.input.setValidRect(validRect);
                CameraInputController.this.captureState.input.setValidBounds(renderBounds);
            }
        }, "setValidRect")) {
            if (Logger2.isEnabled()) {
                Logger2.debug(this.getName(), "post setValidRect fail,set on other thread:" + validRect.toString());
            }

            this.captureState.input.setValidRect(validRect);
            this.captureState.input.setValidBounds(renderBounds);
        }
    }

    /**
     * Gives a stage back to the free pool, blocking while the queue is full. A null queue (before
     * onPrepare) or a null stage raises NullPointerException; that exception and interruption are
     * both logged and swallowed.
     */
    public void returnFbo(StageState stageState) {
        try {
            this.stageQueue.put(stageState);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger2.error(this.getName(), "return fbo into produce queue failed");
        } catch (NullPointerException e) {
            e.printStackTrace();
            Logger2.error(this.getName(), "return fbo into produce queue failed ,stageDataContainer is null");
        }
    }

    /**
     * Hook called with a freshly reset stage before its parameters are packed; the default does
     * nothing.
     */
    public void onFrameReturned(StageState stageState) {
    }

    public void setDrawScene(final RenderKey scene) {
        this.postAction(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(CameraInputController.this.getName(), "setDrawScene scene:" + scene);
                }
                CameraInputController.this.captureState.input.setDrawScene(scene);
            }
        }, "setDrawScene");
    }

    /**
     * Stored without posting and read on every frame tick.
     */
    public void setProducer(ProducerInfo producerInfo) {
        this.producer = producerInfo;
    }

    public void setDisableAutoMirror(final boolean disable) {
        this.postAction(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(CameraInputController.this.getName(), "handle setDisableAutoMirrorWhenCapturing");
                }
                CameraInputController.this.captureState.input.setDisableAutoMirrorWhenCapturing(disable);
            }
        }, "setDisableAutoMirrorWhenCapturing");
    }

    public void setCameraFacing(final boolean isFacingFront) {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getName(), "setCameraFacing");
        }

        this.postAction(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(CameraInputController.this.getName(), "setCameraFacing:" + isFacingFront);
                }
                CameraInputController.this.captureState.input.setCameraFacing(isFacingFront);
            }
        }, "setCameraFacing");
    }

    /**
     * Each early gate reports result -1 through notifyFrameTagged, except the disabled case, which
     * returns without notifying.
     */
    private void handleFrameAvailable() {
        long time = Clock.nowNanos();
        if (!this.state.equals("STATE_PREPARE_FINISH")) {
            this.notifyFrameTagged(-1, null,
                    "handleFrameAvailable return .state:" + this.state);
            return;
        }

        if (this.stopping) {
            this.notifyFrameTagged(-1, null,
                    "handleFrameAvailable return .state:" + this.state);
            return;
        }

        if (!"STATE_PREPARE_FINISH".equals(this.producer.notifyPrepareFinish())) {
            this.notifyFrameTagged(-1, null,
                    "handleFrameAvailable return ,producer state:" + this.producer.notifyPrepareFinish());
            return;
        }

        if (!this.engineProvider.isRunning()) {
            this.notifyFrameTagged(-1, null,
                    "handleFrameAvailable return,engine state :" + this.engineProvider.getTag());
            return;
        }

        // A stopping producer sets pendingPrepare, so a later completeStop call can finish the
        // prepare handshake.
        if (this.producer.completeStop()) {
            this.pendingPrepare = true;
            this.notifyFrameTagged(-1, null, null);
            return;
        }

        if (!this.isEnabled()) {
            return;
        }

        // A pending capture bypasses the frame rate limiter, so the limiter cannot skip the
        // capture frame.
        boolean hasCapture = this.consumeCaptureRequest();
        if (!hasCapture) {
            if (this.shouldSkipFrame()) {
                this.notifyFrameTagged(-1, null, "skip one frame");
                return;
            }
            this.resetFpsLimiter();
        } else {
            // Passes the capture wait key to the analytics extended settings store.
            Analytics.getInstance().getExtendedSettings().matches("wait_capture", 3);
        }

        StageState stageState;
        try {
            // Blocks until a stage is free. Its old texture goes back to the size cache before
            // reset, and packRenderParams attaches a new one.
            stageState = this.stageQueue.take();
            this.sizeCache.recycle(stageState.texture);
            stageState.texture = null;
            stageState.reset();
            // take_queue is timed from the tick start, so it measures the wait for a free stage.
            stageState.timer.startProcess("take_queue", time);
            stageState.timer.endProcess("take_queue");
            stageState.timer.startProcess("primary_total");
            stageState.timer.startProcess("one_frame_handle", time);
            if (hasCapture) {
                Analytics.getInstance().getExtendedSettings().matches("take_frame_data", 4);
            }
        } catch (InterruptedException e) {
            if (Logger2.isEnabled()) {
                Logger2.warn(this.getName(), e);
            }
            this.notifyFrameTagged(-1, null, e.getMessage());
            return;
        }

        this.onFrameReturned(stageState);
        this.packRenderParams(stageState);
        // A missing or empty texture is reported as -1, with the stage passed along.
        if (stageState.texture == null || stageState.texture.getTextureWidth() <= 0 || stageState.texture.getTextureHeight() <= 0) {
            Logger2.debug(this.getName(), "draw error!drawingFbo width or height equal zero! drawingFbo is null!!");
            this.notifyFrameTagged(-1, stageState, null);
            TraceHelper.endSection();
            return;
        }

        // Result 0 hands the packed stage downstream; the state is checked again after the
        // possibly blocking take.
        if (this.state.equals("STATE_PREPARE_FINISH") || this.stopping) {
            this.notifyFrame(0, stageState);
        } else {
            this.notifyFrameTagged(-1, stageState, "frame available but surfaceEngine not prepared");
        }
    }

    /**
     * When a capture is armed, this backs up the surface texture size and substitutes the capture
     * size as the preview texture size. packRenderParams restores the backup and clears the
     * request, so the two must run in that order within one tick.
     */
    private boolean consumeCaptureRequest() {
        ChainState packer = this.captureState.packer;
        boolean hasCapture = false;
        if (packer.valid) {
            Logger2.debug(this.getName(), "skip updateTexImage when need capture");
            Size2 surfSize = this.captureState.input.getSurfaceTextureSize();
            this.captureState.input.backupSurfaceTextureSize(surfSize);
            Size2 previewSize = this.captureState.input.getCaptureTextureSize();
            this.captureState.input.setPreviewTextureSize(previewSize.width, previewSize.height);
            hasCapture = true;
        }

        return hasCapture;
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    /**
     * When false, frame ticks stop before taking a stage, without notifying downstream.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the single CaptureHandler; the owner drives frames through its onFrameTick.
     */
    public CaptureHandler notifyStop() {
        return this.captureHandler;
    }

    /**
     * Returns the postAction result.
     */
    public boolean setDeviceOrientation(final int orientation) {
        if (Logger2.isEnabled()) {
            Logger2.debug(this.getName(), "new processOrientation:" + orientation);
        }

        return this.postAction(new Runnable() {
            @Override
            public void run() {
                CameraInputController.this.captureState.input.setDeviceOrientation(orientation);
            }
        }, "setDeviceOrientation");
    }

    public void setActivityOrientation(final int orientation) {
        this.postAction(new Runnable() {
            @Override
            public void run() {
                CameraInputController.this.captureState.input.setActivityOrientation(orientation);
            }
        }, "setActivityOrientation");
    }

    public void setPreviewTextureSize(final int width, final int height) {
        this.postAction(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(CameraInputController.this.getName(), "setPreviewTextureSize w,h:" + width + "," + height);
                }
                CameraInputController.this.captureState.input.setPreviewTextureSize(width, height);
            }
        }, "setPreviewTextureSize");
    }

    /**
     * Copies the current render parameters into the stage and assigns a pooled texture of the
     * output size.
     */
    public void packRenderParams(StageState stageData) {
        this.captureState.input.update();
        stageData.key.copyFrom(this.captureState.input.getDrawScene());
        // the size only counts as changed when it is not the same size with width and height swapped
        boolean sizeChanged = false;
        // With previewWidth 1280 and previewHeight 720, an output of 720x1280 is treated as
        // unchanged, while 1920x1080 counts as a change.
        if (this.previewWidth != this.captureState.input.getOutputWidth() || this.previewHeight != this.captureState.input.getOutputHeight()) {
            if (this.previewHeight == this.captureState.input.getOutputWidth()) {
                if (this.previewWidth == this.captureState.input.getOutputHeight()) {
                    sizeChanged = false;
                } else {
                    sizeChanged = true;
                }
            } else {
                sizeChanged = true;
            }
        }

        if (sizeChanged) {
            this.previewWidth = this.captureState.input.getOutputWidth();
            this.previewHeight = this.captureState.input.getOutputHeight();
            sizeChanged = true;
        }

        // On a change, the cache's size list is rebuilt with the new size in both orientations,
        // for example 1920x1080 and 1080x1920, before clear is called.
        if (sizeChanged) {
            Logger2.debug(this.getName(), "clear cache");
            this.sizeCache.clearSizes();
            this.sizeCache.addSize(this.previewWidth, this.previewHeight);
            this.sizeCache.addSize(this.previewHeight, this.previewWidth);
            this.sizeCache.clear();
        }

        ProcessState processState = stageData.process;
        processState.timestamp = this.captureState.timestamp;
        // ready is true only on frames where the output size changed.
        processState.ready = sizeChanged;
        // active is set when the camera is not front facing.
        processState.flags.active = !this.captureState.input.isFrontCamera();
        // width and height carry the frame's orientation and display orientation (see CameraProducer)
        processState.width = this.captureState.input.getDeviceOrientation();
        processState.height = this.captureState.input.getDeviceOrientation();
        processState.rect.set(this.captureState.input.getValidRect());
        processState.bounds.set(this.captureState.input.getValidBounds());
        BufferState bufferState = processState.bufferState;
        bufferState.transform.set(this.captureState.input.getTransform());
        bufferState.region.set(this.captureState.input.getRegion());
        bufferState.dirty = this.captureState.input.isDirty();
        bufferState.normals = this.captureState.input.getNormals();
        bufferState.inputInfo.copyFrom(this.captureState.input.getInputInfo());
        bufferState.outputInfo.set(this.captureState.input.getOutputWidth(), this.captureState.input.getOutputHeight());
        // A capture request is copied into this one frame only. Mirroring applies when mirror
        // capture is on and the front camera is in use, and the surface texture size backed up in
        // consumeCaptureRequest is restored.
        if (this.captureState.packer.valid) {
            processState.chain.copyFrom(this.captureState.packer);
            processState.chain.enabled = this.captureState.input.isMirrorCapture() && this.captureState.input.isFrontCamera();

            this.captureState.packer.valid = false;
            this.captureState.input.setSurfaceTextureSize(this.captureState.input.getBackupSurfaceTextureSize());
            Logger2.debug(this.getName(), "packRenderParamInfo SurfaceTextureSize w，h:" + this.captureState.input.getSurfaceTextureSize().width + " " + this.captureState.input.getSurfaceTextureSize().height);
        }

        // The texture comes from the size cache keyed by output size; handleFrameAvailable rejects
        // it if it is null or has a non-positive size.
        stageData.texture = this.sizeCache.get(this.captureState.input.getOutputWidth(), this.captureState.input.getOutputHeight());
    }

    /**
     * Applied immediately on the calling thread, not posted.
     */
    public void setCaptureLock(boolean locked) {
        this.captureState.input.setCaptureLocked(locked);
    }

    /**
     * Arms a one-shot capture through a posted action. tag becomes the packer index and visible
     * its locked flag, and a null frameSize falls back to the current surface texture size. The
     * next frame tick consumes the request.
     */
    public void requestCapture(final InputCallbacks.FrameCallback inputCallback, final InputCallbacks.FrameCallback outputCallback, final int tag, final Size2 frameSize, final boolean visible) {
        this.postActionNoTag(new Runnable() {
            @Override
            public void run() {
                if (Logger2.isEnabled()) {
                    Logger2.debug(CameraInputController.this.getName(), "need capture image " + frameSize);
                }

                Size2 outputSize = frameSize;
                if (outputSize == null) {
                    outputSize = CameraInputController.this.captureState.input.getSurfaceTextureSize();
                }

                CameraInputController.this.captureState.input.setCaptureTextureSize(outputSize.width, outputSize.height);
                CameraInputController.this.captureState.packer.valid = true;
                CameraInputController.this.captureState.packer.input = inputCallback;
                CameraInputController.this.captureState.packer.output = outputCallback;
                CameraInputController.this.captureState.packer.index = tag;
                CameraInputController.this.captureState.packer.locked = visible;
                Analytics.getInstance().getExtendedSettings().matches("triggered_capture", 2);
            }
        });
    }

    /**
     * Builds queueSize fresh stages, each both queued and listed, plus a new FBO-backed size
     * cache. An interruption while filling leaves the queue only partly filled.
     */
    @Override
    public void onPrepare() {
        this.pendingPrepare = false;
        this.stageQueue = new ArrayBlockingQueue<StageState>(this.queueSize);

        try {
            for (int i = 0; i < this.queueSize; ++i) {
                StageState stageState = new StageState();
                this.stageQueue.put(stageState);
                this.stageList.add(stageState);
            }
        } catch (InterruptedException e) {
            Logger2.debug(this.getName(), "[LifeCycle]init produce queue failed", e);
        }

        this.sizeCache = new SizeCacheWrapper(new SizedFboPool());
    }

    /**
     * Drops any armed capture and the draw scene, releases every stage texture and empties both
     * collections. The size cache is cleared and nulled, so onPrepare must rebuild it.
     */
    @Override
    public void onStop() {
        this.captureState.packer.valid = false;
        this.captureState.input.setDrawScene(null);
        for (StageState next : this.stageList) {
            if (next.texture != null) {
                next.texture.release();
                next.texture = null;
            }
        }

        this.stageList.clear();
        if (this.stageQueue != null) {
            this.stageQueue.clear();
        }
        if (this.sizeCache != null) {
            this.sizeCache.clear();
            this.sizeCache = null;
        }
    }

    /**
     * Holds the render parameters, the posted timestamp and the pending capture request; its
     * private fields are reached from the outer class.
     */
    public static class CaptureState {
        public final InputRenderParams input;
        private long timestamp;

        public CaptureState() {
            this.input = new InputRenderParams();
        }

        /**
         * valid marks an armed capture; requestCapture sets it, and packing or onStop clears it.
         */
        private final ChainState packer = new ChainState();
    }

    /**
     * Inner handle that lets the owner tick frames and seed the size used for change detection.
     */
    public class CaptureHandler {

        public void onFrameTick() {
            CameraInputController.this.handleFrameAvailable();
        }

        /**
         * Sets the fields packRenderParams compares against directly, without posting, so a
         * matching output size on the next frame is not treated as a change.
         */
        public void setPreviewSize(int width, int height) {
            CameraInputController.this.previewWidth = width;
            CameraInputController.this.previewHeight = height;
        }
    }

}

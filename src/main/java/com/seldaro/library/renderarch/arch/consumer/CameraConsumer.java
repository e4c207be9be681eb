/*
 * Renders each camera frame on the GL render thread. drawTexture posts the work, drawFrame copies
 * the incoming texture into an FBO taken from a size-keyed pool, and ConsumerDispatcher passes
 * that frame state to the registered stages and output receivers. Capture frames take a separate
 * path through takeCapture, which hands the unfiltered and then the filtered image to the chain's
 * input and output callbacks, either as a Bitmap or as a FrameData holding an FBO plus copied RGBA
 * and YUV buffers. One FrameState and the FBO pool are shared across frames: after each frame the
 * pooled FBO goes back to the pool unless a capture callback kept it, and the state is reset.
 * onPrepare creates the texture programs and the pool that drawing needs, and onStop tears them
 * down.
 */
package com.seldaro.library.renderarch.arch.consumer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.Build;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.RgbaBufferUtils;
import com.seldaro.library.renderarch.util.TraceHelper;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.imageproducer.DetectionRunner;
import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.GlDrawer;
import com.seldaro.library.renderarch.arch.ImageCapture;
import com.seldaro.library.renderarch.arch.RenderPartner;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.data.frame.BufferInfo;
import com.seldaro.library.renderarch.arch.data.frame.ByteInfo;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.data.frame.RenderKey;
import com.seldaro.library.renderarch.arch.data.frame.stage.ChainState;
import com.seldaro.library.renderarch.arch.data.frame.stage.FrameRecord;
import com.seldaro.library.renderarch.arch.data.frame.stage.StageState;
import com.seldaro.library.renderarch.arch.engine.EngineListener;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.input.InputCallbacks.FrameCallback;
import com.seldaro.library.renderarch.arch.stage.DetectorStage;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;
import com.seldaro.library.renderarch.gles.resource.pool.SizedFboPool;

import java.util.Arrays;

public class CameraConsumer extends RenderPartner implements FrameProcessor, EngineListener {

    public static String TAG = "MTCameraConsumer";

    /**
     * Set from any thread through setWaitingCapture and read on the render thread. While true,
     * drawFrame drops every non-capture frame with -1. It is cleared when a capture frame is
     * drawn, in onPrepare and in completeStop.
     */
    private volatile boolean waitingCapture = false;

    /**
     * One FrameState reused for every frame: fillFrameData overwrites it and renderFrame resets it
     * after dispatch, so nothing may hold it past the current frame. Capture callbacks get
     * FrameData built by packageCaptureInfo instead.
     */
    private FrameState frameData = new FrameState();
    /**
     * Result of the last takeCapture. allowRecycle reads it only for capture frames, so a value
     * left over from an earlier capture never affects normal frames.
     */
    private boolean needRecycleFbo = true;
    private final ConsumerDispatcher dispatcher;

    /**
     * Size-keyed FBO pool, created in onPrepare and cleared and set to null in onStop.
     */
    private FboPool renderCache;
    private RenderTexturePrograms texturePrograms;
    /**
     * Last scene key passed to the dispatcher; updateScene compares each frame's key against it.
     */
    private RenderKey scene;

    public CameraConsumer(EngineControl engine) {
        super(engine);
        dispatcher = new ConsumerDispatcher(engine);
        dispatcher.addFrameObserver(this.texturePrograms);
    }

    /**
     * Returns null when either argument is null. The texture is passed through as is, while the
     * RGBA and YUV buffers are copied only for frames marked valid, so the callback's data does
     * not depend on the shared FrameState that is reset after the frame.
     */
    private MTCamera.FrameData packageCaptureInfo(ImageCapture.CaptureRequest2 config, FrameState renderFrameData) {
        if (config == null || renderFrameData == null) {
            if (Logger2.isEnabled()) {
                Logger2.error(TAG, "packageCaptureInfo params error! config:" + config
                        + " renderFrameData:" + renderFrameData);
            }
            return null;
        }
        MTCamera.FrameData nativeImageInfo = new MTCamera.FrameData();
        nativeImageInfo.texture = config.texture;
        nativeImageInfo.rgbaData = renderFrameData.valid ? copyFrameData(renderFrameData.bufferInfo) : null;
        nativeImageInfo.yuvData = renderFrameData.valid ? copyYuvFrame(renderFrameData.byteInfo) : null;
        return nativeImageInfo;
    }

    /**
     * Copies the metadata with copyFrom, then replaces the buffer with the result of
     * RgbaBufferUtils.copyRgbaBuffer. When the source buffer is null, the buffer stays as copyFrom
     * left it.
     */
    private BufferInfo copyFrameData(BufferInfo bufferData) {
        if (bufferData == null) {
            return null;
        }
        BufferInfo newBufferData = new BufferInfo();
        newBufferData.copyFrom(bufferData);
        if (bufferData.buffer != null) {
            newBufferData.buffer = RgbaBufferUtils.copyRgbaBuffer(bufferData.buffer);
        }
        return newBufferData;
    }

    /**
     * Same pattern for YUV bytes: metadata through copyFrom, then Arrays.copyOf over the full
     * length, so a source of n bytes yields a new array of n bytes.
     */
    private ByteInfo copyYuvFrame(ByteInfo data) {
        if (data == null) {
            return null;
        }
        ByteInfo destData = new ByteInfo();
        destData.copyFrom(data);
        if (data.data != null) {
            destData.data = Arrays.copyOf(data.data, data.data.length);
            Logger2.debug(TAG, "copyYUV srcData length:" + data.data.length
                    + " width:" + data.width + " height:" + data.height + " this:" + data.data);
            Logger2.debug(TAG, "copyYUV destData length:" + destData.data.length
                    + " width:" + destData.width + " height:" + destData.height + " this:" + destData.data);
        }
        return destData;
    }

    /**
     * Returns an FBO to the pool. When called off the render thread, it reposts itself as an idle
     * action, because GL objects belong to the render thread's context. If the engine is not
     * prepared, nothing happens. If this consumer is not in STATE_PREPARE_FINISH or the pool is
     * gone, the FBO is released instead of pooled.
     */
    @Override
    public void recycleTexture(final Fbo texture) {
        if (texture == null) {
            return;
        }
        if (!engineProvider.isOnRenderThread()) {
            postIdleAction(new Runnable() {
                @Override
                public void run() {
                    recycleTexture(texture);
                }
            });
            return;
        }

        if (engineProvider.isPrepared()) {
            FboPool render = this.renderCache;
            if (!state.equals("STATE_PREPARE_FINISH") || render == null) {
                texture.release();
                return;
            }
            render.recycle(texture);
        }
    }

    /**
     * Empties the pool on the render thread and reposts itself when called from any other thread.
     * Before prepare finishes, or after onStop has set the pool to null, it does nothing.
     */
    @Override
    public void clearCache() {
        if (!engineProvider.isOnRenderThread()) {
            postActionNoTag(new Runnable() {
                @Override
                public void run() {
                    clearCache();
                }
            });
            return;
        }

        if (Logger2.isEnabled()) {
            Logger2.error(TAG, "clear cache");
        }
        FboPool render = this.renderCache;
        if (!state.equals("STATE_PREPARE_FINISH") || render == null) {
            return;
        }
        render.clear();
    }

    /**
     * Clears a pending capture so that later frames are no longer dropped, then marks the
     * dispatcher dirty.
     */
    @Override
    public void completeStop() {
        setWaitingCapture(false);
        dispatcher.markDirty();
    }

    public void setDispatchMode(int dataFrom) {
        dispatcher.setStreamId(dataFrom);
    }

    public void addNodeGraph(NodeGraph session) {
        dispatcher.setPipeline(session);
    }

    /**
     * A listener that also implements ConsumerDispatcher.DataListener is registered with the
     * dispatcher as well, so one object receives both kinds of callback.
     */
    @Override
    public void addListener(RenderPartnerListener listener) {
        super.addListener(listener);
        if (listener instanceof ConsumerDispatcher.DataListener){
            dispatcher.addDataListener((ConsumerDispatcher.DataListener) listener);
        }
    }

    public void addRenderCallback(DetectorStage output) {
        dispatcher.addOutputReceiver(output);
    }

    /**
     * Entry point for each frame; the work runs as an urgent action on the render thread. Frames
     * that arrive while not prepared or while stopping are still reported through
     * notifyFrameTagged with -1. When the engine itself is not prepared, the report carries the
     * engine state as its message.
     */
    public void drawTexture(final StageState stage) {
        postUrgentActionNoTag(new Runnable() {
            @Override
            public void run() {
                if (stage.process.chain.enabled) {
                    Analytics.getInstance().getCaptureStatistics().markStep("wait_render", 9);
                }
                // The render_total timer starts before the state checks, so dropped frames are
                // timed too.
                stage.timer.startProcess("render_total");

                if (!state.equals("STATE_PREPARE_FINISH") || stopping) {
                    notifyFrameTagged(-1, stage, null);
                } else if (!engineProvider.isPrepared()) {
                    notifyFrameTagged(-1, stage,
                            "consumer draw frame but engine state is "
                                    + engineProvider.getState());
                } else {
                    renderFrame(stage);
                }
            }
        });
    }

    /**
     * Draws the frame, then returns the pooled FBO unless frameData.released is set or a capture
     * callback kept it. The shared FrameState is then reset so the next frame starts clean.
     * drawFrame results are -1 for dropped, 0 for a normal frame and 2 for a capture frame; only
     * -1 goes through notifyFrameTagged.
     */
    private void renderFrame(StageState renderData) {
        TraceHelper.beginSection("MTRenderFrame");
        int state = drawFrame(renderData);
        FrameRecord record = renderData != null ? renderData.frameRecord : null;
        boolean valid = false;
        if (record != null && record.chain != null) {
            valid = record.chain.valid;
        }
        // This also runs when drawFrame gave up with -1 after fillFrameData, so the FBO already
        // taken from the pool is recycled rather than lost.
        if (frameData.texture != null) {
            if (!frameData.released && allowRecycle(valid)) {
                renderCache.recycle(frameData.texture);
            }
        }
        frameData.reset();

        if (state == -1) {
            notifyFrameTagged(state, renderData, null);
        } else {
            notifyFrame(state, renderData);
        }
        TraceHelper.endSection();
    }

    public void addStage(FrameRenderer stage) {
        dispatcher.addObservers(stage);
    }

    @Override
    public void prepareWith(Runnable callback) {
        super.prepareWith(callback);
    }

    public void addRenderStages(FrameRenderer... output) {
        dispatcher.addObservers(output);
    }

    @Override
    public void notifyPrepareFinish() {
        dispatcher.onEngineStopBefore();
    }

    public void removeRenderCallback(DetectorStage output) {
        dispatcher.removeOutputReceiver(output);
    }

    public void removeStage(FrameRenderer stage) {
        dispatcher.removeObserver(stage);
    }

    @Override
    public void stopWith(Runnable callback) {
        super.stopWith(callback);
    }

    public void setWaitingCapture(boolean waitingCapture) {
        this.waitingCapture = waitingCapture;
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public void stop() {
        super.stop();
    }

    /**
     * Takes a pooled FBO sized to the input texture and copies the frame's metadata into the
     * reused FrameState. It requires stage.frameRecord and its captureParams to be non-null.
     */
    private void fillFrameData(StageState stage, FrameState renderFrameData) {
        Fbo texture = stage.texture;
        renderFrameData.texture = renderCache.get(texture.getTextureWidth(), texture.getTextureHeight());
        FrameRecord record = stage.frameRecord;
        renderFrameData.rotation = record.rotation;
        renderFrameData.result = record.result;
        // copyFrom fills the FrameState's own ByteInfo and BufferInfo objects rather than pointing
        // at the record's, so the reused FrameState keeps the same instances across frames.
        renderFrameData.byteInfo.copyFrom(record.byteInfo);
        renderFrameData.bufferInfo.copyFrom(record.bufferInfo);
        renderFrameData.valid = record.hasResult;
        renderFrameData.orientation = record.orientation;
        renderFrameData.mirror = !record.flags.active;
        renderFrameData.frameId = record.frameId;

        renderFrameData.dstRect.set(record.dstRect);
        renderFrameData.srcRect.set(record.srcRect);
        renderFrameData.rect.set(record.rect);
        renderFrameData.flags.copyFrom(record.flags);
        renderFrameData.paused = record.chain.valid;

        renderFrameData.timestamp = record.timestamp;
        renderFrameData.timer = stage.timer;
        renderFrameData.surface = renderCache;
    }

    /**
     * Draws textureId into framebuffer fbo with the plain texture program, using the vertex and
     * texture buffers and matrices from GlConstants. The id goes into slot 0 of the programs'
     * reusable result array, so no array is allocated per draw; callers set the viewport first.
     */
    private void bindTextureToFbo(int textureId, int fbo) {
        GlDrawer textureProgram = this.texturePrograms.getTextureProgram();
        int[] buff = this.texturePrograms.getResultBuffer();
        buff[0] = textureId;
        textureProgram.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEXTURE_BUFFER,
                buff, GLES20.GL_TEXTURE_2D, fbo, GlConstants.MVP_MATRIX, GlConstants.TEXTURE_MATRIX);
    }

    /**
     * Capture path for a frame whose chain is valid. It copies the input texture into the pooled
     * FBO, serves chainParam.input with the unfiltered image, then serves chainParam.output after
     * the stages have rendered. A callback whose isReady is true gets a FrameData built around an
     * FBO; any other callback gets a Bitmap. Statistics steps 11, 12 and 13 are marked on every
     * branch, including when a callback is absent.
     */
    private void takeCapture(StageState renderData, Fbo fbo) {
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "takeCapture");
        }
        FrameState renderFrameData = this.frameData;
        ChainState chainParam = renderData.frameRecord.chain;
        FrameResult taskResult = renderFrameData.result;
        // The capture callbacks get their own copy of the detection results: the frame's result
        // goes back to the pool (and is cleared) once the frame is done.
        DetectionRunner.Extras extAttr = null;
        if (taskResult != null && taskResult.extras != null) {
            extAttr = new DetectionRunner.Extras();
            extAttr.values.putAll(((DetectionRunner.Extras) taskResult.extras).values);
        }
        Analytics.getInstance().getCaptureStatistics().setCaptureSize(fbo.getTextureWidth(), fbo.getTextureHeight());
        GLES20.glViewport(0, 0, fbo.getTextureWidth(), fbo.getTextureHeight());
        bindTextureToFbo(fbo.getTexture().getId(), renderFrameData.texture.getFboId());
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "takeCapture draw2DTextureToTarget end");
        }

        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "takeCapture isCaptureUsedAlphaPipe\uff1a" + chainParam.locked);
        }
        // A locked chain draws its captures with the overlay program; otherwise the plain texture
        // program is used.
        GlDrawer glDrawer = chainParam.locked ? this.texturePrograms.getOverlayProgram() :
                this.texturePrograms.getTextureProgram();
        ImageCapture imageCapture = new ImageCapture(glDrawer);
        Analytics.getInstance().getCaptureStatistics().markStep("prepare_render", 10);
        // Rotation of the capture relative to the frame orientation
        int degree = chainParam.index != -1 ? (chainParam.index - renderFrameData.orientation + 360) % 360 : 0;

        Fbo originalSpecific = renderFrameData.texture;
        // When both callbacks want native images, the unfiltered frame is first drawn into a
        // separate FBO. The filtered pass later renders into renderFrameData.texture, so without this
        // copy the original callback would read data that the filtered pass overwrites.
        if (chainParam.input != null && chainParam.output != null
                && chainParam.input.isReady() && chainParam.output.isReady()) {
            ImageCapture.CaptureRequest2 captureRequest = new ImageCapture.CaptureRequest2();
            captureRequest.mirrored = false;
            captureRequest.texture = renderFrameData.texture;
            // The crop rect 0 to 1 on both axes copies the whole frame, without mirroring.
            captureRequest.cropRect = new RectF(0, 0, 1, 1);
            originalSpecific = imageCapture.captureToTexture(captureRequest);
        }

        if (chainParam.input != null) {
            ImageCapture.CaptureRequest2 captureRequest = new ImageCapture.CaptureRequest2();
            // chainParam.enabled sets mirroring. When it is set, the FrameData path first crops
            // into a new FBO, and the callback receives that copy.
            captureRequest.mirrored = chainParam.enabled;
            captureRequest.cropRect = renderFrameData.srcRect;
            captureRequest.texture = originalSpecific;
            if (chainParam.input.isReady()) {
                if (captureRequest.mirrored) {
                    Fbo res = imageCapture.captureToTexture(captureRequest);
                    // The source texture is released once the cropped copy exists, unless it is
                    // still renderFrameData.texture, which the stages and the pool still need.
                    if (captureRequest.texture != renderFrameData.texture)
                        captureRequest.texture.release();
                    captureRequest.texture = res;
                }
                MTCamera.FrameData info = packageCaptureInfo(captureRequest, renderFrameData);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture originalNativeImage read end");
                }
                Analytics.getInstance().getCaptureStatistics().markStep("capture_origin_image", 11);
                chainParam.input.onFrame(info, extAttr);
                Analytics.getInstance().getCaptureStatistics().markStep("dispatcher_origin_image_ext", 12);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture originalNativeImage onCaptureCompleted end");
                }
            } else {
                // Only the Bitmap path applies the computed rotation.
                captureRequest.rotation = degree;
                Bitmap res = imageCapture.capture(captureRequest);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture originalImage read end");
                }
                Analytics.getInstance().getCaptureStatistics().markStep("capture_origin_image", 11);
                chainParam.input.onBitmap(res, extAttr);
                Analytics.getInstance().getCaptureStatistics().markStep("dispatcher_origin_image_ext", 12);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture originalImage onCaptureCompleted end");
                }
            }
        } else {
            Analytics.getInstance().getCaptureStatistics().markStep("capture_origin_image", 11);
            Analytics.getInstance().getCaptureStatistics().markStep("dispatcher_origin_image_ext", 12);
        }
        if (chainParam.output != null) {
            // The stages render first, so the output callback reads the filtered result from
            // renderFrameData.texture.
            dispatchFrame(renderFrameData);
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "takeCapture filteredImageCallback dispatcherDrawTexture end");
            }
            ImageCapture.CaptureRequest2 captureRequest = new ImageCapture.CaptureRequest2();
            captureRequest.mirrored = chainParam.enabled;
            captureRequest.texture = renderFrameData.texture;
            captureRequest.cropRect = renderFrameData.srcRect;
            if (chainParam.output.isReady()) {
                if (captureRequest.mirrored) {
                    Fbo res = imageCapture.captureToTexture(captureRequest);
                    // The pooled FBO is released once the cropped copy exists. With a ready output
                    // callback, shouldRecycleFbo returns false, so renderFrame does not pool this
                    // FBO again.
                    captureRequest.texture.release();
                    captureRequest.texture = res;
                }
                MTCamera.FrameData info = packageCaptureInfo(captureRequest, renderFrameData);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture filteredNativeImage read end");
                }
                Analytics.getInstance().getCaptureStatistics().markStep("capture_effect_image_ext", 13);
                chainParam.output.onFrame(info, extAttr);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture filteredNativeImage onCaptureCompleted end");
                }
            } else {
                captureRequest.rotation = degree;
                Bitmap res = imageCapture.capture(captureRequest);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture filteredImage read end");
                }
                Analytics.getInstance().getCaptureStatistics().markStep("capture_effect_image_ext", 13);
                chainParam.output.onBitmap(res, extAttr);
                if (Logger2.isEnabled()) {
                    Logger2.debug(TAG, "takeCapture filteredImage onCaptureCompleted end");
                }
            }
        } else {
            Analytics.getInstance().getCaptureStatistics().markStep("capture_effect_image_ext", 13);
        }

        Analytics.getInstance().getCaptureStatistics().finish();
        // A callback that takes a native image keeps a reference to the FBO. The pooled FBO must
        // then not go back to renderCache after the frame, nor when it was already released.
        needRecycleFbo = shouldRecycleFbo(chainParam);
        if (Logger2.isEnabled()) {
            Logger2.debug(TAG, "takeCapture end isNeedRecycleFboWhenCapture: " + needRecycleFbo);
        }
    }

    /**
     * Builds a new RenderKey from the frame's key when none is stored yet or matches fails, and
     * notifies the dispatcher only then. Consecutive matching scenes produce no notification.
     */
    private void updateScene(RenderKey frameScene) {
        RenderKey oldScene = this.scene;
        if (oldScene == null || !oldScene.matches(frameScene)) {
            this.scene = new RenderKey(frameScene);
            if (Logger2.isEnabled()) {
                Logger2.debug(TAG, "scene changed:" + this.scene);
            }
            dispatcher.notifySceneChanged(this.scene);
        }
    }

    private void dispatchFrame(FrameState renderFrameData) {
        if (dispatcher != null) {
            dispatcher.renderTexture(renderFrameData, renderCache);
        }
    }

    /**
     * Hands the finished FBO's texture id, together with the texture programs, to the dispatcher's
     * output receivers.
     */
    private void dispatchFrameOutput(FrameState frameData, int textureId) {
        if (dispatcher != null) {
            dispatcher.outputTexture(texturePrograms, frameData, textureId);
        }
    }

    /**
     * Decides, after a capture, whether the pooled FBO may go back to the pool. A null chain gives
     * true. A ready output callback gives false, since it was handed the FBO. No input callback,
     * or a Bitmap input, gives true. A ready input gives true only when mirrored, because it then
     * received a cropped copy; for example, input ready with enabled false returns false.
     */
    private boolean shouldRecycleFbo(ChainState chainParam) {
        if (chainParam == null)
            return true;
        if (chainParam.output != null && chainParam.output.isReady())
            return false;
        FrameCallback callback = chainParam.input;
        if (callback == null)
            return true;
        return !callback.isReady() || chainParam.enabled;
    }

    /**
     * Normal frames always recycle; capture frames follow needRecycleFbo.
     */
    private boolean allowRecycle(boolean isCaptureFrame) {
        return !isCaptureFrame || needRecycleFbo;
    }

    /**
     * Returns -1 when there is no texture, when the state is not STATE_PREPARE_FINISH, when
     * stopping, or when a capture is awaited and this frame is not one. It returns 2 after a
     * capture and 0 after a normal frame, so waitingCapture makes the consumer skip preview frames
     * until the capture frame arrives.
     */
    private int drawFrame(StageState renderData) {
        Fbo texture = renderData == null ? null : renderData.texture;
        if (texture == null) {
            return -1;
        }
        FrameRecord record = renderData.frameRecord;
        FrameState renderFrameData = this.frameData;

        boolean captureFrame = record.chain.valid;
        if (!state.equals("STATE_PREPARE_FINISH") || stopping || (waitingCapture && !captureFrame)) {
            Logger2.debug(TAG, "handleMessage MSG_ON_FRAME_AVAILABLE error, the curr state is " + state + ",mIsStopping:" + stopping + ",mWaitingCapture:" + waitingCapture + ",isCaptureFrame:" + (!captureFrame));
            return -1;
        } else {
            // process.ready empties the pool before this frame takes an FBO from it.
            if (renderData.process.ready) {
                Logger2.debug(TAG, "draw clear cache");
                renderCache.clear();
            }
            fillFrameData(renderData, renderFrameData);
            updateScene(renderData.key);
            if (record.chain.valid) {
                // waitingCapture is cleared before the capture runs, so the preview frames that
                // follow are drawn again.
                setWaitingCapture(false);
                takeCapture(renderData, texture);
                return 2;
            } else {
                // Copies the camera texture into the pooled FBO at the input's size before the
                // stages run.
                GLES20.glViewport(0, 0, texture.getTextureWidth(), texture.getTextureHeight());
                bindTextureToFbo(texture.getTexture().getId(), renderFrameData.texture.getFboId());

                if ("Redmi 5 Plus".equals(Build.MODEL)) {
                    GLES20.glFlush();
                }
                // stopping is checked again before each dispatch. Returning -1 here still lets
                // renderFrame recycle the pooled FBO filled above.
                if (stopping) {
                    Logger2.error(TAG, "draw dispatcherDrawTexture begin, return .the curr state is stopping");
                    return -1;
                }
                dispatchFrame(renderFrameData);
                int outTextureId = renderFrameData.texture.getTexture().getId();
                if (stopping) {
                    Logger2.error(TAG, "draw dispatcherOutputTexture begin, return .the curr state is stopping");
                    return -1;
                }
                dispatchFrameOutput(renderFrameData, outTextureId);
            }
        }
        return 0;
    }

    /**
     * Clears any pending capture, then creates the texture programs or reuses existing ones, and
     * registers them as a frame observer. Calling release before initPrograms means a repeated
     * prepare rebuilds the GL programs instead of keeping old ones, and a new pool replaces the
     * previous reference.
     */
    @Override
    public void onPrepare() {
        setWaitingCapture(false);
        if (this.texturePrograms == null) {
            this.texturePrograms = new RenderTexturePrograms();
        } else if (Logger2.isEnabled()) {
            Logger2.warn(TAG, "[LifeCycle]runPrepare mTexturePrograms is not null");
        }
        dispatcher.addFrameObserver(texturePrograms);
        texturePrograms.release();
        texturePrograms.initPrograms();
        renderCache = new SizedFboPool();
    }

    /**
     * Releases the programs and empties the pool, then sets both to null; recycleTexture and
     * clearCache check for the null pool.
     */
    @Override
    public void onStop() {
        texturePrograms.release();
        texturePrograms = null;
        renderCache.clear();
        renderCache = null;
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Registers for engine events and turns on the dispatcher's EGL listener. detach reverses both
     * and also pauses the dispatcher, which flush resumes.
     */
    public void attach() {
        engineProvider.addEngineListener(this);
        dispatcher.setEglListener(true);
    }

    public void detach() {
        engineProvider.removeEngineListener(this);
        dispatcher.pause();
        dispatcher.setEglListener(false);
    }

    /**
     * A new EglCore is forwarded to the dispatcher's onEnginePrepareAfter.
     */
    @Override
    public void onEglCoreChanged(EglCore eglCore) {
        dispatcher.onEnginePrepareAfter(eglCore);
    }

    public void flush() {
        dispatcher.resume();
    }

    public void markDirty() {
        dispatcher.markDirty();
    }
}

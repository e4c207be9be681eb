/*
 * Produces camera frames for a render pipeline. It uses one of two controllers: an image-reader
 * producer that presents into its own window surface, or a yuv preview producer that works from
 * raw preview bytes. For each stage frame, processStage stores the frame in pendingFrame, runs the
 * controller and a GL detector, and then either finishes it at once or draws and presents it.
 * onResult later takes pendingFrame, copies the gathered frameParams into its record and notifies
 * listeners. onPrepare must run before frames arrive, and setNodesProvider before pauseDetect or
 * resumeDetect.
 */
package com.seldaro.library.renderarch.arch.imageproducer;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.seldaro.library.camera.nodes.BaseNode;
import com.seldaro.library.camera.nodes.NodeGraph;
import com.seldaro.library.camera.nodes.NodeProcessor;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.TraceHelper;
import com.seldaro.library.renderarch.arch.FrameResult;
import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.GlDrawer;
import com.seldaro.library.renderarch.arch.RenderPartner;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.Viewport;
import com.seldaro.library.renderarch.arch.data.frame.InputFrame;
import com.seldaro.library.renderarch.arch.data.frame.stage.FrameRecord;
import com.seldaro.library.renderarch.arch.data.frame.stage.ProcessState;
import com.seldaro.library.renderarch.arch.data.frame.stage.StageState;
import com.seldaro.library.renderarch.arch.listener.ErrorListener;
import com.seldaro.library.renderarch.arch.listener.ExceptionListener;
import com.seldaro.library.renderarch.arch.listener.ResultListener;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.imageproducer.render.GlesFrameProcessor;
import com.seldaro.library.renderarch.arch.imageproducer.render.RenderRequest;
import com.seldaro.library.renderarch.arch.imageproducer.render.TextureRef;
import com.seldaro.library.renderarch.gles.WindowSurface;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.FboFactory;

import unnamed.SqlHelper;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Acts as its controller's result listener, so onResult is the single place where a pending frame
 * is finished and sent on.
 */
public class CameraProducer extends RenderPartner implements ResultListener, ProducerInfo {

    /**
     * Listener notified after a processed frame has been sent on.
     */
    public interface FrameCallback extends RenderPartnerListener {
        /**
         * Called from onResult for each registered FrameCallback listener, only after the frame
         * was sent with code 0.
         */
        void onFrameDone();
    }

    /**
     * True from the point processStage takes the detection branch until onResult sends the frame;
     * completeStop reports this value.
     */
    private boolean frameReady;


    /**
     * Created by resizeSurface in image-reader mode only; null in yuv mode and after onStop.
     */
    private WindowSurface surface; // just for image reader present
    /**
     * One-by-one FBO that drawInput renders into; used only in yuv mode.
     */
    private Fbo offscreenSurface;
    /**
     * Passed to each new outputBuffer in onPrepare.
     */
    private int bufferCount;
    private PipelineController controller;
    private DetectionRunner detectionRunner;

    /**
     * Filled by controller.execute during processStage, copied into the frame record by
     * fillFrameParams, then reset for the next frame.
     */
    private InputFrame frameParams = new InputFrame();
    /**
     * Last requested reader size, before the portrait swap, used to skip recreating the surface
     * when the size is unchanged.
     */
    private final Size2 size = new Size2();
    /**
     * One-shot flag read and cleared in onPrepare.
     */
    private boolean needsRecreate = false;
    /**
     * Guarded by lock, because setEnabled may be called from a thread other than the one running
     * processStage.
     */
    private boolean enabled = true;
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Recreated on every onPrepare and handed to the detector as its renderer.
     */
    private GlDrawer outputBuffer;
    /**
     * Overlay drawer created lazily the first time a detection hit is presented.
     */
    private GlDrawer copyBuffer;
    private GlesFrameProcessor detector = new GlesFrameProcessor();
    private RenderRequest detectInput = new RenderRequest();
    private TextureRef detectParams = new TextureRef();

    /**
     * Handoff slot between processStage and onResult; onResult clears it, so each frame is
     * completed once.
     */
    private StageState pendingFrame;
    /**
     * Reused one-element array that holds the input FBO texture id when a detection hit is
     * presented.
     */
    private final int[] textureIds = new int[1];
    private Viewport viewport = new Viewport();


    private RenderTexturePrograms helper;
    private ErrorListener errorListener;
    private NodeGraph nodesProvider;


    /**
     * Image-reader failures report error code 16 and then replace the controller with the yuv
     * producer for later frames.
     */
    private ExceptionListener errorCallback = new ExceptionListener() {
        @Override
        public void onException(Exception e) {
            if (errorListener != null) {
                errorListener.onError(16, e.toString());
            }
            switchToYuvMode();
        }
    };

    /**
     * useReader picks the controller. Only the image-reader controller gets errorCallback, since
     * only that mode can fall back.
     */
    public CameraProducer(EngineControl engine, boolean useReader, int readerBuffers, int bufferCount) {
        super(engine);
        this.bufferCount = bufferCount;
        detectionRunner = new DetectionRunner();
        if (useReader) {
            Logger2.debug("MTCameraProducer", "use imageReader mode");
            controller = new ImageReaderProducer(readerBuffers);
            ((ImageReaderProducer) controller).setErrorListener(errorCallback);
        } else {
            Logger2.debug("MTCameraProducer", "use yuv mode");
            controller = new YuvPreviewDataProducer();
        }
    }

    /**
     * Does nothing in yuv mode or when a surface of the same size exists. The stored size keeps
     * the requested order, but the surface is made portrait. For example, 1920x1080 stores
     * 1920x1080 and creates a 1080x1920 surface. The new surface is made current so the later
     * draws and swapBuffers in processStage target it.
     */
    private void resizeSurface(int width, int height) {
        if (!isImageReaderMode()) {
            return;
        }
        if (surface != null && width == size.width && height == size.height) {
            return;
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("MTCameraProducer", "[LifeCycle]Create imageReader surface star");
        }
        size.width = width;
        size.height = height;
        if (width > height) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Any previous surface was released just above, so at most one reader surface is held.
        surface = ((ImageReaderProducer) controller).createSurface(engineProvider.getEglCore(), engineProvider.getSharedContext(),
                width, height);
        surface.makeCurrent();
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("MTCameraProducer", "[LifeCycle]Create imageReader surface end prepare preview step(4/4)");
        }
    }

    /**
     * Merges the per-frame controller output (frameParams) with the stage's process state into the
     * record sent downstream.
     */
    private void fillFrameParams(StageState frame, FrameResult result, RectF viewport) {
        FrameRecord params = frame.frameRecord;
        params.byteInfo.copyFrom(this.frameParams.bytesInfo);
        params.bufferInfo.copyFrom(this.frameParams.buffer);
        params.timestamp = frame.process.timestamp;
        params.frameId = frame.process.bufferState.timestamp;
        params.payload = this.frameParams.payload;
        params.hasResult = this.frameParams.ready;
        params.result = result;
        params.orientation = this.frameParams.height;
        params.rotation = this.frameParams.width;
        // A null viewport, or one exactly 1x1 such as (0,0,1,1), marks the record not done. A null
        // viewport also defaults srcRect to the unit rect. A 0.2x0.3 viewport marks it done.
        if (viewport != null) {
            params.done = !(viewport.width() == 1 && viewport.height() == 1);
            params.srcRect.set(viewport);
        } else {
            params.done = false;
            params.srcRect.set(0, 0, 1, 1);
        }
        params.dstRect.set(frame.process.bufferState.region);
        params.rect.set(frame.process.bounds);
        params.ready = frame.process.ready;
        params.processed = frame.process.bufferState.dirty;
        params.chain.copyFrom(frame.process.chain);
        params.flags.copyFrom(frame.process.flags);
        // Must come after the copy; otherwise the next frame would inherit this frame's payload
        // and ready flag.
        this.frameParams.reset();
    }

    /**
     * Builds a glViewport from the destination region, scaled down by ratio, and draws through the
     * given drawer.
     */
    private void drawFrame(GlDrawer renderer, int[] inputTexture, int target, FloatBuffer inCoords, float[] inMatrix, float[] intexCoords, Viewport dstRegion, float ratio,
                           int orientation, boolean direction) {
        int x1;
        int y1;
        int x2;
        int y2;
        // At 0 and 180 degrees the region's horizontal and vertical values are swapped
        if (orientation == 180 || orientation == 0) {
            x1 = dstRegion.top;
            y1 = dstRegion.left;
            x2 = dstRegion.bottom;
            y2 = dstRegion.right;
        } else {
            x1 = dstRegion.left;
            y1 = dstRegion.top;
            x2 = dstRegion.right;
            y2 = dstRegion.bottom;
        }
        // glViewport takes (x, y, width, height), so y2 ends up as the width and x2 as the height.
        // Example at orientation 90 with left 0, top 0, right 1080, bottom 1920 and ratio 2:
        // direction true swaps only the origin and gives (0,0,960,540); direction false swaps the
        // extents and gives (0,0,540,960).
        if (direction) {
            int tmp = y1;
            y1 = x1;
            x1 = tmp;
        } else {
            int tmp = y2;
            y2 = x2;
            x2 = tmp;
        }
        GLES20.glViewport((int) (x1 / ratio), (int) (y1 / ratio), (int) (y2 / ratio), (int) (x2 / ratio));
        renderer.draw(GlConstants.VERTEX_BUFFER, inCoords, inputTexture, target, 0, inMatrix, intexCoords);
    }

    /**
     * Copies the input FBO texture into offscreenSurface with a flipped matrix; this is the
     * yuv-mode route that replaces presenting to a reader surface.
     */
    private void drawInput(Fbo input) {
        helper.getTextureProgram().draw(GlConstants.VERTEX_BUFFER, GlConstants.TEX_COORD_BUFFER, new int[]{input.getTexture().getId()},
                GLES20.GL_TEXTURE_2D, offscreenSurface.getFboId(), GlConstants.FLIPPED_MATRIX, GlConstants.IDENTITY_MATRIX);
    }

    /**
     * Loads the reused detectInput and detectParams objects with this frame's data. The result is
     * whether the detector produced output, which processStage treats as hasFaces. mirrored
     * follows the controller mode.
     */
    private boolean runDetect(ProcessState process, Viewport buffer, int[] textureIds, int textureTarget, Fbo textureId, FloatBuffer vertexBuffer, float[] src, float[] dst) {
        detectInput.shape = textureIds;
        detectInput.textureId = textureTarget;
        detectInput.state.copyFrom(buffer);
        detectInput.vertices = vertexBuffer;
        detectInput.transform = dst;
        detectInput.texCoords = src;
        detectInput.mode = process.height;
        detectInput.mirrored = isImageReaderMode();
        detectParams.texture = textureId;
        return detector.process(detectInput, detectParams);
    }

    private boolean isEnabled() {
        lock.readLock().lock();
        try {
            return enabled;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * The mode can change at runtime through switchToYuvMode, so every call checks the current
     * controller.
     */
    private boolean isImageReaderMode() {
        if (controller instanceof ImageReaderProducer) {
            return true;
        }
        return false;
    }

    /**
     * The old controller is simply replaced. The yuv path needs the offscreen FBO and texture
     * programs, so they are created here too.
     */
    private void switchToYuvMode() {
        controller = new YuvPreviewDataProducer();
        ((YuvPreviewDataProducer) controller).setResultListener(this);
        ensureHelpers();
    }

    /**
     * Lazy and idempotent: each resource is created only when missing, and onStop nulls both so
     * they are rebuilt after restart.
     */
    private void ensureHelpers() {
        if (offscreenSurface == null) {
            offscreenSurface = FboFactory.create(1, 1);
        }
        if (helper == null) {
            helper = new RenderTexturePrograms();
            helper.initPrograms();
        }
    }

    /**
     * One graph feeds both the CPU detection runner and the GL detector; the later pause and
     * resume calls read it back.
     */
    public void setNodesProvider(NodeGraph nodes) {
        nodesProvider = nodes;
        detectionRunner.setSource(nodes);
        detector.setPipeline(nodes);
    }

    /**
     * Renders the incoming frame, runs detection on it and passes it on.
     *
     * @param frame the frame
     */
    public void processStage(StageState frame) {
        // Without a ready engine there is no GL context, so the frame is tagged -1 and never
        // becomes pendingFrame.
        if (!engineProvider.isReady()) {
            notifyFrameTagged(-1, frame, SqlHelper.newStringBuilder("configEglSurfaceForImageReader but provider state is ")
                    .append(engineProvider.getState()).toString());
            return;
        }
        // Stored before any early return, because onResult reads it, including on the not-prepared
        // path below.
        pendingFrame = frame;
        ProcessState process = frame.process;
        Size2 texSize = process.bufferState.outputInfo;
        resizeSurface(texSize.width, texSize.height);
        TraceHelper.beginSection("MTSurfaceFrame");
        {
            Fbo input = frame.texture;
            controller.setTimer(frame.timer);
            // If preparation is unfinished or a stop is in progress, onResult runs the same checks
            // and tags the frame -1 instead of sending it with code 0.
            if (!"STATE_PREPARE_FINISH".equals(state) || stopping) {
                onResult(null, null);
                return;
            }
            frameParams.capture = process.chain.valid;
            // Fills frameParams for this frame; fillFrameParams later copies them out.
            controller.execute(detectionRunner, frameParams, process.bufferState.inputInfo, process.bufferState.outputInfo, !process.flags.active, process.width,
                    process.height, process.rect, process.chain.enabled, process.bufferState.valid);
            // Falls back to the shared texture-coordinate buffer when the stage carries none.
            FloatBuffer texCoordBuffer = process.bufferState.vertexBuffer;
            if (texCoordBuffer == null) {
                texCoordBuffer = GlConstants.TEX_COORD_BUFFER;
            }
            if (process.chain.enabled) {
                Analytics.getInstance().getStepRecorder().record("prepare_primary_context", 5);
            }
            // Arguments map bufferState fields onto runDetect's parameters: transform as viewport,
            // indices as texture ids, count as texture target, normals and vertices as the two
            // coordinate and matrix arrays.
            boolean hasFaces = runDetect(process, process.bufferState.transform, process.bufferState.indices, process.bufferState.count,
                    input, texCoordBuffer, process.bufferState.normals, process.bufferState.vertices);
            if (!isImageReaderMode()) {
                drawInput(input);
            }
            if (process.chain.enabled) {
                Analytics.getInstance().getStepRecorder().record("copy_src", 6);
            }
            // When the enabled flag is set, the frame is finished right after a glFinish, with no
            // result and no viewport. fillFrameParams therefore marks it not done with a unit
            // srcRect.
            if (isEnabled()) {
                GLES20.glFinish();
                onResult(null, null);
                if (Logger2.isDebugEnabled()) {
                    Logger2.info("MTCameraProducer", "Skip detect to show preview faster");
                }
            } else {
                frameReady = true;
                if (isImageReaderMode()) {
                    ImageReaderProducer producer = (ImageReaderProducer) controller;
                    frame.timer.startProcess("primary_imr_image_available");
                    GlDrawer present;
                    float[] texCoords;
                    float[] matrix;
                    int target;
                    int[] textures;
                    Viewport region;
                    // A detection hit presents the input FBO texture at its full size through the
                    // overlay drawer, using rotation coordinates from the detector; otherwise the
                    // stage's own camera textures are drawn through outputBuffer.
                    if (hasFaces) {
                        present = copyBuffer;
                        texCoords = detector.getCoordsForRotation(process.height);
                        matrix = GlConstants.DEFAULT_MATRIX;
                        textures = textureIds;
                        textures[0] = input.getTexture().getId();
                        target = GLES20.GL_TEXTURE_2D;
                        region = viewport;
                        region.set(0, 0, input.getTextureWidth(), input.getTextureHeight());
                        if (present == null) {
                            copyBuffer = new GlDrawer(GlDrawer.TYPE_OVERLAY);
                            present = copyBuffer;
                        }
                    } else {
                        present = outputBuffer;
                        texCoords = process.bufferState.texCoords;
                        matrix = process.bufferState.matrix;
                        target = process.bufferState.count;
                        textures = process.bufferState.indices;
                        region = process.bufferState.transform;
                    }
                    // The producer's scale divides the region inside drawFrame, and
                    // bufferState.valid picks which pair of values is swapped.
                    drawFrame(present, textures, target, texCoordBuffer, matrix, texCoords, region,
                            producer.getScale(), process.height, process.bufferState.valid);
                    // No onResult call is made on this branch; this object is registered as the
                    // controller's result listener in onPrepare.
                    surface.swapBuffers();
                } else {
                    // Yuv mode has no reader surface to swap, so the commands are only flushed.
                    GLES20.glFlush();
                }
                TraceHelper.beginSection("MTProcessData");
                if (!isImageReaderMode()) {
                    ((YuvPreviewDataProducer) controller).processFrame();
                }
                TraceHelper.endSection();
            }
        }
        TraceHelper.endSection();
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void submitTask(FrameResult frame) {
        detectionRunner.recycle(frame);
    }

    /**
     * Must follow processStage, which set pendingFrame; the frame is consumed and the slot cleared
     * before anything is sent.
     */
    @Override
    public void onResult(FrameResult data, RectF viewport) {
        StageState output = pendingFrame;
        pendingFrame = null;
        fillFrameParams(output, data, viewport);
        if ("STATE_PREPARE_FINISH".equals(state) && !stopping) {
            notifyFrame(0, output);
            frameReady = false;
            List<RenderPartnerListener> listeners = getListeners();
            for (int i = 0, len = listeners.size(); i < len; i++) {
                if (listeners.get(i) instanceof FrameCallback) {
                    FrameCallback callback = (FrameCallback) listeners.get(i);
                    callback.onFrameDone();
                }
            }
        } else {
            notifyFrameTagged(-1, output, SqlHelper.newStringBuilder("onDetectProcessEnd send output frame return .the curr state is ")
                    .append(state).append(",mIsStopping:").append(stopping).toString());
        }
    }

    @Override
    public void prepareWith(Runnable callback) {
        super.prepareWith(callback);
    }

    /**
     * Null data only clears the current color buffer. Data arriving before preparation finishes is
     * dropped, and it is forwarded only to a yuv controller.
     */
    public void onYuvData(byte[] data, int width, int height) {
        if (data == null) {
            Logger2.info("MTCameraProducer", "yuv data is null!!!");
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }
        if (!"STATE_PREPARE_FINISH".equals(state)) {
            if (Logger2.isDebugEnabled()) {
                Logger2.warn("MTCameraProducer", SqlHelper.newStringBuilder("receive yuv data but producer state is ")
                        .append(state).toString());
            }
            return;
        }
        if (!isImageReaderMode() && controller instanceof YuvPreviewDataProducer) {
            ((YuvPreviewDataProducer) controller).onFrameReceived(data, width, height);
        }
    }

    /**
     * Reports whether a frame is still between detection and onResult.
     */
    @Override
    public boolean completeStop() {
        return frameReady;
    }

    @Override
    public String notifyPrepareFinish() {
        return state;
    }

    /**
     * Hands the frame's image data back to the image reader producer.
     *
     * @param what the what
     * @param frame the frame
     */
    public void sendFrame(int what, StageState frame) {
        if (frame == null) {
            return;
        }
        if (isImageReaderMode()) {
            ImageReaderProducer producer = (ImageReaderProducer) controller;
            producer.releaseResult(frame.frameRecord.byteInfo, frame.frameRecord.payload);
        }
    }

    @Override
    public void stopWith(Runnable callback) {
        // Controller state is reset before the superclass stop runs; stop does the same.
        controller.reset();
        super.stopWith(callback);
    }

    public void setEnabled(boolean enabled) {
        lock.writeLock().lock();
        this.enabled = enabled;
        lock.writeLock().unlock();
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public void stop() {
        controller.reset();
        super.stop();
    }

    /**
     * Rebuilds outputBuffer on every prepare. A recreate request switches to yuv mode before the
     * detector gets its renderer, and helpers are built only for yuv mode.
     */
    @Override
    public void onPrepare() {
        frameReady = false;
        controller.setResultListener(this);
        if (outputBuffer != null) {
            outputBuffer.release();
        }
        outputBuffer = new GlDrawer(bufferCount);
        if (needsRecreate) {
            needsRecreate = false;
            switchToYuvMode();
        }
        detector.setRenderer(outputBuffer);
        if (!isImageReaderMode()) {
            ensureHelpers();
        }
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("MTCameraProducer", "[Lifecycle]yuv do not need crate surface " + "mIsMadeOffScreenSurface ture");
        }
    }

    @Override
    public void onStop() {
        if (outputBuffer != null) {
            outputBuffer.release();
            outputBuffer = null;
        }
        if (copyBuffer != null) {
            copyBuffer.release();
            copyBuffer = null;
        }
        // After the controller releases its resources, the engine's default surface is made
        // current again. Clearing surface below makes resizeSurface build a new one on the next
        // frame.
        if (controller != null) {
            controller.release();
            engineProvider.makeDefaultCurrent();
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("MTCameraProducer", "[LifeCycle]release imageReader surface end stop preview step(4/4)");
            }
        }
        if (offscreenSurface != null) {
            offscreenSurface.release();
            offscreenSurface = null;
        }
        if (helper != null) {
            helper.release();
            helper = null;
        }
        surface = null;
    }

    @Override
    public String getName() {
        return "MTCameraProducer";
    }

    @Override
    public void beginStop() {
        super.beginStop();
        controller.reset();
    }

    /**
     * Resets the controller only when the engine is ready and the yuv producer is active;
     * image-reader mode is left untouched.
     */
    public void notifyStop() {
        if (Logger2.isDebugEnabled()) {
            Logger2.debug("MTCameraProducer", "stopCurrDetect");
        }
        if (!engineProvider.isReady()) {
            if (Logger2.isDebugEnabled()) {
                Logger2.debug("MTCameraProducer", SqlHelper.newStringBuilder("setPreviewSize but failed,engine state is ")
                        .append(engineProvider.getState()).toString());
            }
            return;
        }
        if (!isImageReaderMode()) {
            controller.reset();
        }
    }

    /**
     * Makes the next prepare switch to the yuv producer.
     */
    public void requestRecreateSurface() {
        // Consumed by the next onPrepare only; later prepares keep whatever controller is then
        // active.
        needsRecreate = true;
    }

    /**
     * The runner resumes even when the graph has no processors. Only BaseNode entries are resumed;
     * nodesProvider must already be set.
     */
    public void resumeDetect() {
        detectionRunner.resume();
        ArrayList<NodeProcessor> nodes = nodesProvider.getProcessors();
        if (nodes == null) {
            Logger2.warn("MTCameraProducer", "resume detect but nodesProviders is null");
            return;
        }
        for (int i = 0; i < nodes.size(); ++i) {
            if (nodes.get(i) instanceof BaseNode) {
                ((BaseNode) nodes.get(i)).resume();
            }
        }
    }

    /**
     * Mirrors resumeDetect: pauses the runner, then each BaseNode processor.
     */
    public void pauseDetect() {
        detectionRunner.pause();
        ArrayList<NodeProcessor> nodes = nodesProvider.getProcessors();
        if (nodes == null) {
            Logger2.warn("MTCameraProducer", "resume detect but nodesProviders is null");
            return;
        }
        for (int i = 0; i < nodes.size(); ++i) {
            if (nodes.get(i) instanceof BaseNode) {
                ((BaseNode) nodes.get(i)).pause();
            }
        }
    }

    /**
     * Unlike pauseDetect, this empties the runner's detectors and leaves the graph's nodes alone.
     */
    public void cancelDetect() {
        detectionRunner.clearDetectors();
    }
}

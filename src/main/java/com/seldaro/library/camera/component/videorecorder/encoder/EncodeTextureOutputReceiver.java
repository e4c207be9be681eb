/*
 * Takes frame textures from a camera render chain and draws them into a video encoder's input
 * surface through an EGL window surface. process either draws a frame at once, when the record
 * engine reports ready, or fences or finishes GPU work and posts the draw to that engine, counting
 * frames in flight and dropping frames over a limit. handleRecordFrame turns camera timestamps
 * into encoder presentation times: it makes them relative, maps or speed-scales them, applies a
 * start offset and throttles by frame rate. The encoder's source callbacks toggle recordReady and
 * register the stage with the camera input, while setup and reset build and tear down GL state on
 * the record engine.
 */
package com.seldaro.library.camera.component.videorecorder.encoder;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.view.Surface;

import com.seldaro.library.camera.component.videorecorder.EventReporter;
import com.seldaro.library.camera.component.videorecorder.callback.Listener;
import com.seldaro.library.camera.component.videorecorder.timestamp.TimeStamper;
import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.GlDrawer;
import com.seldaro.library.renderarch.arch.RenderTexturePrograms;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.consumer.TextureAllocator;
import com.seldaro.library.renderarch.arch.data.FrameData;
import com.seldaro.library.renderarch.arch.data.TimeController;
import com.seldaro.library.renderarch.arch.data.frame.FrameState;
import com.seldaro.library.renderarch.arch.engine.RenderHost;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.input.camerainput.CameraInput;
import com.seldaro.library.renderarch.arch.stage.DetectorStage;
import com.seldaro.library.renderarch.gles.EglCore;
import com.seldaro.library.renderarch.gles.WindowSurface;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.FboFactory;
import com.seldaro.library.renderarch.gles.resource.pool.FboPool;
import com.seldaro.library.renderarch.gles.resource.pool.SizedFboPool;
import com.seldaro.library.renderarch.util.Clock;

import java.util.HashSet;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.atomic.AtomicInteger;

/** Stage that encodes camera frames into the recorder surface. */
public class EncodeTextureOutputReceiver extends DetectorStage {
  /**
   * Created in setupGlContext and set to null in releaseGlContext; handleRecordFrame stops before
   * drawing while it is null.
   */
  private RenderTexturePrograms texturePrograms;
  /**
   * Rebuilt lazily by updateWatermarkRenderer whenever watermarkPending is set.
   */
  private WaterMarkSprite watermarkRenderer;

  /**
   * Collects statistics and errors: draw and fence-wait costs, dropped frames, peak pending count
   * and fence failures.
   */
  private final EncodeOutputReporter recordThread;

  /**
   * Chooses FLIPPED_MATRIX over DEFAULT_MATRIX as the texture matrix in drawFrame.
   */
  private boolean flipped;

  /**
   * Wraps videoSurface; it is made current in setupGlContext, and each encoded frame is committed
   * to it with swapBuffers.
   */
  private WindowSurface eglWindowSurface;
  /**
   * Built once in the constructor; its callbacks supply videoSurface and recordSize and switch
   * recordReady on and off.
   */
  private MediaEncoder recordController;

  static {
    TimeController.statKeys.add("EncodeTextureOutputReceiver");
  }

  /**
   * Set in setCameraInput to either the async engine or the secondary engine; all deferred GL work
   * is posted here.
   */
  private volatile EngineControl recordEngine;
  /**
   * Its secondary engine's readiness decides whether textures are recycled directly and whether
   * releaseGlContext calls glFinish.
   */
  private volatile RenderHost glContextProvider;
  private volatile TextureAllocator textureAllocator;

  /**
   * Filled by the encoder callback when it reports code 0; its width and height are the draw
   * target size for every frame.
   */
  private Size2 recordSize;
  /**
   * When set, it both filters frames (accept) and maps their time (stamp), replacing the division
   * by recordSpeed and enabling throttling.
   */
  private TimeStamper timestampMapper;

  private Listener statusListener;

  private MediaEncoder.SourceCallback recordCallback;

  private CameraInput cameraInput;
  /**
   * Minimum spacing between encoded frames in nanoseconds, e.g. 30 fps gives about 33,333,333.
   */
  private float frameDurationNs;
  /**
   * Starts at -frameDurationNs - 1 so the first frame passes throttling: 0 - (-d - 1) = d + 1,
   * which is not below d.
   */
  private float lastRecordTime;

  /**
   * Default used until setCameraInput copies the render partner's orientation.
   */
  private int rotationDegrees = 90;
  /**
   * True from onSourceStart until onSourceStop; frames arriving outside that window are ignored
   * and their textures still returned.
   */
  private volatile boolean recordReady;

  private volatile boolean discardFrames = false;

  /**
   * Its edges are treated as fractions of viewSize when applyViewport computes the viewport
   * offset.
   */
  private RectF recordRect;
  private Size2 viewSize;

  /**
   * Stored in nanoseconds; setStartOffset takes milliseconds.
   */
  private long startOffsetNs = 0;
  /**
   * -1 means no frame seen yet; onSourceStart resets it so each recording starts its timeline at
   * zero.
   */
  private long firstTimestamp = -1;
  private boolean watermarkEnabled = false;
  /**
   * SizedFboPool created in setup; it supplies the copies made by drawTexture and takes pooled
   * textures back in recycleTexture.
   */
  private FboPool encoder;

  /**
   * Set by drawTexture and consumed by the next process call, which then encodes pendingTexture
   * instead of the returned texture.
   */
  private volatile boolean hasPendingTexture = false;
  private Fbo pendingTexture;

  /**
   * Divisor for timestamps when no mapper is set, e.g. 2.0 turns 100 ms of camera time into 50 ms
   * of video.
   */
  private float recordSpeed = 1.0f;

  /**
   * Two parties: the thread calling waitForRecordThread and a task running on the record engine.
   */
  private final CyclicBarrier recordBarrier = new CyclicBarrier(2);
  /**
   * Read only in setCameraInput, so it has to be set before that call to change which engine is
   * chosen.
   */
  private volatile boolean asyncEnabled = true;

  private volatile boolean fenceEnabled = true;
  /**
   * Latched true by markFenceError and not cleared by any code here, so after one failure every
   * later frame falls back to glFinish.
   */
  private volatile boolean fenceError = false;
  private Surface videoSurface;

  /**
   * Watermark data read by updateWatermarkRenderer; watermarkPending forces a rebuild after
   * setupGlContext or setWatermark.
   */
  private FrameData watermark;
  private boolean watermarkPending;
  /**
   * Frames posted to the record engine but not yet handled: incremented in process and decremented
   * in handleRecordFrame's finally block.
   */
  private AtomicInteger pendingCount = new AtomicInteger(0);

  /**
   * Once this many frames are in flight, process drops new ones instead of posting them.
   */
  private volatile long maxPendingCount = 3;

  /**
   * Sizes for which one extra FBO has already been created; cleared in releaseGlContext so sizes
   * are seeded again after the next setup.
   */
  private final HashSet<Size2> textureSizes = new HashSet<>(16);
  /**
   * Reused for contains lookups; a separate copy is stored in the set, because mutating a key
   * already in a HashSet would break lookups.
   */
  private final Size2 lookupSize = new Size2();

  /**
   * Limits the viewport debug log to the first call.
   */
  private boolean viewportLogged = false;

  /**
   * Builds the stats reporter and the media encoder at once, so getRecordController is usable
   * before any GL setup.
   */
  public EncodeTextureOutputReceiver(EventReporter reporter) {
    recordThread = new EncodeOutputReporter(reporter);
    initRecorder();
  }

  /**
   * With no record rect or view size the viewport just covers the texture; otherwise the view is
   * shifted left and up by the rect's fractional offset so the rect's region lands at the target
   * origin.
   */
  private void applyViewport(int textureWidth, int textureHeight, int orientation) {
    if (recordRect == null || viewSize == null) {
      GLES20.glViewport(0, 0, textureWidth, textureHeight);
      return;
    }
    float x = recordRect.left;
    float y = recordRect.top;
    if (orientation == 0) {
      // Orientation 0 measures the vertical offset from the rect's bottom edge.
      y = 1 - recordRect.bottom;
    }

    int viewPortX;
    int viewPortY;

    int viewWidth = viewSize.width;
    int viewHeight = viewSize.height;

    // E.g. view 1080 wide with rect left 0.1 gives viewPortX = -108.
    viewPortX = Math.round(-viewWidth * x);
    viewPortY = Math.round(-viewHeight * y);

    // If the shifted view would stop short of the texture's far edge, the offset is moved so that
    // edge lines up: width 1080 at -108 ends at 972 < 1000, so viewPortX becomes 1000 - 1080 =
    // -80.
    if (viewPortX != 0 && viewWidth + viewPortX < textureWidth) {
      viewPortX += (textureWidth - viewWidth - viewPortX);
    }
    if (viewPortY != 0 && viewHeight + viewPortY < textureHeight) {
      viewPortY += (textureHeight - viewHeight - viewPortY);
    }
    // The larger of view and texture size is used, so the viewport never covers less than the
    // target.
    GLES20.glViewport(
        viewPortX, viewPortY, Math.max(viewWidth, textureWidth), Math.max(viewHeight, textureHeight));
    if (!viewportLogged && Logger2.isEnabled()) {
      viewportLogged = true;
      Logger2.debug(
          "EncodeTextureOutputReceiver",
          "setRecordViewPort "
              + viewPortX
              + " "
              + viewPortY
              + " "
              + viewWidth
              + " "
              + viewHeight
              + " "
              + textureWidth
              + " "
              + textureHeight
              + " "
              + orientation);
    }
  }

  // Whether the value is a usable sync object, i.e. neither zero nor a GL error code.
  private static boolean isFenceValid(long fence) {
    return fence != 0
        && fence != GLES20.GL_INVALID_ENUM
        && fence != GLES20.GL_INVALID_VALUE;
  }

  /**
   * Only these two glClientWaitSync results mean the GPU reached the fence; a timeout or wait
   * failure counts as an error.
   */
  private static boolean isFenceSignaled(long value) {
    return value == GLES30.GL_ALREADY_SIGNALED || value == GLES30.GL_CONDITION_SATISFIED;
  }

  /**
   * Latches fenceError so canUseFence turns false for all later frames.
   */
  private void markFenceError() {
    if (Logger2.isEnabled()) {
      Logger2.debug("EncodeTextureOutputReceiver", "use fence error");
    }
    fenceError = true;
  }

  /**
   * Encodes one frame; fence is a sync object or a value isFenceValid rejects, release marks an
   * FBO from the copy pool, and syncThread marks a call posted by process. Whatever path returns,
   * the finally block deletes a fence that was not waited on, balances pendingCount and returns
   * the FBO to its owner.
   */
  private void handleRecordFrame(
      final long fence,
      final int textureId,
      final int orientation,
      long timestamp,
      final Fbo fbo,
      final boolean release,
      final boolean syncThread) {
    boolean fenceDeleted = false;
    try {
      if (!recordReady) {
        if (Logger2.isEnabled()) {
          Logger2.debug(
              "EncodeTextureOutputReceiver", "handle record extra surface invalid, ignore this frame");
        }
        return;
      }
      if (discardFrames) {
        if (Logger2.isEnabled()) {
          Logger2.debug("EncodeTextureOutputReceiver", "discard frame, ignore this frame");
        }
        return;
      }
      if (timestamp < 0) {
        if (Logger2.isEnabled()) {
          Logger2.warn("EncodeTextureOutputReceiver", "invalid surface texture timestamp");
        }
        return;
      }
      // The first accepted frame becomes time zero; later frames are measured from it.
      if (firstTimestamp < 0) {
        firstTimestamp = timestamp;
      }
      timestamp = timestamp - firstTimestamp;

      final long mappedTimestamp;
      if (timestampMapper != null) {
        // A frame the mapper rejects is skipped before it can affect lastRecordTime.
        if (!timestampMapper.accept(timestamp)) {
          return;
        }
        mappedTimestamp = timestampMapper.stamp(timestamp);
      } else {
        mappedTimestamp = (long) (timestamp / recordSpeed);
      }

      // Frames before the start offset are skipped, e.g. with a 500 ms offset a frame at 300 ms
      // mapped time is dropped and one at 700 ms gets 200 ms.
      if (mappedTimestamp < startOffsetNs) {
        return;
      }

      final long recordTimestamp = mappedTimestamp - startOffsetNs;

      // Elapsed time without speed mapping, relative to the start offset.
      final long albumTimestamp = timestamp - startOffsetNs;

      // Throttles only when time is compressed by speed or a mapper: at 30 fps input and speed 2,
      // mapped frames are about 16.7 ms apart and every other one falls below the 33.3 ms spacing;
      // skipped frames still report their album time with a video time of -1.
      if (recordSpeed > 1.01f || timestampMapper != null) {
        if (recordTimestamp - lastRecordTime < frameDurationNs) {
          recordController.onVideoTimestamp(-1, albumTimestamp / 1000L);
          return;
        }
      }
      lastRecordTime = recordTimestamp;
      final long waitStart = Clock.nowNanos();
      if (isFenceValid(fence)) { // 执行fence
        // Blocks this thread until the GPU has finished the commands issued before the fence; the
        // fence is deleted at once and fenceDeleted stops the finally block deleting it again.
        int result = GLES30.glClientWaitSync(fence, 0, GLES30.GL_TIMEOUT_IGNORED);
        GLES30.glDeleteSync(fence);
        fenceDeleted = true;

        // A failed wait latches the fence error and reports it with the record context id, but the
        // frame is still drawn.
        if (!isFenceSignaled(result)) {
          markFenceError();
          EglCore eglContext =
              recordEngine.getEglCore() != null
                  ? recordEngine.getEglCore()
                  : recordEngine.getEglContext();
          int contextId = eglContext.getContextId();
          recordThread.onWaitClientError(result, contextId);
        }
      }
      long fenceWaitTime = Clock.nowNanos();
      GlDrawer overlayProgram = null, sourceProgram = null;
      if (texturePrograms == null) {
        Logger2.warn("EncodeTextureOutputReceiver", "return encode draw real");
        return;
      }
      overlayProgram = texturePrograms.getOverlayProgram();
      sourceProgram = texturePrograms.getTextureProgram();
      // Draws at recordSize; the stage rotation and the frame's orientation are combined into one
      // rotation inside drawFrame.
      drawFrame(
          sourceProgram,
          flipped,
          textureId,
          recordSize.width,
          recordSize.height,
          rotationDegrees,
          orientation);

      if (watermarkEnabled) {
        updateWatermarkRenderer();
        if (watermarkRenderer != null) {
          watermarkRenderer.draw(overlayProgram, recordSize);
        }
      }
      // Presentation time is in nanoseconds and has to be set before swapBuffers submits the
      // frame; the encoder callback gets both times divided by 1000.
      eglWindowSurface.setPresentationTime(recordTimestamp);
      recordController.onVideoTimestamp(recordTimestamp / 1000, albumTimestamp / 1000);
      eglWindowSurface.swapBuffers();
      long finish = Clock.nowNanos();
      // Total cost includes the fence wait; both are converted to milliseconds for the reporter.
      long realDrawCost = Clock.nanosToMillis(finish - waitStart);
      long fenceWaitCost = Clock.nanosToMillis(fenceWaitTime - waitStart);
      recordThread.recordDraw(realDrawCost, fenceWaitCost);
    } finally {
      if (!fenceDeleted && isFenceValid(fence)) {
        if (Logger2.isEnabled()) {
          Logger2.warn("EncodeTextureOutputReceiver", "handleRecord fence obj has not recycle, " + "do recycle");
        }
        GLES30.glDeleteSync(fence);
      }
      // Only posted frames were counted in process, so only they decrement here.
      if (syncThread) {
        pendingCount.decrementAndGet();
      }
      // Pool copies go back through releaseTextureSafely; camera FBOs from a posted frame go back
      // to the allocator, and on the direct path they stay with the caller.
      if (release) {
        releaseTextureSafely(fbo);
      } else if (syncThread) {
        textureAllocator.recycle(fbo);
      }
    }
  }

  /**
   * Recycles directly while the GL host is ready; otherwise it defers to the record engine and
   * skips the recycle if that engine has stopped running.
   */
  private void releaseTextureSafely(final Fbo texture) {
    if (texture == null) {
      return;
    }
    // Recycle directly when the GL host is ready, otherwise on the record engine.
    if (isGlReady()) {
      recycleTexture(texture);
    } else {
      recordEngine.runOnEngine(
          new Runnable() {
            @Override
            public void run() {
              if (recordEngine.isRunning()) {
                recycleTexture(texture);
              }
            }
          });
    }
  }

  /**
   * Orientations are expected to be multiples of 90 in [0, 360); e.g. stage 90 and buffer 270 give
   * (90 - 270 + 360) % 360 = 180, which selects rotation matrix 2.
   */
  private void drawFrame(
      GlDrawer sourceProgram,
      boolean flipped,
      int textureId,
      int textureWidth,
      int textureHeight,
      int orientation,
      int bufferOrientation) {
    int finalOrientation = (orientation - bufferOrientation + 360) % 360;

    applyViewport(textureWidth, textureHeight, finalOrientation);

    float[] texture = flipped ? GlConstants.FLIPPED_MATRIX : GlConstants.DEFAULT_MATRIX;

    // Target framebuffer 0 is the default framebuffer of whichever surface is current, here the
    // encoder window surface.
    sourceProgram.draw(
        GlConstants.VERTEX_BUFFER,
        GlConstants.TEXTURE_BUFFER,
        new int[] {textureId},
        GLES20.GL_TEXTURE_2D,
        0,
        texture,
        GlConstants.ROTATION_MATRICES[finalOrientation / 90]);
  }

  /**
   * Rejects zero, negative and near-zero speeds because recordSpeed is used as a divisor.
   */
  public void setRecordSpeed(float recordSpeed) {
    if (recordSpeed <= 0.00001f) {
      if (Logger2.isEnabled()) {
        Logger2.warn("EncodeTextureOutputReceiver", "invalid record speed:" + recordSpeed);
      }
      return;
    }
    this.recordSpeed = recordSpeed;
  }

  public void setRotation(int rotationDegrees) {
    this.rotationDegrees = rotationDegrees;
  }

  /**
   * process reads the new limit at once, but the reporter only receives it at the next
   * setupGlContext.
   */
  public void setMaxPendingCount(long maxPendingCount) {
    this.maxPendingCount = maxPendingCount;
    if (Logger2.isEnabled()) {
      Logger2.debug("EncodeTextureOutputReceiver", "max pending record count:" + maxPendingCount);
    }
  }

  /**
   * The width and height become viewSize, the size applyViewport scales the rect fractions by.
   */
  public void setRecordRect(RectF recordRect, int mWidth, int mHeight) {
    this.recordRect = recordRect;
    this.viewSize = new Size2(mWidth, mHeight);
  }

  /**
   * Receives status messages, such as the record mode sent at GL setup.
   */
  public void setRecordCallback(Listener statusListener) {
    this.statusListener = statusListener;
  }

  /**
   * Forwarded source start and stop events, called after this stage's own handling.
   */
  public void setRecordCallback(MediaEncoder.SourceCallback callback) {
    recordCallback = callback;
  }

  public void setTimestampMapper(TimeStamper timestampMapper) {
    this.timestampMapper = timestampMapper;
  }

  public void setTextureAllocator(TextureAllocator allocator) {
    this.textureAllocator = allocator;
  }

  /**
   * Dereferences engine for logging, so engine must not be null when logging is enabled.
   */
  public void setRecordEngine(EngineControl engine) {
    if (Logger2.isEnabled()) {
      Logger2.debug("EncodeTextureOutputReceiver", "record engine:" + engine.getName());
    }
    recordEngine = engine;
  }

  /**
   * Has to run with the record engine's context: it creates and makes current the window surface
   * on videoSurface, rebuilds the programs, clears the pending count and starts the reporter's
   * recording.
   */
  private void setupGlContext(EglCore eglContext) {
    notifyStatus(recordThread.getRecordMode());
    eglWindowSurface = new WindowSurface(eglContext, videoSurface, false);
    if (Logger2.isEnabled()) {
      Logger2.info(
          "EncodeTextureOutputReceiver",
          "[EGLLifecycle] do onPrepareGLContext, Surface mVideoWindowSurface create:" + eglWindowSurface);
    }
    eglWindowSurface.makeCurrent();
    watermarkPending = true;
    if (texturePrograms == null) {
      texturePrograms = new RenderTexturePrograms();
    } else {
      if (Logger2.isEnabled()) {
        Logger2.info("EncodeTextureOutputReceiver", "[LifeCycle]runPrepare mTexturePrograms is not null");
      }
    }

    // Releasing first makes re-initialisation work when a program set from an earlier setup was
    // not released.
    texturePrograms.release();
    texturePrograms.initPrograms();
    pendingCount.getAndSet(0);
    recordThread.setSettingMaxPendingCount(maxPendingCount);
    recordThread.markRecordStart();
  }

  public void setGlContextProvider(RenderHost glContextProvider) {
    this.glContextProvider = glContextProvider;
  }

  /**
   * The fields are changed through runOrPost on the record engine, the thread that draws the
   * watermark on the posted path.
   */
  public void setWatermark(final FrameData watermark) {
    final String TAG = "EncodeTextureOutputReceiver";
    Logger2.debug(TAG, "post setWaterMark");
    postToGlThread(
        new Runnable() {
          @Override
          public void run() {
            Logger2.debug(TAG, "setWaterMark: " + watermark);
            watermarkPending = true;
            EncodeTextureOutputReceiver.this.watermark = watermark;
          }
        });
  }

  /**
   * Copies the given texture into a pooled FBO of the same size with FBO_MATRIX; the next process
   * call encodes that copy and releases it afterwards.
   */
  public void drawTexture(
      RenderTexturePrograms renderTexturePrograms, int textureId, int width, int height) {
    if (!recordReady) {
      return;
    }
    if (encoder == null) {
      return;
    }
    // Copy the frame into a pooled FBO that is handed to the record thread.

    Fbo buffer = encoder.get(width, height);
    pendingTexture = buffer;
    final GlDrawer sourceProgram = renderTexturePrograms.getTextureProgram();
    sourceProgram.draw(
        GlConstants.VERTEX_BUFFER,
        GlConstants.TEXTURE_BUFFER,
        new int[] {textureId},
        GLES20.GL_TEXTURE_2D,
        buffer.getFboId(),
        GlConstants.DEFAULT_MATRIX,
        GlConstants.FBO_MATRIX);
    hasPendingTexture = true;
  }

  /**
   * The engine is picked once here: the async engine if the chain supports it and async is
   * enabled, otherwise the secondary engine.
   */
  public void setCameraInput(CameraInput cameraInput) {
    this.cameraInput = cameraInput;
    setGlContextProvider(cameraInput.getRenderChain());
    if (Logger2.isEnabled()) {
      Logger2.debug("EncodeTextureOutputReceiver", "is enable async:" + asyncEnabled);
    }
    setRecordEngine(
        ((cameraInput.getRenderChain().isAsyncSupported() && asyncEnabled)
                ? cameraInput.getRenderChain().getAsyncEngine()
                : cameraInput.getRenderChain().getSecondaryEngine()));
    setRotation(cameraInput.getRenderPartner().getOrientation());
  }

  /**
   * Tears down in a fixed order: ends reporter timing, waits for GPU work if the secondary engine
   * is not ready, then frees programs, watermark and window surface before the size cache,
   * allocator and record engine.
   */
  private void releaseGlContext() {
    recordThread.markRecordEnd();
    if (Logger2.isEnabled()) {
      Logger2.debug("EncodeTextureOutputReceiver", "onReleaseGLContext:" + isGlReady());
    }
    if (!isGlReady()) {
      GLES20.glFinish();
    }
    texturePrograms.release();
    texturePrograms = null;
    if (watermarkRenderer != null) {
      watermarkRenderer.release();
      watermarkRenderer = null;
    }
    eglWindowSurface.release();
    eglWindowSurface = null;
    textureSizes.clear();
    textureAllocator.release();
    recordEngine.release();
  }

  /**
   * Error code 0 from the encoder is treated as successful preparation: it captures the input
   * surface and video size that setupGlContext and drawing depend on.
   */
  private void initRecorder() {
    recordController = new MediaEncoder();
    recordController.init();
    recordController.setVideoEnabled(true);
    recordController.addListener(
        new MediaEncoder.EncoderListener() {
          @Override
          public void onError(int errorCode) {
            if (Logger2.isEnabled()) {
              Logger2.debug("EncodeTextureOutputReceiver", "onRecordPrepare");
            }

            if (errorCode == 0) {
              videoSurface = recordController.getInputSurface();
              recordSize = recordController.getVideoSize();
            }
          }

          @Override
          public void onStart(int mode) {
            if (Logger2.isEnabled()) {
              Logger2.debug("EncodeTextureOutputReceiver", "onRecordStart");
            }
          }

          @Override
          public void onStop(int errorCode) {
            if (Logger2.isEnabled()) {
              Logger2.debug("EncodeTextureOutputReceiver", "onRecordStop");
            }
          }

          @Override
          public void onProgress(long recordTime, long recordBytes) {}

          @Override
          public void onFileAvailable() {}
        });

    recordController.setSourceCallback(
        new MediaEncoder.SourceCallback() {
          // Does nothing until the encoder has supplied a surface; otherwise it restarts the
          // timeline, enables encoding and registers this stage to receive frames.
          @Override
          public void onSourceStart() {
            if (Logger2.isEnabled()) {
              Logger2.debug("EncodeTextureOutputReceiver", "onVideoShouldStart");
            }
            if (videoSurface == null) {
              return;
            }
            firstTimestamp = -1;
            recordReady = true;
            recordThread.reset();
            cameraInput.addRenderCallback(EncodeTextureOutputReceiver.this);
            if (recordCallback != null) {
              recordCallback.onSourceStart();
            }

            // A missing or non-positive rate falls back to 24 fps, giving about 41,666,667 ns
            // between frames.
            int recordFps = recordController.getFrameRate();
            if (recordFps <= 0) {
              recordFps = 24;
            }
            frameDurationNs = 1 / (float) recordFps * 1e9f;
            lastRecordTime = -frameDurationNs - 1;
          }

          // recordReady is cleared before unregistering, so frames still in flight are dropped
          // instead of encoded.
          @Override
          public void onSourceStop() {
            if (Logger2.isEnabled()) {
              Logger2.debug("EncodeTextureOutputReceiver", "onVideoShouldStop begin");
            }
            if (videoSurface == null) {
              return;
            }
            long now = Clock.nowNanos();
            recordReady = false;
            if (recordCallback != null) {
              recordCallback.onSourceStop();
            }
            cameraInput.removeRenderCallback(EncodeTextureOutputReceiver.this);
            recordThread.report();
            long recordStopCost = Clock.nanosToMillis(Clock.nowNanos() - now);
            if (Logger2.isEnabled()) {
              Logger2.debug("EncodeTextureOutputReceiver", "[MainLock]onVideoShouldStop cost time:" + recordStopCost);
            }
          }
        });
  }

  private void postToGlThread(Runnable runnable) {
    recordEngine.runOrPost(runnable);
  }

  /**
   * A false result from post2 is taken to mean the record thread has exited.
   */
  private boolean tryPostToGlThread(Runnable runnable) {
    return recordEngine.post2(runnable);
  }

  /**
   * Clears the copy pool and releases any copy that process never consumed.
   */
  private void releaseEncoder() {
    if (encoder != null) {
      encoder.clear();
      encoder = null;
    }
    hasPendingTexture = false;
    Fbo fbo = pendingTexture;
    if (fbo != null) {
      fbo.release();
      pendingTexture = null;
    }
  }

  private void notifyStatus(String s) {
    if (statusListener != null) {
      statusListener.onMessage(s);
    }
  }

  /**
   * While recording with a live pool the texture is reused; otherwise its GL object is released.
   */
  private void recycleTexture(Fbo texture) {
    final FboPool localEncoder = encoder;
    if (!recordReady || localEncoder == null) {
      texture.release();
      return;
    }
    localEncoder.recycle(texture);
  }

  /**
   * Throws if no context provider was set, since the provider is dereferenced directly.
   */
  private boolean isGlReady() {
    return glContextProvider.getSecondaryEngine().isReady();
  }

  /**
   * Blocks the caller until a task posted to the record engine reaches the barrier; if posting
   * fails it returns without waiting, and interruption or a broken barrier is only printed.
   */
  private void waitForRecordThread() {
    recordBarrier.reset();
    final long currentTimeNano = Clock.nowNanos();
    final Runnable msg =
        new Runnable() {
          @Override
          public void run() {
            if (Logger2.isEnabled()) {
              Logger2.debug("EncodeTextureOutputReceiver", "wait record thread end success");
            }
            try {
              recordBarrier.await();
            } catch (BrokenBarrierException e) {
              e.printStackTrace();
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
        };
    boolean isSuc = tryPostToGlThread(msg);
    if (!isSuc) {
      if (Logger2.isEnabled()) {
        Logger2.debug("EncodeTextureOutputReceiver", "record thread is exit! wait ignore");
      }
      return;
    }
    try {
      recordBarrier.await();
    } catch (BrokenBarrierException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    long recordWaitCost = Clock.nanosToMillis(Clock.nowNanos() - currentTimeNano);
    if (Logger2.isEnabled()) {
      Logger2.warn("EncodeTextureOutputReceiver", "wait record end cost:" + recordWaitCost);
    }
  }

  /**
   * Runs only when a rebuild is pending; the old sprite is released before one is made from the
   * current watermark data.
   */
  private void updateWatermarkRenderer() {
    if (!watermarkPending) {
      return;
    }
    watermarkPending = false;
    if (watermarkRenderer != null) {
      watermarkRenderer.release();
      watermarkRenderer = null;
    }
    watermarkRenderer = WaterMarkSprite.create(watermark);
  }

  private boolean canUseFence() {
    return fenceEnabled && !fenceError;
  }

  /**
   * Creates the copy pool, then prepares the GL context at once when the record engine is ready,
   * or posts that work to it after setting the record mode and fence usage.
   */
  @Override
  public void setup(EglCore eglContext) {
    encoder = new SizedFboPool();
    if (isReady()) {
      setupGlContext(
          recordEngine.getEglCore() != null ? recordEngine.getEglCore() : recordEngine.getEglContext());
    } else {
      if (Logger2.isEnabled()) {
        Logger2.info(
            "EncodeTextureOutputReceiver",
            "encode fence:"
                + canUseFence()
                + " enable fence:"
                + fenceEnabled
                + " has occurred error:"
                + fenceError);
      }
      postToGlThread(
          new Runnable() {
            @Override
            public void run() {
              if (Logger2.isEnabled()) {
                Logger2.info("EncodeTextureOutputReceiver", "onPrepareGLContext async init trigger");
              }
              recordThread.setRecordMode(true, canUseFence());
              setupGlContext(
                  recordEngine.getEglCore() != null
                      ? recordEngine.getEglCore()
                      : recordEngine.getEglContext());
            }
          });
    }
  }

  public void setAsyncEnabled(boolean isAsyncEnabled) {
    this.asyncEnabled = isAsyncEnabled;
  }

  /**
   * Selects the direct path in process and decides whether setup and reset run at once or are
   * posted.
   */
  @Override
  public boolean isReady() {
    return recordEngine != null && recordEngine.isReady();
  }

  /**
   * Each frame is handled once: a pending copy replaces the returned texture, and the pending
   * fields are cleared before the frame is drawn at once or posted.
   */
  @Override
  public boolean process(RenderTexturePrograms renderTexturePrograms, FrameState arg, int returnTexture) {
    if (discardFrames) {
      if (hasPendingTexture) {
        hasPendingTexture = false;
        releaseTextureSafely(pendingTexture);
      }
      return true;
    }
    final int orientation = arg.orientation;

    final boolean release = hasPendingTexture;
    final int textureId =
        hasPendingTexture ? pendingTexture.getTexture().getId() : returnTexture;
    final Fbo fbo = release ? pendingTexture : arg.texture;
    pendingTexture = null;
    hasPendingTexture = false;
    boolean isRecordReady = isReady();
    if (isRecordReady) {
      // isFenceValid rejects 1281, so the direct path draws without any fence wait and syncThread
      // is false.
      handleRecordFrame(1281, textureId, orientation, arg.frameId, fbo, release, false);
    } else {
      int currentEncodeCount = pendingCount.get();
      // With the default limit of 3, a fourth frame while three are in flight is dropped and
      // counted; a pool copy is released, a camera texture is left with its owner.
      if (currentEncodeCount >= maxPendingCount) { // 丢帧计数
        if (Logger2.isEnabled()) {
          Logger2.warn(
              "EncodeTextureOutputReceiver", "skip record one frame, curr wait count:" + currentEncodeCount);
        }
        if (release) {
          releaseTextureSafely(fbo);
        }
        recordThread.increaseDropCount();
        return true;
      }
      final long fence;
      // The fence, or glFinish when fences are off or fail, ensures the frame's rendering is done
      // before the record thread reads the texture.
      if (canUseFence()) {
        fence = GLES30.glFenceSync(GLES30.GL_SYNC_GPU_COMMANDS_COMPLETE, 0);
        if (isFenceValid(fence)) {
          // Flush so that the fence command reaches the GPU.
          GLES20.glFlush();
        } else { // glFenceSync操作错误的回退到最原始的方式
          if (Logger2.isEnabled()) {
            Logger2.warn("EncodeTextureOutputReceiver", "create sync obj error:" + fence);
          }
          EglCore eglContext =
              recordEngine.getEglCore() != null
                  ? recordEngine.getEglCore()
                  : recordEngine.getEglContext();
          int contextId = eglContext.getContextId();
          recordThread.onFenceError(fence, contextId);
          GLES20.glFinish();
        }
      } else {
        fence = 1281; // do not use fence
        GLES20.glFinish();
      }
      final long frameId = arg.frameId;
      int pendingCount = this.pendingCount.incrementAndGet();
      recordThread.updateMaxPendingCount(pendingCount);

      // Once per size until the next releaseGlContext, one newly created FBO of that size is put
      // into the pool or allocator that will receive this frame back.
      lookupSize.set(fbo.getTextureWidth(), fbo.getTextureHeight());
      if (!textureSizes.contains(lookupSize)) {
        if (Logger2.isEnabled()) {
          Logger2.debug("EncodeTextureOutputReceiver", "create new texture for record:" + lookupSize);
        }
        final Size2 temp = new Size2(lookupSize.width, lookupSize.height);
        textureSizes.add(temp);
        if (release) {
          Fbo texture = FboFactory.create(fbo.getTextureWidth(), fbo.getTextureHeight());
          releaseTextureSafely(texture);
        } else {
          Fbo texture = FboFactory.create(fbo.getTextureWidth(), fbo.getTextureHeight());
          textureAllocator.recycle(texture);
        }
      }

      // ready is cleared only when the camera FBO itself is handed to the record thread; pool
      // copies leave it true.
      arg.ready = !release;

      // The task captures final locals because the pending fields were already cleared for the
      // next frame.
      postToGlThread(
          new Runnable() {
            @Override
            public void run() {

              handleRecordFrame(fence, textureId, orientation, frameId, fbo, release, true);
            }
          });
    }
    return true;
  }

  /**
   * Does not clear fenceError, so enabling fences again has no effect after a failure.
   */
  public void setFenceEnabled(boolean enabled) {
    if (Logger2.isEnabled()) {
      Logger2.debug("EncodeTextureOutputReceiver", "set enable use fence:" + enabled);
    }
    fenceEnabled = enabled;
  }

  /**
   * Milliseconds to nanoseconds, e.g. 250 becomes 250,000,000.
   */
  public void setStartOffset(long startOffset) {
    startOffsetNs = startOffset * 1000000;
  }

  @Override
  public boolean isOptional() {
    return true;
  }

  /**
   * Releases GL state directly when ready; otherwise posts the release and waits for the record
   * thread. The copy pool is then freed on the calling thread.
   */
  @Override
  public void reset() {
    if (isReady()) {
      releaseGlContext();
    } else {
      postToGlThread(
          new Runnable() {
            @Override
            public void run() {
              if (Logger2.isEnabled()) {
                Logger2.debug("EncodeTextureOutputReceiver", "handleOnReleaseGLContext");
              }
              releaseGlContext();
            }
          });
      waitForRecordThread();
    }
    releaseEncoder();
  }

  public void setWatermarkEnabled(boolean enabled) {
    watermarkEnabled = enabled;
  }

  public void setFlipped(boolean flipped) {
    this.flipped = flipped;
  }

  /**
   * False while not recording, true when the record engine is not ready, otherwise the result of
   * making the window surface current.
   */
  @Override
  public boolean isFinished() {
    if (!recordReady) {
      return false;
    }
    if (!isReady()) {
      if (Logger2.isEnabled()) {
        Logger2.warn("EncodeTextureOutputReceiver", "glMakeCurrent");
      }
      return true;
    }
    boolean swap = eglWindowSurface.makeCurrent();
    return swap;
  }

  @Override
  public String getName() {
    return "EncodeTextureOutputReceiver";
  }

  public MediaEncoder getRecordController() {
    return recordController;
  }
}

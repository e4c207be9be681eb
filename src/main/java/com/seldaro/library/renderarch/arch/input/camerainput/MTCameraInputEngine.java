/*
 * Camera input stage that owns the external OES texture and the SurfaceTexture the camera draws
 * into. onPrepare creates both and tells the registered SurfaceTextureListeners; onStop tells them
 * and releases both. Each frame-available callback queues an onFrameTick. When the render chain
 * returns a frame, FrameDataListeners are told, then updateTexImage latches the next image and its
 * transform matrix. packRenderParams fills the stage's buffer state with the texture id,
 * timestamp, matrix and orientation choice for the renderer.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.RenderPartner;
import com.seldaro.library.renderarch.arch.analytics.Analytics;
import com.seldaro.library.renderarch.arch.data.frame.stage.BufferState;
import com.seldaro.library.renderarch.arch.data.frame.stage.ProcessState;
import com.seldaro.library.renderarch.arch.data.frame.stage.StageState;
import com.seldaro.library.renderarch.arch.engine.api.EngineControl;
import com.seldaro.library.renderarch.arch.input.CameraInputController;
import com.seldaro.library.renderarch.util.GlUtils;

import java.util.ArrayList;
import java.util.List;

public class MTCameraInputEngine extends CameraInputController {
  private int[] textureIds;
  /**
   * packRenderParams copies this to a local before use because onStop can set it to null.
   */
  private volatile SurfaceTexture surfaceTexture;
  /**
   * 4x4 matrix refreshed by getTransformMatrix on each latched frame. packRenderParams hands out
   * this same array as both vertices and texCoords.
   */
  private float[] transformMatrix = new float[16];

  /**
   * Guarded by synchronizing on the list itself.
   */
  private final List<com.seldaro.library.renderarch.arch.input.camerainput
          .MTCameraInputEngine.SurfaceTextureListener> listeners2 = new ArrayList<>();

  public MTCameraInputEngine(EngineControl engineControl, int executeMode) {
    super(engineControl, executeMode);
  }

  @Override
  public String getName() {
    return "MTCameraInputEngine";
  }

  @Override
  public void onPrepare() {
    super.onPrepare();

    initSurfaceTexture();
  }

  @Override
  public void onStop() {
    super.onStop();

    deleteSurfaceTexture();
  }

  public void resetFpsLimiter() {
    // Latches the pending camera image on the engine provider's queue rather than on the caller's
    // thread.
    engineProvider.post(new Runnable() {
      @Override
      public void run() {
        shouldSkipFrame();
      }
    });
  }

  /**
   * Does nothing once the texture is released. A failed updateTexImage is only logged, and the
   * matrix is still read afterwards.
   */
  public void shouldSkipFrame() {
    if (surfaceTexture != null) {
      try {
        surfaceTexture.updateTexImage();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      surfaceTexture.getTransformMatrix(transformMatrix);
    }
  }

  @Override
  public void notifyPrepareFinish() {
    postActionNoTag(new Runnable() {
      @Override
      public void run() {
        // Queued through postActionNoTag instead of ticking inside the SurfaceTexture callback.
        notifyStop().onFrameTick();
      }
    });
  }

  public float[] getTextureMatrix(boolean multiInput) {
    if (multiInput) {
      return GlConstants.TEXTURE_MATRIX_SWAPPED;
    }
    return GlConstants.TEXTURE_MATRIX_DEFAULT;
  }

  @Override
  public void onFrameReturned(StageState stageState) {
    List<RenderPartner.RenderPartnerListener> partnerListeners = getListeners();
    for (int i = 0, partnerListenersSize = partnerListeners.size(); i < partnerListenersSize;
         i++) {
      RenderPartner.RenderPartnerListener listener = partnerListeners.get(i);
      if (listener instanceof FrameDataListener) {
        ((FrameDataListener) listener).onFrameData(stageState);
      }
    }

    // The next image is latched only after listeners have seen the returned frame.
    shouldSkipFrame();
  }

  @Override
  public void packRenderParams(StageState stageState) {
    super.packRenderParams(stageState);

    BufferState inputInfo = stageState.process.bufferState;
    // count carries the texture target and indices the single texture id.
    inputInfo.count = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    inputInfo.indices = textureIds;
    SurfaceTexture texture = surfaceTexture;
    if (texture != null) {
      inputInfo.timestamp = texture.getTimestamp();
    }
    // SurfaceTexture timestamps are in nanoseconds; a negative value is replaced by the wall clock
    // in milliseconds scaled to nanoseconds.
    if (inputInfo.timestamp < 0) {
      inputInfo.timestamp = System.currentTimeMillis() * 1000000;
    }
    inputInfo.vertices = transformMatrix;
    inputInfo.texCoords = transformMatrix;

    ProcessState processState = stageState.process;
    boolean multiInput;
    // With height 0 or 180, a 720x1280 output sets multiInput; with other values, a wider output
    // does. For example, height 90 with 1280x720 gives true and the swapped matrix.
    if (processState.height == 0 || processState.height == 180) {
      multiInput = processState.bufferState.outputInfo.width <
              processState.bufferState.outputInfo.height;
    } else {
      multiInput = processState.bufferState.outputInfo.width >
              processState.bufferState.outputInfo.height;
    }
    inputInfo.valid = multiInput;
    processState.bufferState.matrix = getTextureMatrix(multiInput);
  }

  private void initSurfaceTexture() {
    if (Logger2.isEnabled()) {
      Logger2.debug("MTCameraInputEngine", "[LifeCycle] initSurfaceTexture");
    }

    // Resets the preview size to 0x0 on the object returned by notifyStop() before any frame
    // arrives.
    notifyStop().setPreviewSize(0, 0);

    // Created only once per prepare/stop cycle; a second onPrepare without onStop keeps the
    // existing texture.
    if (surfaceTexture == null) {
      textureIds = new int[1];
      GlUtils.createExternalTextures(textureIds);
      surfaceTexture = new SurfaceTexture(textureIds[0]);
      surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener());
      synchronized (listeners2) {
        if (!listeners2.isEmpty()) {
          if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraInputEngine", "surfaceTextureCreated");
          }
          int count = listeners2.size();
          for (int i = 0; i < count; i++) {
            listeners2.get(i).onTextureCreated(surfaceTexture);
          }
        }
      }
    }
  }

  private void deleteSurfaceTexture() {
    if (Logger2.isEnabled()) {
      Logger2.debug("MTCameraInputEngine", "deleteSurfaceTexture");
    }

    // Listeners are told before release, so they stop using the texture while it is still valid.
    if (surfaceTexture != null) {
      synchronized (listeners2) {
        if (!listeners2.isEmpty()) {
          int count = listeners2.size();
          for (int i = 0; i < count; i++) {
            listeners2.get(i).onTextureReleased();
          }
        }
      }
      surfaceTexture.release();
      surfaceTexture = null;
      // The GL texture is deleted last, after the SurfaceTexture that referenced it.
      GLES20.glDeleteTextures(1, textureIds, 0);
    }
  }

  /**
   * Duplicates are ignored. A listener added after the texture exists gets onTextureCreated at
   * once, so it still learns of the texture.
   */
  public void addSurfaceTextureListener(SurfaceTextureListener stListener) {
    if (Logger2.isEnabled()) {
      Logger2.debug("MTCameraInputEngine", "addSurfaceTextureListener");
    }
    synchronized (listeners2) {
      if (listeners2.contains(stListener)) {
        if (Logger2.isEnabled()) {
          Logger2.debug("MTCameraInputEngine", "stListener is exist, ignore.");
        }
        return;
      }
      listeners2.add(stListener);
      if (surfaceTexture != null) {
        stListener.onTextureCreated(surfaceTexture);
      }
    }
  }

  public void removeSurfaceTextureListener(SurfaceTextureListener stListener) {
    if (Logger2.isEnabled()) {
      Logger2.debug("MTCameraInputEngine", "removeSurfaceTextureListener");
    }
    synchronized (listeners2) {
      if (!listeners2.contains(stListener)) {
        if (Logger2.isEnabled()) {
          Logger2.debug("MTCameraInputEngine", "stListener is not exist, ignore.");
        }
        return;
      }
      // Mirrors add: a listener removed while a texture exists gets onTextureReleased before it
      // leaves.
      if (surfaceTexture != null) {
        stListener.onTextureReleased();
      }
      listeners2.remove(stListener);
    }
  }

  public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    private boolean previewStarted;

    private FrameAvailableListener() {
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
      if (!previewStarted) {
        // Marks "start_preview" once per listener. A new listener is made with each
        // SurfaceTexture, so this happens once per created texture.
        Analytics.getInstance().getTracker().markEvent("start_preview");
        previewStarted = true;
      }

      notifyPrepareFinish();
    }
  }

  public interface FrameDataListener extends RenderPartner.RenderPartnerListener {
    void onFrameData(StageState stageState);
  }

  public interface SurfaceTextureListener {
    void onTextureCreated(SurfaceTexture surfaceTexture);

    void onTextureReleased();
  }
}

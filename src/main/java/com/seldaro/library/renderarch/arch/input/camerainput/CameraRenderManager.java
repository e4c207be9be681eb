/*
 * Connects an opened camera to a render preview. Camera callbacks store the camera and its info,
 * then write a texture value, a rotation and a frame count into the shared PreviewParams, while
 * view rect changes update its region. Attaching or releasing the SurfaceTexture goes through the
 * camera's own Handler, so it runs on the camera thread. attachRenderChain does nothing until
 * setSurfaceTexture has supplied a texture and a camera has opened. onCameraClosed clears the
 * camera, and later surface requests are dropped.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.listener.BaseCallback;
import com.seldaro.library.camera.listener.FrameListener;
import com.seldaro.library.camera.util.ExifOrientation;
import com.seldaro.library.camera.util.Logger2;

public abstract class CameraRenderManager extends CameraInput implements BaseCallback,
        FrameListener {

  /**
   * Set by onCameraOpenSuccess and cleared by onCameraClosed. Each queued runnable reads it again,
   * because it can become null between posting and running.
   */
  public MTCamera camera2;
  private MTCamera.CameraInfo cameraConfig;

  /**
   * Preview parameters shared with the renderer; this class writes the region, texture id,
   * rotation and frame count into it.
   */
  private PreviewParams renderer2;

  private SurfaceTexture surfaceTexture;

  public CameraRenderManager(CameraRenderInput.CameraRenderInputBuilder builder,
                             PreviewParams renderer2) {
    super(builder);

    this.renderer2 = renderer2;
  }

  /**
   * Runs r inline when the caller is already on the camera handler's looper, and posts it
   * otherwise. With no camera or no handler the work is dropped after a warning, not queued.
   */
  private void runOnCameraThread(Runnable r) {
    MTCamera camera = camera2;
    if (camera == null) {
      if (Logger2.isEnabled()) {
        Logger2.warn("CameraRenderManager", "runOnCameraThread camera is null!!");
      }
      return;
    }
    Handler handler2 = camera.getHandler();
    if (handler2 == null) {
      if (Logger2.isEnabled()) {
        Logger2.warn("CameraRenderManager", "runOnCameraThread cameraHandler is null!!");
      }
      return;
    }
    // run directly when already on the camera thread
    if (Looper.myLooper() == handler2.getLooper()) {
      r.run();
    } else {
      handler2.post(r);
    }
  }

  public SurfaceTexture bindListeners() {
    return this.surfaceTexture;
  }

  public PreviewParams notifyPrepareLock() {
    return renderer2;
  }

  /**
   * Does nothing until a SurfaceTexture has been set, and onCameraOpenSuccess also calls it, so
   * whichever of texture and camera arrives last should trigger the hand-off.
   */
  public void attachRenderChain() {
    if (surfaceTexture == null) {
      return;
    }
    runOnCameraThread(new Runnable() {
      @Override
      public void run() {
        MTCamera camera = camera2;
        if (camera == null) {
          if (Logger2.isEnabled()) {
            Logger2.warn("CameraRenderManager", "onSurfaceTextureCreated mCamera is null!!");
          }
          return;
        }
        camera.onSurfaceChanged(surfaceTexture);
      }
    });
  }

  @Override
  public void onRectsChanged(RectF displayRect, boolean isFill,
                             Rect transformRect, boolean transformMirror,
                             Rect textureRect) {
    super.onRectsChanged(displayRect, isFill, transformRect,
            transformMirror, textureRect);
    // Only the display rect reaches the preview params; the other rects go to the superclass
    // alone.
    renderer2.setRegion(displayRect);
  }

  @Override
  public void afterCameraStartPreview() {

  }

  @Override
  public void onPreviewStopped() {

  }

  @Override
  public void onCameraOpenSuccess(MTCamera camera, MTCamera.CameraInfo cameraConfig) {
    this.camera2 = camera;
    this.cameraConfig = cameraConfig;
    // The camera orientation is stored in the texture id slot. The rotation below is derived from
    // that stored value and from whether the camera id equals "BACK_FACING".
    renderer2.setTextureId(cameraConfig.getOrientation());
    boolean isBackFacing = "BACK_FACING".equals(renderer2.getCameraId());
    int rotation = ExifOrientation.getExifOrientationFromFacing(isBackFacing, renderer2.getTextureId());
    renderer2.setRotation(rotation);
    // Hands an already set surface to the camera that has just opened.
    attachRenderChain();
  }

  @Override
  public void beforeCameraStartPreview(MTCamera.CameraInfo cameraConfig) {
    // Each preview start refreshes the rotation and bumps the frame count (the stream id the
    // consumer checks). The region comes from onRectsChanged.
    boolean isBackFacing = "BACK_FACING".equals(renderer2.getCameraId());
    int rotation = ExifOrientation.getExifOrientationFromFacing(isBackFacing, renderer2.getTextureId());
    renderer2.setRotation(rotation);
    renderer2.incrementFrameCount();
  }

  public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    this.surfaceTexture = surfaceTexture;
  }

  /**
   * Counterpart of attachRenderChain: runs on the camera thread and does nothing if the camera has
   * already closed.
   */
  public void releasePreviewTexture(final SurfaceTexture texture) {
    runOnCameraThread(new Runnable() {
      @Override
      public void run() {
        MTCamera camera = camera2;
        if (camera == null) {
          if (Logger2.isEnabled()) {
            Logger2.warn("CameraRenderManager",
                    "onSurfaceTextureDestroyed mCamera is null!!");
          }
          return;
        }
        camera.onSurfaceDestroyed(texture);
      }
    });
  }

  public void onCameraClosing() {

  }

  @Override
  public void onCameraClosed() {
    // From here on, runOnCameraThread drops every request until a camera opens again.
    camera2 = null;
  }

  @Override
  public void beforeCameraStopPreview() {

  }

  @Override
  public void onCameraError(String s) {

  }

  @Override
  public void onCameraMessage(String s) {

  }

  @Override
  public void afterCameraStopPreview() {

  }

  @Override
  public void onFirstFrameAvailable() {
    super.onFirstFrameAvailable();
  }

  public void onPreviewStarting() {

  }

  @Override
  public void beforeAspectRatioChanged(MTCamera.AspectRatio viewRatio, MTCamera.AspectRatio ratio) {
    super.beforeAspectRatioChanged(viewRatio, ratio);
  }

  @Override
  public void onAspectRatioChanged(MTCamera.AspectRatio ratio) {

  }

}

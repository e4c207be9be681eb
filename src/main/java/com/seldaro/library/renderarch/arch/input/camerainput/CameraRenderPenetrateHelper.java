/*
 * Gathers the input controller, producer and consumer of the camera render chain behind one
 * object. Through it callers set device orientation and mirroring and register data listeners and
 * texture output listeners. OrientationSetter remembers any orientation the input controller
 * rejects, and applyPendingOrientation can send it again later.
 */
package com.seldaro.library.renderarch.arch.input.camerainput;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.arch.consumer.CameraConsumer;
import com.seldaro.library.renderarch.arch.consumer.ConsumerDispatcher;
import com.seldaro.library.renderarch.arch.imageproducer.CameraProducer;
import com.seldaro.library.renderarch.arch.input.CameraInputController;
import com.seldaro.library.renderarch.arch.pipeline.output.TextureOutputListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraRenderPenetrateHelper {

  private final CameraInputController input;
  private final CameraProducer dispatcher;
  private final CameraConsumer listenerRegistry;

  private OrientationSetter orientationSetter = new OrientationSetter();

  public CameraRenderPenetrateHelper(CameraInputController input,
                                     CameraProducer dispatcher,
                                     CameraConsumer listenerRegistry) {
    this.input = input;
    this.dispatcher = dispatcher;
    this.listenerRegistry = listenerRegistry;
  }

  public class OrientationSetter {
    /**
     * Null when there is nothing to retry; otherwise the last value the input controller rejected.
     */
    private Integer pendingOrientation;

    public void setDeviceOrientation(int mCaptureOrientation) {
      // false means the controller did not take the value, so the value is kept for
      // applyPendingOrientation.
      boolean success = input.setDeviceOrientation(mCaptureOrientation);
      if (!success) {
        if (Logger2.isEnabled()) {
          Logger2.warn("CameraRenderPenetrateHelper", "setDeviceOrientation by handler failed," +
                  "record first and init it later");
        }
        pendingOrientation = mCaptureOrientation;
      } else {
        pendingOrientation = null;
      }
    }

    public void applyPendingOrientation() {
      if (pendingOrientation != null) {
        // Sends the stored value again; it stays stored until a later setDeviceOrientation call
        // succeeds.
        input.setDeviceOrientation(pendingOrientation);
      }
    }
  }

  public OrientationSetter getOrientationSetter() {
    return orientationSetter;
  }

  public void addListener(ConsumerDispatcher.DataListener listener) {
    listenerRegistry.addListener(listener);
  }

  public void setMirrored(boolean mirrored) {
    // The flag is passed straight through as the controller's disable-auto-mirror setting.
    input.setDisableAutoMirror(mirrored);
  }

  public void removeListener(ConsumerDispatcher.DataListener listener) {
    listenerRegistry.getListeners().remove(listener);
  }

  /**
   * Copy-on-write, so listeners can be added or removed while another thread iterates; iterators
   * see a snapshot.
   */
  private final List<TextureOutputListener> textureOutputListeners = new CopyOnWriteArrayList<>();

  /** Listeners for the textures single renderers of the chain output (e.g. the video recorder). */
  public void addTextureOutputListener(TextureOutputListener listener) {
    // Null and already registered listeners are ignored, so each listener appears at most once.
    if (listener != null && !textureOutputListeners.contains(listener)) {
      textureOutputListeners.add(listener);
    }
  }

  public void removeTextureOutputListener(TextureOutputListener listener) {
    textureOutputListeners.remove(listener);
  }

  /**
   * Returns the live list, not a copy.
   */
  public List<TextureOutputListener> getTextureOutputListeners() {
    return textureOutputListeners;
  }
}

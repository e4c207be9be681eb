/*
 * Defines the operations a focus feature uses to drive the camera. BaseFocusFeature forwards its
 * focus-session and parameter calls here and gets from getCamera the listener that its pause,
 * resume and lock methods signal.
 */
package com.seldaro.library.camera.focus;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.basecamera.CameraController;

import java.util.List;

public interface AutoFocusController {
  void setFocusCallback(AutoFocusCallback callback);

  /**
   * A true result tells BaseFocusFeature to notify its area listeners.
   */
  boolean applyCameraParams(boolean applyFocus,
                            boolean needReplaceAreas,
                            List<MTCamera.FocusArea> areas,
                            boolean needReplaceMeteringAreas,
                            List<MTCamera.FocusArea> meteringAreas,
                            boolean needReplaceFocusMode,
                            String focusMode);

  void startFocusSession();

  void endFocusSession();

  CameraController.RecordingListener getCamera();

  interface AutoFocusCallback {
    void onFocusComplete(boolean success);
  }
}

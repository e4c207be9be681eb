/*
 * Refuses a camera size on specific device models. isSizeAllowed returns false only when
 * Build.MODEL equals a key exactly (case-sensitive) and the given size equals the size stored for
 * that key, as MTCamera.CameraSize.equals decides.
 */
package com.seldaro.library.camera.compat;

import android.os.Build;

import com.seldaro.library.camera.MTCamera;

import java.util.HashMap;
import java.util.Map;

/**
 * 如果列表中存在就不使用
 */
public class PreviewSizeBlacklist {
  /**
   * Stores one size per model; a second put for the same key replaces the first.
   */
  private static final Map<String, MTCamera.CameraSize> sizesByModel = new HashMap<>(16);

  static {
    sizesByModel.put("GT-I9192", new MTCamera.CameraSize(1920, 1080));
    sizesByModel.put("HUAWEI MT7-TL10", new MTCamera.CameraSize(1920, 1080));
    sizesByModel.put("MHA-AL00", new MTCamera.CameraSize(1920, 1080));
    sizesByModel.put("PRA-AL00", new MTCamera.CameraSize(1920, 1080));
  }

  public static boolean isSizeAllowed(MTCamera.CameraSize size) {
    for (Map.Entry<String, MTCamera.CameraSize> entry : sizesByModel.entrySet()) {
      String model = entry.getKey();
      MTCamera.CameraSize blackSize = entry.getValue();

      if (model.equals(Build.MODEL) && blackSize.equals(size)) {
        return  false;
      }
    }

    return true;
  }
}

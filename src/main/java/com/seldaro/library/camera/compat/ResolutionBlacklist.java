/*
 * Refuses preview sizes per device model. isPreviewSizeAllowed returns false when Build.MODEL
 * exactly equals a key and the size equals any entry in that key's list, as
 * MTCamera.PreviewSize.equals decides.
 */
package com.seldaro.library.camera.compat;

import android.os.Build;

import com.seldaro.library.camera.MTCamera;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 如果列表中存在就不使用
 */
public class ResolutionBlacklist {
  private static final Map<String, List<MTCamera.PreviewSize>> sizesByModel = new HashMap<>(16);

  static {
    // For example, 320x240 on this model is refused, while 1280x720 passes.
    sizesByModel.put("ASUS_T00F", Arrays.asList(new MTCamera.PreviewSize(640, 480), new MTCamera.PreviewSize(320, 240)));
  }

  public static  boolean isPreviewSizeAllowed(MTCamera.PreviewSize size) {
    for (Map.Entry<String, List<MTCamera.PreviewSize>> entry : sizesByModel.entrySet()) {
      String model = entry.getKey();

      for (MTCamera.PreviewSize blackSize : entry.getValue()) {
        if (model.equals(Build.MODEL) && blackSize.equals(size)) {
          return false;
        }
      }
    }

    return true;
  }

}

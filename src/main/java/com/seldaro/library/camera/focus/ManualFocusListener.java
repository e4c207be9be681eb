/*
 * Adds to a source node the calls that install a focus controller and trigger focus at a point.
 */
package com.seldaro.library.camera.focus;

import android.graphics.Rect;

import com.seldaro.library.camera.nodes.SourceNode;

/**
 * 对焦功能需要实现的方法
 */
public interface ManualFocusListener extends SourceNode {
  void setController(AutoFocusController controller);

  void triggerFocusAt(int x, int y, Rect sensorArea, int areaWidth, int areaHeight, boolean focus, boolean metering);
}

/*
 * Holds a bitmap watermark together with its placement rectangle and the time window in which it
 * is shown. Instances are built only through the create factories, which validate the input.
 */
package com.seldaro.media.tools.editor;

import android.graphics.Bitmap;

// 水印
public class WatermarkRegion {
  private final static String TAG = "c";
  private static float[] UNIT_QUAD = { 0, 0, 1, 0, 0, 1, 1, 1 };

  public static double DEFAULT_START = 0.0;
  public static double DEFAULT_END = Double.MAX_VALUE;

  private float x, y, width, height;
  private float[] vertices = new float[12];
  private int sentinelId = -12345;
  private float[] matrix = new float[16];
  private Bitmap bitmap;
  private int bufferIndex = -1;
  private int textureIndex = -1;

  private double endTime = Double.MAX_VALUE;
  private double startTime = 0.0;
  private boolean flipX = false;
  private boolean flipY = false;
  private double rotation = 0.0;
  public static WatermarkRegion create(Bitmap bitmap, float x, float y, float width, float height) {
    return create(bitmap, x, y, width, height, 0.0, Double.MAX_VALUE);
  }

  /**
   * Returns null unless the bitmap is non-null, x and y are 0 or more, and width and height are
   * positive. The times are stored without checks.
   */
  public static WatermarkRegion create(Bitmap bitmap, float x, float y, float width, float height, double startTime, double endTime) {
    WatermarkRegion shape = null;
    if (!(bitmap != null && x >= 0 && y >= 0 && width > 0 && height > 0))
      return shape;

    shape = new WatermarkRegion();
    shape.bitmap = bitmap;
    shape.x = x;
    shape.y = y;
    shape.width = width;
    shape.height = height;
    shape.startTime = startTime;
    shape.endTime = endTime;

    return shape;
  }

  /**
   * A negative start or end resets the window to the whole video, so setTimeRange(-1, 5) gives 0
   * to Double.MAX_VALUE.
   */
  public void setTimeRange(double startTime, double endTime) {
    if (startTime < 0 || endTime < 0) {
      this.startTime = 0.0;
      this.endTime = Double.MAX_VALUE;
      return;
    }
    this.startTime = startTime;
    this.endTime = endTime;
  }

}

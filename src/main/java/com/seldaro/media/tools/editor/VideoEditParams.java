/*
 * Holds the settings for one edit job, mostly as public fields plus a few setters that also log.
 * VideoFilterEdit reads these fields in outParameterAssm and can write cutEnd back into the
 * object. A zero or negative value usually means that setting is skipped when it is applied.
 */
package com.seldaro.media.tools.editor;

import android.graphics.Bitmap;

import com.seldaro.media.tools.utils.debug.Logger;

import java.util.ArrayList;

public class VideoEditParams {
  public String outFile;
  public int outWidth;
  public int outHeight;
  public float playbackStart;
  public float playbackEnd;
  public int colorLevel;
  public int colorMode;
  public int colorFlags;
  public long seekPosition;
  private String sourceName;
  private final String tag = "VideoSetParm";

  public VideoEditParams() {
  }

  public int cropWidth = 0;
  public int cropHeight = 0;
  public int cropX = 0;
  public int cropY = 0;
  public double cutStart = 0;
  /**
   * Double.MAX_VALUE means "cut to the end of the media". outParameterAssm replaces it with the
   * media duration before the cut range is sent.
   */
  public double cutEnd = Double.MAX_VALUE;
  private float speed = 0;
  private int padding = 0;

  private int fillMode;

  public final int flagDisabled = 0;
  public final int flagEnabled = 1;
  public final int modeDisabled = 0;
  public final int modeEnabled = 1;

  public static class WatermarkInfo {
    public Bitmap bitmap;
    public float x;
    public float y;
    public float width;
    public float height;
    public double startTime;
    public double endTime;
  }

  public ArrayList<WatermarkInfo> watermarks = new ArrayList<>(2);

  public ArrayList<String> concatFiles = new ArrayList<>(2);

  public int stripType = 0;

  public String getSourceName() {
    return sourceName;
  }


  /**
   * Defaults to 1, the same mode that cutVideo(String, ...) sets explicitly.
   */
  public int outputMode = 1;

  public void setOutputMode(int mode) {
    this.outputMode = mode;
  }


  /**
   * Sets the crop rectangle and the time range together. The end argument is an end time stored in
   * cutEnd, and a value of zero or less or Double.MAX_VALUE later stands for the full duration.
   */
  public void setClipRegion(int x, int y, int w, int h, double start, double end) {
    cropX = x;
    cropY = y;
    cropWidth = w;
    cropHeight = h;
    cutStart = start;
    cutEnd = end;
    Logger.verbose("[VideoSetParm]Set clip region [" + x + "  " + y + "]" + "width " + w + "Height " + h + "Start " + start + "end " + end);
  }

  /**
   * A null path is logged and ignored, so any earlier file name and output size stay in place.
   */
  public void setOutFile(String path, int width, int height) {
    if (path == null) {
      Logger.debug(tag, "Out file name is null");
      return;
    }
    outFile = path;
    outHeight = height;
    outWidth = width;
    Logger.verbose("[VideoSetParm]Set out file [" + width + " × " + height + " ]");
  }


  /**
   * Writes the destination into outFile, so it replaces any name set earlier by setOutFile.
   */
  public void setStripParams(String src, String dst, int stripType) {
    this.sourceName = src;
    this.outFile = dst;
    this.stripType = stripType;
    Logger.verbose("[VideoSetParm]Strip type infile " + src + " outfile " + dst);
  }


  public float getSpeed() {
    return this.speed;
  }

  public int getOutputMode() {
    return this.outputMode;
  }

  public int getFillMode() {
    return this.fillMode;
  }
}

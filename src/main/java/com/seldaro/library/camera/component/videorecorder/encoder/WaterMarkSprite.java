/*
 * Uploads the bitmap held in a FrameData into a GL texture and draws it as an alpha-blended quad
 * in one of four canvas corners. create() checks the data, and the constructor then allocates and
 * fills the texture, so both need a current GL context on the calling thread. draw() builds or
 * reuses a vertex buffer for the canvas size, then sets the viewport and blending before handing
 * off to the GlDrawer. release() deletes the texture.
 */
package com.seldaro.library.camera.component.videorecorder.encoder;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.renderarch.util.GlUtils;
import com.seldaro.library.renderarch.arch.GlConstants;
import com.seldaro.library.renderarch.arch.GlDrawer;
import com.seldaro.library.renderarch.arch.Size2;
import com.seldaro.library.renderarch.arch.data.FrameData;

import java.nio.FloatBuffer;

public class WaterMarkSprite {

  private final Size2 lastSize = new Size2(-1, -1);
  private FrameData info;
  private int[] textureIds;
  private FloatBuffer vertices;

  private WaterMarkSprite(FrameData info) {
    this.info = info;
    if (textureIds == null) {
      textureIds = new int[1];
    } else {
      // 释放上一个纹理
      GLES20.glDeleteTextures(1, textureIds, 0);
    }
    // create() has already checked that info and its bitmap are non-null before this runs.
    Bitmap waterMarkSrc = info == null ? null : info.getBitmap();
    GlUtils.allocateTextures(textureIds, waterMarkSrc.getWidth(), waterMarkSrc.getHeight());
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
    // Copies the bitmap pixels into mip level 0 of the bound texture.
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, waterMarkSrc, 0);
  }

  /**
   * Returns null rather than throwing when the info, its bitmap or its display size is missing, so
   * callers must check the result.
   */
  public static WaterMarkSprite create(FrameData info) {
    if (info == null) {
      Logger2.log("WaterMarkSprite", "createWaterMarkSprite failed. water mark info is null!");
      return null;
    }
    if (info.getBitmap() == null) {
      Logger2.log("WaterMarkSprite", "createWaterMarkSprite failed. WaterMarkInfo#getWaterMarkSrc is null!");
      return null;
    }
    if (info.getInfo() == null) {
      Logger2.log("WaterMarkSprite", "createWaterMarkSprite failed. WaterMarkInfo#getDisplaySize is null!");
      return null;
    }
    return new WaterMarkSprite(info);
  }

  /**
   * The cache is keyed on canvas width and height only, so a new buffer is built only when either
   * one changes.
   */
  private FloatBuffer createVertexBuffer(Size2 canvasSize, final boolean revertTextureCoords) {
    //如果surfaceSize没有变化，直接使用缓存的
    if (lastSize.width == canvasSize.width
        && lastSize.height == canvasSize.height
        && vertices != null) {
      return vertices;
    }
    lastSize.copyFrom(canvasSize);

    FrameData info = this.getInfo();
    // 根据水印位置计算出四个顶点
    int position = info.getIndex();
    Size2 displaySize = info.getInfo();
    // Clip space spans 2 units per axis, so a 200-pixel mark on a 1000-pixel canvas covers 0.4.
    float horizontal = (float) displaySize.width / canvasSize.width * 2;
    float vertical = (float) displaySize.height / canvasSize.height * 2;
    float left;
    float bottom;

    // Adding 2 mod 4 swaps top and bottom: 0 (top-left) becomes 2 (bottom-left) and 1 (top-right)
    // becomes 3 (bottom-right); draw() always passes false.
    position = revertTextureCoords ? (position + 2) % 4 : position;
    switch (position) {
      case 0: // 左上
        left = -1f;
        bottom = 1f - vertical;
        break;
      case 2: // 左下
        left = -1f;
        bottom = -1f;
        break;
      case 3: // 右下
        left = 1f - horizontal;
        bottom = -1f;
        break;
      case 1: // 右上
        left = 1f - horizontal;
        bottom = 1f - vertical;
        break;
      default:
        // Any index outside 0 to 3 throws.
        throw new RuntimeException("invalid water mark position");
    }

    float right = left + horizontal;
    float top = bottom + vertical;
    // Vertex order is bottom-left, bottom-right, top-left, top-right.
    vertices = GlUtils.createFloatBuffer(new float[]{left, bottom, right, bottom, left, top, right, top,});
    return vertices;
  }

  /**
   * 释放水印纹理
   */
  public void release() {
    // The null check lets release() be called more than once; after it, getTextureIds() returns
    // null.
    if (textureIds != null) {
      GLES20.glDeleteTextures(1, textureIds, 0);
      textureIds = null;
    }
  }

  /**
   * 绘制
   *
   * @param drawer      绘制者
   * @param canvasSize  水印要绘制的画布的尺寸
   */
  public void draw(GlDrawer drawer, Size2 canvasSize) {
    FloatBuffer vertexBuffer = createVertexBuffer(canvasSize, false);
    int[] texIds = getTextureIds();
    GLES20.glViewport(0, 0, canvasSize.width, canvasSize.height);
    // 设置混合函数
    GLES20.glEnable(GLES20.GL_BLEND);
    // Source colour is added unscaled, which suits premultiplied-alpha textures.
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    // 绘制
    drawer.draw(
        vertexBuffer,
        GlConstants.DEFAULT_TEX_COORDS,
        texIds,
        GLES20.GL_TEXTURE_2D,
        0,
        GlConstants.DEFAULT_MVP_MATRIX,
        GlConstants.DEFAULT_TEX_MATRIX);
    // Blending is switched off again so it does not leak into later GL draws.
    GLES20.glDisable(GLES20.GL_BLEND);
  }

  public FrameData getInfo() {
    return info;
  }

  public int[] getTextureIds() {
    return textureIds;
  }

}

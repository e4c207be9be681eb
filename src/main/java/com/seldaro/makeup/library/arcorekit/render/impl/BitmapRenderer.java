/*
 * Copies the result framebuffer's pixels into a caller-supplied ARGB_8888 Bitmap. setDisplayBitmap
 * chooses the target, and draw binds the result framebuffer and reads its pixels through a
 * reusable direct buffer sized to the bitmap.
 */
package com.seldaro.makeup.library.arcorekit.render.impl;

import android.graphics.Bitmap;

import com.seldaro.makeup.library.arcorekit.GLOffscreenRenderEngine;
import com.seldaro.makeup.library.arcorekit.render.Renderer;
import com.seldaro.makeup.library.arcorekit.util.ARCoreKitLog;
import com.seldaro.makeup.library.opengl.util.GlLog;
import com.seldaro.makeup.library.opengl.framebuffer.TextureDrawer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitmapRenderer implements Renderer {
    private static final String TAG = "a";

    private Bitmap displayBitmap;
    private ByteBuffer pixelBuffer;

    public Bitmap getDisplayBitmap() {
        return displayBitmap;
    }

    /**
     * Only ARGB_8888 is accepted, matching the four bytes per pixel that draw allocates; passing
     * null also drops the pixel buffer.
     */
    public void setDisplayBitmap(Bitmap bitmap) {
        displayBitmap = bitmap;

        if (bitmap == null) {
            pixelBuffer = null;
        } else if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("displayBitmap config must be 'Bitmap.Config.ARGB_8888'");
        }
    }

    @Override
    public void draw(TextureDrawer textureDrawer, GLOffscreenRenderEngine.FboHolder fboHolder) {
        final Bitmap bitmap = displayBitmap;

        // A null or recycled bitmap makes draw do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            // Four bytes per pixel; e.g. 1080×1920 gives 8,294,400 bytes. The buffer is
            // reallocated only when this size changes, so same-size bitmaps reuse it.
            final int bufferSize = bitmap.getWidth() * bitmap.getHeight() * 4;
            if (pixelBuffer == null || pixelBuffer.capacity() != bufferSize) {
                pixelBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
                pixelBuffer.rewind();
            }

            // If binding fails, the read is skipped and the bitmap keeps its old contents.
            if (!fboHolder.getFbo().bind()) {
                ARCoreKitLog.warning(TAG, "display()... resultFbo.bindToCurrentGL() failed.");
                return;
            }

            GlLog.readPixelsToBitmap(bitmap, pixelBuffer);
        }
    }
}

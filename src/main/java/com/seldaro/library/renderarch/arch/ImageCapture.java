/*
 * Reads a GL texture back as a Bitmap or copies it into a new framebuffer, applying rotation,
 * mirroring and a normalized crop. capture draws the source into a temporary framebuffer sized for
 * the rotated output and maps the crop through RectUtils.fillRect for that rotation. It then reads
 * that region with glReadPixels into a reused direct buffer, copies it into an ARGB_8888 bitmap
 * and releases the temporary framebuffer. captureToTexture instead draws into a framebuffer the
 * size of the crop and returns it to the caller. Every path issues GLES20 calls, so it needs a
 * current GL context on the calling thread.
 */
package com.seldaro.library.renderarch.arch;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.seldaro.library.camera.util.Logger2;
import com.seldaro.library.camera.util.RectUtils;
import com.seldaro.library.renderarch.gles.resource.Fbo;
import com.seldaro.library.renderarch.gles.resource.FboFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageCapture {
    /**
     * Holds the last request given to capture; captureToTexture does not update it.
     */
    public CaptureRequest2 request;
    /**
     * Direct buffer reused across reads and replaced only when the crop's byte size changes.
     */
    private ByteBuffer pixelBuffer;
    private GlDrawer renderer;
    private static String TAG = "MTImageCapture";

    /**
     * Crop is in normalized 0..1 coordinates of the source and defaults to the full frame;
     * rotation is in degrees.
     */
    public static class CaptureRequest2 {
        public Fbo texture;
        public int rotation;
        public boolean mirrored;
        public RectF cropRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
    }

    public ImageCapture(GlDrawer renderer2) {
        this.renderer = renderer2;
    }

    /**
     * Scales a normalized value to pixels and truncates toward zero, e.g. 0.25 of 1000 gives 250
     * and 0.333 of 1000 gives 333.
     */
    private int scale(float value, int factor) {
        return (int) (value * ((float) factor));
    }

    /**
     * Binds the destination framebuffer, attaches its texture and draws the source into it with
     * the request's mirroring and rotation. With a crop, the viewport is shifted so the crop's
     * corner lands at the target's origin.
     */
    private void drawTexture(CaptureRequest2 request2, int width, int height, Fbo dstTexture, RectF cropRect) {
        if (dstTexture == null) {
            return;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dstTexture.getFboId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, dstTexture.getTexture().getId(), 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // On an incomplete framebuffer the status is logged and nothing is drawn, so the caller
        // still receives a target but with no drawn content.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Logger2.warn(TAG, "frame buffer status:" + status);
            return;
        }
        float[] drawBuffer = request2.mirrored ? GlConstants.MIRRORED_TEX_COORDS : GlConstants.TEX_COORDS;
        // Rotation in degrees divided by 90 picks the coordinate row, so 0, 90, 180 and 270 select
        // rows 0 to 3.
        float[] textureCoords = GlConstants.ROTATION_COORDS[request2.rotation / 90];
        if (cropRect == null) {
            GLES20.glViewport(0, 0, width, height);
        } else {
            // The viewport keeps the full source size but starts at minus the crop offset. With
            // crop left 0.25 and width 0.5 of a 1000-wide source, x is -250 in a 500-wide target,
            // so source columns 250 to 749 fill it.
            GLES20.glViewport(-scale(cropRect.left, width), -scale(cropRect.top, height), width, height);
        }

        // Blending is switched off so the drawn texels replace whatever the target already held
        // instead of mixing with it.
        GLES20.glDisable(GLES20.GL_BLEND);
        this.renderer.draw(GlConstants.VERTEX_BUFFER, GlConstants.TEX_COORD_BUFFER, new int[]{request2.texture.getTexture().getId()}, GLES20.GL_TEXTURE_2D, dstTexture.getFboId(), drawBuffer, textureCoords);
    }

    private void readPixels(int frameBuffer, int width, int height, RectF cropRect) {
        int cropWidth = scale(cropRect.width(), width);
        int cropHeight = scale(cropRect.height(), height);
        int pixelSize = cropWidth * cropHeight * 4;
        // Four bytes per RGBA pixel, e.g. a full crop of 720x1280 needs 3,686,400 bytes; a buffer
        // of a different capacity is replaced.
        if (this.pixelBuffer == null || this.pixelBuffer.capacity() != pixelSize) {
            this.pixelBuffer = ByteBuffer.allocateDirect(pixelSize);
            this.pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer) this.pixelBuffer).rewind();
        }
        ((Buffer) this.pixelBuffer).position(0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        // The crop's left and top, scaled by width and height, become the x and y passed to
        // glReadPixels, and the read size is the scaled crop size.
        GLES20.glReadPixels(scale(cropRect.left, width), scale(cropRect.top, height), cropWidth, cropHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.pixelBuffer);
    }

    /**
     * The bitmap size is computed with the same scale calls as readPixels, so the buffer holds
     * exactly the width by height by 4 bytes that ARGB_8888 needs.
     */
    public Bitmap captureRegion(int frameBuffer, int frameWidth, int frameHeight, RectF regionRect) {
        int captureWidth = scale(regionRect.width(), frameWidth);
        int captureHeight = scale(regionRect.height(), frameHeight);
        readPixels(frameBuffer, frameWidth, frameHeight, regionRect);
        Bitmap result = Bitmap.createBitmap(captureWidth, captureHeight, Bitmap.Config.ARGB_8888);
        result.copyPixelsFromBuffer(this.pixelBuffer);
        return result;
    }

    public Bitmap capture(CaptureRequest2 request2) {
        // A request without a texture returns null before any GL work is done.
        if (request2.texture == null) {
            return null;
        }
        this.request = request2;
        int width = request2.texture.getTextureWidth();
        int height = request2.texture.getTextureHeight();
        // A quarter turn swaps the output size, e.g. a 1920x1080 texture at rotation 90 is drawn
        // into a 1080x1920 target.
        if (request2.rotation == 90 || request2.rotation == 270) {
            int temp = width;
            width = height;
            height = temp;
        }
        Fbo renderTarget = FboFactory.create(width, height);
        // No crop is passed here, so the whole rotated image is drawn and cropping happens later,
        // during the pixel read.
        drawTexture(request2, width, height, renderTarget, null);
        RectF crop = new RectF();
        // The request's crop is in the unrotated frame, so it is first mapped into the rotated
        // frame that was just drawn.
        RectUtils.fillRect(request2.rotation, request2.cropRect, crop);
        Bitmap result = captureRegion(renderTarget.getFboId(), renderTarget.getTextureWidth(), renderTarget.getTextureHeight(), crop);
        // The temporary framebuffer is released only after its pixels have been copied into the
        // bitmap.
        renderTarget.release();
        return result;
    }

    /**
     * Returns null for a null request or a request without a texture; otherwise the new
     * framebuffer belongs to the caller, who must release it.
     */
    public Fbo captureToTexture(CaptureRequest2 request2) {
        if (request2 == null || request2.texture == null) {
            return null;
        }
        int width = request2.texture.getTextureWidth();
        int height = request2.texture.getTextureHeight();
        // The target is sized to the crop, e.g. a 0.5 by 0.5 crop of 1280x720 gives 640x360, and
        // drawTexture's shifted viewport fills it with that region. Rotation does not change the
        // size on this path.
        Fbo result = FboFactory.create(scale(request2.cropRect.width(), width), scale(request2.cropRect.height(), height));
        drawTexture(request2, width, height, result, request2.cropRect);
        return result;
    }
}

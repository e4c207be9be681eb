// Stand-in for the native AI engine (face/skin/segment detection); the engine library can't be had.
// It reports one face placed from the image's size and, when asked, one skin entry with nothing found; other modules report no result.
package com.seldaro.mtlab.MTAiInterface;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineSize;

import java.util.HashMap;
import java.util.Map;

public class MeituAiEngine {
    /** Number of 2D key points the face stand-in reports. */
    public static final int FACE_POINT_COUNT = 118;

    private final Context context;
    private final int mode;
    private final Map<Integer, MTAiEngineOption> modules = new HashMap<>();

    public MeituAiEngine(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public int registerModule(int type, MTAiEngineOption option) {
        modules.put(type, option);
        return 0;
    }

    public int unregisterModule(int type) {
        modules.remove(type);
        return 0;
    }

    public int registerGpuEnvironment() {
        return 0;
    }

    public int unregisterGpuEnvironment() {
        return 0;
    }

    public MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption option) {
        return run(frame, option, 0);
    }

    public MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption option, int flag) {
        MTAiEngineResult result = new MTAiEngineResult();
        if (frame == null || option == null) {
            return result;
        }
        MTAiEngineImage image = frame.colorImage != null ? frame.colorImage : frame.grayImage;
        MTFaceOption faceOption = option.faceOption;
        if (image != null && faceOption != null && faceOption.option != MTFaceOption.MT_FACE_ENABLE_NONE) {
            result.faceResult = detectFace(image.getWidth(), image.getHeight());
            for (MTFace face : result.faceResult.faces) {
                face.faceLight = brightness(image, face.faceBounds);
            }
        }
        MTSkinOption skinOption = option.skinOption;
        if (image != null && skinOption != null && skinOption.option != MTSkinOption.MT_SKIN_ENABLE_NONE) {
            // One skin entry for the one face, with nothing found on it.
            result.skinResult = new MTSkinResult();
            result.skinResult.size = new MTAiEngineSize(image.getWidth(), image.getHeight());
            result.skinResult.skins = image.getWidth() > 0 && image.getHeight() > 0 ? new MTSkin[]{new MTSkin()} : new MTSkin[0];
        }
        return result;
    }

    /** Mean luma (0-255) of the image inside the normalized rect; -1 when the pixels can't be read. */
    static int brightness(MTAiEngineImage image, RectF rect) {
        java.nio.ByteBuffer buffer = image.getImageByteBuffer();
        byte[] bytes = image.getImageByte();
        if (buffer == null && bytes == null) {
            return -1;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int format = image.getPixelFormat();
        boolean rgba = format == MTAiEngineImage.PixelFormat.RGBA || format == MTAiEngineImage.PixelFormat.BGRA;
        int stride = image.getStride() > 0 ? image.getStride() : (rgba ? w * 4 : w);
        int x0 = Math.max(0, (int) (rect.left * w));
        int x1 = Math.min(w, (int) (rect.right * w));
        int y0 = Math.max(0, (int) (rect.top * h));
        int y1 = Math.min(h, (int) (rect.bottom * h));
        long sum = 0;
        int count = 0;
        for (int y = y0; y < y1; y += 2) {
            for (int x = x0; x < x1; x += 2) {
                int luma;
                if (rgba) {
                    int i = y * stride + x * 4;
                    // The opaque alpha byte may lead or trail the colour bytes; skip it.
                    if ((byteAt(buffer, bytes, i + 3) & 0xff) != 0xff && (byteAt(buffer, bytes, i) & 0xff) == 0xff) {
                        i++;
                    }
                    int r = byteAt(buffer, bytes, i) & 0xff;
                    int g = byteAt(buffer, bytes, i + 1) & 0xff;
                    int b = byteAt(buffer, bytes, i + 2) & 0xff;
                    luma = (299 * r + 587 * g + 114 * b) / 1000;
                } else {
                    luma = byteAt(buffer, bytes, y * stride + x) & 0xff;
                }
                sum += luma;
                count++;
            }
        }
        return count == 0 ? -1 : (int) (sum / count);
    }

    private static byte byteAt(java.nio.ByteBuffer buffer, byte[] bytes, int index) {
        if (buffer != null) {
            return index < buffer.capacity() ? buffer.get(index) : 0;
        }
        return index < bytes.length ? bytes[index] : 0;
    }

    /** One face centred in the image, its side half the image's shorter edge; coordinates normalized. */
    static MTFaceResult detectFace(int width, int height) {
        MTFaceResult faceResult = new MTFaceResult();
        faceResult.size = new MTAiEngineSize(width, height);
        if (width <= 0 || height <= 0) {
            faceResult.faces = new MTFace[0];
            return faceResult;
        }
        float side = Math.min(width, height) / 2f;
        float halfW = side / 2f / width;
        float halfH = side / 2f / height;
        MTFace face = new MTFace();
        face.ID = 0;
        face.score = 1f;
        face.faceBounds = new RectF(0.5f - halfW, 0.5f - halfH, 0.5f + halfW, 0.5f + halfH);
        face.facePoints = new PointF[FACE_POINT_COUNT];
        face.visibility = new float[FACE_POINT_COUNT];
        // The face is upright and level: its points lie in level rows of 12 across the face.
        for (int i = 0; i < FACE_POINT_COUNT; i++) {
            face.facePoints[i] = new PointF(0.5f + ((i % 12) / 11f - 0.5f) * 2 * halfW * 0.8f,
                    0.5f + ((i / 12) / 9f - 0.5f) * 2 * halfH * 0.8f);
            face.visibility[i] = 1f;
        }
        faceResult.faces = new MTFace[]{face};
        return faceResult;
    }
}

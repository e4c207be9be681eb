/*
 * Static camera helpers: null-guarded wrappers that read and write values through CameraSettings,
 * a camera count from the legacy Camera API, a Camera2 hardware-level probe, and bitmap
 * transforms. Scaling, rotation and mirroring build a Matrix and call Bitmap.createBitmap, while
 * cropping cuts a sub-rectangle; each can recycle its input once a different bitmap comes back.
 * transformBitmap and decodeThumbnail chain these steps in the fixed order rotate, mirror, crop.
 * decodeThumbnail first reads only the image bounds so it can pick a power-of-two sample size
 * before the full decode. Step timings go to Logger2 when it is enabled.
 */
package com.seldaro.library.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class CameraUtils2 {
    public static boolean isCameraEnabled(Context context) {
        if (context == null) {
            return false;
        }

        return CameraSettings.getFlag(context);
    }

    /**
     * Returns 0 for a null context or when the platform query throws; the context itself is not
     * otherwise used.
     */
    public static int getCameraCount(Context context) {
        if (context == null) {
            return 0;
        }

        int cameraId = 0;
        try {
            cameraId = Camera.getNumberOfCameras();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cameraId;
    }

    public static int getCameraSetting(Context context, String key) {
        if (context == null) {
            return 0;
        }
        return CameraSettings.getInt(context, key);
    }

    public static void setCameraSetting(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        CameraSettings.putInt(context, key, value);
    }

    public static void setCameraFlag(Context context, boolean flag) {
        if (context == null) {
            return;
        }
        CameraSettings.setFlag(context, flag);
    }

    /**
     * Same test as hasTwoOrMoreCameras: true only when at least two cameras are reported.
     */
    public static boolean hasMultipleCameras(Context context) {
        return getCameraCount(context) >= 2;
    }

    public static boolean hasTwoOrMoreCameras(Context context) {
        return getCameraCount(context) >= 2;
    }


    /**
     * Scales only when the target aspect ratio exactly equals the source's, compared as floats;
     * any mismatch returns the input unchanged. Example: 4000x3000 to 800x600 gives equal ratios
     * of 1.333 and a scale of 0.2.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (newWidth == 0 && newHeight == 0) {
            return bitmap;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // If only one target size is 0, dividing by 0 yields Infinity or NaN, so the ratios never
        // match and the input is returned.
        if (bitmapWidth * 1.0f / bitmapHeight != newWidth * 1.0f / newHeight) {
            return bitmap;
        }
        float scale = newWidth * 1.0f / bitmapWidth;
        long startTime = System.currentTimeMillis();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        try {
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
            // createBitmap can hand back the source itself, so recycling is skipped in that case
            // to avoid recycling the returned bitmap.
            if (recycle && (result != bitmap)) {
                bitmap.recycle();
            }
            return result;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (Logger2.isEnabled()) {
                Logger2.warn("MTCameraUtils", "Failed to scale bitmap: " + e.getMessage());
            }
        } finally {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraUtils", "scale bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }
        // Reached only after an OutOfMemoryError; the input is left unrecycled.
        return null;
    }

    /**
     * Returns the same bitmap for 0 degrees and null after an OutOfMemoryError; createBitmap sizes
     * the result to the rotated bounds, so 90 or 270 swaps width and height.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float orientationDegree, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (orientationDegree == 0.f) {
            return bitmap;
        }
        long startTime = System.currentTimeMillis();
        Bitmap oriented = null;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientationDegree);
            oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (recycle && (oriented != bitmap)) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (Logger2.isEnabled()) {
                Logger2.warn("MTCameraUtils", "Failed to rotate bitmap: " + e.getMessage());
            }
        } finally {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraUtils", "Rotate bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }
        return oriented;
    }

    public static Bitmap mirrorBitmap(Bitmap target, boolean recycle) {
        if (target == null || target.isRecycled()) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        Bitmap flipped = null;
        try {
            Matrix matrix = new Matrix();
            // A scale of -1 on x and 1 on y flips the image left to right.
            matrix.preScale(-1, 1);
            flipped = Bitmap.createBitmap(target, 0, 0, target.getWidth(),
                    target.getHeight(), matrix, true);
            if (recycle && flipped != target) {
                target.recycle();
            }
        } catch (OutOfMemoryError e) {
            if (Logger2.isEnabled()) {
                Logger2.warn("CameraUtils", "mirror oom");
            }
        } finally {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraUtils", "Mirror bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }
        return flipped;
    }

    /**
     * The rect holds fractions of the bitmap size, and a 1x1 rect means the whole image. Example:
     * for 1000x800 with rect (0.1, 0.2, 0.6, 0.7), x=100, y=160, width=(int)(500+0.5)=500 and
     * height=(int)(400+0.5)=400. Unlike the other transforms there is no OutOfMemoryError catch
     * here.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect, boolean recycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (rect == null) {
            return null;
        }
        if (rect.width() == 1 && rect.height() == 1) {
            return bitmap;
        }

        long startTime = System.currentTimeMillis();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int x = (int) (bitmapWidth * rect.left);
        int y = (int) (bitmapHeight * rect.top);
        int width = (int) (bitmapWidth * rect.width() + 0.5f);
        int height = (int) (bitmapHeight * rect.height() + 0.5f);
        // Rounding up can push the right or bottom edge past the bitmap, so width and height are
        // clamped to what remains from x and y.
        width = (x + width > bitmapWidth) ? (bitmapWidth - x) : width;
        height = (y + height > bitmapHeight) ? (bitmapHeight - y) : height;
        Bitmap cropped = Bitmap.createBitmap(bitmap,
                x,
                y,
                width,
                height);

        if (recycle && cropped != bitmap) {
            bitmap.recycle();
        }

        if (Logger2.isEnabled()) {
            Logger2.debug("MTCameraUtils", "Crop bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
        }

        return cropped;
    }

    /**
     * A null from any step flows into the next one, which returns null, so a failed rotation or a
     * null crop rect makes the whole result null.
     */
    public static Bitmap transformBitmap(Bitmap bitmap, int deviceOrientation, boolean needMirrorThumbnail, RectF bitmapCropRect, boolean shouldRecycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            //耗时操作
            //处理缩略图
            bitmap = rotateBitmap(bitmap, deviceOrientation, shouldRecycle);
            if (needMirrorThumbnail) {
                bitmap = mirrorBitmap(bitmap, shouldRecycle);
            }

            bitmap = cropBitmap(bitmap, bitmapCropRect, shouldRecycle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Doubles the factor until both decoded edges fit within reqSize. Example: 4000x3000 with
     * reqSize 1000 tries 1, 2 and 4, and 4000/4=1000 is no longer greater, so it returns 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqSize) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        while (width / inSampleSize > reqSize || height / inSampleSize > reqSize) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * sampleSize is passed to calculateInSampleSize as the maximum edge length, not used directly
     * as the factor. A null buffer throws inside the try and yields null.
     */
    public static Bitmap decodeThumbnail(byte[] buffer, int sampleSize, int deviceOrientation, boolean needMirrorThumbnail, RectF bitmapCropRect) {
        long startTime = System.currentTimeMillis();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds into options so that the sample factor can be
            // chosen before any pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);

            options.inSampleSize = calculateInSampleSize(options, sampleSize);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraUtils", "Decode bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
            }

            // decodeByteArray returns null for data it cannot decode. The intermediates are owned
            // here, so each step recycles the bitmap it replaces.
            if (bitmap != null && !bitmap.isRecycled()) {
                //耗时操作
                //处理缩略图
                bitmap = rotateBitmap(bitmap, deviceOrientation, true);
                if (needMirrorThumbnail) {
                    bitmap = mirrorBitmap(bitmap, true);
                }

                bitmap = cropBitmap(bitmap, bitmapCropRect, true);
            }
            return bitmap;
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (Logger2.isEnabled()) {
                Logger2.debug("MTCameraUtils", "Process thumbnail bitmap: " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }
    }


    /**
     * Only the first listed camera id is queried. Returns -1 when there are no cameras or the
     * lookup fails; a null characteristic value fails while unboxing and is caught the same way.
     */
    public static int getSupportLevel(Context context) {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIdList = cameraManager.getCameraIdList();
            if (cameraIdList != null && cameraIdList.length > 0) {
                String cameraId = cameraIdList[0];
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                return cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (AssertionError e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Always false below API 26. FULL or LEVEL_3 passes, and LIMITED also passes when
     * Build.MANUFACTURER matches the listed name, ignoring case.
     */
    public static boolean isHardwareLevelSupported(Context context) {
        boolean cameraInfoLevelAvailable = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int deviceLevel = getSupportLevel(context);
            cameraInfoLevelAvailable = deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3;
            //对于华为手机，直接兼容处理
            if (deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED
                    && (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"))) {
                cameraInfoLevelAvailable = true;
            }
            if (Logger2.isEnabled()) {
                Logger2.debug("CameraInfo", "camera supportLevel = " + deviceLevel + " isSupport:" + cameraInfoLevelAvailable + " MANUFACTURER:" + Build.MANUFACTURER);
            }
        }
        return cameraInfoLevelAvailable;
    }
}

/*
 * Decodes images from file paths, context-relative paths, byte arrays, content URIs and streams
 * into ARGB_8888 bitmaps, then scales, crops, rotates, reorients and saves them. Downsampled
 * decoding runs in two passes. A bounds-only decode fills outWidth and outHeight, a sample-size
 * helper turns those into an inSampleSize, and a second decode reads the pixels at that reduced
 * size. The transform methods take a flag to recycle their source when done. Most failures,
 * including OutOfMemoryError, are logged and come back as a null result instead of being thrown.
 */
package com.seldaro.library.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.library.util.storage.IOUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BitmapUtil {
    /**
     * Turns the ScaleCalculator factor into a BitmapFactory sample size. The reciprocal is how
     * many source pixels map to one output pixel, and up to 8 it is rounded up to the next power
     * of two. For example, a scale of 0.3 gives 3.33, which the loop raises through 1 and 2 to 4.
     * A scale of 1 or more gives 1, because the loop never runs.
     */
    public static int computeSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScaleCalculator.Mode mode) {
        float initialSize = 1 / ScaleCalculator.calculateScale(srcWidth, srcHeight, dstWidth, dstHeight, mode);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (int) ((initialSize + 7) / 8 * 8);
        }
        return roundedSize;
    }

    /**
     * Finds an integer sample size from a pixel budget (reqPixels) and a minimum side length
     * (reqWidth), where -1 turns either limit off. lowerBound is the smallest sample whose output
     * area fits the budget: 4000x3000 with a budget of 1,000,000 gives ceil(sqrt(12)) = 4.
     * upperBound is the largest sample that keeps both sides at least reqWidth, or 128 when there
     * is no minimum. options must already hold the bounds from an inJustDecodeBounds pass.
     */
    private static int computeInSampleSize(BitmapFactory.Options options, int reqWidth, int reqPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (reqPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / reqPixels));
        int upperBound = (reqWidth == -1) ? 128 :
                (int) Math.min(Math.floor(w / reqWidth), Math.floor(h / reqWidth));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        // With both limits set, the largest allowed sample is chosen, which gives the smallest
        // bitmap that still meets the minimum side.
        if ((reqPixels == -1) && (reqWidth == -1)) {
            return 1;
        } else if (reqWidth == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * The width and height parameters are passed on as reqWidth and reqPixels, so a budget-only
     * limit needs -1 and an area, not a height. Results up to 8 round up to a power of two (3
     * becomes 4). Larger ones round up to a multiple of 8 in integer arithmetic (10 becomes 16).
     */
    public static int computePowerOfTwoSampleSize(BitmapFactory.Options options, int width, int height) {
        int initialSize = computeInSampleSize(options, width, height);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * The comparison is true when the source is relatively wider than the destination. Without
     * needBigger, a wide source takes the width ratio so the whole image fits; needBigger flips
     * the choice so the image covers the destination. Example: for a 100x100 destination and a
     * 200x100 source, the ratio is 0.5 (giving 100x50), or 1.0 with needBigger.
     */
    public static float computeScaleRatio(float dstWidth, float dstHeight, float srcWidth, float srcHeight, boolean needBigger) {
        return (needBigger ^ (srcWidth * dstHeight > srcHeight * dstWidth)) ? (dstWidth / srcWidth) : (dstHeight / srcHeight);
    }


    @Deprecated
    public static Bitmap decodeFile(String filePath) {
        return decodeFromPath(filePath, -1, -1);
    }

    /**
     * 从 Context 路径解码 Bitmap
     *
     * @param context Context
     * @param setting 要解码的路径
     */
    public static Bitmap decodeFromContext(Context context, String setting) {
        // Passing -1 for both limits makes decodeFromContextSampled decode at full size.
        return decodeFromContextSampled(context, setting, -1, -1);
    }

    /**
     * 从 Context 路径解码 Bitmap
     *
     * @param context   Context
     * @param setting   要解码的路径
     * @param maxWidth  最大宽度，根据此宽度压缩得到合适的 Bitmap
     * @param maxHeight 最大高度，根据此高度压缩得到合适的 Bitmap
     */
    public static Bitmap decodeFromContextSampled(Context context, String setting, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        InputStream lIs = null;
        try {
            lIs = IOUtil.getInputStream(context, setting);
            // Sampling applies only when both limits differ from -1, and then the limit is the
            // area maxWidth*maxHeight rather than each side. The stream is closed in the finally
            // block on every path.
            if (maxHeight != -1 && maxWidth != -1) {
                bitmap = decodeStreamSampled(lIs, maxWidth, maxHeight);
            } else {
                bitmap = decodeStream(lIs);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lIs != null) {
                try {
                    lIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Two-pass decode from a path. The third argument reaches computeInSampleSize as a pixel
     * budget, not a height, and a positive inSampleSize skips the calculation. After decoding, the
     * Exif orientation is read from the same file and applied, which replaces and recycles the
     * decoded bitmap.
     */
    private static Bitmap decodeFileSampled(String filePath, int maxWidth, int maxHeight, int inSampleSize) {
        Bitmap bitmap = null;
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        if (inSampleSize > 0) {
            options.inSampleSize = inSampleSize;
        } else {
            // With maxWidth and maxHeight both -1, as passed by decodeFileFull, the computed
            // sample size is 1.
            options.inSampleSize = computePowerOfTwoSampleSize(options, maxWidth, maxHeight);
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            return null;
        }
        // applyExifOrientation returns null for ORIENTATION_NORMAL, so it is called only for other
        // values.
        int orientation = readExifOrientation(filePath);
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            bitmap = applyExifOrientation(bitmap, orientation, true);
        }
        return bitmap;
    }

    public static Bitmap decodeFileFull(String filePath) {
        return decodeFileSampled(filePath, -1, -1, -1);
    }

    /**
     * 带压缩的从路径读取 Bitmap
     *
     * @param filePath  文件路径
     * @param maxWidth  最大宽度，当文件被读取时，根据此宽度压缩得到合适的 Bitmap
     * @param maxHeight 最大高度，当文件被读取时，根据此高度压缩得到合适的 Bitmap
     * @return Bitmap
     */
    @Deprecated
    public static Bitmap decodeFromPath(String filePath, int maxWidth, int maxHeight) {
        // A missing file returns null before any stream is opened.
        if (!FileUtils.isExistingFile(filePath)) return null;
        Bitmap bitmap = null;
        InputStream lIs = null;

        try {
            lIs = IOUtil.getInputStream(filePath);
            if (maxHeight != -1 && maxWidth != -1) {
                bitmap = decodeStreamSampled(lIs, maxWidth, maxHeight);
            } else {
                bitmap = decodeStream(lIs);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lIs != null) {
                try {
                    lIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static Bitmap decodeFromPathByArea(String filePath, int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        // The product of the limits is only an area budget, so one side can exceed its limit: a
        // 4000x1000 image against 1000x1000 samples by ceil(sqrt(4)) = 2 to 2000x500.
        bitmap = decodeFileSampled(filePath, -1, maxHeight * maxWidth, -1);
        return bitmap;
    }

    /**
     * 带压缩的从字节流读取 Bitmap
     *
     * @param data      字节流
     * @param maxWidth  最大宽度，当文件被读取时，根据此宽度压缩得到合适的 Bitmap
     * @param maxHeight 最大高度，当文件被读取时，根据此高度压缩得到合适的 Bitmap
     * @return Bitmap
     */
    public static Bitmap decodeByteArray(byte[] data, int maxWidth, int maxHeight) {
        if (data == null) return null;
        Bitmap bitmap = null;
        InputStream lIs = IOUtil.getInputStream(data, 0, data.length);
        // Same both-limits rule as the other decoders. The sampled path calls reset() on this
        // stream between its two passes.
        if (maxHeight != -1 && maxWidth != -1) {
            bitmap = decodeStreamSampled(lIs, maxWidth, maxHeight);
        } else {
            bitmap = decodeStream(lIs);
        }
        return bitmap;
    }

    /**
     * 从 Uri 读取 Bitmap 图像
     *
     * @param context   Context
     * @param uri       图像的 Uri
     * @param maxWidth  最大宽度，当文件被读取时，根据此宽度压缩得到合适的 Bitmap
     * @param maxHeight 最大高度，当文件被读取时，根据此高度压缩得到合适的 Bitmap
     * @return 指定 Uri 的图像
     */
    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        if (context == null || uri == null) {
            return null;
        }

        Bitmap bitmap = null;

        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) return null;
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // The bounds pass runs only when both limits are positive. INSIDE mode caps the factor
            // at 1, so the sample size never drops below 1. Example: 4000x3000 into 1000x1000
            // gives min(0.25, 0.33) = 0.25, which means a sample of 4 and a 1000x750 result.
            if (maxWidth > 0 && maxHeight > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight,
                        ScaleCalculator.Mode.INSIDE);
                Debug.error("BitmapUtil", "options.inSampleSize = " + options.inSampleSize);
            }

            options.inJustDecodeBounds = false;
            options.inPurgeable = true;

            bitmap = BitmapFactory.decodeFileDescriptor(
                    fileDescriptor, null, options);
            parcelFileDescriptor.close();
        } catch (OutOfMemoryError e) {
            Debug.error(e);
        } catch (IOException e) {
            Debug.error(e);
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 判断 Bitmap 是否可用
     *
     * @param bitmap 要检测的 Bitmap
     * @return 若 Bitmap 可用，则返回 true，否则返回 false
     */
    public static boolean isUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * 回收 Bitmap 所占内存，仅在其可用时执行回收操作
     *
     * @param pBitmap 待回收的 Bitmap
     */
    public static void recycle(Bitmap pBitmap) {
        if (isUsable(pBitmap)) {
            pBitmap.recycle();
        }
    }

    /**
     * 从输入流读取 Bitmap 图像数据
     *
     * @param is 输入流
     * @return 从输入流读取到的 Bitmap
     */
    public static Bitmap decodeStream(InputStream is) {
        // inScaled false keeps the pixel size from being changed by density. The caller owns the
        // stream and must close it, and an OutOfMemoryError returns null.
        if (is == null)
            return null;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(is, new Rect(), options);
        } catch (OutOfMemoryError e) {
            Debug.error(e);
        }
        return bitmap;
    }

    /**
     * Limits only the area (maxWidth*maxHeight) through computePowerOfTwoSampleSize, with no
     * minimum side. The stream is read twice, so the second decode needs the rewind from reset();
     * a failed reset is only logged. The caller owns and closes the stream.
     */
    public static Bitmap decodeStreamSampled(InputStream lIs,
                                             int maxWidth, int maxHeight) {
        Bitmap bitmap = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        Rect padding = new Rect();
        BitmapFactory.decodeStream(lIs, padding, options);
        try {
            lIs.reset();
        } catch (IOException e) {
            Debug.error(e);
        }

        options.inSampleSize = computePowerOfTwoSampleSize(options, -1,
                maxWidth * maxHeight);

        Debug.error("BitmapUtil", "options.inSampleSize = " + options.inSampleSize);

        options.inJustDecodeBounds = false;
        options.inPurgeable = true;

        try {
            bitmap = BitmapFactory.decodeStream(lIs, padding, options);
        } catch (OutOfMemoryError e) {
            Debug.error(e);
        }
        return bitmap;
    }

    /**
     * 等比例缩放图片
     *
     * @param bitmap        要缩放的 bitmap
     * @param dstWidth      缩放后的宽
     * @param dstHeight     缩放后的高
     * @param recycleSource 是否回收被压缩的原图像
     * @return 被压缩后的图像
     */
    public static Bitmap scaleToFit(Bitmap bitmap, float dstWidth, float dstHeight, boolean needBigger, boolean recycleSource) {
        if (!isUsable(bitmap)) {
            return null;
        }
        float srcWidth = bitmap.getWidth();
        float srcHeight = bitmap.getHeight();

        Bitmap result = null;

        try {
            // needBigger true takes the covering ratio and false takes the fitting ratio.
            float ratio = computeScaleRatio(dstWidth, dstHeight, srcWidth, srcHeight, needBigger);
            // A ratio of exactly 1 yields a copy, so the result is never the source object and
            // recycleSource cannot recycle what is returned.
            if (ratio == 1) {
                result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                // Sizes round up, so 333 wide at 0.3 (99.9) becomes 100.
                int width = (int) Math.ceil(srcWidth * ratio);
                int height = (int) Math.ceil(srcHeight * ratio);
                result = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        } catch (OutOfMemoryError e) {
            Debug.error(e);
        }

        // Recycling comes after the catch, so the source is recycled even when scaling failed and
        // null is returned.
        if (recycleSource) {
            recycle(bitmap);
        }

        return result;
    }

    public static Bitmap scaleBitmap(Bitmap src, float ratio, boolean recycleSource) {
        if (!isUsable(src)) {
            return null;
        }

        Bitmap dst = null;

        int width = Math.round(src.getWidth() * ratio);
        int height = Math.round(src.getHeight() * ratio);
        // When the rounded size is unchanged (for example 100x100 at ratio 1.004), src itself is
        // returned and recycleSource is ignored. Callers must therefore not recycle src as if the
        // result were a copy.
        if (width == src.getWidth() && height == src.getHeight()) {
            return src;
        }

        try {
            // Draws through a scaled canvas into a new bitmap with the source's config. On
            // OutOfMemoryError the source is not recycled and null is returned.
            dst = Bitmap.createBitmap(width, height, getSafeConfig(src));
            Canvas canvas = new Canvas(dst);
            canvas.scale(ratio, ratio);
            Paint paint = new Paint(
                    Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            canvas.drawBitmap(src, 0, 0, paint);

            if (recycleSource) {
                recycle(src);
            }
            return dst;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return dst;
    }

    public static Bitmap cropBitmap(Bitmap src, int x, int y, int w, int h) {
        return cropBitmap(src, x, y, w, h, false);
    }

    /**
     * 根据左上角 x 坐标， y 坐标， 要截取的宽和高来从 Bitmap 中获取子 Bitmap
     *
     * @param src    原始 Bitmap
     * @param x      左上角 x 坐标
     * @param y      左上角 y 坐标
     * @param w      截取的宽
     * @param h      截取的高
     * @param recycle 是否销毁原图
     * @return 裁剪得到的 Bitmap
     */
    public static Bitmap cropBitmap(Bitmap src, int x, int y, int w, int h, boolean recycle) {
        if (!isUsable(src)) {
            return null;
        }

        // Clamps the region to the right and bottom edges: a 100-wide source with x=80 and w=50
        // gives w=20. An x past the edge gives 0 and a null result.
        if (x + w > src.getWidth()) {
            w = src.getWidth() - x;
            if (w < 0) w = 0;
        }
        if (y + h > src.getHeight()) {
            h = src.getHeight() - y;
            if (h < 0) h = 0;
        }

        if (w == 0 || h == 0) return null;

        Bitmap dst = null;

        try {
            dst = Bitmap.createBitmap(w, h, getSafeConfig(src));
            // Copying the density makes the crop display at the same scale as the source.
            dst.setDensity(src.getDensity());

            Canvas canvas = new Canvas(dst);
            Paint paint = new Paint(
                    Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            paint.setAntiAlias(true);
            canvas.drawBitmap(
                    src,
                    new Rect(x, y, x + w, y + h),
                    new Rect(0, 0, w, h), paint);

            if (recycle) {
                recycle(src);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return dst;
    }

    /**
     * 旋转 Bitmap
     *
     * @param src       源 Bitmap
     * @param degree    旋转角度
     * @param recycle 是否销毁原图
     * @return 旋转得到的图像 Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap src, float degree, boolean recycle) {
        if (!isUsable(src)) {
            return null;
        }

        Bitmap dst = null;

        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // A matrix with a rotation yields a bitmap sized to the rotated bounds, so 90 degrees
            // swaps width and height.
            dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            Debug.error(e);
        }

        // Runs after the catch, so the source is recycled even when rotation failed.
        if (recycle) {
            recycle(src);
        }

        return dst;
    }

    /**
     * 旋转 Bitmap，默认不销毁原图
     *
     * @param src    源 Bitmap
     * @param degree 旋转角度
     * @return 旋转得到的图像 Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap src, float degree) {
        return rotateBitmap(src, degree, false);
    }

    public static int[] getImageSize(String filePath) {
        int[] ret = new int[2];
        // Each side is -1 for a null path. BitmapFactory also reports -1 when the file cannot be
        // decoded, so callers should check for -1.
        Arrays.fill(ret, -1);

        if (filePath == null) {
            return ret;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        ret[0] = options.outWidth;
        ret[1] = options.outHeight;
        return ret;
    }

    /**
     * getConfig can return null for some pixel formats, and createBitmap needs a real config, so
     * ARGB_8888 is the fallback.
     */
    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null)
            config = Bitmap.Config.ARGB_8888;
        return config;
    }

    /**
     * 依据 Exif 格式调整 bitmap 方向
     *
     * @param src           图像的 Bitmap
     * @param orientation   Exif 中 Orientation 属性值
     * @param recycle    是否回收原 bitmap
     * @return 调整位置后的 bitmap
     */
    public static Bitmap applyExifOrientation(Bitmap src, int orientation, boolean recycle) {
        // Returns null, not src, for ORIENTATION_NORMAL. A value that matches no case leaves an
        // identity matrix and gives a plain copy. preScale and preRotate prepend, so in TRANSPOSE
        // the flip acts on points before the rotation, and in TRANSVERSE the rotation acts first.
        Bitmap dst = null;
        if (orientation != ExifInterface.ORIENTATION_NORMAL) {
            Matrix m = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    m.preScale(-1, 1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    m.preRotate(180);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    m.preScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    m.preRotate(90);
                    m.preScale(1, -1);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    m.preRotate(90);
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    m.preScale(1, -1);
                    m.preRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    m.preRotate(270);
                    break;
            }

            if (m.isIdentity()) {
                dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), null, false);
            } else {
                dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
            }
            // createBitmap may hand back src itself, so src is recycled only when a new bitmap was
            // made.
            if (recycle && dst != src) {
                src.recycle();
            }

        }
        return dst;
    }

    /**
     * A missing tag makes getAttribute return null, parseInt then throws, and the catch returns
     * ORIENTATION_NORMAL. A value of 0 is also mapped to ORIENTATION_NORMAL, so the result is
     * never 0.
     */
    public static int readExifOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            String ori = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            int ret = Integer.parseInt(ori);
            return ret != 0 ? ret : ExifInterface.ORIENTATION_NORMAL;
        } catch (Exception e) {
            e.printStackTrace();
            return ExifInterface.ORIENTATION_NORMAL;
        }
    }

    /**
     * 保存 bitmap
     *
     * @param bitmap     要保存的 Bitmap
     * @param outputPath 保存的图像的地址
     */
    public static boolean saveBitmap(Bitmap bitmap, String outputPath, Bitmap.CompressFormat format) {
        // The result of createNewFile is not checked. An existing file is truncated by
        // FileOutputStream and overwritten. The image is written at quality 100, and any file
        // error returns false.
        File file = new File(outputPath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            Debug.warning(e);
            return false;
        }

        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Debug.warning(e);
            return false;
        }

        bitmap.compress(format, 100, outputStream);

        try {
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            Debug.warning(e);
            return false;
        }

        return true;
    }
}

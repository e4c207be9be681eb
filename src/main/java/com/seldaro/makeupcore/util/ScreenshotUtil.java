/*
 * Renders views into bitmaps and can save a view as a PNG file. captureViewScaled chooses among
 * three strategies. ScrollView draws its first child at full size. RecyclerView draws itself. Any
 * other view goes through the drawing cache, and only that path applies the scale factor.
 * saveViewAsPng captures at scale 1 and compresses the result to the given path.
 */
package com.seldaro.makeupcore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.IOUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    /**
     * view截图
     */
    public static Bitmap captureView(View v) {
        return captureViewScaled(v, 1.0f);
    }

    public static Bitmap captureViewScaled(View v, float scale) {
        // Zero or negative scale falls back to 1 rather than producing an empty bitmap.
        if (scale <= 0) {
            scale = 1f;
        }
        if (v instanceof ScrollView) {
            // Scroll and recycler views ignore scale and are drawn at their own size.
            return captureScrollView((ScrollView) v);
        } else if (v instanceof RecyclerView) {
            return captureRecyclerView((RecyclerView) v);
        } else {

            // 清除旧的图像缓存
            v.destroyDrawingCache();

            // 打开图像缓存
            v.setDrawingCacheEnabled(true);

            // 获取截屏
            Bitmap bitmap = v.getDrawingCache();
            if (bitmap == null) {
                return null;
            } else {
                // Dimensions are truncated by the int cast. A 1080x1920 cache at scale 0.5 gives
                // 540x960, and at 0.333 gives 359x639.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);

                // 关闭图像缓存
                v.setDrawingCacheEnabled(false);
                return scaledBitmap;
            }
        }
    }

    private static Bitmap captureScrollView(ScrollView v) {
        if (v.getChildCount() == 0) {
            return null;
        }
        // Only the first child is drawn, at its full measured size, so content scrolled out of
        // view is included. A child of zero width or height makes createBitmap throw.
        View childAt = v.getChildAt(0);
        // 绘制截图
        Bitmap returnBitmap = Bitmap.createBitmap(childAt.getWidth(), childAt.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        childAt.draw(canvas);
        return returnBitmap;
    }

    private static Bitmap captureRecyclerView(RecyclerView v) {
        if (v == null) {
            return null;
        }
        // 绘制截图
        Bitmap returnBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnBitmap);
        v.draw(canvas);
        return returnBitmap;
    }

    /**
     * 保存view为png图片
     *
     * @param name          图片保存路径
     * @return 是否保存成功
     */
    public static boolean saveViewAsPng(View v, String name) {
        Bitmap bitmap = captureView(v);
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        boolean fOut = false;
        try {
            out = new FileOutputStream(name);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Reached only after compress, flush and close all succeed. Any exception leaves the
            // result false.
            fOut = true;
        } catch (FileNotFoundException e) {
            Debug.error("ScreenshotUtil", "Exception:FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e1) {
            Debug.error("ScreenshotUtil", "IOException:IOException");
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // Also closes the stream when an exception skipped the explicit close.
            IOUtil.closeQuietly(out);
        }
        return fOut;
    }
}

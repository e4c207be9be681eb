/*
 * Produces watermarks for still images and for video recording, choosing the watermark language
 * from the current locale in both cases. drawWatermark paints a watermark into a bitmap the caller
 * supplies. applyVideoWatermark works on recorder params: it loads the watermark's default bitmap,
 * takes its size from the watermark bounds, optionally scales that size by a per-mille factor, and
 * writes the bitmap, a position code and the size into the params.
 */
package com.seldaro.makeupselfie.camera;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.library.camera.component.videorecorder.BaseVideoRecorder;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.LocaleManager;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;

import unnamed.SqlHelper;

/**
 * 负责"绘制水印 Bitmap"与"将视频水印参数写入 RecordParams"。
 */
public class WatermarkRenderer {

    private static final String logTag = SqlHelper.tag(WatermarkRenderer.class, SqlHelper.prefix("Debug_"));

    /** 千分比(0~1000) → 比例因子 */
    private float toUnitFloat(int units) {
        // Float division avoids integer truncation: 1000 gives 1.0, 500 gives 0.5 and 1 gives
        // 0.001.
        return units * 1.0f / 1000.0f;
    }

    /** 水印位置 → 视频水印位置码 (0:左上 1:右上 3:右下，其余为 2) */
    private int toLocationCode(ARWatermark watermark) {
        // Every location not listed here maps to code 2.
        switch (watermark.getLocation()) {
            case ALIGN_LEFT_TOP:
                return 0;
            case ALIGN_RIGHT_TOP:
                return 1;
            case ALIGN_RIGHT_BOTTOM:
                return 3;
            default:
                return 2;
        }
    }

    private ARWatermark.SpecificLanguage detectLanguage() {
        // Checked in order, so ZH_CN wins whenever the mainland test passes, ZH applies only to
        // other Chinese locales, and anything else gets EN.
        if (LocaleManager.isChineseMainland()) {
            return ARWatermark.SpecificLanguage.ZH_CN;
        } else if (LocaleManager.isChinese()) {
            return ARWatermark.SpecificLanguage.ZH;
        } else {
            return ARWatermark.SpecificLanguage.EN;
        }
    }

    /** 绘制水印到传入的 Bitmap 中，并返回它 */
    public Bitmap drawWatermark(ARWatermark watermark, Bitmap watermarkBitmap) {
        // Draws in place, so the returned bitmap is the same object that was passed in.
        ARWatermark.Renderer.DEFAULT.draw(watermark, detectLanguage(), watermarkBitmap);
        return watermarkBitmap;
    }

    /**
     * 将视频水印信息写入 Recorder 的 params。
     *
     * @param watermark 水印配置
     * @param scaleFactor 预览渲染比例，千分制（用于按比例调整水印大小）
     */
    public void applyVideoWatermark(
            BaseVideoRecorder.RecordParams params,
            ARWatermark watermark,
            int scaleFactor
    ) {
        // A null or invalid watermark leaves params unchanged.
        if (watermark == null || !watermark.isValid()) {
            Debug.info(logTag, "setVideoWatermark()...无水印或水印配置异常");
            return;
        }

        Bitmap videoWatermarkBitmap = watermark.loadDefaultBitmap(detectLanguage());
        Rect orgSize = watermark.getBound();
        int width = orgSize.width();
        int height = orgSize.height();

        // 按预览参数中的比例调整水印大小
        if (scaleFactor > 0 && width != 0) {
            float scaleX = toUnitFloat(scaleFactor);

            width = (int) (width * scaleX);
            height = (int) (height * scaleX);
        }
        Debug.info(logTag, "setVideoWatermark()...size=" + width + "*" + height);
        params.setWatermark(videoWatermarkBitmap, toLocationCode(watermark), width, height);
    }
}

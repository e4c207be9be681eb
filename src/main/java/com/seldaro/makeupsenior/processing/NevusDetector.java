/*
 * Detects nevus rectangles with the AI skin engine and rasterizes rectangles into a byte mask:
 * detectNevusRects runs one frame with each face's points and collects the rectangles from all
 * skin results, while rectsToMask, which shares no state with it, treats rectangles as fractions
 * of the image size.
 */
package com.seldaro.makeupsenior.processing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTNevus;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NevusDetector {
    /**
     * Returns null for a null or empty list; otherwise the mask holds one alpha byte per pixel,
     * 255 outside the rectangles and 0 inside, with anti-aliased edges possibly in between.
     */
    public static ByteBuffer rectsToMask(List<RectF> rects, int width, int height) {
        ByteBuffer buffer = null;
        if (ListUtils.isNullOrEmpty(rects)) {
            return null;
        }

        try {
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The mask is made opaque first so that the CLEAR paint can zero the rectangle areas.
            canvas.drawColor(0xFFFFFFFF);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            RectF rect = new RectF();
            for (RectF r : rects) {
                // Scales fractional bounds to pixels: with width 400 and height 300, a rect from
                // (0.25, 0.1) to (0.5, 0.2) becomes 100,30 to 200,60.
                rect.set(r.left * width, r.top * height, r.right * width, r.bottom * height);
                canvas.drawRect(rect, paint);
            }

            // Sized from the bitmap's allocation so copyPixelsToBuffer has room for every byte; if
            // bitmap creation or drawing throws earlier, buffer is still null and null is
            // returned.
            buffer = ByteBuffer.allocateDirect(mask.getAllocationByteCount()).order(ByteOrder.nativeOrder());
            mask.copyPixelsToBuffer(buffer);
            BitmapUtil.recycle(mask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer;
    }

    /**
     * Returns null for missing faces, an unusable or unconvertible photo, or no skin result;
     * otherwise returns the reported rectangles, possibly an empty list.
     */
    public static List<RectF> detectNevusRects(Bitmap photo, FaceDetectResult faceDetectResult) {
        if (faceDetectResult == null || faceDetectResult.getFaces() == null) {
            return null;
        }
        if (!BitmapUtil.isUsable(photo)) {
            return null;
        }

        MTAiEngineImage mtImage;
        mtImage = MTAiEngineImage.createImageFromBitmap(photo);
        if (mtImage == null) {
            return null;
        }

        // AI
        MeituAiEngine engine = new MeituAiEngine(BaseApplication.getApplication(), 0);
        MTSkinOption option = new MTSkinOption();
        option.option = 67108866L;// 痣
        engine.registerModule(option.detectorType(), option);

        MTAiEngineFrame aiEngineFrame = new MTAiEngineFrame();
        aiEngineFrame.colorImage = mtImage;

        MTAiEngineEnableOption aiOption = new MTAiEngineEnableOption();
        aiOption.skinOption = option;

        ArrayList facePointsList = new ArrayList<>();
        for (int i = 0; i < faceDetectResult.getFaces().length; i++) {
            facePointsList.add(faceDetectResult.getFaces()[i].getFacePoints());
        }
        aiOption.facePointsList = facePointsList;
        MTAiEngineResult mtEngineRet = engine.run(aiEngineFrame, aiOption);

        // Module, image and frame are released before the result is checked, so they are freed on
        // both result paths.
        engine.unregisterModule(option.detectorType());
        mtImage.release();
        aiEngineFrame.clearFrame();

        if (mtEngineRet == null || mtEngineRet.skinResult == null) {
            return null;
        }

        List<RectF> nevusRects = new ArrayList<>();
        for (MTSkin skin : mtEngineRet.skinResult.skins) {
            MTNevus nevus = skin.nevus;
            if (nevus != null && nevus.nevus_rects != null) {
                nevusRects.addAll(Arrays.asList(skin.nevus.nevus_rects));
            }
        }

        return nevusRects;
    }
}

/*
 * Runs the AI segmentation engine on a photo and returns the skin segment object it reports,
 * without converting it to a Bitmap; a new engine is created and its module unregistered within
 * each call.
 */
package com.seldaro.makeupsenior.processing;

import android.graphics.Bitmap;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegment;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

public class SkinSegmenter {
    /**
     * Returns null if the source is unusable, cannot be converted to an engine image, or the
     * result lacks a skin segment.
     */
    public static MTSegment segmentSkin(Bitmap source) {
        if (!BitmapUtil.isUsable(source)) {
            return null;
        }

        MTAiEngineImage engineImage = MTAiEngineImage.createImageFromBitmap(source);
        if (engineImage == null) {
            return null;
        }

        // AI
        MeituAiEngine engine = new MeituAiEngine(BaseApplication.getApplication(), 0);
        MTSegmentOption option = new MTSegmentOption();
        option.mode = 0;
        // Same setup as the hair segmenter, except that option flag 8 takes the place of 4.
        option.option = 8L;
        engine.registerModule(option.detectorType(), option);

        MTAiEngineFrame aiEngineFrame = new MTAiEngineFrame();
        aiEngineFrame.colorImage = engineImage;

        MTAiEngineEnableOption aiOption = new MTAiEngineEnableOption();
        aiOption.segmentOption = option;

        MTAiEngineResult faceResult = engine.run(aiEngineFrame, aiOption);

        engineImage.release();
        aiEngineFrame.clearFrame();

        engine.unregisterModule(option.detectorType());

        // The check runs after release and unregistering, so engine resources are freed on every
        // path once run returns.
        if (faceResult == null || faceResult.segmentResult == null || faceResult.segmentResult.skinSegment == null) {
            return null;
        }

        return faceResult.segmentResult.skinSegment;
    }
}

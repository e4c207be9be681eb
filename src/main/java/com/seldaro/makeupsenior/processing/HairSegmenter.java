/*
 * Produces a grayscale hair mask Bitmap from a photo with the AI segmentation engine: segmentHair
 * runs one frame through a freshly created engine and passes the result to extractHairBitmap,
 * which converts the engine's byte mask into an ARGB Bitmap.
 */
package com.seldaro.makeupsenior.processing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegment;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.nio.IntBuffer;

public class HairSegmenter {
    /**
     * Returns null when the source is unusable, cannot be converted, or the engine yields no hair
     * segment.
     */
    public static Bitmap segmentHair(Bitmap source) {
        if (!BitmapUtil.isUsable(source)) {
            return null;
        }

        MTAiEngineImage engineImage = MTAiEngineImage.createImageFromBitmap(source);
        if (engineImage == null) {
            return null;
        }

        // AI
        MeituAiEngine engine = new MeituAiEngine(BaseApplication.getApplication(), 0);
        // The same option object is registered as a module and enabled for the run.
        MTSegmentOption option = new MTSegmentOption();
        option.mode = 0;
        option.option = 4L;
        engine.registerModule(option.detectorType(), option);

        MTAiEngineFrame aiEngineFrame = new MTAiEngineFrame();
        aiEngineFrame.colorImage = engineImage;

        MTAiEngineEnableOption aiOption = new MTAiEngineEnableOption();
        aiOption.segmentOption = option;
        MTAiEngineResult faceResult = engine.run(aiEngineFrame, aiOption);

        Bitmap hairMask = extractHairBitmap(faceResult);

        engineImage.release();
        aiEngineFrame.clearFrame();

        engine.unregisterModule(option.detectorType());

        return hairMask;
    }

    private static Bitmap extractHairBitmap(MTAiEngineResult mtEngineRet) {
        if (mtEngineRet == null || mtEngineRet.segmentResult == null || mtEngineRet.segmentResult.hairSegment == null) {
            return null;
        }
        MTSegment hairSegment = mtEngineRet.segmentResult.hairSegment;
        Bitmap maskBitmap = Bitmap.createBitmap(hairSegment.width, hairSegment.height, Bitmap.Config.ARGB_8888);
        IntBuffer intBuffer = IntBuffer.allocate(hairSegment.maskData.length);
        for (int i = 0; i < hairSegment.maskData.length; i++) {
            // Masking with 0xff turns a signed byte such as -128 into 128, which fills alpha and
            // all three color channels as 0x80808080, so byte order in the copy cannot change it.
            int grayValue = hairSegment.maskData[i] & 0xff;
            int pixelValue = Color.argb(grayValue, grayValue, grayValue, grayValue);
            intBuffer.put(pixelValue);
        }
        // Rewinding resets the position after the puts, so the copy reads from the start instead
        // of finding nothing remaining.
        intBuffer.rewind();
        maskBitmap.copyPixelsFromBuffer(intBuffer);

        return maskBitmap;
    }
}

/*
 * Collects the per-call settings for the engine: one option object per detector module plus face,
 * image and mask data already known to the caller. Fields are edited in Java, and nothing reaches
 * the native side until syncOption copies every sub-option and field onto the single native
 * instance made in the constructor. That native handle is what getNativeInstance exposes to the
 * engine, so syncOption has to run after the fields are set and before the handle is used.
 * clearOption puts both sides back to the constructor defaults, and finalize destroys the native
 * instance.
 */
package com.seldaro.mtlab.MTAiInterface.common;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.seldaro.mtlab.MTAiInterface.MTBodyModule.MTBodyOption;
import com.seldaro.mtlab.MTAiInterface.MTDL3DModule.MTDL3DOption;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.seldaro.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.seldaro.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;

import java.util.ArrayList;

public class MTAiEngineEnableOption extends MTAiEngineNativeBase {
    public MTFaceOption faceOption;
    public MTBodyOption bodyOption;
    public MTSegmentOption segmentOption;
    public MTSkinOption skinOption;
    public MTSkinMicroOption skinMicroOption;
    public MTDL3DOption dl3dOption;
    /**
     * The face data below, from facePointsList to faceGenders, holds one entry per face in each
     * array or list. It is stored only on the Java side until syncOption sends it.
     */
    public ArrayList<PointF[]> facePointsList;
    public int[] faceIds;
    public int nImageWidth;
    public int nImageHeight;
    public int nImageOrientation;
    public RectF[] faceRects;
    public float[] pitchAngles;
    public float[] rollAngles;
    public float[] yawAngles;
    public int[] faceAges;
    public int[] faceGenders;
    public MTAiEngineImage hairMask;
    public MTAiEngineImage halfBodyMask;
    public MTAiEngineImage skinMask;
    public MTAiEngineImage faceContourMask;
    public MTAiEngineImage[] mouthMasks;
    public ArrayList<float[]> maskMatrixs;
    public MTAiEngineImage inpaintingMask;
    /**
     * The handle to the native instance this object owns. It is set once in the constructor and
     * released only in finalize.
     */
    private long mNativeInstance;
    public Rect watermark_rect;
    /**
     * Each sub-option is created here and reused by clearOption and syncOption, so none of them is
     * ever null. Every other field starts empty or at zero.
     */
    public MTAiEngineEnableOption() {
        faceOption = new MTFaceOption();
        bodyOption = new MTBodyOption();
        segmentOption = new MTSegmentOption();
        skinOption = new MTSkinOption();
        skinMicroOption = new MTSkinMicroOption();
        dl3dOption = new MTDL3DOption();

        mNativeInstance = 0;
        facePointsList = null;
        faceIds = null;
        nImageWidth = 0;
        nImageHeight = 0;
        // The orientation defaults to 1, the same default that MTAiEngineImage uses.
        nImageOrientation = 1;
        faceRects = null;
        pitchAngles = null;
        rollAngles = null;
        yawAngles = null;
        faceAges = null;
        faceGenders = null;
        hairMask = null;
        halfBodyMask = null;
        skinMask = null;
        faceContourMask = null;
        mouthMasks = null;
        maskMatrixs = null;
        inpaintingMask = null;
        watermark_rect = null;

        // If the native call throws, for example because the library is not loaded yet, the
        // wrapper loads the libraries again and retries once. A second failure propagates out of
        // the constructor.
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                mNativeInstance = nativeCreateInstance();
            }
        });
    }

    /**
     * Resets every Java field to the constructor's values and clears each sub-option. The native
     * instance is cleared too, so a later syncOption starts from a blank state.
     */
    public void clearOption() {
        faceOption.clearOption();
        bodyOption.clearOption();
        segmentOption.clearOption();
        skinOption.clearOption();
        skinMicroOption.clearOption();
        dl3dOption.clearOption();
        facePointsList = null;
        faceIds = null;
        nImageWidth = 0;
        nImageHeight = 0;
        nImageOrientation = 1;
        faceRects = null;
        pitchAngles = null;
        rollAngles = null;
        yawAngles = null;
        faceAges = null;
        faceGenders = null;
        hairMask = null;
        halfBodyMask = null;
        skinMask = null;
        faceContourMask = null;
        mouthMasks = null;
        maskMatrixs = null;
        inpaintingMask = null;
        watermark_rect = null;
        // The native side is cleared last, using the same handle the sub-options share.
        nativeClearOption(mNativeInstance);
    }

    /**
     * The native instance is destroyed when the object is collected, so the handle returned by
     * getNativeInstance must not be used past this object's lifetime.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Pushes the whole Java state to native: each sub-option first, then each field. Null fields
     * are passed through as null rather than skipped, so the native side receives the current
     * value of every field.
     */
    public void syncOption() {
        // All six sub-options write into the same native instance, not into instances of their
        // own.
        faceOption.syncOption(mNativeInstance);
        bodyOption.syncOption(mNativeInstance);
        segmentOption.syncOption(mNativeInstance);
        skinOption.syncOption(mNativeInstance);
        skinMicroOption.syncOption(mNativeInstance);
        dl3dOption.syncOption(mNativeInstance);
        nativeSetFacePointsList(mNativeInstance, facePointsList);
        nativeSetFaceIdList(mNativeInstance, faceIds);
        nativeSetImageWidthHeight(mNativeInstance, nImageWidth, nImageHeight);
        nativeSetImageOrientation(mNativeInstance, nImageOrientation);
        nativeSetFaceRects(mNativeInstance, faceRects);
        nativeSetPitchAngles(mNativeInstance, pitchAngles);
        nativeSetRollAngles(mNativeInstance, rollAngles);
        nativeSetYawAngles(mNativeInstance, yawAngles);
        nativeSetFaceAges(mNativeInstance, faceAges);
        nativeSetFaceGenders(mNativeInstance, faceGenders);
        // The four segmentation masks go across in one call, so they are always set together.
        nativeSetSegmentMask(mNativeInstance, hairMask, halfBodyMask, skinMask, faceContourMask);
        nativeSetMouthMasks(mNativeInstance, mouthMasks);
        nativeSetMaskMatrixs(mNativeInstance, maskMatrixs);
        nativeSetInpaintingMask(mNativeInstance, inpaintingMask);
        nativeSetWatermarkRect(mNativeInstance, watermark_rect);
    }

    /**
     * The natives are static and take the handle explicitly. Each one works only on the instance
     * passed to it.
     */
    private static native long nativeCreateInstance();

    private static native void nativeDestroyInstance(long nativeInstance);

    private static native void nativeClearOption(long nativeInstance);

    private static native void nativeSetFacePointsList(long nativeInstance, ArrayList<PointF[]> value);

    private static native void nativeSetFaceIdList(long nativeInstance, int[] value);

    private static native void nativeSetImageWidthHeight(long nativeInstance, int width, int height);

    private static native void nativeSetImageOrientation(long nativeInstance, int value);

    private static native void nativeSetFaceRects(long nativeInstance, RectF[] value);

    private static native void nativeSetPitchAngles(long nativeInstance, float[] value);

    private static native void nativeSetRollAngles(long nativeInstance, float[] value);

    private static native void nativeSetYawAngles(long nativeInstance, float[] value);

    private static native void nativeSetFaceAges(long nativeInstance, int[] value);

    private static native void nativeSetFaceGenders(long nativeInstance, int[] value);

    private static native void nativeSetSegmentMask(long nativeInstance, MTAiEngineImage hairMask, MTAiEngineImage halfBodyMask, MTAiEngineImage skinMask, MTAiEngineImage faceContourMask);

    private static native void nativeSetMouthMasks(long nativeInstance, MTAiEngineImage[] value);

    private static native void nativeSetMaskMatrixs(long nativeInstance, ArrayList<float[]> value);

    private static native void nativeSetInpaintingMask(long nativeInstance, MTAiEngineImage value);

    private static native void nativeSetWatermarkRect(long nativeInstance, Rect value);
}

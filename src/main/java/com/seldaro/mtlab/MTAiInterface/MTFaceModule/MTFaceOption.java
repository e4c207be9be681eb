/*
 * Collects face-detection settings in public fields and pushes them to native code through static
 * JNI methods. The constructor creates a native option object whose handle lives in
 * mNativeInstance. syncOption() sends only mode and the option bit mask to that object, while
 * syncOption(long) sends option and every tuning field to a handle the caller passes in.
 * clearOption resets the fields to their declared defaults and clears the native object, and
 * finalize destroys that object when the Java object is collected.
 */
package com.seldaro.mtlab.MTAiInterface.MTFaceModule;

import android.graphics.PointF;
import android.graphics.RectF;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class MTFaceOption extends MTAiEngineOption {

    /**
     * Each flag is a distinct power of two, so flags combine with bitwise OR into option; for
     * example FACE | AGE | GENDER is 0x1 | 0x8 | 0x10 = 0x19.
     */
    public static final long MT_FACE_ENABLE_NONE = 0x0L;
    public static final long MT_FACE_ENABLE_FACE = 0x1L;
    public static final long MT_FACE_ENABLE_VISIBILITY = 0x2L;//faceVisibility and content
    public static final long MT_FACE_ENABLE_POSEESTIMATION = 0x4L;//poseEstimation
    public static final long MT_FACE_ENABLE_AGE = 0x8L;
    public static final long MT_FACE_ENABLE_GENDER = 0x10L;
    public static final long MT_FACE_ENABLE_RACE = 0x20L;
    /**
     * BEAUTY and GLASSES are listed out of bit order, as are FD_CONTROL and AGE_SEA further down;
     * only the values matter, not the order.
     */
    public static final long MT_FACE_ENABLE_BEAUTY = 0x80L;
    public static final long MT_FACE_ENABLE_GLASSES = 0x40L;
    public static final long MT_FACE_ENABLE_EYELID = 0x100L;
    public static final long MT_FACE_ENABLE_MUSTACHE = 0x200L;
    public static final long MT_FACE_ENABLE_EAR = 0x400L;//ear keypoints
    public static final long MT_FACE_ENABLE_EMOTION = 0x800L;
    public static final long MT_FACE_ENABLE_NECK = 0x1000L;
    public static final long MT_FACE_ENABLE_CHEEK = 0x2000L;
    public static final long MT_FACE_ENABLE_JAW = 0x4000L;
    public static final long MT_FACE_ENABLE_LIPS = 0x8000l;
    public static final long MT_FACE_ENABLE_FR = 0x10000l;
    public static final long MT_FACE_ENABLE_PART = 0x20000l;
    public static final long MT_FACE_ENABLE_PRINT_TIME = 0x40000l;
    public static final long MT_FACE_ENABLE_ACTION = 0x80000l;
    public static final long MT_FACE_ENABLE_FACIALANALYSIS = 0x100000l;
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_DL = 0x200000l;
    public static final long MT_FACE_ENABLE_REFINE_EYE = 0x400000l;
    public static final long MT_FACE_ENABLE_REFINE_MOUTH = 0x800000l;
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_EYEBAG = 0x1000000l;
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_FACETYPE = 0x2000000l;
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_TEMPLE = 0x4000000l;
    public static final long MT_FACE_ENABLE_FACIALANALYSIS_RISORIUS = 0x8000000l;
    public static final long MT_FACE_ENABLE_QUALITY = 0x10000000l;
    public static final long MT_FACE_ENABLE_FACELIGHT = 0x20000000l;
    public static final long MT_FACE_ENABLE_FD_CONTROL = 0x80000000l;
    public static final long MT_FACE_ENABLE_AGE_SEA = 0x40000000l;
    /**
     * This flag needs bit 32, so option must stay a long; an int would drop it.
     */
    public static final long MT_FACE_ENABLE_VISIBILITY_REFINE = 0x100000000l;

    /**
     * Both annotations have SOURCE retention, so the compiler discards them and they have no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface Params{}

    // face detector mode
    public static class FaceDetectorMode{
        public static final int IMAGE_FD = 0;
        public static final int IMAGE_FA = 1;
        public static final int IMAGE_FD_FA = 2;
        public static final int VIDEO_FA_FAST = 3;
        public static final int VIDEO_FA_NORMAL = 4;
        public static final int VIDEO_FA_ACCURATE = 5;
        public static final int VIDEO_FD_FA_FAST = 6;
        public static final int VIDEO_FD_FA_NORMAL = 7;
        public static final int VIDEO_FD_FA_ACCURATE = 8;
    }

    /**
     * Handle from nativeCreateInstance, 0 until the constructor's Runnable assigns it;
     * syncOption(), clearOption, finalize and getNativeInstance all use this value.
     */
    private long mNativeInstance = 0;

    private static native long nativeCreateInstance();
    private static native void nativeDestroyInstance(long handle);
    private static native void nativeEnableDetectFace(long handle, long value);
    private static native void nativeSetMinimalFace(long handle, float value);
    private static native void nativeSetMaxFaceNum(long handle, int value);
    private static native void nativeSetFrIntervalFrame(long handle, int value);
    private static native void nativeSetFdIntervalFrame(long handle, int value);
    private static native void nativeSetAsyncFd(long handle, boolean value);
    private static native void nativeSetAsyncFr(long handle, boolean value);
    private static native void nativeSetFaceSmoothWeight(long handle, float value);
    private static native void nativeSetFaceQualityFilter(long handle, boolean value);
    private static native void nativeSetFaceQualityFilterMode(long handle, int value);
    private static native void nativeSetKillThreshold(long handle, float value);
    private static native void nativeSetEyeCloseThreshold(long handle, float value);
    private static native void nativeSetFaceActionIndependent(long handle, boolean value);
    private static native void nativeSetGlassIntervalFrame(long handle, int value);
    private static native void nativeClearOption(long handle);
    private static native void nativeSetFdFaFaceData(long handle, ArrayList<MTFdFaFaceData> fdfaFaceDatas);

    private static native void nativeSetMode(long nativeInstance, int mode);
    private static native void nativeSetOption(long nativeInstance, long option);

    public int mode = FaceDetectorMode.IMAGE_FD_FA;

    public long option = MT_FACE_ENABLE_NONE;
    public float minimalFace = 0f;

    public int maxFaceNum = 0;

    public int frIntervalFrame = 0;
    public int fdIntervalFrame = 0;

    public boolean asyncFd = true;
    public boolean asyncFr = true;

    public float faceSmoothWeight = 0f;
    public boolean faceQualityFilter = true;
    public int faceQualityFilterMode = 1;
    public float killThreshold = 0f;
    public float eyeCloseThreshold = 0.25f;
    public boolean faceActionIndependent = false;
    public int glassIntervalFrame = 0;

    /**
     * Null by default and after clearOption; syncOption(long) passes it to nativeSetFdFaFaceData
     * as it is, null included.
     */
    public ArrayList<MTFdFaFaceData> fdfaFaceDatas;

    /**
     * One entry of fdfaFaceDatas: a roll angle, a bounds rectangle and key points, handed to
     * native code as fields of the list elements.
     */
    public static class MTFdFaFaceData{
        public float rollAngle;
        public RectF faceBounds;
        public PointF[] facePoints;
    }

    public MTFaceOption() {
        super();

        // The create call runs inside a Runnable given to
        // MTAiEngineNativeBase.handleUnsatisfiedLinkError, which is why the handle is written from
        // an anonymous class instead of directly.
        MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                mNativeInstance = nativeCreateInstance();
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        // The native instance is destroyed when the object is finalized; the finally block runs
        // super.finalize even if the native call throws.
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    @Override
    public int detectorType() {
        return 0;
    }

    @Override
    public void syncOption() {
        // Sends only mode and option to this object's own native instance; the other fields go
        // through syncOption(long).
        nativeSetMode(mNativeInstance,mode);
        nativeSetOption(mNativeInstance,option);
    }

    /**
     * Targets the handle passed as face, not mNativeInstance, and sends option through
     * nativeEnableDetectFace followed by every tuning field; mode is not sent here and reaches
     * native code only through syncOption().
     */
    public void syncOption(long face) {
        nativeEnableDetectFace(face,option);
        nativeSetMinimalFace(face,minimalFace);
        nativeSetMaxFaceNum(face,maxFaceNum);
        nativeSetFrIntervalFrame(face,frIntervalFrame);
        nativeSetFdIntervalFrame(face,fdIntervalFrame);
        nativeSetAsyncFd(face,asyncFd);
        nativeSetAsyncFr(face,asyncFr);
        nativeSetFaceSmoothWeight(face,faceSmoothWeight);
        nativeSetFaceQualityFilter(face,faceQualityFilter);
        nativeSetFaceQualityFilterMode(face,faceQualityFilterMode);
        nativeSetKillThreshold(face,killThreshold);
        nativeSetFdFaFaceData(face,fdfaFaceDatas);
        nativeSetEyeCloseThreshold(face, eyeCloseThreshold);
        nativeSetFaceActionIndependent(face, faceActionIndependent);
        nativeSetGlassIntervalFrame(face, glassIntervalFrame);

    }

    @Override
    public void clearOption() {
        // Each field returns to the value it is declared with, except mode, which keeps its
        // current value; the native instance is cleared between these steps, and the reset values
        // reach a detector handle only through a later syncOption(long).
        option = MT_FACE_ENABLE_NONE;
        nativeClearOption(mNativeInstance);

        minimalFace = 0.0f;

        maxFaceNum = 0;

        frIntervalFrame = 0;
        fdIntervalFrame = 0;

        asyncFd = true;
        asyncFr = true;

        faceSmoothWeight = 0.0f;
        faceQualityFilter = true;
        killThreshold = 0.0f;
        faceQualityFilterMode = 1;

        fdfaFaceDatas = null;
        eyeCloseThreshold = 0.25f;
        faceActionIndependent = false;

        glassIntervalFrame = 0;
    }

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }
}

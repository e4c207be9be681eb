/*
 * Collects segmentation settings in Java fields and passes them to native code through a handle
 * created in the constructor and released in finalize(). Callers set mode, the option bit mask,
 * mask size and the other fields, then call syncOption() and syncOption(long). syncOption() pushes
 * mode, option and the first-frame flag into this object's own handle. syncOption(long) pushes the
 * remaining settings into a handle the caller supplies. Precision and shader path skip the fields
 * and go to the native handle at once. Modes reach native code as enum ordinals, so enum order is
 * part of that contract.
 */
package com.seldaro.mtlab.MTAiInterface.MTSegmentModule;

import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineNativeBase;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineOption;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MTSegmentOption extends MTAiEngineOption {
    /**
     * SOURCE retention means the compiler drops these marker annotations, so they have no effect
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComputeType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface OptionParas {
    }

    /**
     * Ordinals index useOptFlowArray and are passed as ints to native code, so inserting or
     * reordering constants changes what each mode means there. MAX_NUM, with ordinal 15, only sets
     * the array length.
     */
    public enum MTSegmentModuleMode {
        MTSegmentModuleMode_HALFBODY,      // human halfbody segmentation
        MTSegmentModuleMode_WHOLEBODY,     // human wholebody segmentation
        MTSegmentModuleMode_HAIR,          // hair segmentation
        MTSegmentModuleMode_FACIAL,        // facial segmentation
        MTSegmentModuleMode_SKIN,          // skin segmentation
        MTSegmentModuleMode_SKY,           // sky segmentation
        MTSegmentModuleMode_CW,            // clothes waist segmentation
        MTSegmentModuleMode_FACECONTOUR,   // face contour segmentation
        MTSegmentModuleMode_HEAD,          // head segmentation
        MTSegmentModuleMode_BODY_SERVER,
        MTSegmentModuleMode_HAIR_SERVER,
        MTSegmentModuleMode_SKY_SERVER,
        MTSegmentModuleMode_SKIN_SERVER,
        MTSegmentModuleMode_HEAD_SERVER,
        MTSegmentModuleMode_BROWSEG,       // eyebrow segmentation
        MTSegmentModuleMode_MAX_NUM,
    }

    public enum MTSegmentModulePrecision {
        MTSegmentModulePrecision_NORMAL,
        MTSegmentModulePrecision_HIGH
    }

    /*
      MTSegment option flags
    **/
    public static final long MT_SEGMENT_ENABLE_NONE = 0x00;
    /**
     * Flags are single bits OR-ed into option; for example hair plus sky is 0x04 | 0x10 = 0x14.
     * The constants are not declared in bit order, so check which bits are taken before adding
     * one.
     */
    public static final long MT_SEGMENT_ENABLE_HALF_BODY = 0x01;    // bit 0
    public static final long MT_SEGMENT_ENABLE_WHOLE_BODY = 0x02;   // bit 1
    public static final long MT_SEGMENT_ENABLE_HAIR = 0x04;         // bit 2
    public static final long MT_SEGMENT_ENABLE_SKIN = 0x08;         // bit 3
    public static final long MT_SEGMENT_ENABLE_SKY = 0x10;          // bit 4
    public static final long MT_SEGMENT_ENABLE_CW = 0x20;         // bit 5   //clothes waist
    public static final long MT_SEGMENT_ENABLE_FACECONTOURSKIN = 0x40;        // bit 6
    public static final long MT_SEGMENT_ENABLE_FACECONTOURBACKGROUD = 0x80;  // bit 7
    public static final long MT_SEGMENT_ENABLE_FACIAL_BACKGROUND = 0x100;      // 0 bit 8
    public static final long MT_SEGMENT_ENABLE_FACIAL_FACESKIN = 0x200;        // 1 bit 9
    public static final long MT_SEGMENT_ENABLE_FACIAL_BROW = 0x400;            // 2 bit 10
    public static final long MT_SEGMENT_ENABLE_FACIAL_EYE = 0x800;             // 3 bit 11
    public static final long MT_SEGMENT_ENABLE_FACIAL_NOSE = 0x1000;           // 4 bit 12
    public static final long MT_SEGMENT_ENABLE_FACIAL_LIP = 0x2000;            // 5 bit 13
    public static final long MT_SEGMENT_ENABLE_FACIAL_TEETH = 0x4000;          // 6 bit 14
    public static final long MT_SEGMENT_ENABLE_FACIAL_BEARD = 0x20000;         // 9 bit 17
    public static final long MT_SEGMENT_ENABLE_FACIAL_PUPILLA = 0x8000;        // 7 bit 15
    public static final long MT_SEGMENT_ENABLE_FACIAL_GLASSES = 0x10000;       // 8 bit 16
    public static final long MT_SEGMENT_ENABLE_HEAD = 0x40000;        // 10 bit 18

    public static final long MT_SEGMENT_ENABLE_OUTPUTMASK_SOURCESIZE  = 0x00080000;     // bit 19
    public static final long MT_SEGMENT_ENABLE_DEPEND_OUTSIDE  = 0x00100000;     // bit 20
    public static final long MT_SEGMENT_ENABLE_BROWSEG = 0x04000000;   //bit 26
    public static final long MT_SEGMENT_ENABLE_TIME = 0x08000000;   //bit 27

    // CPU/GPU/HIAI_NPU/OPENCL Compute Type
    public static final int COMPUTE_TYPE_CPU = 0;
    public static final int COMPUTE_TYPE_GPU = 1;
    public static final int COMPUTE_TYPE_GPU_SP = 2;
    public static final int COMPUTE_TYPE_HIAI_NPU = 5;
    public static final int COMPUTE_TYPE_OPENCL = 6;

    /**
     * Holds an MTSegmentModuleMode ordinal; 0 is HALFBODY, which clearOption restores.
     */
    public int mode = 0;   // MTSegmentModuleMode
    public long option = 0;
    public int maskWidth = 0;
    public int maskHeight = 0;
    public int binaryThreshold = -1;

    public boolean useGLSync = false;

    /**
     * One flag per mode, indexed by ordinal, with valid indexes 0 to 14. HALFBODY, HAIR and SKY
     * start true, and clearOption restores the same pattern.
     */
    private boolean[] useOptFlowArray;
    public boolean isFstFrameInit = false;
    public boolean enableFaceCrop = true;

    /**
     * Field initializers run before the constructor body, so this 0 never overwrites the handle
     * the constructor creates.
     */
    private long mNativeInstance = 0;

    public MTSegmentOption() {
        // Creation runs inside MTAiEngineNativeBase.handleUnsatisfiedLinkError; if it does not
        // complete, mNativeInstance keeps 0 and later native calls receive 0.
        MTAiEngineNativeBase.handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                mNativeInstance = nativeCreateInstance();
            }
        });

        useOptFlowArray = new boolean[MTSegmentModuleMode.MTSegmentModuleMode_MAX_NUM.ordinal()];
        for (int i = 0; i < useOptFlowArray.length; i++) {
            useOptFlowArray[i] = false;
        }
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HALFBODY.ordinal()] =
                true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HAIR.ordinal()] =
                true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_SKY.ordinal()] =
                true;
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // The finally block makes super.finalize() run even if the native release throws.
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    private static native long nativeCreateInstance();

    private static native void nativeDestroyInstance(long nativeInstance);

    private static native void nativeSetShaderFilePath(long nativeInstance, int segmentMode, String shaderPath);

    private static native void nativeSetSegmentPrecision(long nativeInstance, int segmentMode, int precision);

    @Override
    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Resets the Java fields to their constructor values and clears the native option state.
     * enableFaceCrop is not reset. Precision and shader path are not held in Java fields, so
     * nothing here resets them on the Java side.
     */
    @Override
    public void clearOption() {
        option = 0;
        nativeClearOption(mNativeInstance);

        maskWidth = 0;
        maskHeight = 0;

        mode = 0;
        binaryThreshold = -1;

        useGLSync = false;
        isFstFrameInit = false;

        for (int i = 0; i < useOptFlowArray.length; i++) {
            useOptFlowArray[i] = false;
        }
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HALFBODY.ordinal()] =
                true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_HAIR.ordinal()] =
                true;
        useOptFlowArray[MTSegmentModuleMode.MTSegmentModuleMode_SKY.ordinal()] =
                true;
    }

    private static native void nativeClearOption(long nativeInstance);

    @Override
    public int detectorType() {
        return 4;
    }

    /**
     * Only mode, option and isFstFrameInit reach this object's own handle; setting those fields
     * alone leaves native state unchanged until this runs.
     */
    @Override
    public void syncOption() {
        nativeSetMode(mNativeInstance, mode);
        nativeSetOption(mNativeInstance, option);
        nativeSetFstFrameInit(mNativeInstance, isFstFrameInit);
    }

    /**
     * Writes to a handle passed by the caller rather than to mNativeInstance. option is sent here
     * too, through a different native entry point, and useOptFlowArray is passed whole, one flag
     * per mode ordinal.
     */
    public void syncOption(long nativeInstance) {
        nativeEnableDetectSegment(nativeInstance, option);
        nativeSetMaskSize(nativeInstance, maskWidth, maskHeight);
        nativeSetBinaryThreshold(nativeInstance, binaryThreshold);
        nativeSetGLSync(nativeInstance, useGLSync);
        nativeSetOptFlow(nativeInstance, useOptFlowArray);
        nativeSetEnableFaceCrop(nativeInstance, enableFaceCrop);
    }

    private static native void nativeSetMode(long nativeInstance, int mode);

    /**
     * Precision travels as its ordinal, so NORMAL is 0 and HIGH is 1.
     */
    public void SetSegmentPrecision(MTSegmentModuleMode mode, MTSegmentModulePrecision precision) {
        int intMode = mode.ordinal();
        int intPrecision = precision.ordinal();
        nativeSetSegmentPrecision(mNativeInstance, intMode, intPrecision);
    }

    public void SetShaderFilePath(MTSegmentModuleMode mode, String shaderPath) {
        int intMode = mode.ordinal();
        nativeSetShaderFilePath(mNativeInstance, intMode, shaderPath);
    }

    private static native void nativeSetOption(long nativeInstance, long option);

    private static native void nativeSetMaskSize(long nativeInstance, int maskWidth, int maskHeight);

    private static native void nativeSetBinaryThreshold(long nativeInstance, int binaryThreshold);

    private static native void nativeEnableDetectSegment(long nativeInstance, long option);

    private static native void nativeSetFstFrameInit(long nativeInstance, boolean isFstFrameInit);

    private static native void nativeSetGLSync(long nativeInstance, boolean useGLSync);

    private static native void nativeSetOptFlow(long nativeInstance, boolean[] useOptFlowArray);

    private static native void nativeSetEnableFaceCrop(long nativeInstance, boolean enableFaceCrop);

    /**
     * Changes only the Java array; the value reaches native code on the next syncOption(long).
     * Passing MAX_NUM throws ArrayIndexOutOfBoundsException, because its ordinal equals the array
     * length.
     */
    public void setOptFlow(MTSegmentModuleMode mode, boolean useOptFlow) {
        int intMode = mode.ordinal();
        this.useOptFlowArray[intMode] = useOptFlow;
    }
}

/*
 * Holds integer codes shared with the native kernel, grouped into nested holder classes of public
 * static final ints, one class per kind of code. The kinds are query keys, option switches, void
 * operations, directory kinds, data requirements, log levels and face-state codes. Every class
 * numbers its codes from 0. The codes are plain ints, so nothing stops a value from one class
 * being passed where another is expected. Each class is followed by an empty annotation with
 * source retention, which the compiler drops and which constrains nothing.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ARKernelPublicEnum {
    /**
     * Codes fall into two ranges: 0 and 1 for dictionary queries, then boolean queries from 4097
     * (0x1001) running consecutively to 4101, leaving 2 to 4096 unused here.
     */
    public static class QueryType {
        public static final int kQueryDictUserDefined = 0;
        public static final int kQueryDictMakeupEnvironmentInfo = 1;
        public static final int kQueryBoolSupportGL3 = 4097;
        public static final int kQueryBoolSupportVertexSampler = 4098;
        public static final int kQueryBoolSupportColorBufferFloat = 4099;
        public static final int kQueryBoolSupportShaderFramebufferFetch = 4100;
        public static final int kQueryBoolHasErrorCache = 4101;
    }

    /**
     * Declares no elements, and SOURCE retention discards it at compile time, so it adds nothing
     * to the class file or to runtime behaviour.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_2 {
    }

    /**
     * Option codes run 0 to 9 with no gaps, with 0 as the user-defined slot, like the 0 entries of
     * the query and data-requirement classes.
     */
    public static class OptionType {
        public static final int kOptionUserDefined = 0;
        public static final int kOptionEnableErrorService = 1;
        public static final int kOptionEnableMemoryDetect = 2;
        public static final int kOptionEnableMusic = 3;
        public static final int kOptionEnableFaceliftReplaceFacePoint = 4;
        public static final int kOptionSyncToTextureOut = 5;
        public static final int kOptionMakeupAdvanced = 6;
        public static final int kOptionEnableTrigger = 7;
        public static final int kOptionEnableSetResultAlphaOne = 8;
        public static final int kOptionSyncMaterial = 9;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_3 {
    }

    /**
     * Operation codes run 0 to 15 contiguously; start and stop are distinct codes, such as record
     * 1 and 2 or preview 3 and 4, rather than one toggled value.
     */
    public static class VoidOperationType {
        public static final int kVoidOperationErrorServiceClearCache = 0;
        public static final int kVoidOperationRecordStart = 1;
        public static final int kVoidOperationRecordStop = 2;
        public static final int kVoidOperationPreviewStart = 3;
        public static final int kVoidOperationPreviewStop = 4;
        public static final int kVoidOperationMusicPause = 5;
        public static final int kVoidOperationMusicPlay = 6;
        public static final int kVoidOperationMusicStop = 7;
        public static final int kVoidOperationMusicCacheState = 8;
        public static final int kVoidOperationMusicResumeState = 9;
        public static final int kVoidOperationUndoOnce = 10;
        public static final int kVoidOperationUndoAll = 11;
        public static final int kVoidOperationRedoOnce = 12;
        public static final int kVoidOperationRedoAll = 13;
        public static final int kVoidOperationBodySegmentProcessInit = 14;
        public static final int kVoidOperationUseCurrentContext = 15;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_4 {
    }

    /**
     * Four directory codes, 0 to 3, with no gaps.
     */
    public static class DirectoryType {
        public static final int kDirectoryBuiltIn = 0;
        public static final int kDirectoryFont = 1;
        public static final int kDirectoryEffectCoreBundle = 2;
        public static final int kDirectoryCache = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_5 {
    }

    /**
     * Codes 0 to 37 run without gaps; the blank lines only group them visually: source inputs 1 to
     * 3, detectors and segmenters 4 to 24, body points 25 and 26, and AR and further face codes 27
     * to 37.
     */
    public static class DataRequireType {
        public static final int kDataRequireUserDefined = 0;

        public static final int kDataRequireSourceGrayImage = 1;
        public static final int kDataRequireSourceColorImage = 2;
        public static final int kDataRequireSourceTexture = 3;

        public static final int kDataRequireTouchListener = 4;
        public static final int kDataRequireAnimal = 5;
        public static final int kDataRequireFood = 6;
        public static final int kDataRequireFace = 7;
        public static final int kDataRequireFaceEar = 8;
        public static final int kDataRequireFaceNeck = 9;
        public static final int kDataRequireFaceMouthMask = 10;
        public static final int kDataRequireFacePosEstimator = 11;
        public static final int kDataRequireFaceGender = 12;
        public static final int kDataRequireFaceEmotion = 13;
        public static final int kDataRequireFace2DReconstructor = 14;
        public static final int kDataRequireFace3DReconstructor = 15;
        public static final int kDataRequireShoulder = 16;
        public static final int kDataRequireHand = 17;
        public static final int kDataRequireMultiHand = 18;
        public static final int kDataRequireHandPose = 19;
        public static final int kDataRequireBodySegment = 20;
        public static final int kDataRequireHairSegment = 21;
        public static final int kDataRequireSkySegment = 22;
        public static final int kDataRequireSkinSegment = 23;
        public static final int kDataRequireHeadSegment = 24;

        public static final int kDataRequireBodyJoint = 25;
        public static final int kDataRequireBodyContour = 26;

        public static final int kDataRequireARGyroscopeQuaternionData = 27;
        public static final int kDataRequireARFaceMesh = 28;
        public static final int kDataRequireARPointCloud = 29;
        public static final int kDataRequireARWorldTracking = 30;
        public static final int kDataRequireARPlaneAnchor = 31;
        public static final int kDataRequireARLightEstimate = 32;
        public static final int kDataRequireFaceAge = 33;
        public static final int kDataRequireARInstantPlacement = 34;

        public static final int kDataRequireFaceEyelid = 35;
        public static final int kDataRequireFace2DBackgroundReconstructor = 36;
        public static final int kDataRequireFaceDL3DReconstructor = 37;
        /**
         * Not a requirement of its own: at 38 it is one past the last code, 37, so it equals the
         * number of codes 0 through 37 and stays correct only while new codes are numbered below
         * it.
         */
        public static final int kDataRequireNum = 38;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_6 {
    }

    /**
     * Ordered from 0 (All) up to 6 (Fatal) and 7 (Off), so a numeric comparison such as level >=
     * kLogLevelWarn picks the levels named Warn and above.
     */
    public static class LogLevel {
        public static final int kLogLevelAll = 0;
        public static final int kLogLevelVerbose = 1;
        public static final int kLogLevelDebug = 2;
        public static final int kLogLevelInfo = 3;
        public static final int kLogLevelWarn = 4;
        public static final int kLogLevelError = 5;
        public static final int kLogLevelFatal = 6;
        public static final int kLogLevelOff = 7;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum_7 {
    }

    /**
     * Four codes, 0 to 3, whose names pair face presence before and now; 2 and 3 mark the
     * transitions, while 0 and 1 mark unchanged states.
     */
    public static class TotalFaceStateEnum {
        public static final int kTotalFaceStateAlwaysNoFace = 0;
        public static final int kTotalFaceStateAlwaysHaveFace = 1;
        public static final int kTotalFaceStateFaceDisappears = 2;
        public static final int kTotalFaceStateFaceAppears = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {
    }

}

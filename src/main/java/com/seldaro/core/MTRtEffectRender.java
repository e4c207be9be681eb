/*
 * Wraps one native real-time effect renderer behind a Java object that holds its handle. The
 * constructor creates the native instance, and every public method forwards that handle with its
 * arguments to a matching native call. Settings are held in Java-side objects that the getters
 * hand out by reference; the caller edits them, and the matching flush method pushes them to
 * native. Compact beauty data handles produced by native are tracked in a list so they can be
 * released in creation order, or all at once on release.
 */
package com.seldaro.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Each instance owns exactly one native renderer, so the handle set in the constructor must
 * outlive every other call. release must come after rendering is finished.
 */
public class MTRtEffectRender {
    /**
     * Log tag used by the error paths in the external data and texture mappings.
     */
    public static final String TAG = "lier_MTRtEffectRender";

    /**
     * Native handle returned by nCreate and passed as the first argument of every native call
     * here; it keeps its value after release.
     */
    private long nativeInstance = 0;
    /**
     * Java reference to the listener last passed to nSetMTRtEffectListener; this class never reads
     * it.
     */
    private MTRtEffectListener mRtEffectListener;
    /**
     * Returned live by getRtEffectMaskTexture; changes reach native only through
     * flushRtEffectMaskTexture.
     */
    private RtEffectMaskTexture mRtEffectMaskTexture = new RtEffectMaskTexture();
    /**
     * Returned live by getRtEffectConfig; edits take effect only when flushRtEffectConfig passes
     * the whole object to native.
     */
    private RtEffectConfig mRtEffectConfig = new RtEffectConfig();
    /**
     * getAnattaParameter first overwrites this object from native, so any unflushed edits made
     * through an earlier reference are lost.
     */
    private AnattaParameter mAnattaParameter = new AnattaParameter();
    /**
     * Same fill-then-return pattern as mAnattaParameter, paired with flushCommonParameter.
     */
    private CommonParameter mCommonParameter = new CommonParameter();
    /**
     * Returned live by getSpliceFilterData and sent by flushSpliceFilterData.
     */
    private SpliceFilterData mSpliceFilterData = new SpliceFilterData();
    /**
     * Compact beauty data handles in the order nRunCompactBeautyData returned them. Every access
     * synchronizes on the list itself, and the field is final so that lock object never changes.
     */
    private final ArrayList<Long> mCompactBeautyBlurDataList = new ArrayList<Long>();

    public enum MLabRtEffectFrameType {
        MLabRtEffectFrameType_VideoFrame,
        MLabRtEffectFrameType_LastFrame,
        MLabRtEffectFrameType_CaptureFrame,
        MLabRtEffectFrameType_IsolateFrame
    };

    /**
     * Sent to native as ordinal() by setDeviceGrade, so reordering these constants changes the
     * number native receives (Unknow 0, Hight 1, Middle 2, Low 3).
     */
    public enum DeviceGrade {
        DeviceGrade_Unknow,
        DeviceGrade_Hight,
        DeviceGrade_Middle,
        DeviceGrade_Low
    }

    public enum CropType {
        Crop_UnKnow,
        Crop_1_1,
        Crop_3_4_3,
        Crop_16_9_16,
        Crop_18_9_18
    };

    /**
     * Type of RtEffectConfig.previewRatioType, which reaches native only inside the config object.
     */
    public enum MTFilterScaleType {
        Filter_Scale_NO,
        Filter_Scale_4_3,
        Filter_Scale_16_9,
        Filter_Scale_1_1,
        Filter_Scale_FullScreen
    };

    /**
     * Plain holder sent as a whole by flushRtEffectConfig. The defaults below apply until the
     * caller changes a field and flushes.
     */
    public static class RtEffectConfig {
        /**
         * Default view of 720 by 1280 starting at the origin.
         */
        public Rect displayViewRect = new Rect(0, 0, 720, 1280);
        public MTFilterScaleType previewRatioType = MTFilterScaleType.Filter_Scale_16_9;
        public float filterAlpha = 0.8f;
        public boolean bDarkCornerEnable = false;
        /**
         * Whether the ring-shaped blur is enabled.
         */
        public boolean bBlurAlongEnable = false;//环形虚化是否开启
        public boolean isFrontCamera = true;
        public MLabRtEffectFrameType frameType = MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
        /**
         * Defaults to (0.5, 0.5), the midpoint of a 0 to 1 range on each axis.
         */
        public PointF focusPoint = new PointF(0.5f, 0.5f);
        public float defocusDegree = 0.0f;
        public float ISO = 50;
        public float ambianceAlpha = 0;
        public float saturationAlpha = 0;
    }

    /**
     * Integer ids for mask textures; all fields start at 0 until set, and are sent by
     * flushRtEffectMaskTexture.
     */
    public static class RtEffectMaskTexture {
        public int inputImageNevusMaskTexture;
        public int skinMaskTexture;
        public int skinMaskTextureWidth;
        public int skinMaskTextureHeight;
        public int bodyMaskTexture;
        public int fleckFlawMaskTexture;
    }

    /**
     * Three flags pushed together by flushSpliceFilterData; all start false.
     */
    public static class SpliceFilterData {
        public boolean needFreezeLastFrambuffer;
        public boolean needDrawFrame;
        public boolean needDrawTwoGrid;
    }

    /**
     * Holds only primitive booleans and floats, so the clone below copies every value and shares
     * nothing with the original.
     */
    public static class AnattaParameter implements Serializable, Cloneable {
        public boolean blurSwitch, ambianceSwitch, shadowColorSwitch, shadowLightSwitch, removePouchSwitch,
                acneCleanSwitch, sharpenSwitch, noiseSwitch, whiteTeethSwitch, brightEyeSwitch, fleckFlawSwitch,
                laughLineSwitch, laughLineNewSwitch, autoContrastSwitch, faceColorSwitch, highlightColorSwitch,
                tearTroughSwitch;

        public float blurAlpha, ambianceAlpha, saturationAlpha, shadowColorAlpha, shadowLightAlpha, shadowSmoothAlpha,
                removePouchAlpha, acneCleanAlpha, sharpenAlpha, noiseAlpha, whiteTeethAlpha, brightEyeAlpha,
                laughLineAlpha, laughLineNewAlpha, autoContrastAlpha, faceColorAlpha, highlightColorAlpha,
                tearTroughAlpha;

        public boolean needFleckFlawMaskDetect, needMidBrowProtect;

        /**
         * Object.clone works here because the class implements Cloneable. The result is a snapshot
         * that later native fills of the shared instance do not change.
         */
        @Override
        public AnattaParameter clone() throws CloneNotSupportedException {
            return (AnattaParameter) super.clone();
        }
    }

    /**
     * Parameters passed to native as one object through get and flush; switches default to true
     * and numbers to zero.
     */
    public static class CommonParameter implements Serializable, Cloneable {
        public boolean bSwitch1 = true, bSwitch2 = true, bSwitch3 = true;

        public int nNum1 = 0, nNum2 = 0, nNum3 = 0;

        public float fAlpha1 = 0.0f, fAlpha2 = 0.0f, fAlpha3 = 0.0f;

        /**
         * PointF objects are mutable and clone copies only the reference, so a clone and its
         * source share these points.
         */
        public PointF pPoint1 = new PointF(0, 0), pPoint2 = new PointF(0, 0), pPoint3 = new PointF(0, 0);

        public PointF pSize1 = new PointF(0, 0), pSize2 = new PointF(0, 0), pSize3 = new PointF(0, 0);

        /**
         * Shallow copy: ints, floats and booleans are independent, but changing clone.pPoint1.x
         * also changes the original's pPoint1.
         */
        @Override
        public CommonParameter clone() throws CloneNotSupportedException {
            return (CommonParameter) super.clone();
        }
    }

    /**
     * Both enums are sent as ordinal(), so their constant order is part of the native contract. If
     * the first nCreate fails with UnsatisfiedLinkError, the library is loaded and nCreate is
     * tried once more; a second failure propagates out of the constructor.
     */
    public MTRtEffectRender(MLabRtEffectType effectType, MTRTDevicePlatformType devicePlatformType) {
        try {
            nativeInstance = nCreate(effectType.ordinal(), devicePlatformType.ordinal());
        } catch (UnsatisfiedLinkError unsatisfiedLinkError){
            MTRtEffectConfigJNI.loadLibrary();
            nativeInstance = nCreate(effectType.ordinal(), devicePlatformType.ordinal());
        }

    }

    public void init(){
        nInit(nativeInstance);
    }

    public void setImagePixelsData(byte[] data, int width, int height, int dataType, int bytesPerRow, int textureCacheType) {
        nSetImagePixelsData(nativeInstance, data, width, height, dataType, bytesPerRow, textureCacheType);
    }

    public void setImageWithByteBuffer(ByteBuffer data, int width, int height, int dataType, int bytesPerRow, int textureCacheType) {
        nSetImageWithByteBuffer(nativeInstance, data, width, height, dataType, bytesPerRow, textureCacheType);
    }

    public void setSkinSegmentData(ByteBuffer data, int width, int height) {
        nSetSkinSegmentData(nativeInstance, data, width, height);
    }

    /**
     * Forwards with rotateOrientation 0, which in turn forwards textureCacheType 0.
     */
    public void setExternalData(ByteBuffer data, int width, int height, RtEffectExternDataType type) {
        setExternalData(data, width, height, type, 0);
    }

    public void setExternalData(ByteBuffer data, int width, int height, RtEffectExternDataType type, int rotateOrientation) {
        setExternalData(data, width, height, type, rotateOrientation, 0);
    }

    /**
     * Maps the enum to the integer code native expects by an explicit switch, not by ordinal().
     * For example, kExternDataType_SkinMask becomes 5. kExternDataType_UnKnown logs and returns
     * without any native call. A null type throws NullPointerException at the switch, as with any
     * enum switch.
     */
    public void setExternalData(ByteBuffer data, int width, int height, RtEffectExternDataType type, int rotateOrientation, int textureCacheType) {
        int dataType = 0;
        switch (type) {
            case kExternDataType_Common1:
                dataType = 1;
                break;
            case kExternDataType_Common2:
                dataType = 2;
                break;
            case kExternDataType_Common3:
                dataType = 3;
                break;
            case kExternDataType_NevusMask:
                dataType = 4;
                break;
            case kExternDataType_SkinMask:
                dataType = 5;
                break;
            case kExternDataType_FleckMask:
                dataType = 6;
                break;
            case kExternDataType_UnKnown:
            default:
                Log.e(TAG, "setExternalData: dataType = " + type);
                return;
        }
        nSetExternalData(nativeInstance, data, width, height, dataType, rotateOrientation, textureCacheType);
    }

    /**
     * Uses the same 1 to 6 mapping as setExternalData but sends a texture id and slot index
     * instead of a buffer; an unknown type is logged and skipped.
     */
    public void setExternalTexture(int textureID, int width, int height, RtEffectExternDataType dataType, int textureSlotIndex) {
        int type = 0;
        switch (dataType) {
            case kExternDataType_Common1:
                type = 1;
                break;
            case kExternDataType_Common2:
                type = 2;
                break;
            case kExternDataType_Common3:
                type = 3;
                break;
            case kExternDataType_NevusMask:
                type = 4;
                break;
            case kExternDataType_SkinMask:
                type = 5;
                break;
            case kExternDataType_FleckMask:
                type = 6;
                break;
            case kExternDataType_UnKnown:
            default:
                Log.e(TAG, "setExternalData: dataType = " + dataType);
                return;
        }
        nSetExternalTexture(nativeInstance, textureID, width, height, type, textureSlotIndex);
    }

    /**
     * Despite its name, this uploads a buffer: it becomes setExternalData with rotateOrientation 0
     * and textureCacheType 0.
     */
    public void setExternalTexture(ByteBuffer data, int width, int height, RtEffectExternDataType type) {
        setExternalData(data, width, height, type, 0);
    }

    public void setBodyTexture(int textureId, int width, int height) {
        nSetBodyTexture(nativeInstance, textureId, width, height);
    }

    public void setNevusMaskTexture(int textureId, int width, int height) {
        nSetNevusMaskTexture(nativeInstance, textureId, width, height);
    }

    public void setBodyMaskData(byte[] data, int textureWidth, int textureHeight) {
        nSetBodyMaskData(nativeInstance, data, textureWidth, textureHeight);
    }

    public void setFace2DStructData(int faceIdIndex, int wImages, int hImages, long pfIMirrArray, long pfMirr_95Array, int nLen, long faceDataPtr, long rectPtr) {
        nSetFace2DStructData(nativeInstance, faceIdIndex, wImages, hImages, pfIMirrArray, pfMirr_95Array, nLen, faceDataPtr, rectPtr);
    }

    public void setFace3DStructData(int faceIdIndex, int wRotImage, int hRotImage, long inPts, long inPtsLen, int inPtsN, long inLmks, long inLmksLen, long inOuterRgbTexture_POSE_POINT_NUM) {
        nSetFace3DStructData(nativeInstance, faceIdIndex, wRotImage, hRotImage, inPts, inPtsLen, inPtsN, inLmks, inLmksLen, inOuterRgbTexture_POSE_POINT_NUM);
    }

    public void setBodySegmentDataWithBytebuffer(ByteBuffer data, int textureWidth, int textureHeight, int mTextureType, int orientation) {
        nSetBodySegmentDataWithBytebuffer(nativeInstance, data, textureWidth, textureHeight, mTextureType, orientation);
    }

    public void setSpliceFilterStatus(boolean disable) {
        nSetSpliceFilterStatus(nativeInstance, disable);
    }

    public void setFilterStatusAtIndex(boolean disable, int layerIndex) {
        nSetFilterStatusAtIndex(nativeInstance, disable, layerIndex);
    }

    public void setFilterStatusAtName(boolean disable, String filterName) {
        nSetFilterStatusAtName(nativeInstance, disable, filterName);
    }

    /**
     * Sends the current mSpliceFilterData; changes made through getSpliceFilterData do nothing
     * until this runs.
     */
    public void flushSpliceFilterData() {
        nSetSpliceFilterData(nativeInstance, mSpliceFilterData);
    }

    public SpliceFilterData getSpliceFilterData() {
        return mSpliceFilterData;
    }

    /**
     * A null face data object is sent as handle 0 rather than dereferenced.
     */
    public void setFaceData(MTRtEffectFaceData mTRtEffectFaceData) {
        nSetFaceData(nativeInstance, mTRtEffectFaceData != null ? mTRtEffectFaceData.nativeInstance() : 0);
    }

    public void setFaceIndex(int index) {
        nSetFaceIndex(nativeInstance, index);
    }

    public void setDeviceGrade(DeviceGrade grade) {
        // Sends grade.ordinal(); a null grade throws NullPointerException before any native call.
        nSetDeviceGrade(nativeInstance, grade.ordinal());
    }

    public void setDeviceOrientation(int orientation) {
        nSetDeviceOrientation(nativeInstance, orientation);
    }

    public void setNeedSeparateFaceIndex(boolean bNeedSeparate) {
        nSetNeedSeparateFaceIndex(nativeInstance, bNeedSeparate);
    }

    public RtEffectConfig getRtEffectConfig() {
        return mRtEffectConfig;
    }

    public RtEffectMaskTexture getRtEffectMaskTexture() {
        return mRtEffectMaskTexture;
    }

    /**
     * Pushes the entire config object, so every field is sent, not only those changed since the
     * last flush.
     */
    public void flushRtEffectConfig() {
        nSetRtEffectConfig(nativeInstance, mRtEffectConfig);
    }

    public void flushRtEffectMaskTexture() {
        nSetRtEffectMaskTexture(nativeInstance, mRtEffectMaskTexture);
    }

    public boolean isNeedFaceDetector() {
        return nGetIsNeedFaceDetector(nativeInstance);
    }

    public boolean isNeedBodySegmentDetector() {
        return nGetIsNeedBodySegment(nativeInstance);
    }

    public void setIsNeedShadowDarkAlpha(boolean bNeed) {
        nSetIsNeedShadowDarkAlpha(nativeInstance, bNeed);
    }

    public boolean loadFilterConfig(String filterConfigPath) {
        return nLoadFilterConfig(nativeInstance, filterConfigPath);
    }

    public boolean loadBeautyConfig(String beautyConfigPath) {
        return nLoadBeautyConfig(nativeInstance, beautyConfigPath);
    }

    public float getFaceLum() {
        return nGetFaceLum(nativeInstance);
    }

    public float getOtherLum() {
        return nGetOtherLum(nativeInstance);
    }

    public float getDarkAlpha(){
        return nGetDarkAlpha(nativeInstance);
    }

    /**
     * The int result from nRenderToOutTexture is returned unchanged.
     */
    public int renderToTexture(final int srcTextureId, final int srcWidth, final int srcHeight, final int needFlip, final int mTextureType, final int out_RenderToTextureParam){
        return nRenderToOutTexture(nativeInstance, srcTextureId, srcWidth, srcHeight, needFlip, mTextureType, out_RenderToTextureParam);
    }

    /**
     * Fills the shared mAnattaParameter from native, then returns that same instance. Callers
     * wanting a stable copy should clone it before the next call.
     */
    public AnattaParameter getAnattaParameter() {
        nGetAnattaParameter(nativeInstance, mAnattaParameter);
        return mAnattaParameter;
    }

    /**
     * Sends whatever the shared object holds now, including edits made through any reference
     * returned earlier.
     */
    public void flushAnattaParameter() {
        nSetAnattaParameter(nativeInstance, mAnattaParameter);
    }

    /**
     * Same pattern as getAnattaParameter. The returned object's PointF fields are overwritten in
     * place only if native updates them.
     */
    public CommonParameter getCommonParameter() {
        nGetCommonParameter(nativeInstance, mCommonParameter);
        return mCommonParameter;
    }

    public void flushCommonParameter() {
        nSetCommonParameter(nativeInstance, mCommonParameter);
    }

    /**
     * Tracked compact beauty handles are released first, while the native instance they were
     * created for still exists, and only then is the instance itself released.
     */
    public void release() {
        releaseCompactBeautyDataArrayList();
        nRelease(nativeInstance);
    }


    /**
     * A non-empty handle list here means release was never called, which is logged. super.finalize
     * sits in finally so it runs even if nFinalizer throws.
     */
    @Override
    public void finalize() throws Throwable {
        if(mCompactBeautyBlurDataList.size() > 0) {
            Log.e("wfc", "MTRtEffectRender finalize: mCompactBeautyBlurDataList size: " + mCompactBeautyBlurDataList.size());
        }
        try {
            nFinalizer(nativeInstance);
        }finally {
            super.finalize();
        }
    }

    /**
     * The new handle goes to the tail of the tracked list under the lock, so list order matches
     * creation order. bytesPerRow is not passed on.
     */
    public long runCompactBeautyData(ByteBuffer data, int width, int height, int mTextureType, int bytesPerRow){
        long compactBeautyData = nRunCompactBeautyData(nativeInstance, data, width, height, mTextureType);
        synchronized (mCompactBeautyBlurDataList){
            mCompactBeautyBlurDataList.add(compactBeautyData);
        }

        return compactBeautyData;
    }

    /**
     * If the handle is tracked, every older handle ahead of it is released natively and dropped.
     * The handle itself is then removed from tracking without being released. An untracked handle
     * is replaced by 0 before the native call. Example: with the list [A, B, C] and B given, A is
     * released and removed, B is removed, C stays, and native receives B.
     */
    public void setCompactBeautyData(long compactBeautyData){
        synchronized (mCompactBeautyBlurDataList){
            // Duplicate values are not expected here: indexOf finds only the first match, while
            // removeAll drops every equal value.
            if (mCompactBeautyBlurDataList.contains(compactBeautyData)) {
                int pos = mCompactBeautyBlurDataList.indexOf(compactBeautyData);
                // When pos is 0 there are no older handles, so only the removal at 390 applies.
                if(pos > 0) {
                    ArrayList<Long> removeList = new ArrayList<>();
                    for(int i = 0 ; i < pos; i++){
                        long data = mCompactBeautyBlurDataList.get(i);
                        removeList.add(data);
                        nReleaseCompactBeautyData(nativeInstance, data);
                    }
                    mCompactBeautyBlurDataList.removeAll(removeList);
                }
                // The argument is a primitive long, which cannot narrow to remove(int index). It
                // is boxed to Long, so the entry is removed by value, not by position.
                mCompactBeautyBlurDataList.remove(compactBeautyData);
            }else{
                compactBeautyData = 0;
            }
        }
        // Called outside the lock, so the native call never blocks other threads on the list; the
        // value sent is either a tracked handle just taken off the list or 0.
        nSetCompactBeautyData(nativeInstance, compactBeautyData);
    }

    public boolean isNeedCompactBeautyBlurData() {
        return nGetIsNeedRunCompactBeautyBlurData(nativeInstance);
    }

    public void activeEffect() {
        nActiveEffect(nativeInstance);
    }

    /**
     * Releases each tracked handle natively under the lock, then empties the list so a later
     * finalize finds nothing left.
     */
    private void releaseCompactBeautyDataArrayList(){
        synchronized (mCompactBeautyBlurDataList){
            for(long data: mCompactBeautyBlurDataList){
                nReleaseCompactBeautyData(nativeInstance, data);
            }
            mCompactBeautyBlurDataList.clear();
        }
    }

    /**
     * Converted to integers only by the explicit switches above, so reordering these constants
     * does not change what native receives.
     */
    public enum RtEffectExternDataType{
        kExternDataType_UnKnown,
        kExternDataType_Common1,
        kExternDataType_Common2,
        kExternDataType_Common3,
        kExternDataType_NevusMask,
        kExternDataType_SkinMask,
        kExternDataType_FleckMask
    };
    /**
     * Passed to nCreate as ordinal(), so new models must be added at the end to keep existing
     * numbers.
     */
    public enum MTRTDevicePlatformType{
        Others,
        /******************具体型号**************************/
        OPPO_R9s,
        OPPO_A57,
        OPPO_A57_Pilipinas,
        OPPO_R11,
        OPPO_R9sPlus,
        OPPO_a37,
        VIVO_Y66,
        VIVO_X7,
        VIVO_X9,
        OPPO_A59s,
        VIVO_x20a,
        OPPO_R17,
        OPPO_R11S,
        OPPO_A5,
        OPPO_R15,
        VIVO_X21,
        ELE_AL00,
    }

    /**
     * Also sent as ordinal() by the constructor, so constant order matters.
     */
    public enum MLabRtEffectType {
        MLabRtEffectType_NO,
        MLabRtEffectType_MYXJ,
        MLabRtEffectType_O2Cam,
        MLabRtEffectType_MTXX,
        MLabRtEffectType_BeautyPlus,
        MLabRtEffectType_EasyEditor
    }

    /**
     * Stores the listener in the Java field and hands the same object to native.
     */
    public void setRtEffectListener(MTRtEffectListener listener){
        mRtEffectListener = listener;
        nSetMTRtEffectListener(nativeInstance, listener);
    }

    /**
     * Callback contract given to native through setRtEffectListener. The reconstruct methods
     * receive raw face data addresses as long and report back with a boolean.
     */
    public interface MTRtEffectListener {
        void onError(int errorNo, String msg);

        boolean face2DReconstruct(int faceIdIndex, int faceCount, long faceDataPtr, int imageWidth, int imageHeight, float scale);

        boolean face3DReconstruct(int faceIdIndex, int imageWidth, int imageHeight, int orientation, long faceDataPtr, boolean isFront, boolean isMirror);

        void loadConfigFinish(boolean success, String errStr);

        void screenCapture(boolean success);
    }

    /**
     * Returns the handle kept in nativeInstance.
     */
    private native long nCreate(int effectType, int devicePlatformType);

    private native boolean nGetIsNeedFaceDetector(long instance);

    private native boolean nGetIsNeedBodySegment(long instance);

    private native void nSetIsNeedShadowDarkAlpha(long instance, boolean bNeed);

    private native boolean nLoadFilterConfig(long instance, String filterCacheFilePath);

    private native boolean nLoadBeautyConfig(long instance, String beautyCacheFilePath);

    private native float nGetFaceLum(long instance);

    private native float nGetOtherLum(long instance);

    private native float nGetDarkAlpha(long instance);

    private native void nSetRtEffectConfig(long instance, RtEffectConfig config);

    private native void nGetRtEffectConfig(long instance, RtEffectConfig config);

    private native void nSetRtEffectMaskTexture(long instance, RtEffectMaskTexture maskTexture);

    private native void nGetRtEffectMaskTexture(long instance, RtEffectMaskTexture maskTexture);

    private native void nSetImagePixelsData(long instance, byte[] imageData, int imageWidth, int imageHeight, int dataType, int bytesPerRow, int textureCacheType);

    private native void nSetImageWithByteBuffer(long instance, ByteBuffer imageData, int imageWidth, int imageHeight, int dataType, int bytesPerRow, int textureCacheType);

    private native void nSetSkinSegmentData(long instance, ByteBuffer skinSegmentData, int imageWidth, int imageHeight);

    private native void nSetExternalData(long instance, ByteBuffer extraData, int dataWidth, int dataHeight, int dataType, int rotateOrientation, int textureCacheType);

    private native void nSetExternalTexture(long instance, int textureID, int width, int height, int dataType, int textureSlotIndex);

    private native void nSetNevusMaskTexture(long instance, int textureId, int textureWidth, int textureHeight);

    private native void nSetBodyMaskData(long instance, byte[] imageData, int textureWidth, int textureHeight);

    private native void nSetFace2DStructData(long instance, int faceIdIndex, int wImages, int hImages, long pfIMirrArray, long pfMirr_95Array, int nLen, long faceDataPtr, long rectPtr);

    private native void nSetFace3DStructData(long instance, int faceIdIndex, int wRotImage, int hRotImage, long inPts, long inPtsLen, int inPtsN, long inLmks, long inLmksLen, long inOuterRgbTexture_POSE_POINT_NUM);

    private native void nSetBodyTexture(long instance, int textureId, int textureWidth, int textureHeight);

    private native void nSetBodySegmentDataWithBytebuffer(long instance, ByteBuffer data, int textureWidth, int textureHeight, int mTextureType, int orientation);

    private native void nSetSpliceFilterStatus(long instance, boolean disable);

    private native boolean nSetFilterStatusAtIndex(long instance, boolean disable, int layerIndex);

    private native boolean nSetFilterStatusAtName(long instance, boolean disable, String filterName);

    private native void nSetSpliceFilterData(long instance, SpliceFilterData mSpliceFilterData);

    private native void nSetFaceData(long instance, long faceDataPtr);

    private native void nSetFaceIndex(long instance, int index);

    private native void nSetDeviceGrade(long instance, int grade);

    private native void nSetDeviceOrientation(long instance, int orientation);

    private native void nSetNeedSeparateFaceIndex(long instance, boolean bNeedSeparate);

    //render to texture
    private native int nRenderToOutTexture(long instance, final int srcTextureId, final int srcWidth, final int srcHeight, final int needFlip, final int mTextureType, final int out_RenderToTextureParam);

    //rt resource control
    private native long nRunCompactBeautyData(long instance, ByteBuffer data, int width, int height, int mTextureType);

    /**
     * Static, but it still takes the instance handle explicitly, like the instance methods.
     */
    private static native void nReleaseCompactBeautyData(long instance, long compactBeautyData);

    private native void nSetCompactBeautyData(long instance, long compactBeautyData);

    private native void nSetAnattaParameter(long instance, AnattaParameter p);

    private native void nGetAnattaParameter(long instance, AnattaParameter p);

    private native void nSetCommonParameter(long instance, CommonParameter p);

    private native void nGetCommonParameter(long instance, CommonParameter p);

    private native boolean nGetIsNeedRunCompactBeautyBlurData(long instance);

    //native rt
    private native void nInit(long instance);

    private native void nRelease(long instance);

    /**
     * Invoked only from finalize, with the same handle that release may already have used.
     */
    private native void nFinalizer(long instance);

    private native void nSetMTRtEffectListener(long instance, MTRtEffectListener listener);

    private native void nActiveEffect(long instance);

}

/*
 * Wraps a native plist-data handle and forwards layer, default alpha, background music, apply,
 * prepare, reset and query calls to native methods along with that handle. getPartControl asks
 * native code for the part handles on every call and wraps each in a class chosen by its part
 * type, without caching the result. Custom parameters are loaded lazily into a cached map in the
 * same way as in ARKernelPartControlInterfaceJNI. setIsDelete only zeroes the Java-side handle.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import com.seldaro.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

import java.util.HashMap;
import java.util.Map;

public class ARKernelPlistDataInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    /**
     * Only the constructor and setIsDelete change this value. A value of 0 makes getCustomParamMap
     * return null, but every other method still passes it to native.
     */
    private long nativeInstance = 0;
    /**
     * Null until the first getCustomParamMap with a nonzero handle. setIsDelete clears it again.
     */
    private Map<String, String> mCustomParamMap;

    public ARKernelPlistDataInterfaceJNI(long ptr) {
        super();
        nativeInstance = ptr;
        mCustomParamMap = null;
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long nativeInstance);

    private native int nativeGetDefaultAlpha(long nativeInstance);

    private native boolean nativeHasBGM(long nativeInstance);

    private native void nativeStopBGM(long nativeInstance);

    private native void nativePauseBGM(long nativeInstance);

    private native void nativeReplayBGM(long nativeInstance);

    private native void nativePlayBGM(long nativeInstance);

    private native int nativeGetLayer(long nativeInstance);

    private native long[] nativeGetPartControl(long nativeInstance);

    private native boolean nativeIsPrepare(long nativeInstance);

    private native void nativeResetState(long nativeInstance);

    private native void nativeRelease(long nativeInstance);

    private native boolean nativeIsApply(long nativeInstance);

    private native void nativeSetApply(long nativeInstance, boolean apply);
    /** 在哪一层生效
     * */
    public void setLayer(int newLayer) {
        nativeSetLayer(nativeInstance, newLayer);
    }
    private native void nativeSetLayer(long nativeInstance, int newLayer);
    /** 获取当前生效的层
     * */
    public int getLayer() {
        return nativeGetLayer(nativeInstance);
    }
    /**默认透明度*/
    public int getDefaultAlpha() {
        return nativeGetDefaultAlpha(nativeInstance);
    }
    public boolean hasBGM() {
        return nativeHasBGM(nativeInstance);
    }
    public void stopBGM() {
        nativeStopBGM(nativeInstance);
    }
    public void pauseBGM() {
        nativePauseBGM(nativeInstance);
    }
    public void replayBGM() {
        nativeReplayBGM(nativeInstance);
    }
    public void playBGM() {
        nativePlayBGM(nativeInstance);
    }

    private native Object[] nativeGetCustomParamMap(long nativeInstance);

    private native void nativeInsertCustomParam(long nativeInstance, String key, String value);

    private native void nativeControlResetState(long nativeInstance);

    /**
     * Writes only to the native side. A map already cached by getCustomParamMap keeps its old
     * contents.
     */
    public void insertCustomParam(String key, String value) {
        nativeInsertCustomParam(nativeInstance,key,value);
    }

    public void controlResetState() {
        nativeControlResetState(nativeInstance);
    }

    /**
     * Decodes interleaved keys and values. For example, ["k","v"] becomes {k=v}. A null or
     * odd-length array leaves an empty map, and that empty map is cached.
     */
    public Map<String, String> getCustomParamMap() {
        if (nativeInstance == 0) { return null;}
        if (mCustomParamMap == null) {
            mCustomParamMap = new HashMap<String,String>();
            Object[] tMapKeyAndValue =  nativeGetCustomParamMap(nativeInstance);
            if (tMapKeyAndValue != null && tMapKeyAndValue.length  % 2 == 0) {
                int nArrLength = tMapKeyAndValue.length;
                for (int nIndex = 0 ; nIndex < nArrLength -1 ; nIndex += 2) {
                    mCustomParamMap.put((String)tMapKeyAndValue[nIndex],(String)tMapKeyAndValue[nIndex + 1]);
                }
            }
        }
        return mCustomParamMap;
    }
    /** 获得PartControl
     * @attention 将会分析part类型，使用不同的wrapper进行每个part的包装
     * @return part的数组
     * */
    public ARKernelPartControlInterfaceJNI [] getPartControl() {

        // Each call fetches the handles again and builds new wrapper objects. Each wrapper's
        // constructor then loads its own param controls.
        long [] partControlPtrs = nativeGetPartControl(nativeInstance);
        int partSize = partControlPtrs.length;
        // An empty handle list gives null, not an empty array.
        if (partSize <= 0) return null;
        ARKernelPartControlInterfaceJNI [] tPartControls = new ARKernelPartControlInterfaceJNI[partSize];
        // The scratch part is built with handle 0, so its constructor runs a param lookup with 0.
        // Each setNativeInstance below also rebuilds its param controls, so every part's params
        // are fetched once for the scratch and again for the real wrapper.
        ARKernelPartControlInterfaceJNI tempPart = new ARKernelPartControlInterfaceJNI(0);
        for (int index = 0; index < partSize; ++index) {
            tempPart.setNativeInstance(partControlPtrs[index]);
            switch (tempPart.getPartType()) {

                // Type 1 is given the static-part wrapper.
                case ARKernelPartType.PartTypeEnum.kPartType_STATIC :
                    tPartControls[index] = new ARKernelStaticPartControlInterfaceJNI(partControlPtrs[index]);
                    break;
                // Type 110 is given the hair-daub wrapper.
                case ARKernelPartType.PartTypeEnum.kPartType_MakeupHairDaub:
                    tPartControls[index] = new ARKernelHairDaubControlInterfaceJNI(partControlPtrs[index]);
                    break;
                // Every other type gets the base wrapper. For example, a part of type 3 ends up as
                // an ARKernelPartControlInterfaceJNI.
                default:
                    tPartControls[index] = new ARKernelPartControlInterfaceJNI(partControlPtrs[index]);
                    break;
            }
        }
        return tPartControls;
    }
    /** @description 准备part贴纸，包括纹理，模型，部分动作
     * */
    public boolean prepare() {
        return this.nativePrepare(nativeInstance);
    }
    private native boolean  nativePrepare(long nativeInstance);
    /** @description 重置状态
     * */
    public void resetState() {
        nativeResetState(nativeInstance);
    }
    /** @description 彻底摧毁
     */
    @Deprecated
    public void release() {
        nativeRelease(nativeInstance);
    }
    /**
     * Calls no native method. It only forgets the handle and drops the cached map, so
     * getCustomParamMap returns null afterwards.
     */
    public void setIsDelete() {
        nativeInstance = 0;
        mCustomParamMap = null;
    }
    /** @description 返回前贴纸是否生效
     * */
    public boolean isApply() {
        return nativeIsApply(nativeInstance);
    }

    /** @description 使对象生效
     * */
    public void setApply(boolean bApply) {
        nativeSetApply(nativeInstance, bApply);

    }
    /** 是否支持多例化
     * */
    public boolean getIsSupportMultiplyInstance() {
        return nativeGetIsSupportMultiplyInstance(nativeInstance);
    }
    private native boolean nativeGetIsSupportMultiplyInstance(long nativePtr);
    /**
     * Passes the requested type code straight through to native and returns native's answer.
     */
    public boolean GetIsNeedDataType(int nRequireDataType) {
        return nativeGetIsNeedDataRequireType(nativeInstance,nRequireDataType);
    }
    private native boolean nativeGetIsNeedDataRequireType(long nativePtr,int nRequireType);

    private native String nativeGetPlistDataJSONBuffer(long nativeInstance);


    private native boolean nativeIsParseSuccess(long nativeInstance);

    public boolean isParseSuccess() {
        return nativeIsParseSuccess(nativeInstance);
    }

    public long getNativeInstance() {
        return nativeInstance;
    }

    /** 返回plist数据的JSON字符串，使用者自己分析字段
     * @return String
     * */
        public String getPlistDataJSONBuffer() {
        return nativeGetPlistDataJSONBuffer(nativeInstance);
    }
    /** 是否是妆容
     */
    public boolean isSpecialMakeup() {
        return nativeIsSpecialMakeup(this.nativeInstance);
    }
    private native boolean nativeIsSpecialMakeup(long nativePtr);

    /** 是否是脸型
     */
    public boolean isSpecialFacelift() {
        return nativeIsSpecialFacelift(this.nativeInstance);
    }
    private native boolean nativeIsSpecialFacelift(long nativePtr);
}

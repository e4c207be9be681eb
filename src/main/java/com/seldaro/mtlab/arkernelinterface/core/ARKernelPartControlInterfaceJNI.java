/*
 * Wraps a native part-control handle, kept as a long, and forwards each getter and setter to a
 * native method together with that handle. When the object is built, and again on every
 * setNativeInstance, it asks native code for the part's parameter-control handles. It wraps each
 * one in a Java class chosen by its parameter type and caches that array for getParamControl. A
 * map of custom string parameters is built lazily from a flat key/value array and kept until the
 * handle changes. Only getCustomParamMap treats a handle of 0 specially; every other method passes
 * 0 to native as is.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import com.seldaro.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamStringControlJNI;
import com.seldaro.mtlab.arkernelinterface.core.ParamControl.ARKernelParamValueControlJNI;

import java.util.HashMap;
import java.util.Map;

public class ARKernelPartControlInterfaceJNI extends ARKernelInterfaceNativeBasicClass {
    /**
     * Assigning this public field directly, instead of calling setNativeInstance, leaves
     * mParamControls and mCustomParamMap describing the previous handle.
     */
    public long nativeInstance = 0;
    /**
     * Null means the map has not been loaded for the current handle yet. It is reset to null on
     * every handle change so that the next getCustomParamMap rebuilds it.
     */
    private Map<String, String> mCustomParamMap;
    /**
     * Null when native code reports no parameter controls for the current handle. Otherwise there
     * is one wrapper per native handle, in native order.
     */
    private ARKernelParamControlJNI [] mParamControls = null;

    /**
     * Rebuilds mParamControls for the current nativeInstance. A single scratch base-class wrapper
     * is pointed at each handle in turn to read its type. A new wrapper of the matching subclass
     * is then created and given that same handle.
     */
    private void updateParamControl() {
        long [] paramControlPtrs = nativeGetParamControl(nativeInstance);
        int paramSize = paramControlPtrs.length;
        if(paramSize > 0) {
            mParamControls = new ARKernelParamControlJNI[paramSize];
            // The scratch object exists only to call getParamType on each handle before the
            // concrete wrapper is chosen.
            ARKernelParamControlJNI tempParam = new ARKernelParamControlJNI();
            for(int i = 0 ; i < paramSize; ++i) {
                tempParam.setNativeInstance(paramControlPtrs[i]);
                // wrap each param by its type: 1 slider, 2 check, 3 string, 4 color, 9 value
                if(tempParam.getParamType() == 1) {
                    mParamControls[i] = new ARKernelParamSliderControlJNI();
                } else if(tempParam.getParamType() == 2) {
                    mParamControls[i] = new ARKernelParamCheckControlJNI();
                } else if(tempParam.getParamType() == 3) {
                    mParamControls[i] = new ARKernelParamStringControlJNI();
                } else if(tempParam.getParamType() == 4) {
                    mParamControls[i] = new ARKernelParamColorControlJNI();
                } else if(tempParam.getParamType() == 9) {
                    mParamControls[i] = new ARKernelParamValueControlJNI();
                } else {
                    // Any type code outside 1, 2, 3, 4 and 9 gets the plain base wrapper. For
                    // example, a param reporting type 5 ends up as an ARKernelParamControlJNI.
                    mParamControls[i] = new ARKernelParamControlJNI();
                }
                // The wrappers are built with their no-argument constructors, so the handle has to
                // be set here, after construction.
                mParamControls[i].setNativeInstance(paramControlPtrs[i]);
                // Clearing the scratch handle means it no longer refers to the param just wrapped
                // before the next iteration or once the loop ends.
                tempParam.setNativeInstance(0);
            }
        } else {
            // An empty result is stored as null, not as an empty array, so callers of
            // getParamControl must check for null.
            mParamControls = null;
        }
    }

    /**
     * The handle is stored before updateParamControl runs, because that method reads
     * nativeInstance. With nativePtr 0, as used for the scratch part in
     * ARKernelPlistDataInterfaceJNI.getPartControl, the param lookup still goes to native with
     * handle 0.
     */
    public ARKernelPartControlInterfaceJNI(long nativePtr) {
        super();
        nativeInstance = nativePtr;
        updateParamControl();
        mCustomParamMap = null;
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long nativeInstance);

    private native int nativeGetPartID(long nativeInstance);

    private native int nativeGetPartType(long nativeInstance);

    private native int nativeGetPartLayer(long nativeInstance);

    private native int nativeGetPartControlLayer(long nativeInstance);

    private native String nativeGetPartTypeToString(long nativeInstance);

    private native boolean nativeGetPartControlVisible(long nativeInstance);

    private native void nativeSetPartControlLayer(long nativeInstance, int newLayer);

    private native void nativeSetPartControlVisible(long nativeInstance, boolean bVisible);

    private native void nativePartControlResetState(long nativeInstance);

    private native void nativeInsertCustomParam(long nativeInstance, String key, String value);

    private native Object[] nativeGetCustomParamMap(long nativeInstance);

    private native String nativeGetCustomName(long nativeInstance);

    private native void nativeSetFaceIDs(long nativeInstance, int[] faceids);

    private native int[] nativeGetFaceIDs(long nativeInstance);

    private native void nativeSetFaceIDAlpha(long nativeInstance, int faceid, float alpha);

    private native float nativeGetFaceIDAlpha(long nativeInstance, int faceid);

    private native void nativeSetGenderType(long nativeInstance, int genderType);

    private native int nativeGetGenderType(long nativeInstance);


    private native long[] nativeGetParamControl(long nativeInstance);

    private native boolean nativePrepare(long nativeInstance);

    private native void nativeResetState(long nativeInstance);

    private native void nativeRelease(long nativeInstance);

    private native boolean nativeIsApply(long nativeInstance);

    private native void nativeSetApply(long nativeInstance, boolean apply);
    /** @description 设置part新layer
     * @prama newLayer layer
     * */
    public void setPartControlLayer(int newLayer) {
        nativeSetPartControlLayer(nativeInstance, newLayer);
    }

    /** @description 获取part当前layer
     * @return (int)layer
     * */
    public int getPartControlLayer() {
        return nativeGetPartControlLayer(nativeInstance);
    }

    /** @description 获取part是否可见
     * @return (BOOL);
     * */
    public boolean getPartControlVisible() {
        return nativeGetPartControlVisible(nativeInstance);
    }

    /** @description 设置part可见或不可见
     * @prama bVisible BOOL
     * */
    public void setPartControlVisible(boolean bVisible) {
        nativeSetPartControlVisible(nativeInstance, bVisible);
    }

    /** @description 获取part加载的默认layer
     * @return (int)layerID;
     * */
    public int getPartLayer() {
        return nativeGetPartLayer(nativeInstance);
    }

    /** @description 获取partID
     * @return (int)PartID;
     * */
    public int getPartID() {
        return nativeGetPartID(nativeInstance);
    }

    /** @description 获取part类型ID
     * @return (int);
     * */
    public int getPartType() {
        return nativeGetPartType(nativeInstance);
    }

    /** @description 获取part类型的字符串描述
     * @return (String);
     * */
    public String getPartTypeToString() {
        return nativeGetPartTypeToString(nativeInstance);
    }

    /**
     * Writes only to the native side. A map already cached by getCustomParamMap does not show the
     * new entry until the handle is set again.
     */
    public void insertCustomParam(String key, String value) {
        nativeInsertCustomParam(nativeInstance,key,value);
    }

    /**
     * Native code returns keys and values interleaved in one array. For example, ["a","1","b","2"]
     * becomes {a=1, b=2}. A null or odd-length array leaves an empty map, and that empty map is
     * cached too.
     */
    public Map<String, String> getCustomParamMap() {
        // A zero handle returns null and caches nothing, so a later call made after a real handle
        // is set still loads the map.
        if (nativeInstance == 0) { return null;}
        if (mCustomParamMap == null) {
            mCustomParamMap = new HashMap<String,String>();
            Object[] tMapKeyAndValue =  nativeGetCustomParamMap(nativeInstance);
            if (tMapKeyAndValue != null && tMapKeyAndValue.length  % 2 == 0) {
                int nArrLength = tMapKeyAndValue.length;
                // With an even length n, the bound n-1 still reaches the last pair, at index n-2.
                // If a key repeats, the later value overwrites the earlier one.
                for (int nIndex = 0 ; nIndex < nArrLength -1 ; nIndex += 2) {
                    mCustomParamMap.put((String)tMapKeyAndValue[nIndex],(String)tMapKeyAndValue[nIndex + 1]);
                }
            }
        }
        return mCustomParamMap;
    }
    public String getCustomName() {
        return nativeGetCustomName(nativeInstance);
    }
    public void setFaceIDs(int [] faceIDs) {
        nativeSetFaceIDs(nativeInstance, faceIDs);
    }
    public int[] getFaceIDs() {
        return nativeGetFaceIDs(nativeInstance);
    }
    public void setFaceIDAlpha(int faceID, float alpha) {
        nativeSetFaceIDAlpha(nativeInstance, faceID, alpha);
    }
    public float getFaceIDAlpha(int faceID) {
        return nativeGetFaceIDAlpha(nativeInstance,faceID);
    }
    public void setGenderType(int genderType) {
        nativeSetGenderType(nativeInstance, genderType);
    }
    public int getGenderType() {
        return nativeGetGenderType(nativeInstance);
    }
    /** @description 获取part对应的参数控制对象数组
     * @return ARKernelParamControl[]
     * */
    public ARKernelParamControlJNI []getParamControl() {
        return mParamControls;
    }

    /** 手动准备
     * @return bool
     * */
    public boolean prepare() {
        return nativePrepare(nativeInstance);
    }

    /** @description 重置状态
     * */
    public void resetState() {
        nativeResetState(nativeInstance);
    }

    /** @description 释放资源
     * */
    public void release() {
        // nativeInstance keeps its value after this call, so later calls on this object still pass
        // the same handle to native.
        nativeRelease(nativeInstance);
    }

    /** @description 立即恢复到状态栈中状态
    * */
    public void partControlResetState() {
        nativePartControlResetState(nativeInstance);
    }

    /** @description 获取当前part是否应用
     * @return Boolean
     * */
    public boolean isApply() {
        return nativeIsApply(nativeInstance);
    }

    /** @description 是否应用
     * */
    public void setApply(boolean apply) {
        nativeSetApply(nativeInstance, apply);
    }

    /** @description 获取native Instance
    * @return long
    * */
    public long getNativeInstance() {
        return nativeInstance;
    }

    /** @description 设置native Instance
     * @return void
     * */
    public void setNativeInstance(long nativeInstance) {
        this.nativeInstance = nativeInstance;
        updateParamControl();
        mCustomParamMap = null;
    }
}

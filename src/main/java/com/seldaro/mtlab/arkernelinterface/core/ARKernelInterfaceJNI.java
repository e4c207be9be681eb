/*
 * Wraps one native kernel object: the constructor always creates it, finalize destroys it, and
 * nearly every public method forwards the stored handle and its arguments to a matching native
 * call. Some methods also turn native results into Java objects. queryDict builds a map from a
 * flat key-value array, the parser methods wrap returned handles in data objects, and the
 * face-data and error-cache getters wrap handles in new objects on each call. Loaded parts are
 * cached in mLoadedParts, which only updateLoadedPartControl rewrites, and that runs only after
 * reloadPartDefault and reloadPartControl.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import com.seldaro.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;
import com.seldaro.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.seldaro.mtlab.arkernelinterface.callback.ARKernelCallbackPartCallback;
import com.seldaro.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelHairDaubControlInterfaceJNI;
import com.seldaro.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

import java.util.HashMap;
import java.util.Map;

public class ARKernelInterfaceJNI extends ARKernelInterfaceNativeBasicClass {

    /**
     * Handle of the native kernel object, set once in the constructor. It is what
     * getNativeInstance returns and what every native call receives.
     */
    private long nativeInstance = 0;
    /**
     * Cache of part wrappers, one per native part handle from the last reload. It is null before
     * any reload and when no parts were reported.
     */
    private ARKernelPartControlInterfaceJNI[] mLoadedParts = null;

    /**
     * Unlike the data classes, this creates a native object unconditionally, so each new wrapper
     * has its own kernel instance.
     */
    public ARKernelInterfaceJNI() {
        nativeInstance = nativeCreateInstance();
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long instance);

    @Override
    public void finalize() throws Throwable {
        // Destroys the native kernel through the handle, and super.finalize still runs from
        // finally if that call throws.
        try {
            nativeDestroyInstance(nativeInstance);

        } finally {
            super.finalize();
        }
    }

    /**
     * These callback natives are static, so the handle is passed explicitly, and the Java wrappers
     * pass this object's handle.
     */
    private static native void nativeSetCallbackObject(long instance, ARKernelCallback callback);

    public void setCallbackObject(ARKernelCallback callback) {
        nativeSetCallbackObject(nativeInstance, callback);
    }

    private static native void nativeClearCallbackObject(long instance);

    public void clearCallbackObject() {
        nativeClearCallbackObject(nativeInstance);
    }

    private static native void nativeSetCallbackPartCallbackObject(long instance, ARKernelCallbackPartCallback callback);

    public void setCallbackPartCallbackObject(ARKernelCallbackPartCallback callback) {
        nativeSetCallbackPartCallbackObject(nativeInstance,callback);
    }

    private static native void nativeClearCallbackPartCallbackObject(long instance);

    public void clearCallbackPartCallbackObject() {
        nativeClearCallbackPartCallbackObject(nativeInstance);
    }

    private native void nativeUpdateCacheData(long instance);

    public void updateCacheData() {
        nativeUpdateCacheData(nativeInstance);
    }

    private native void nativeVoidOperation(long instance, int operator);

    public void voidOperation(int operator) {
        nativeVoidOperation(nativeInstance, operator);
    }

    private native void nativeSetOption(long instance, int optionkey, boolean value);

    /**
     * Options are keyed by an int optionKey and read back through getOption from native, with
     * nothing cached in Java.
     */
    public void setOption(int optionKey, boolean value) {
        nativeSetOption(nativeInstance, optionKey, value);
    }

    private native boolean nativeGetOption(long instance, int optionkey);

    public boolean getOption(int optionKey){
        return nativeGetOption(nativeInstance,optionKey);
    }

    private native void nativeSetMusicVolume(long instance, float volume);

    public void setMusicVolume(float volume) {
        nativeSetMusicVolume(nativeInstance, volume);
    }

    private native void nativeSetAllPartsAlpha(long instance, float alpha);

    public void setAllVisiblePartsAlpha(float alpha) {
        nativeSetAllPartsAlpha(nativeInstance, alpha);
    }

    private native void nativePostMessage(long instance, String key, String data);

    public void postMessage(String key, String data) {
        nativePostMessage(nativeInstance, key, data);
    }

    private native boolean nativeQueryBool(long instance, int key);

    public boolean queryBool(int key) {
        return nativeQueryBool(nativeInstance, key);
    }


    private native Object[] nativeQueryDict(long instance, int key);

    /**
     * Native returns keys and values alternately; for example ["a", "1", "b", "2"] becomes {a=1,
     * b=2}. A null or odd-length array yields an empty map, never null. Elements that are not
     * Strings make the casts throw ClassCastException, and a repeated key keeps its last value.
     */
    public Map<String, String> queryDict(int key) {
        HashMap<String, String> map = new HashMap<String, String>();

        Object[] objs = nativeQueryDict(nativeInstance, key);

        if (objs != null && objs.length % 2 == 0) {
            int len = objs.length;
            for (int i = 0; i < len - 1; i += 2) {
                map.put((String) objs[i], (String) objs[i + 1]);
            }
        }

        return map;
    }

    private native String nativeGenConfigJSONBuffer(long instance);

    public String genConfigJSONBuffer() {
        return nativeGenConfigJSONBuffer(nativeInstance);
    }

    private native int nativeGetResult(long instance);

    public int getResult(){
        return nativeGetResult(nativeInstance);
    }

    public long getNativeInstance() {
        return nativeInstance;
    }

    private native void nativeSetNativeData(long instance, long dataInstance);

    /**
     * Only the data object's native handle crosses to native, and a null data argument throws
     * NullPointerException here.
     */
    public void setNativeData(ARKernelBaseDataInterfaceClass data) {
        nativeSetNativeData(nativeInstance, data.getNativeInstance());
    }

    private native void nativeInitialize(long instance);

    private native void nativeInitializeWithNoOpenGLContext(long instance);

    public void initialize() {
        nativeInitialize(nativeInstance);
    }

    public void initializeWithNoOpenGLContext() {
        nativeInitializeWithNoOpenGLContext(nativeInstance);
    }

    private native boolean nativeUnloadPart(long instance);

    /**
     * Leaves mLoadedParts untouched; only the reload methods refresh it.
     */
    public boolean unloadPart() {
        return nativeUnloadPart(nativeInstance);
    }

    private native boolean nativeReloadPartDefault(long instance);

    /**
     * Refreshes the part cache after the native reload whether or not the reload succeeded, then
     * returns the native result.
     */
    public boolean reloadPartDefault() {
        boolean result = nativeReloadPartDefault(nativeInstance);
        updateLoadedPartControl();
        return result;
    }

    private native boolean nativeReloadPartControl(long instance);

    public boolean reloadPartControl() {
        boolean result = nativeReloadPartControl(nativeInstance);
        updateLoadedPartControl();
        return result;
    }

    public boolean loadPublicParamConfiguration(String path) {
        return nativeLoadPublicParamConfiguration(nativeInstance, path);
    }

    private native boolean nativeLoadPublicParamConfiguration(long instance, String configurationPath);

    private native void nativeSetNativeRuntimeModifyFaceData(long instance, long nativeRuntimeModifyFaceDataInstance);

    public void setNativeRuntimeModifyFaceData(ARKernelFaceInterfaceJNI data) {
        nativeSetNativeRuntimeModifyFaceData(nativeInstance, data.getNativeInstance());
    }

    private native long nativeGetNativeRuntimeModifyFaceData(long instance);

    /**
     * Wraps the returned handle in a new ARKernelFaceInterfaceJNI on every call, so two calls give
     * distinct Java objects even for the same handle.
     */
    public ARKernelFaceInterfaceJNI getNativeRuntimeModifyFaceData() {
        long instance = nativeGetNativeRuntimeModifyFaceData(nativeInstance);
        return new ARKernelFaceInterfaceJNI(instance);
    }

    private native boolean nativeOnDrawFrame(long instance, int textureId, int width, int height, int frameId, int textureType, int flags);

    /**
     * All six arguments pass through unchanged, and the boolean result comes straight from native.
     */
    public boolean onDrawFrame(int textureId, int width, int height, int frameId, int textureType, int flags) {
        return nativeOnDrawFrame(nativeInstance, textureId, width, height, frameId, textureType, flags);
    }

    private native void nativeOnTouchBegin(long instance, float x, float y, int dev);
    private native void nativeOnTouchEnd(long instance, float x, float y, int dev);
    private native void nativeOnTouchMove(long instance, float x, float y, int dev);

    /**
     * The three touch methods forward the coordinates and dev as given, with no conversion on the
     * Java side.
     */
    public void onTouchBegin(float x, float y, int dev) {
        nativeOnTouchBegin(nativeInstance, x, y, dev);
    }

    public void onTouchEnd(float x, float y, int dev){
        nativeOnTouchEnd(nativeInstance, x, y, dev);
    }

    public void onTouchMove(float x, float y, int dev){
        nativeOnTouchMove(nativeInstance, x, y, dev);
    }

    private native boolean nativeNeedDataRequireType(long instance, int dataType);

    public boolean needDataRequireType(int dataType) {
        return nativeNeedDataRequireType(nativeInstance, dataType);
    }

    private native void nativeRelease(long instance);

    public void release() {
        nativeRelease(nativeInstance);
    }

    private native long nativeGetErrorCache(long instance);

    public ARKernelErrorDataInterfaceJNI getErrorCache() {
        // Builds a fresh ARKernelErrorDataInterfaceJNI around the native cache handle on each
        // call.
        long cacheNativeInstance = nativeGetErrorCache(nativeInstance);
        return new ARKernelErrorDataInterfaceJNI(cacheNativeInstance);
    }

    private native void nativeGetFaceliftOffsetPoint(long instance, float[] points, float[] offset, int pointOffset, int pointCount);

    /**
     * The arrays and the offset and count window go to native unchanged, and no bounds are checked
     * in Java.
     */
    public void getFaceliftOffsetPoint(float[] points, float[] offset, int pointOffset, int pointCount) {
        nativeGetFaceliftOffsetPoint(nativeInstance, points, offset, pointOffset, pointCount);
    }

    private native int nativeGetTotalFaceState(long instance);

    public int getTotalFaceState(){
        return nativeGetTotalFaceState(nativeInstance);
    }

    // 配置解析相关函数
    private native long[] nativeParserConfigWithJSONBuffer(long instance, String JSONBuffer);

    private native long nativeParserConfiguration(long instance, String configurationPath,String dataDirectory,String modelDirectory,int allowCache);

    private native long nativeParserMakeupPartColorConfiguration(long instance, String configurationPath);

    private native void nativeDeleteConfiguration(long instance, long configurationInstance);

    private native long[] nativeGetLoadedPartControl(long instance);

    public ARKernelPlistDataInterfaceJNI[] parserConfigWithJSONBuffer(String config) {
        // Creates one wrapper per returned handle, in native order. An empty native array returns
        // null rather than an empty array.
        long[] data = nativeParserConfigWithJSONBuffer(nativeInstance, config);

        int size = data.length;

        if (size == 0)
            return null;

        ARKernelPlistDataInterfaceJNI[] result = new ARKernelPlistDataInterfaceJNI[size];

        for (int i = 0; i < size; i++) {
            result[i] = new ARKernelPlistDataInterfaceJNI(data[i]);
        }

        return result;
    }

    public ARKernelPlistDataInterfaceJNI parserConfiguration(String configurationPath) {
        // Shorthand for parserMTDataConfiguration with empty data and model directories and an
        // allowCache of -1.
        return new ARKernelPlistDataInterfaceJNI(nativeParserConfiguration(nativeInstance, configurationPath, "", "", -1));
    }

    public ARKernelPlistDataInterfaceJNI parserMTDataConfiguration(String configurationPath,String dataDirectory,String modelDirectory,int allowCache) {
        long nativeResult = nativeParserConfiguration(nativeInstance, configurationPath, dataDirectory, modelDirectory, allowCache);
        return new ARKernelPlistDataInterfaceJNI(nativeResult);
    }

    public ARKernelMakeupPartColorData parserMakeupPartColorConfiguration(String configurationPath) {
        long result = nativeParserMakeupPartColorConfiguration(nativeInstance, configurationPath);
        return new ARKernelMakeupPartColorData(result);
    }

    public void deleteConfiguration(ARKernelPlistDataInterfaceJNI configuration) {
        // Deletes natively first, then calls setIsDelete on the wrapper. The wrapper's handle
        // value is not changed here.
        nativeDeleteConfiguration(nativeInstance, configuration.getNativeInstance());
        configuration.setIsDelete();
    }

    public ARKernelPartControlInterfaceJNI[] getLoadedPartControl() {
        // Returns the cached array itself, not a copy, so changes to it affect the cache, and it
        // may be null.
        return this.mLoadedParts;
    }

    /**
     * Rebuilds mLoadedParts from the native list of part handles. It reuses the array when its
     * length is unchanged and reuses each wrapper whose class fits the part type. The type of each
     * handle is read through one scratch wrapper created with handle 0 and repointed for each
     * record.
     */
    private void updateLoadedPartControl() {
        // Empty native result clears the cache to null, so getLoadedPartControl can return null.
        // Without the native kernel (its calls return defaults) no part is loaded.
        long[] records = nativeGetLoadedPartControl(nativeInstance);

        int size = records == null ? 0 : records.length;

        if (size <= 0) {
            mLoadedParts = null;
            return;
        }

        // A change in length discards every old wrapper, because the new array starts filled with
        // null.
        if (mLoadedParts == null || mLoadedParts.length != size) {
            mLoadedParts = new ARKernelPartControlInterfaceJNI[size];
        }

        ARKernelPartControlInterfaceJNI tempPart = new ARKernelPartControlInterfaceJNI(0);

        for (int i = 0; i < size; i++) {
            tempPart.setNativeInstance(records[i]);

            int partType = tempPart.getPartType();

            // Example: the old cache holds [static wrapper, base wrapper], and the new handles
            // have types 1 and 110 with the same count. Index 0 keeps its static wrapper, and
            // index 1 gets a new hair daub wrapper.
            switch (partType) {
                case 110: // hair daub part
                    if (mLoadedParts[i] == null || !(mLoadedParts[i] instanceof ARKernelHairDaubControlInterfaceJNI))
                        mLoadedParts[i] = new ARKernelHairDaubControlInterfaceJNI(records[i]);
                    break;
                case 1: // static part
                    if (mLoadedParts[i] == null || !(mLoadedParts[i] instanceof ARKernelStaticPartControlInterfaceJNI))
                        mLoadedParts[i] = new ARKernelStaticPartControlInterfaceJNI(records[i]);
                    break;
                default:
                    // In the default case only a plain base wrapper is kept; an existing subclass
                    // wrapper is replaced.
                    if (mLoadedParts[i] == null || mLoadedParts[i].getClass() != ARKernelPartControlInterfaceJNI.class)
                        mLoadedParts[i] = new ARKernelPartControlInterfaceJNI(records[i]);
                    break;
            }

            // Repoints every wrapper, reused or new, at this reload's handle, because a reused
            // wrapper may still hold an older one.
            mLoadedParts[i].setNativeInstance(records[i]);
        }
    }

    public long getMemoryUsage() {
        return nativeGetMemoryUsage(nativeInstance);
    }

    private native long nativeGetMemoryUsage(long instance);
}

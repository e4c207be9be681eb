/*
 * Base for the typed control wrappers. It stores a native handle in nativeInstance and forwards
 * each query to a native method keyed by that handle. The handle is 0 until setNativeInstance
 * assigns it. The field is public, so subclasses and any other code can read or replace it
 * directly.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamControlJNI {


    private native void nativeDispatch(long jniInstanceId);

    private native String nativeGetChineseTips(long jniInstanceId);

    private native String nativeGetEnglishTips(long jniInstanceId);

    private native int nativeGetParamFlag(long jniInstanceId);

    private native int nativeGetParamType(long jniInstanceId);

    public long nativeInstance = 0;

    public void dispatch(){
        nativeDispatch(nativeInstance);
    }


    public String getChineseTips(){
        return nativeGetChineseTips(nativeInstance);
    }

    public String getEnglishTips() {
        return nativeGetEnglishTips(nativeInstance);
    }

    public long getNativeInstance() {
        return nativeInstance;
    }

    public int getParamFlag() {
        return nativeGetParamFlag(nativeInstance);
    }

    public int getParamType() {
        return nativeGetParamType(nativeInstance);
    }

    public void setNativeInstance(long nativeInstanceId) {
        this.nativeInstance = nativeInstanceId;
    }

}

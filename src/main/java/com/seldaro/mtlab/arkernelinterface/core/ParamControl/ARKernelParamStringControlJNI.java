/*
 * Wraps a text-valued native control. It fetches the current string, the default string and the
 * key through native calls on the inherited handle, and writes a new current string back.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParamControl;

/**
 * JNI wrapper for a string param control.
 */
public class ARKernelParamStringControlJNI extends ARKernelParamControlJNI {

    private native String nativeGetCurrentValue(long jniInstanceId);

    private native String nativeGetDefaultValue(long jniInstanceId);

    private native String nativeGetStringKey(long jniInstanceId);

    private native void nativeSetCurrentValue(long jniInstanceId, String value);


    public String getCurrentValue() {
        return nativeGetCurrentValue(nativeInstance);
    }

    public String getDefaultValue() {
        return nativeGetDefaultValue(nativeInstance);
    }

    public String getStringKey() {
        return nativeGetStringKey(nativeInstance);
    }

    /**
     * The string, null included, goes to native code without any check.
     */
    public void setCurrentValue(String value) {
        nativeSetCurrentValue(nativeInstance, value);
    }
}

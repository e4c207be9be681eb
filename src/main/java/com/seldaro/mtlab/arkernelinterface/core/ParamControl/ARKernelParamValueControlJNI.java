/*
 * Reads an int-valued native control's current and default values and writes its current value.
 * Each call passes the inherited nativeInstance handle straight to native code.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParamControl;

/**
 * JNI wrapper for an integer (value) param control.
 */
public class ARKernelParamValueControlJNI extends ARKernelParamControlJNI {


    private native int nativeGetCurrentValue(long jniInstanceId);

    private native int nativeGetDefaultValue(long jniInstanceId);

    private native void nativeSetCurrentValue(long jniInstanceId, int value);

    public int getCurrentValue() {
        return nativeGetCurrentValue(nativeInstance);
    }

    public int getDefaultValue() {
        return nativeGetDefaultValue(nativeInstance);
    }

    /**
     * No range check runs before the native write.
     */
    public void setCurrentValue(int value) {
        nativeSetCurrentValue(nativeInstance, value);
    }
}

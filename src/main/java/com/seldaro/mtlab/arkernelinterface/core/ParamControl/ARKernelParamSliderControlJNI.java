/*
 * Wraps a float-valued native control. Its current, default, minimum and maximum values and its
 * string key each come from a native call on the inherited handle, and setCurrentValue writes the
 * current value back.
 */
package com.seldaro.mtlab.arkernelinterface.core.ParamControl;

/**
 * JNI wrapper for a float (slider) param control.
 */
public class ARKernelParamSliderControlJNI extends ARKernelParamControlJNI {

    private native float nativeGetCurrentValue(long jniInstanceId);

    private native float nativeGetDefaultValue(long jniInstanceId);

    private native float nativeGetMaxValue(long jniInstanceId);

    private native float nativeGetMinValue(long jniInstanceId);

    private native String nativeGetSliderKey(long jniInstanceId);

    private native void nativeSetCurrentValue(long jniInstanceId, float value);



    public float getCurrentValue() {
        return nativeGetCurrentValue(nativeInstance);
    }

    public float getDefaultValue() {
        return nativeGetDefaultValue(nativeInstance);
    }

    public float getMaxValue() {
        return nativeGetMaxValue(nativeInstance);
    }

    public float getMinValue() {
        return nativeGetMinValue(nativeInstance);
    }

    public String getSliderKey() {
        return nativeGetSliderKey(nativeInstance);
    }

    /**
     * Nothing is clamped here: a value outside getMinValue() to getMaxValue() reaches native code
     * unchanged. For example, 1.5 is still passed on when the maximum is 1.0.
     */
    public void setCurrentValue(float value) {
        nativeSetCurrentValue(nativeInstance, value);
    }

}

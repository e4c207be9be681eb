/*
 * Common parent that holds the public native handle, which stays 0 until a subclass stores one,
 * and makes every subclass implement reset.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import com.seldaro.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public abstract class ARKernelBaseDataInterfaceClass extends ARKernelInterfaceNativeBasicClass {
    public long getNativeInstance() {
        return nativeInstance;
    }

    public abstract void reset();

    public long nativeInstance = 0;
}

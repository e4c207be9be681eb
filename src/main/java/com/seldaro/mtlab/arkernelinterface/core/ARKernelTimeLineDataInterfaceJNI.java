/*
 * Wraps a native timeline object holding an int interval and an int timeline type. The object sits
 * behind the inherited handle, created in the constructor and destroyed in finalize. Setters and
 * getters forward straight to native code with no range checks in Java, and reset clears through
 * native code too.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ARKernelTimeLineDataInterfaceJNI extends ARKernelBaseDataInterfaceClass {
    public ARKernelTimeLineDataInterfaceJNI() {
        // Creates the native object only while the inherited handle is still 0.
        if (nativeInstance == 0) {
            nativeInstance = nativeCreateInstance();
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            /* 回收nativeInstance */
            nativeDestroyInstance(nativeInstance);
        } finally {
            super.finalize();
        }
    }


    /**
     * Any int, including 0 or a negative value, is forwarded unchanged; the unit is fixed by
     * native code.
     */
    public void setInterval(int interval) {
        nativeSetInterval(nativeInstance, interval);
    }

    public int getInterval() {
        return nativeGetInterval(nativeInstance);
    }

    public void setTimeLineType(int t) {
        nativeSetTimeLineType(nativeInstance, t);
    }

    public int getTimeLineType() {
        return nativeGetTimeLineType(nativeInstance);
    }

    @Override
    public void reset() {
        nativeReset(nativeInstance);
    }

    private native long nativeCreateInstance();

    private native void nativeDestroyInstance(long interfaceID);

    private native void nativeSetInterval(long interfaceID, int interval);

    private native int nativeGetInterval(long interfaceID);

    private native void nativeSetTimeLineType(long interfaceID, int t);

    private native int nativeGetTimeLineType(long interfaceID);

    private native void nativeReset(long interfaceID);

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConstantEnum {
    }

    /**
     * Codes 0 to 3 are plain ints, and setTimeLineType accepts any int, not only these.
     */
    public static class TimeLineType {
        public static final int kTimeLineDefault = 0;
        public static final int kTimeLineOutside = 1;
        public static final int kTimeLineAudio = 2;
        public static final int kTimeLineSeek = 3;
    }
}

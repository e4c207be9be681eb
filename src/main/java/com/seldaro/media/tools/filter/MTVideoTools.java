/*
 * Holds a native tool handle and frees it at most once, through release or through finalize.
 * Native libraries are loaded when the class initializes.
 */
package com.seldaro.media.tools.filter;

import com.seldaro.media.tools.NativeLoader;

public class MTVideoTools
{
    private transient long nativeHandle;
    public transient boolean ownsNative;

    static {
        // A load failure is only printed, so the class still initializes.
        try {
            NativeLoader.loadLibraries();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        synchronized (this) {
            if (nativeHandle != 0) {
                if (ownsNative) {
                    ownsNative = false;
                    MediaEditJNI.delete_MTVideoTools(nativeHandle);
                }
                nativeHandle = 0;
            }
        }
    }

    @Override
    public void finalize() {
        release();
    }
}

/*
 * Java front for a native muxer. The static initializer loads the native libraries and then calls
 * native_init once per class load, and the constructor calls native_setup, so native state exists
 * before initMuxer, writePacket and close are used. initMuxer takes an array of SegmentMuxerConfig
 * entries and a count, and writePacket passes a data buffer with its type, timestamps, duration,
 * key flag and index.
 */
package com.seldaro.media.encoder;

import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class SegmentMuxer {
    private static final String TAG = SegmentMuxer.class.getSimpleName();
    static {
        try {
            System.loadLibrary("ffmpeg");
            System.loadLibrary("aicodec");
        }catch (UnsatisfiedLinkError e2) {
            Log.e(TAG, "System.loadLibrary aicodec failed");
            e2.printStackTrace();
        }
        if("arm64-v8a".equals(Build.CPU_ABI)) {
            try {
                System.loadLibrary("c++_shared");
            }catch (UnsatisfiedLinkError e2) {
                e2.printStackTrace();
                System.loadLibrary("gnustl_shared");
            }
        }else {
            System.loadLibrary("gnustl_shared");
        }
        // Must follow the library loads so that the native symbol can be bound.
        native_init();
    }

    private long mNativeContext;
    public boolean mEnabled = false;
    private SegmentMuxerConfig[] mConfigs = null;

    private static native void native_init();
    private native void native_setup(long nativeRestoreResamplerCtx);
    private native void native_finalize();
    public native int  initMuxer(SegmentMuxerConfig[] cfgs, int count);
    public native void close();
    public native int  writePacket(ByteBuffer buffer, int type, long pts,
                                   long dts, long duration, int key, int index);

    public static native int getNativeVideoCodecID(int codecID);

    public SegmentMuxer() {
        // Passes 0 as the context argument.
        native_setup(0);
    }

}

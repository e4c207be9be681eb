/*
 * Exposes a native media reader through Java native methods that each take a long context handle,
 * after a static initializer loads the native libraries the bindings need. ImageReaderCallBack is
 * a nested ImageReader listener that forwards each image-available event to native code, passing
 * the handle it was built with.
 */
package com.seldaro.media.decoder;

import android.media.ImageReader;
import android.os.Build;
import android.util.Log;

public class FlyMediaReader {
    private static final String TAG = FlyMediaReader.class.getSimpleName();
    static {
        try {
            // Both libraries share one try block, so if ffmpeg fails to load, aicodec is never
            // attempted. The error is only logged and class initialization continues.
            System.loadLibrary("ffmpeg");
            System.loadLibrary("aicodec");
        }catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "System.loadLibrary aicodec failed");
            e.printStackTrace();
        }
        // Picks the C++ runtime by primary ABI: arm64-v8a tries c++_shared and falls back to
        // gnustl_shared. Every other ABI goes straight to gnustl_shared. A failure in either
        // gnustl_shared call is not caught, so it aborts class initialization.
        if("arm64-v8a".equals(Build.CPU_ABI)) {
            try {
                System.loadLibrary("c++_shared");
            }catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                System.loadLibrary("gnustl_shared");
            }
        }else {
            System.loadLibrary("gnustl_shared");
        }
    }
    /**
     * Handle field that starts at 0.
     */
    private long mNativeContext = 0;
    private native long native_open(long nativeRestoreResamplerCtx, String path);
    private native void native_close(long nativeRestoreResamplerCtx);

    private native boolean native_registerEGLContext(long nativeRestoreResamplerCtx);

    private native boolean native_start(long nativeRestoreResamplerCtx);
    private native void native_stop(long nativeRestoreResamplerCtx);
    private native void native_pause(long nativeRestoreResamplerCtx);
    private native void native_resume(long nativeRestoreResamplerCtx);

    private native long native_getVideoFrame(long nativeRestoreResamplerCtx, byte[] buffer, int[] wh, int type,
                                            int[] wv, long[] lv, boolean[] b1);

    private native float native_getFps(long nativeRestoreResamplerCtx);

    private native double native_getDuration(long nativeRestoreResamplerCtx);
    private native double native_getVideoDuration(long nativeRestoreResamplerCtx);
    private native double native_getAudioDuration(long nativeRestoreResamplerCtx);
    private native long native_getVideoBuffer(long nativeRestoreResamplerCtx);
    private native long native_getVideoWidth(long nativeRestoreResamplerCtx);
    private native long native_getVideoHeight(long nativeRestoreResamplerCtx);
    private native long native_getRotation(long nativeRestoreResamplerCtx);

    public static class ImageReaderCallBack implements ImageReader.OnImageAvailableListener {
        private long mNativeCBContext;
        public ImageReaderCallBack(long nativeRestoreResamplerCtx) {
            // The handle is copied once, so the native context it refers to must stay alive as
            // long as this listener is registered on an ImageReader.
            this.mNativeCBContext = nativeRestoreResamplerCtx;
        }
        public void onImageAvailable(ImageReader imageReader) {
            // Runs for every image-available event with the stored handle and no other argument.
            native_ImageReaderCB(this.mNativeCBContext);
        }

        private native void native_ImageReaderCB(long nativeRestoreResamplerCtx);
    }
}

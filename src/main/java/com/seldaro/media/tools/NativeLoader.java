/*
 * Loads the native runtime and media libraries in a fixed order while holding a lock on the class.
 * The C++ runtime loads first, then ffmpeg, ffmpegfilter, aicodec and mmtools. When loadDelegate
 * is non-null, every load goes through it instead of System.loadLibrary; otherwise the two
 * branches do the same thing. A failure among the four media libraries is logged and swallowed. A
 * failure of the gnustl_shared load is not caught and leaves the method.
 */
package com.seldaro.media.tools;

import android.os.Build;

import com.seldaro.media.tools.utils.debug.Logger;

public class NativeLoader {

    public static void loadLibraries() {
        // Concurrent callers run one at a time. No flag records an earlier run, so each call
        // repeats the whole sequence.
        synchronized (NativeLoader.class){
            // Only the exact string "arm64-v8a" takes the c++_shared attempt; every other ABI goes
            // straight to gnustl_shared.
            String abi = Build.CPU_ABI;
            if (loadDelegate == null){
                if ("arm64-v8a".equals(abi)) {
                    try{
                        // 先尝试加载c++_shared，失败再加载gnustl_shared
                        System.loadLibrary("c++_shared");
                    }catch(UnsatisfiedLinkError e1){
                        e1.printStackTrace();
                        // This fallback is outside any try, so if it also fails the
                        // UnsatisfiedLinkError leaves loadLibraries and no media library is
                        // attempted.
                        System.loadLibrary("gnustl_shared");
                    }
                } else {
                    System.loadLibrary("gnustl_shared");
                }
                // All four loads share one try, so the first failure skips the libraries after it
                // in this list.
                try{
                    System.loadLibrary("ffmpeg");
                    System.loadLibrary("ffmpegfilter");
                    System.loadLibrary("aicodec");
                    System.loadLibrary("mmtools");
                }catch (UnsatisfiedLinkError e1){
                    Logger.e("MultimediaTools System.loadLibrary failed");
                    e1.printStackTrace();
                }
            }else{
                // This is the same sequence as the System branch, resolved by the delegate; the
                // c++_shared fallback only runs if the delegate throws UnsatisfiedLinkError.
                if ("arm64-v8a".equals(abi)) {
                    try{
                        // 先尝试加载c++_shared，失败再加载gnustl_shared
                        loadDelegate.loadLibrary("c++_shared");
                    }catch(UnsatisfiedLinkError e1){
                        e1.printStackTrace();
                        loadDelegate.loadLibrary("gnustl_shared");
                    }
                } else {
                    loadDelegate.loadLibrary("gnustl_shared");
                }
                try{
                    loadDelegate.loadLibrary("ffmpeg");
                    loadDelegate.loadLibrary("ffmpegfilter");
                    loadDelegate.loadLibrary("aicodec");
                    loadDelegate.loadLibrary("mmtools");
                }catch (UnsatisfiedLinkError e1){
                    Logger.e("MultimediaTools mLoadDelegate.loadLibrary failed");
                    e1.printStackTrace();
                }
            }
        }
    }

    @FunctionalInterface
    public interface LoadLibraryDelegate{
        void loadLibrary(String libName);
    }

    /**
     * The field is read under the class lock; null selects System.loadLibrary.
     */
    private static LoadLibraryDelegate loadDelegate;

}

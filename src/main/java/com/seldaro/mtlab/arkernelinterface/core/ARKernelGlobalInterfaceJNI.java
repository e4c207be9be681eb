/*
 * Exposes process-wide native calls as static methods: sound-service control, the version query,
 * directory and log-level settings, and holding the app context for asset lookup. Every method
 * that reaches a native call first calls ARKernelInterfaceNativeBasicClass.tryLoadLibrary, so
 * callers need no separate load step. setContext and getAssetManager make no native call.
 */
package com.seldaro.mtlab.arkernelinterface.core;

import android.content.Context;
import android.content.res.AssetManager;

import com.seldaro.mtlab.arkernelinterface.ARKernelInterfaceNativeBasicClass;

public class ARKernelGlobalInterfaceJNI {
    private static native void nativePauseSoundService(boolean isPause);

    private static native boolean nativeStartSoundService();

    private static native void nativeStopSoundService();

    private static native String nativeGetCurrentVersion();

    private static native void nativeSetDirectory(String dir, int type);

    private static native void nativeSetInternalLogLevel(int level);

    private static native boolean nativeIsStopedSoundService();

    /**
     * Only setContext sets this field, and it stays null until then, which is why getAssetManager
     * can return null.
     */
    private static Context applicationContext = null;

    public static void pauseSoundService(boolean isPause){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativePauseSoundService(isPause);
    }

    public static boolean startSoundService(){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        return nativeStartSoundService();
    }

    public static void stopSoundService(){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeStopSoundService();
    }

    /**
     * Stores the application context obtained from the argument, but forwards the argument itself
     * to the base class. A null context throws NullPointerException before either step happens.
     */
    public static void setContext(Context context){
        applicationContext = context.getApplicationContext();
        ARKernelInterfaceNativeBasicClass.setContext(context);
    }

    public static AssetManager getAssetManager(){
        if(applicationContext == null){
            return null;
        }
        return applicationContext.getAssets();
    }

    public static String getCurrentVersion(){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        return nativeGetCurrentVersion();
    }

    public static void setDirectory(String dir, int type){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeSetDirectory(dir, type);
    }

    public static void setInternalLogLevel(int level){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        nativeSetInternalLogLevel(level);
    }

    /**
     * Asks the native side on every call, because start, stop and pause keep no flag on the Java
     * side.
     */
    public static boolean isStopedSoundService(){
        ARKernelInterfaceNativeBasicClass.tryLoadLibrary();
        return nativeIsStopedSoundService();
    }
}

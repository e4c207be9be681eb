/*
 * Decrypts data held in byte arrays, plain files or app assets into raw bytes or a String,
 * delegating all decryption to native routines. Each public method checks its inputs and returns
 * null without calling native code when they are missing. The asset variants also log the
 * offending values. The changed flag is passed through unaltered to every native call.
 */
package com.seldaro.core.util;

import android.content.res.AssetManager;

import com.seldaro.core.types.NDebug;

public class CryptUtil {

    static {
        // The native methods below resolve only after this library is loaded, so loading happens
        // in the static initializer before any of them can be called.
        System.loadLibrary("mttypes");
    }
    
    private static native byte[] nativeDeCryptBytes2Bytes(byte[] raw, boolean changed);
    private static native String nativeDeCryptBytes2String(byte[] raw, boolean changed);
    
    private static native byte[] nativeDeCryptFile2Bytes(String path, boolean changed);
    private static native byte[] nativeDeCryptFile2BytesFromAssets(String filename, boolean changed, AssetManager assetManager);
    
    private static native String nativeDeCryptFile2String(String path, boolean changed);
    private static native String nativeDeCryptFile2StringFromAssets(String filename, boolean changed, AssetManager assetManager);

    public static byte[] deCryptBytes2Bytes(byte[] data, boolean changed) {
        byte[] bytes = null;
        // An empty array is treated like null: no native call is made and null is returned.
        if (data != null && data.length > 0)
            bytes = nativeDeCryptBytes2Bytes(data, changed);
        return bytes;
    }

    public static String deCryptBytes2String(byte[] data, boolean changed) {
        String string = null;
        if (data != null && data.length > 0)
            string = nativeDeCryptBytes2String(data, changed);
        return string;
    }

    /**
     * 本方法将加密文件解密成文本数据。
     * @param filePath 文件的路径
     * @return 文件的文本数据
     */
    public static String deCryptFile2String(String filePath, boolean changed) {
        if (filePath == null)
            return null;
        // Unlike the asset variant, a null path returns null without logging anything.
        return nativeDeCryptFile2String(filePath, changed);
    }

    /**
     * 本方法将加密的资源文件解密成文本数据。
     * @param path 资源文件路径
     * @param assetManager assetManager对象
     * @return 文件的文本数据
     */
    public static String deCryptFile2StringFromAssets(String path, boolean changed, AssetManager assetManager) {
        String retString = null;
        // Both the asset name and the AssetManager must be non-null to reach native code;
        // otherwise the two values are logged and null is returned.
        if (path != null && assetManager != null)
            retString = nativeDeCryptFile2StringFromAssets(path, changed, assetManager);
        else
            NDebug.e("crypt", "ERROR:file = " + path + "; assetManager = " + assetManager);
        return retString;
    }

    /**
     * 本方法将加密文件解密成Bytes二级制数据。
     * @param file 文件的路径
     * @return 文件的二进制数据
     */
    public static byte[] deCryptFile2Bytes(String file, boolean changed) {
        byte[] retBytes = null;
        if (file != null)
            retBytes = nativeDeCryptFile2Bytes(file, changed);
        return retBytes;
    }

    /**
     * 本方法将加密的资源文件解密成Bytes二级制数据。
     * @param file 文件的资源名
     * @param assetManager assetManager对象
     * @return 文件的二进制数据
     */
    public static byte[] deCryptFile2BytesAssets(String file, boolean changed, AssetManager assetManager) {
        byte[] retByte = null;
        if (file != null && assetManager != null)
            retByte = nativeDeCryptFile2BytesFromAssets(file, changed, assetManager);
        else
            NDebug.e("crypt", "ERROR:file = " + file + "; assetManager = " + assetManager);
        return retByte;
    }

}

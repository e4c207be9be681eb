/*
 * Reports free space on external storage and picks cache directories, with each answer depending
 * on DebugFlags.isEnabled(). With the flags off, available space is -1, hasEnoughSpace and
 * isExternalStorageReady are false, and getCachePath returns the internal cache directory. Sizes
 * are in kilobytes, computed from StatFs block counts.
 */
package com.seldaro.library.util.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.DebugFlags;

import java.io.File;

import unnamed.SqlHelper;

public class StorageUtils {
    @Deprecated
    public static boolean hasMinimumSpace() {
        return hasEnoughSpace(10240);
    }

    /**
     * A positive sizeKb is compared with the free space first; zero or negative skips that check.
     * Either way the final answer is DebugFlags.isEnabled(): e.g. 500 KB needed with 300 KB free
     * gives false, and 0 gives just the flag state.
     */
    public static boolean hasEnoughSpace(int sizeKb) {
        if (sizeKb > 0 && getAvailableStorageKb() < sizeKb) {
            return false;
        }
        return DebugFlags.isEnabled();
    }

    public static boolean isExternalStorageReady() {
        return DebugFlags.isEnabled();
    }

    /**
     * Free space is available blocks times block size, divided by 1024: 1000 blocks of 4096 bytes
     * give 4000 KB. Returns -1 when the flags are off or StatFs throws.
     */
    public static long getAvailableStorageKb() {
        if (!DebugFlags.isEnabled()) {
            return -1;
        }
        long ret = -1;
        try {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long avaialbleBlocks = stat.getAvailableBlocks();
            ret = (avaialbleBlocks * blockSize) / 1024;
            Debug.debug("blocks size:" + blockSize + ",blocks count:" + totalBlocks + ",total size:" + (blockSize * totalBlocks) / 1024 + "KB");
            Debug.debug("available blocks count:" + avaialbleBlocks + ",free space:" + (avaialbleBlocks * blockSize) / 1024 + "KB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getCachePath(Context context) {
        if (DebugFlags.isEnabled()) {
            return getExternalCachePath(context);
        }
        return context.getCacheDir().getPath();
    }

    /**
     * When the platform gives no external cache dir, falls back to /Android/data/<package>/cache/
     * under the external storage root; a missing directory is then created without checking the
     * mkdirs result.
     */
    public static String getExternalCachePath(Context context) {
        if (context == null) {
            return null;
        }
        File extCacheDir = context.getExternalCacheDir();
        if (extCacheDir == null) {
            File file = Environment.getExternalStorageDirectory();
            StringBuilder sb = SqlHelper.newBuilder("/Android/data/");
            sb.append(context.getApplicationInfo().packageName);
            sb.append("/cache/");
            extCacheDir = new File(file, sb.toString());
        }
        if (!extCacheDir.exists()) {
            extCacheDir.mkdirs();
        }
        return extCacheDir.getPath();
    }
}

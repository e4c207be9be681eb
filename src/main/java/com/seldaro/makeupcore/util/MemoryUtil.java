/*
 * Reads total device memory in megabytes from the first line of /proc/meminfo and caches the
 * result after the first successful read.
 */
package com.seldaro.makeupcore.util;

import com.seldaro.library.util.Debug.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import unnamed.SqlHelper;

public class MemoryUtil {
    private static final String TAG = SqlHelper.getTagName(
            DeviceTierUtils.class,
            SqlHelper.newBuilder("Debug_"));
    /**
     * 0 means not yet known, so after a failed read the file is read again on the next call.
     */
    private static int cachedTotalMemory; // in mb.

    public static int readTotalMemoryMb() {
        if (cachedTotalMemory > 0) {
            return cachedTotalMemory;
        }

        BufferedReader reader = null;
        String load = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            load = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        int totalMemory = 0;
        if (load != null) {
            // Takes the text between the colon and the first 'k'; for example, 'MemTotal: 3882236
            // kB' gives 3882236 KB, which becomes 3791 MB after integer division by 1024.
            totalMemory =
                    Integer.parseInt(load.substring(load.indexOf(':') + 1, load.indexOf('k')).trim());
            Debug.debug(TAG, ">>>total memory=" + totalMemory + "KB");
        }
        cachedTotalMemory = totalMemory / 1024;
        return cachedTotalMemory;
    }
}

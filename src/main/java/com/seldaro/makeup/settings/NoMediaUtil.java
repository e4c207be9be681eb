/*
 * Creates an empty .nomedia file in the parent of the app's external cache directory, which tells
 * the Android media scanner to skip that folder.
 */
package com.seldaro.makeup.settings;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;

import java.io.File;

public class NoMediaUtil {



    /**
     * Returns true when the file already exists or was just created. Returns false when there is
     * no external cache directory or creation fails, and exceptions are printed.
     */
    public static boolean createNoMediaFile() {
        boolean created = false;
        try {
            File externalCacheDir = BaseApplication.getApplication().getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                File sdcardDir = externalCacheDir.getParentFile();

                Debug.debug("MIgnoreFileUtil", "externalCacheDir: "+sdcardDir);
                File noMediaFile = new File(sdcardDir, ".nomedia");

                if (!noMediaFile.exists()) {
                    created = noMediaFile.createNewFile();
                } else {
                    created = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Debug.debug("MIgnoreFileUtil", "config create successfully: "+created);
        return created;
    }

}

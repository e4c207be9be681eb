/*
 * Defines the app's working directories under its external files directory and offers small file
 * helpers. These cover creating a directory, reading a whole text file and checking free space.
 * The space check also shows a toast when space is short. The paths are computed once, when the
 * class is first used, so the application must already be available at that point.
 */
package com.seldaro.makeupcore.util;

import android.widget.Toast;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeup.app.MainApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.MakeupStorageUtils;

public class StoragePaths {

    /**
     * Concatenating with "" turns a null result from getExternalFilesDir into the text "null", and
     * every path below would then start with it.
     */
    private static final String externalRoot = BaseApplication.getApplication().getExternalFilesDir(null) + "";
    public static final String makeupDir = externalRoot + "/.MAKEUP";

    public static final String tempDir = makeupDir + "/.temp";
    /**
     * These paths end with a slash so file names can be appended directly. tempDir and makeupDir
     * do not.
     */
    public static final String feedbackDir = makeupDir + "/.feedback/";
    public static final String noFaceDir = makeupDir + "/.NO_FACE_PATH/";
    public static final String faceDir = makeupDir + "/.FACE_PATH/";
    public static final String upHairMaskDir = makeupDir + "/.UP_HAIR_MASK_PIC/";
    public static final String downloadDir= makeupDir+"/.download/";

    public static void createDirectory(String dir) {
        MakeupStorageUtils.ensureDirectory(dir);
    }

    public static String readFileText(String path) {
        File file = new File(path);
        String content = "";
        // A missing file returns null. A file that exists but fails to read returns "" instead.
        if (!file.exists()) {
            return null;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            // Decoded with the platform default charset.
            content = new String(buffer);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        return content;
    }

    public static boolean hasEnoughStorage() {
        // The unit of the threshold (25 * 1024 = 25600) is defined by
        // MakeupStorageUtils.hasStorageSpace.
        if (MakeupStorageUtils.hasStorageSpace(25 * 1024)) {
            return true;
        } else {
            Toast.makeText(MainApplication.application,
                    R.string.sd_full, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}

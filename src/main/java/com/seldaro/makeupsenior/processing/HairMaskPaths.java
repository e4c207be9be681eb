/*
 * Builds file system paths for the hair mask image under the app's base directory.
 */
package com.seldaro.makeupsenior.processing;

import unnamed.SqlHelper;

import com.seldaro.makeupcore.config.PathConstants;

public class HairMaskPaths {
    /**
     * Computed once at class load from PathConstants.baseDir, so a later reassignment of baseDir
     * does not move this directory.
     */
    private static final String hairMaskDir = SqlHelper.concat(new StringBuilder(), PathConstants.baseDir, "/.HAIR_COLOR_MASK");

    public static String getHairMaskFileName() {
        return "makeup_hair_mask.png";
    }

    public static String getHairMaskPath(String callingIdentityHash) {
        return getHairMaskFolder() + callingIdentityHash + ".png";
    }

    public static String getHairMaskDir() {
        return hairMaskDir;
    }

    /**
     * Joins the directory and the fixed file name, giving
     * ".../.HAIR_COLOR_MASK/makeup_hair_mask.png".
     */
    public static String getHairMaskFolder() {
        return getHairMaskDir() + "/" + getHairMaskFileName();
    }
}

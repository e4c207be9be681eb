/*
 * Builds the file paths and names the makeup feature uses for temporary, collection and shared
 * images. The full-path getters first call StoragePaths.createDirectory on their folder. They then
 * append a name made from getBaseFileName plus a fixed suffix. The name getters return only the
 * file name, and getInstagramShareName returns a constant.
 */
package com.seldaro.makeupcore.util;

import android.net.Uri;
import android.provider.MediaStore;

import unnamed.MakeupStorageUtils;

public class PathConfig {
    /**
     * Computed once at class load from MakeupStorageUtils.getMakeupDirectory. Unlike shareDir and
     * collectionDir, it ends with "/".
     */
    public static final String appRootDir = MakeupStorageUtils.getMakeupDirectory().getAbsolutePath() + "/";
    /**
     * Both folders sit under StoragePaths.makeupDir and have dot-prefixed names, which are hidden
     * by Unix convention.
     */
    public static final String shareDir = StoragePaths.makeupDir + "/.Share";
    public static final String collectionDir = StoragePaths.makeupDir + "/.Collection";
    private static final Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static String getTempDir() {
        StoragePaths.createDirectory(StoragePaths.tempDir);
        return StoragePaths.tempDir;
    }

    public static String getTempImagePath() {
        StoragePaths.createDirectory(StoragePaths.tempDir);
        // Every call returns the same fixed path, so all callers share one temp image file.
        return StoragePaths.tempDir + "/temp.jpg";
    }

    public static String getBaseFileName() {
        // All names below share this base and differ only by suffix.
        return MakeupStorageUtils.buildFileName();
    }

    public static String getOrgImageName() {
        return getBaseFileName() + "_org.jpg";
    }

    public static String getCollectionImagePath() {
        StoragePaths.createDirectory(collectionDir);
        return collectionDir + "/" + getBaseFileName() + "_collection.jpg";
    }

    public static String getSaveImageName() {
        return getBaseFileName() + "_save.jpg";
    }

    public static String getSharePath() {
        StoragePaths.createDirectory(shareDir);
        return shareDir + "/" + getBaseFileName() + "_share.jpg";
    }

    public static String getShareTryPath() {
        StoragePaths.createDirectory(shareDir);
        return shareDir + "/" + getBaseFileName() + "_share_try.jpg";
    }

    public static String getShareTryColorInfoPath() {
        StoragePaths.createDirectory(shareDir);
        return shareDir + "/" + getBaseFileName() + "_share_try_color_info.jpg";
    }

    public static String getShareImageName() {
        return getBaseFileName() + "_share.jpg";
    }

    public static String getShareTryColorPath() {
        StoragePaths.createDirectory(shareDir);
        return shareDir + "/" + getBaseFileName() + "_share_try_color.jpg";
    }

    public static String getAssistantSharePath() {
        StoragePaths.createDirectory(appRootDir);
        return appRootDir + "/" + getBaseFileName() + "_share_assistant.jpg";
    }

    public static String getCompareSharePath() {
        StoragePaths.createDirectory(shareDir);
        return shareDir + "/" + getBaseFileName() + "_MAKEUP_COMPARE_SHARE.jpg";
    }

    public static String getInstagramShareName(){
        return "Makeup_share_instagram.jpg";
    }
}

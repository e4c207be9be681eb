/*
 * Builds output paths for recorded videos: a public camera folder chosen by device manufacturer,
 * and a Video folder under the app's files directory. Each directory getter creates its directory
 * with FileUtils.makeDir before returning it. File names end in the current time in milliseconds,
 * so two calls within the same millisecond yield the same name.
 */
package com.seldaro.makeupselfie.save.analytics;

import android.os.Build;
import android.os.Environment;

import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcore.config.PathConstants;

import java.io.File;
import java.util.Date;

public class VideoPaths {
    private static final String VIDEO_DIR = PathConstants.filesDir + "/Video";

    public static String getVideoFilePath() {
        return getCameraDir() + "/makeup_video_" + new Date().getTime() + ".mp4";
    }

    public static String getNoVoiceVideoFilePath() {
        return getCameraDir() + "/makeup_video_no_voice" + new Date().getTime() + ".mp4";
    }

    public static String getCameraDir() {
        String cameraDir = null;
        // vivo 与魅族机型使用各自的相册目录
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            cameraDir = getVivoDir();
        } else if ("Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            cameraDir = getMeizuDir();
        } else {
            String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
            cameraDir = storagePath + "/Camera/";
        }
        FileUtils.makeDir(cameraDir);
        return cameraDir;
    }

    public static String getVideoDir() {
        String videoDir = VIDEO_DIR;
        FileUtils.makeDir(videoDir);
        return videoDir;
    }

    private static String getMeizuDir() {
        final String storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        return storagePath + File.separator + "Video";
    }

    private static String getVivoDir() {
        final String storagePath = Environment.getExternalStorageDirectory().getPath();
        return storagePath + File.separator + "相机";
    }
}

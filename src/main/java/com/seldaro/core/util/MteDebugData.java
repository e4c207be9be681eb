/*
 * Holds a process-wide debug setup for batch effect processing: a list of image files found under
 * an input directory, and an effect parameter dictionary parsed from a plist. The static
 * initializer loads both from default locations on external storage. loadEffectParamFromStorage
 * can later repoint the paths and reload. Getters expose the directories, the images by index, and
 * parameter values looked up first by effect name and then by value name. Debug mode counts as on
 * whenever a parameter dictionary is present.
 */
package com.seldaro.core.util;

import android.os.Environment;

import com.seldaro.core.parse.MteDict;
import com.seldaro.core.parse.MtePlistParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MteDebugData {

    /**
     * Defaults are built from the external storage root; the three non-final paths below are
     * replaced by loadEffectParamFromStorage.
     */
    private static final String SDcard_DIR = Environment.getExternalStorageDirectory().toString();

    private static String DEBUG_PARAM_CONFIG = SDcard_DIR+"/STUDIO_EFFECT/effect_debug.plist";

    private static String DEBUG_IMAGE_DIR = SDcard_DIR + "/STUDIO_EFFECT/Image";

    private static String DEBUG_IMAGE_RESULT_DIR = SDcard_DIR + "/STUDIO_EFFECT/Result";

    public static ArrayList<String> imageList = null;

    public static MteDict effectParams = null;

    static {
        // load the default debug configuration; failures are ignored
        try {
            // Any Throwable is swallowed so that class initialization cannot fail because of
            // missing storage, directories or config.
            loadEffectParamFromStorage(DEBUG_IMAGE_DIR, DEBUG_IMAGE_RESULT_DIR, DEBUG_PARAM_CONFIG);
        } catch (Throwable e) {
        }
    }

    private static boolean checkIsImageFile(String photoPath) {
        // Takes the text after the last dot, lowercased, so "a.JPG" yields "jpg"; with no dot,
        // lastIndexOf gives -1, so the whole name is compared.
        String fileEnd = photoPath.substring(photoPath.lastIndexOf(".") + 1, photoPath.length()).toLowerCase();
        return fileEnd.equals("jpg") || fileEnd.equals("png") || fileEnd.equals("jpeg") || fileEnd.equals("gif") || fileEnd.equals("bmp") || fileEnd.equals("webp");
    }

    public static void clearResultDir() {
        try {
            File folder = new File(DEBUG_IMAGE_RESULT_DIR);
            deleteDirectory(folder, false);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    private static boolean isTextEmpty(String text) {
        if (text == null||text.length() <=0||text.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when the path is empty, missing or cannot be listed, and otherwise a possibly
     * empty list; subdirectories are scanned recursively and their image paths appended in listing
     * order.
     */
    private static List<String> scanImagePathListForDir(String imagePath) {
        List<String> imageTempList = null;
        if (isTextEmpty(imagePath)) {
            return null;
        }
        File mPath = new File(imagePath);
        if (mPath.exists()) {
            File[] files = mPath.listFiles();
            if (files == null) {
                return null;
            }
            imageTempList = new ArrayList<String>();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.exists() && file.isDirectory()) {
                    List<String> tempList = scanImagePathListForDir(file.getPath());
                    int j = 0;
                    while (!tempList.isEmpty() && j < tempList.size()) {
                        imageTempList.add(tempList.get(j));
                        j++;
                    }
                } else {
                    if (file.exists() && file.isFile() && checkIsImageFile(file.getPath())) {
                        imageTempList.add(file.getPath());
                    }
                }
            }
        }
        return imageTempList;
    }

    /**
     * With justFiles false, each child of a directory is deleted with justFiles true, which leaves
     * the directory itself in place. With true, a directory goes through File.delete(), which
     * succeeds only when it is empty. Returns true for any existing directory, whatever happened
     * to its children.
     */
    private static boolean deleteDirectory(File file, boolean justFiles) {

        if (file == null || !file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        }

        if (file.isDirectory()) {
            if (justFiles) {
                file.delete();
            } else {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteDirectory(f, true);
                }
            }
        }
        return true;
    }

    /**
     * Replaces the stored paths, creates both directories if absent, rescans the images and
     * reparses the config; the parse result overwrites effectParams, so a null result turns debug
     * mode off.
     */
    public static void loadEffectParamFromStorage(String imageDir, String resultDir, String configFile) {

        // change to custom path.
        if (!DEBUG_IMAGE_DIR.equals(imageDir)) {
            DEBUG_IMAGE_DIR = imageDir;
        }

        if (!DEBUG_IMAGE_RESULT_DIR.equals(resultDir)) {
            DEBUG_IMAGE_RESULT_DIR = resultDir;
        }

        if (!DEBUG_PARAM_CONFIG.equals(configFile)) {
            DEBUG_PARAM_CONFIG = configFile;
        }

        File filePath = new File(DEBUG_IMAGE_RESULT_DIR);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        filePath = new File(DEBUG_IMAGE_DIR);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }

        imageList = (ArrayList<String>) scanImagePathListForDir(imageDir);

        MtePlistParser parser = new MtePlistParser();
        effectParams = parser.parse(configFile, null);

        // A plist whose root is an array holding exactly one element is unwrapped to that element,
        // so an array of one dict becomes that dict and lookups by effect name reach its keys
        // directly.
        if (effectParams != null && effectParams.type() == MteDict.DICT_TYPE.TYPE_ARRAY && effectParams.size() == 1) {
            effectParams = (MteDict) effectParams.objectForIndex(0);
        }
    }

    public static boolean isDebug() {
        return effectParams != null;
    }

    public static String getDirOfImageForBatch() {
        return DEBUG_IMAGE_DIR;
    }

    public static String getDirOfProcessedImageForBatch() {
        return DEBUG_IMAGE_RESULT_DIR;
    }

    public static int getCountOfImagesForBatch() {
        return imageList == null ? 0 : imageList.size();
    }

    public static String getPathOfImageWithIndex(int index) {
        String path = null;
        // A missing list, or an index at or beyond its size, yields null.
        if(imageList != null && index < imageList.size())
            path = imageList.get(index);
        return path;
    }

    public static String stringValueForKey(String effectName, String valueName) {
        if (effectParams == null || isTextEmpty(effectName) || isTextEmpty(valueName)) {
            return null;
        }
        // Two-level lookup: the top dictionary maps an effect name to its own dictionary, which
        // then maps the value name; if either level is missing, the result is null.
        MteDict dict = (MteDict) effectParams.objectForKey(effectName);
        if (dict != null) {
            return dict.stringValueForKey(valueName);
        }
        return null;
    }


    /**
     * Same lookup as stringValueForKey, with 0 as the default when debug is off, a name is empty
     * or the effect is absent.
     */
    public static int intValueForKey(String effectName, String valueName) {
        if (effectParams == null || isTextEmpty(effectName) || isTextEmpty(valueName)) {
            return 0;
        }
        MteDict dict = (MteDict) effectParams.objectForKey(effectName);
        if (dict != null) {
            return dict.intValueForKey(valueName);
        }
        return 0;
    }


    public static float floatValueForKey(String effectName, String valueName) {
        if (effectParams == null || isTextEmpty(effectName) || isTextEmpty(valueName)) {
            return 0f;
        }
        MteDict dict = (MteDict) effectParams.objectForKey(effectName);
        if (dict != null) {
            return dict.floatValueForKey(valueName);
        }
        return 0f;
    }

    public static boolean booleanValueForKey(String effectName, String valueName) {
        if (effectParams == null || isTextEmpty(effectName) || isTextEmpty(valueName)) {
            return false;
        }
        MteDict dict = (MteDict) effectParams.objectForKey(effectName);
        if (dict != null) {
            return dict.booleanValueForKey(valueName);
        }
        return false;
    }
}

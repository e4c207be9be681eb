/*
 * Persists per-device camera facts in the private "setting_config" preferences file: image
 * orientation and supported picture and preview sizes per facing, the auto-mirror switch, a flag,
 * and caller-keyed ints. Every method gets the file through getPreferences, so a null context
 * makes getters return their defaults and setters do nothing. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.seldaro.library.camera.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.seldaro.library.camera.MTCamera;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stores the settings of camera.
 */
public class CameraSettings {
    /**
     * The orientation keys hold the value exactly as the caller stored it; ExifUtils turns a
     * stored 1, 2 or 3 into a multiple of 90 when it reads one.
     */
    private static final String KEY_NEW_FRONT_IMAGE_ORITATION = "NEW_FRONT_IMAGE_ORITATION_NEW";
    private static final String KEY_NEW_REAR_IMAGE_ORITATION = "NEW_REAR_IMAGE_ORITATION_NEW";
    private static final String KEY_SETTING_CONFIG = "setting_config";
    private static final String KEY_SUPPORTED_PICTURE_SIZES_OF_FRONT = "supported_picture_sizes_of_front";
    private static final String KEY_SUPPORTED_PICTURE_SIZES_OF_BACK = "supported_picture_sizes_of_back";
    private static final String KEY_SUPPORTED_PREVIEW_SIZES_OF_FRONT = "supported_preview_sizes_of_front";
    private static final String KEY_SUPPORTED_PREVIEW_SIZES_OF_BACK = "supported_preview_sizes_of_back";
    private static final String KEY_AUTO_MIRROR = "auto_mirror";
    private static final String KEY_CAMERA_FLAG = "camera_flag";

    public static int getImageOrientation(Context context, String facing) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            // Only the exact string "FRONT_FACING" selects the front key; any other facing, null
            // included, reads the rear key. An unset orientation reads as 0.
            String pictureSizesKey = "FRONT_FACING".equals(facing) ? KEY_NEW_FRONT_IMAGE_ORITATION : KEY_NEW_REAR_IMAGE_ORITATION;
            return sp.getInt(pictureSizesKey, 0);
        }
        return 0;
    }

    public static void setImageOrientation(Context context, String facing, int rotation) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            String pictureSizesKey = "FRONT_FACING".equals(facing) ? KEY_NEW_FRONT_IMAGE_ORITATION : KEY_NEW_REAR_IMAGE_ORITATION;
            sp.edit().putInt(pictureSizesKey, rotation).apply();
        }
    }

    /**
     * The list must not be null, because the for-each loop over it would throw a
     * NullPointerException.
     */
    public static void setSupportedPictureSizes(Context context, String facing, List<MTCamera.PictureSize> pictureSizeList) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            String pictureSizesKey = "FRONT_FACING".equals(facing) ? KEY_SUPPORTED_PICTURE_SIZES_OF_FRONT : KEY_SUPPORTED_PICTURE_SIZES_OF_BACK;
            // Sizes are stored as "WxH" strings in a TreeSet, so duplicates collapse and the order
            // is textual: 640x480 sorts after 1920x1080 because '6' follows '1'.
            Set<String> pictureSizeSet = new TreeSet<>();
            for (MTCamera.CameraSize size : pictureSizeList) {
                String sizeStr = size.width + "x" + size.height;
                pictureSizeSet.add(sizeStr);
            }
            // This replaces the whole set stored for that facing; sizes stored earlier are not
            // merged in.
            sp.edit().putStringSet(pictureSizesKey, pictureSizeSet).apply();
        }
    }

    /**
     * Uses the same "WxH" layout as the picture sizes, under the preview keys and with the same
     * non-null rule for the list.
     */
    public static void setSupportedPreviewSizes(Context context, String facing, List<MTCamera.PreviewSize> previewSizeList) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            String pictureSizesKey = "FRONT_FACING".equals(facing) ? KEY_SUPPORTED_PREVIEW_SIZES_OF_FRONT : KEY_SUPPORTED_PREVIEW_SIZES_OF_BACK;
            Set<String> previewSizeSet = new TreeSet<>();
            for (MTCamera.PreviewSize size : previewSizeList) {
                String sizeStr = size.width + "x" + size.height;
                previewSizeSet.add(sizeStr);
            }
            sp.edit().putStringSet(pictureSizesKey, previewSizeSet).apply();
        }
    }

    public static void setAutoMirror(Context context, boolean enabled) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            sp.edit().putBoolean(KEY_AUTO_MIRROR, enabled).apply();
        }
    }

    public static boolean isAutoMirror(Context context) {
        // The M032 model defaults to no auto mirroring
        boolean mirrorOffByDefault = "M032".equals(Build.MODEL);
        SharedPreferences sp = getPreferences(context);
        // A stored value wins over the model default. Without a preferences file the answer is
        // false, even on models that default to mirroring.
        return sp != null && sp.getBoolean(KEY_AUTO_MIRROR, !mirrorOffByDefault);
    }

    /**
     * The camera flag CameraUtils2 reads and writes; off until set.
     */
    public static boolean getFlag(Context context) {
        SharedPreferences sp = getPreferences(context);
        // With no stored value, or with a null context, the flag reads as false.
        return sp != null && sp.getBoolean(KEY_CAMERA_FLAG, false);
    }

    public static void setFlag(Context context, boolean flag) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            sp.edit().putBoolean(KEY_CAMERA_FLAG, flag).apply();
        }
    }

    /**
     * A camera setting stored under the caller's key; 0 when unset.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences sp = getPreferences(context);
        // Caller keys share this file with the named keys above. A key such as "auto_mirror" would
        // therefore read a stored boolean, which SharedPreferences.getInt rejects with a
        // ClassCastException.
        return sp != null ? sp.getInt(key, 0) : 0;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            // Writing under one of the named keys above overwrites that setting too.
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * A null context yields no preferences, which every caller above treats as "use the default"
     * or "skip the write".
     */
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(KEY_SETTING_CONFIG, Context.MODE_PRIVATE);
    }
}

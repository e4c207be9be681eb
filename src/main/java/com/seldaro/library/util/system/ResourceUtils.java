/*
 * Thin wrappers that read values from the application's Resources, fetched through getResources2
 * on every call; a missing id surfaces unchanged as the Resources exception.
 */
package com.seldaro.library.util.system;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.seldaro.library.application.BaseApplication;

/**
 * 用来获取Resources下的资源
 */
public class ResourceUtils {
    public static AssetManager getAssets2() {
        return getResources2().getAssets();
    }

    public static boolean getBoolean2(int id) {
        return getResources2().getBoolean(id);
    }

    public static int getColor2(int id) {
        // Uses the deprecated form that takes no theme, so themed color values are not resolved.
        return getResources2().getColor(id);
    }

    public static Resources getResources2() {
        return BaseApplication.getApplication().getResources();
    }

    public static float getDimension2(int id) {
        // Returns the dimension converted to pixels with the current display metrics, as a float.
        return getResources2().getDimension(id);
    }

    public static Drawable getDrawable2(int id) {
        return getResources2().getDrawable(id);
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

}

/*
 * Declares a Scene enum that gives each scene an integer id, alongside static initialize, upload
 * and release entry points taking a scene, bitmap and dimensions.
 */
package com.seldaro.makeupeditor.util;

import android.graphics.Bitmap;

public class CloudPictureCollectionUtil {

    public enum Scene {
        SENIOR(1),
        SELFIE(2);

        private int mId;

        Scene(int id) {
            mId = id;
        }
    }

    private static boolean initialized = false;

    public static void initialize() {

    }

    public static void upload(final Scene scene, final Bitmap bitmap, final int width, final int height) {
    }

    public static void release() {

    }
}

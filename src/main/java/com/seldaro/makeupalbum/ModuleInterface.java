/*
 * Static entry points into the album module that hand every call on to AlbumActivity. They return
 * its class, report a check from MeizuGalleryChecker, build launch intents, or start the album
 * screen, with or without a result. This lets callers outside the module open the album without
 * touching the activity directly.
 */
package com.seldaro.makeupalbum;

import android.app.Activity;
import android.content.Intent;

import com.seldaro.makeupalbum.activity.AlbumActivity;
import com.seldaro.makeupalbum.util.MeizuGalleryChecker;
import com.seldaro.makeupcore.modular.extra.AlbumExtra;

public class ModuleInterface {

    public static Class getCls() {
        return AlbumActivity.class;
    }

    /**
     * Returns MeizuGalleryChecker.isMeizuGalleryVersionSupported() unchanged.
     */
    public static boolean isMeizuMediaGalleryError() {
        return MeizuGalleryChecker.isMeizuGalleryVersionSupported();
    }

    public static void start(Activity activity) {
        AlbumActivity.start(activity);
    }

    /**
     * Uses the clear-top, single-top intent, so an album screen already in the task is reused
     * instead of stacked.
     */
    public static void start(Activity activity, AlbumExtra extra, int requestCode) {
        AlbumActivity.startForResult(activity, extra, requestCode);
    }

    public static void start(Activity activity, AlbumExtra extra, int requestCode, int flag) {
        AlbumActivity.startForResultWithFlags(activity, extra, requestCode, flag);
    }

    public static Intent getStartIntent(Activity activity, AlbumExtra albumExtra, int flag) {
        return AlbumActivity.createIntent(activity, albumExtra, flag);
    }

    public static Intent getSingleTopStartIntent(Activity activity, AlbumExtra albumExtra) {
        return AlbumActivity.createSingleTopIntent(activity, albumExtra);
    }
}

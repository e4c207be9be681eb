/*
 * Two static forwarders: start hands the activity, extra and request code to
 * BeautyMakeupActivity.startForResult, so the editor's result returns to that caller under
 * requestCode, and loadMaterialCourseAdData runs MaterialCourseSync.syncMaterialCourses.
 */
package com.seldaro.makeupsenior;

import android.app.Activity;

import com.seldaro.makeupcore.modular.extra.BeautyMakeupExtra;
import com.seldaro.makeupsenior.saveshare.materialcourse.MaterialCourseSync;

/**
 * The editor module's entry points; SeniorMakeupModuleRouter reaches them by reflection.
 */
public class SeniorMakeupModule {

    /** Opens the makeup editor on the picture the caller put into BitmapHolder. */
    public static void start(Activity activity, BeautyMakeupExtra extra, int requestCode) {
        // The caller must match requestCode in its own onActivityResult.
        BeautyMakeupActivity.startForResult(activity, extra, requestCode);
    }

    /** Fetches the material guides (shown on the save screen) from the server into the database. */
    public static void loadMaterialCourseAdData() {
        MaterialCourseSync.syncMaterialCourses();
    }
}

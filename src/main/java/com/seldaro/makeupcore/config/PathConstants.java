/*
 * Holds fixed paths under the app's external files directory, computed once when the interface is
 * first used, so the application must already exist.
 */
package com.seldaro.makeupcore.config;

import com.seldaro.library.application.BaseApplication;

public interface PathConstants {

    /**
     * 应用私有目录下 {@link android.content.Context#getExternalFilesDir(String)}
     */
    String filesDir = "" + BaseApplication.getApplication().getBaseContext().getExternalFilesDir("");

    String baseDir = filesDir;

    String recentMakeupThumbDir = baseDir + "/RecentMakeupThumb";
}

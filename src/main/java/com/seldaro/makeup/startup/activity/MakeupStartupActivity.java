/*
 * Startup screen for normal launches; the static start method opens it from a given activity with
 * a plain explicit intent.
 */
package com.seldaro.makeup.startup.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 普通启动的activity
 */
public class MakeupStartupActivity extends MakeupStartupBaseActivity {

    /**
     * 启动 MakeupStartupActivity
     * 
     * @param activity Activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MakeupStartupActivity.class));
    }

}

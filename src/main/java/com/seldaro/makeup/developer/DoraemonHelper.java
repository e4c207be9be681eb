/*
 * Installs the DoraemonKit debug panel with two custom kits, but only when the doraemon_enabled
 * boolean resource is true. After install, uploads are turned off and the main icon is not forced
 * visible. Panel visibility then follows activity resume and pause events through a
 * DebounceController.
 */
package com.seldaro.makeup.developer;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeup.app.MainApplication;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;

import unnamed.DebounceController;

/**
 * Helper class for DoraemonKit initialization and visibility management.
 */
public class DoraemonHelper {
    
    /**
     * Initializes DoraemonKit tools and services when it is enabled.
     */
    public static void initDoraemon() {
        if (!isDoraemonEnabled()) {
            return; // Exit if Doraemon is not enabled
        }
        
        installDoraemon();
    }
    
    /**
     * Checks if DoraemonKit should be enabled.
     * 
     * @return true if DoraemonKit should be enabled, false otherwise
     */
    public static boolean isDoraemonEnabled() {
        // 直接从资源配置读取布尔值
        return ResourceUtils.getBoolean2(R.bool.doraemon_enabled);
    }
    
    /**
     * Reached only from initDoraemon after the resource check passes.
     */
    private static void installDoraemon() {
        // Initialize DoraemonKit plugins
        ArrayList kits = new ArrayList<>();
        // Both kits go into the list handed to DoraemonKit.install with the application instance.
        kits.add(new DeveloperSettingKit());
        kits.add(new DeveloperToolKit());
        
        // Install DoraemonKit
        DoraemonKit.install(MainApplication.getInstance(), kits);

        // Disable uploads
        DoraemonKit.disableUpload();
        
        // With the main icon not forced on, the show and hide calls below decide when the panel
        // appears.
        DoraemonKit.setAwaysShowMainIcon(false);
        
        // Register activity lifecycle callbacks to handle visibility
        final DebounceController debounceController = new DebounceController(new DebounceController.Callback() {
            @Override
            public void onVisibilityChange(boolean visible) {
                // DebounceController decides when visibility changes; this callback only maps its
                // result onto show or hide.
                if (visible) {
                    DoraemonKit.show();
                } else {
                    DoraemonKit.hide();
                }
            }
        });
        // Only resume and pause are forwarded; the other callbacks are empty. Nothing in this
        // class unregisters it, so it stays for the application's lifetime.
        BaseApplication.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                debounceController.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                debounceController.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}

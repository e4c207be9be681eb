/*
 * Static helpers that query and act on installed apps through the application object held by
 * BaseApplication. The version and package lookups share getPackageInfo2, which turns any failure
 * into null, and each caller maps null to 0 or an empty string. launchApp and openFile start
 * activities, and on failure they log through Debug instead of throwing. isMainProcess matches the
 * calling process against the list of running processes.
 */
package com.seldaro.library.util.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;

import java.io.File;
import java.util.List;

import androidx.core.content.FileProvider;

public class AppUtils {
    /**
     * 返回当前程序版本号
     */
    public static int getVersionCode() {
        PackageInfo appInfo = getPackageInfo2();
        if (appInfo == null) {
            return 0;
        }
        return appInfo.versionCode;
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName() {
        PackageInfo appInfo = getPackageInfo2();
        if (appInfo == null) {
            return "";
        }
        return appInfo.versionName;
    }

    /**
     * Looks up this app's own package with no extra flags; any exception, not only a missing
     * package, yields null.
     */
    public static PackageInfo getPackageInfo2() {
        PackageInfo appInfo = null;
        try {
            appInfo = BaseApplication.getApplication().getPackageManager()
                    .getPackageInfo(BaseApplication.getApplication().getPackageName(), 0);
        } catch (Exception e) {
            // ignore
        }
        return appInfo;
    }

    public static String getPackageName2() {
        final PackageInfo appInfo = getPackageInfo2();
        if (appInfo == null) {
            return "";
        }
        return appInfo.packageName;
    }

    /**
     * Only NameNotFoundException is caught, so other lookup errors reach the caller; a package
     * that is found gives true.
     */
    public static boolean isPackageInstalled(final String packageName) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        return pkgInfo != null;
    }

    /**
     * Launch the app which package name is pkgName.
     *
     * @param pkgName the app's package name
     */
    public static boolean launchApp(final Context context, final String pkgName) {
        // The message grows with the failure reason and is logged once at the end; both failure
        // paths return false.
        String msg = "launch App";
        if (context != null) {
            // The result is null when the package is absent or has no launcher activity, so a
            // missing app is reported rather than thrown.
            Intent launchApp = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (launchApp != null) {
                context.startActivity(launchApp);
                return true;
            } else {
                msg += ", the get Intent is null. Make sure the app has installed.";
            }
        } else {
            msg += " context is null";
        }
        Debug.error(msg);
        return false;
    }

    /**
     * True only when the running-process entry for the calling process is named like the
     * package; an empty or null list gives false.
     */
    public static boolean isMainProcess(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List processInfoList = am.getRunningAppProcesses();
        // The entry whose pid matches the calling process is compared.
        ActivityManager.RunningAppProcessInfo info = null;
        if (processInfoList != null) {
            for (Object o : processInfoList) {
                ActivityManager.RunningAppProcessInfo p = (ActivityManager.RunningAppProcessInfo) o;
                if (p.pid == android.os.Process.myPid()) {
                    info = p;
                    break;
                }
            }
        }
        String mainProcessName = info != null ? info.processName : null;
        String packageName = context.getPackageName();
        return mainProcessName != null && mainProcessName.equals(packageName);
    }

    /**
     * Passes a null authority, so the FileProvider branch falls back to the default authority.
     */
    public static void openFile(String filePath) {
        openFile(filePath, null);
    }

    public static void openFile(String filePath, String authority) {
        try {
            // Stays empty for a path without an extension; MimeTypeMap returns null for an unknown
            // extension, which leaves the intent without a type.
            String type = "";
            String fileExtension = FileUtils.getFileExtension(filePath);
            if (!TextUtils.isEmpty(fileExtension)) {
                type = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(fileExtension);
            }

            Intent aboutButton = new Intent(Intent.ACTION_VIEW);
            // Both the device and the app's target must be API 24 or later; there, a file Uri
            // handed to another app throws, so a content Uri is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && BaseApplication.getApplication()
                    .getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                //适配Android7.0 fileProvider
                aboutButton.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The default authority is the package name plus ".fileProvider", so package a.b
                // gives a.b.fileProvider; it must match a declared provider, or getUriForFile
                // throws.
                authority = TextUtils.isEmpty(authority) ? BaseApplication.getApplication().getPackageName() + ".fileProvider" : authority;
                Uri contentUri = FileProvider.getUriForFile(BaseApplication.getApplication(), authority, new File(filePath));
                aboutButton.setDataAndType(contentUri, type);
            } else {
                // NEW_TASK is added on both branches; the intent is started from the
                // application context.
                aboutButton.setDataAndType(Uri.fromFile(new File(filePath)), type);
                aboutButton.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Any failure, including no activity that handles the type, is printed and swallowed,
            // so the caller sees no exception.
            BaseApplication.getApplication().startActivity(aboutButton);
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
    }

}

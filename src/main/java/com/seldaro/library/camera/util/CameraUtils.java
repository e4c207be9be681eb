/*
 * Camera helper functions that convert display rotation and camera mount angles to degrees,
 * combine a camera's angle with the device orientation, check list membership, and check whether a
 * package is installed. The package check does not call PackageManager directly. It builds a
 * JoinPoint for getInstalledPackages(int) from the static part prepared in initJoinPoints, wraps
 * the call in an InstalledPackagesClosure, and hands it to MethodAspect.interceptSdkAdCheck, whose
 * result it then scans.
 */
package com.seldaro.library.camera.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.seldaro.library.camera.MTCamera;
import com.seldaro.makeup.aspect.MethodAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Collection of utility functions used in this package.
 */
public class CameraUtils {
    /**
     * Static description of the getInstalledPackages call, set once by the static initializer
     * before any method of the class runs.
     */
    private static JoinPoint.StaticPart installedPackagesJoinPoint = null;

    static {
        // This must run before isPackageInstalled, which reads installedPackagesJoinPoint.
        initJoinPoints();
    }

    public static int getDisplayOrientation(Activity activity) {
        int degrees = 0;
        @SuppressWarnings("deprecation")
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Maps the Surface rotation constants to degrees; any other value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0: {
                degrees = 0;
                break;
            }
            case Surface.ROTATION_90: {
                degrees = 90;
                break;
            }
            case Surface.ROTATION_180: {
                degrees = 180;
                break;
            }
            case Surface.ROTATION_270: {
                degrees = 270;
                break;
            }
            default:
                break;
        }
        return degrees;
    }

    /**
     * Returns the camera orientation in degrees, counted the other way round for front-facing cameras.
     */
    public static int getCameraOrientation(MTCamera.CameraInfo camera) {
        // Front cameras count the angle the other way: a mount angle of 270 gives 90, and 0 gives
        // 360, which the modulo brings back to 0.
        int angle = "FRONT_FACING".equals(camera.getFacing()) ? (360 - camera.getOrientation()) : camera.getOrientation();
        return angle % 360;
    }

    /**
     * Returns the orientation in degrees of the given camera combined with the given
     * device orientation, or 0 if the device orientation is unknown.
     *
     * @param orientationDegrees orientation change in degrees
     */
    public static int getRelativeOrientation(MTCamera.CameraInfo device, int orientationDegrees) {
        // An unknown device orientation gives 0 outright, without adding the camera's own angle.
        if (orientationDegrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            orientationDegrees = 0;
        } else {
            if ("FRONT_FACING".equals(device.getFacing())) {
                // For a front camera, the device orientation is subtracted from the camera angle
                // and 360 is added to keep the sum positive: 270 with the device at 90 gives 540,
                // so 180.
                orientationDegrees = device.getOrientation() - orientationDegrees + 360;
            } else {
                // For a back camera, the two angles are added: 90 with the device at 270 gives
                // 360, so 0.
                orientationDegrees = device.getOrientation() + orientationDegrees;
            }
        }
        return orientationDegrees % 360;
    }

    /**
     * Performs the intercepted getInstalledPackages call.
     */
    public static final List queryInstalledPackages(PackageManager packageManager, int flags, JoinPoint joinPoint) {
        // InstalledPackagesClosure.run calls this with the manager and flags it stored.
        return packageManager.getInstalledPackages(flags);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", CameraUtils.class);
        installedPackagesJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getInstalledPackages", "android.content.pm.PackageManager", "int", "arg0", "",
                        "java.util.List"), 0);
    }

    /**
     * App是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Flags 0 asks for the basic package list. The same boxed 0 goes into both the join point
        // and the closure, so both describe one call.
        PackageManager packageManager = context.getPackageManager();
        //android.content.pm.PackageManager.getInstalledPackages(int)
        JoinPoint joinPoint = Factory.makeJP(installedPackagesJoinPoint,
                null, packageManager, Conversions.intObject(0));
        // The closure state order (manager, flags, join point) must match the indexes that
        // InstalledPackagesClosure.run reads.
        List<PackageInfo> packageInfoList = (List<PackageInfo>) MethodAspect.getInstance().interceptSdkAdCheck(new InstalledPackagesClosure(new Object[]{
                packageManager, Conversions.intObject(0), joinPoint
        }).linkClosureAndJoinPoint(0x10));
        // A null result from the interceptor counts as not installed.
        if (null == packageInfoList) {
            if (Logger2.isEnabled()) {
                Logger2.logError("CameraUtils", "packageInfoList is null");
            }
            return false;
        }
        for (PackageInfo packageInfo : packageInfoList) {
            // Entries with an empty package name are skipped, and the match is exact and
            // case-sensitive.
            if (!TextUtils.isEmpty(packageInfo.packageName) && packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static <T> boolean isSupported(T item, List<T> itemList) {
        // A null item or a null list gives false; membership uses equals through List.contains.
        return item != null && itemList != null && itemList.contains(item);
    }
}

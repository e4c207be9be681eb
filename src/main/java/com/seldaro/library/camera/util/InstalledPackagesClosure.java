/*
 * Carries the package manager, the boxed flags and the join point from
 * CameraUtils.isPackageInstalled, so an interceptor can run the getInstalledPackages query later
 * through run.
 */
package com.seldaro.library.camera.util;

import android.content.pm.PackageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure that runs the intercepted getInstalledPackages call.
 */
public class InstalledPackagesClosure extends AroundClosure {
    public InstalledPackagesClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Uses the stored state rather than the args passed to run, and unboxes index 1 back to an
        // int.
        Object[] state = getState();
        return CameraUtils.queryInstalledPackages(
                (PackageManager) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
    }
}

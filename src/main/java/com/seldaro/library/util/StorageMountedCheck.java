package com.seldaro.library.util;

import android.os.Environment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin no-argument function object that reports whether external storage is mounted, counting
 * read-only mounts as mounted.
 */
public final class StorageMountedCheck extends Lambda<Boolean> implements Function0<Boolean> {
    public static final StorageMountedCheck INSTANCE = new StorageMountedCheck();

    public StorageMountedCheck() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Boolean invoke() {
        return isMounted();
    }

    public final boolean isMounted() {
        String storageState = Environment.getExternalStorageState();
        // Intrinsics.areEqual uses null-safe equality, so a null state gives false.
        return Intrinsics.areEqual(storageState, Environment.MEDIA_MOUNTED) || Intrinsics.areEqual(storageState, Environment.MEDIA_MOUNTED_READ_ONLY);
    }
}

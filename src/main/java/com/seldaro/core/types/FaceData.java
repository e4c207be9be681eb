/*
 * Gives each face a handle that is unique within the process, plus a gender enum.
 */
package com.seldaro.core.types;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A face record of the effect core. The Java side keeps only its handle: the face points
 * themselves live in the native cache, which CacheUtil fills and reads through that handle.
 */
public class FaceData {
    /**
     * Shared by all FaceData objects and starting at 1. It is separate from NativeBitmap's
     * counter, so a face and a bitmap can have the same number.
     */
    private static final AtomicLong NEXT_INSTANCE = new AtomicLong(1);

    public enum MTGender {
        FEMALE,
        MALE,
        UNDEFINE_GENDER
    }

    private final long nativeInstance = NEXT_INSTANCE.getAndIncrement();

    public long nativeInstance() {
        return nativeInstance;
    }
}

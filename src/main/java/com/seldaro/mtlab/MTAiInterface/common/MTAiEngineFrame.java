/*
 * Describes one input frame for the engine: up to five images, two flags and a texture
 * description. The values live in public Java fields, and syncFrame copies them onto the native
 * frame created in the constructor. Images are handed over by their native handles. clearFrame
 * resets both sides, and finalize destroys the native frame.
 */
package com.seldaro.mtlab.MTAiInterface.common;

public class MTAiEngineFrame extends MTAiEngineNativeBase {
    /**
     * The native frame this object owns. It is created in the constructor and destroyed in
     * finalize.
     */
    private long mNativeInstance;
    public MTAiEngineImage colorImage;
    public MTAiEngineImage colorImagePL;
    public MTAiEngineImage colorImageUV;
    public MTAiEngineImage grayImage;
    public MTAiEngineImage p2pAlpha;
    /**
     * The two flags are sent on every sync, unlike the images.
     */
    public boolean firstFrame;

    public boolean captureFrame;

    /**
     * The texture id, width and height travel to native in a single call.
     */
    public int frameTextureID;
    public int frameTextureW;
    public int frameTextureH;

    public MTAiEngineFrame() {
        mNativeInstance = 0;
        colorImage = null;
        colorImagePL = null;
        colorImageUV = null;
        grayImage = null;
        p2pAlpha = null;
        firstFrame = false;
        captureFrame = false;
        frameTextureID = 0;
        frameTextureW = 0;
        frameTextureH = 0;
        // If creation throws, the libraries are loaded again and creation is retried once. A
        // second failure propagates out of the constructor.
        handleUnsatisfiedLinkError(new Runnable() {
            @Override
            public void run() {
                mNativeInstance = nativeCreateInstance();
            }
        });
    }

    /**
     * Restores the constructor defaults in Java, then clears the native frame.
     */
    public void clearFrame() {
        colorImage = null;
        colorImagePL = null;
        colorImageUV = null;
        grayImage = null;
        p2pAlpha = null;
        firstFrame = false;
        captureFrame = false;
        frameTextureID = 0;
        frameTextureW = 0;
        frameTextureH = 0;
        nativeClearFrame(mNativeInstance);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            nativeDestroyInstance(mNativeInstance);
        } finally {
            super.finalize();
        }
    }

    public long getNativeInstance() {
        return mNativeInstance;
    }

    /**
     * Forwards the Java fields to the native frame.
     */
    public void syncFrame() {
        // Each image is sent only when it is non-null, so a null field sends nothing and does not
        // unset an image given earlier. Use clearFrame to reset the images.
        if (colorImage != null) {
            nativeSetColorImage(mNativeInstance, colorImage.getNativeInstance());
        }

        if (colorImagePL != null) {
            nativeSetColorImagePL(mNativeInstance, colorImagePL.getNativeInstance());
        }

        if (colorImageUV != null) {
            nativeSetColorImageUV(mNativeInstance, colorImageUV.getNativeInstance());
        }

        if (grayImage != null) {
            nativeSetGrayImage(mNativeInstance, grayImage.getNativeInstance());
        }

        if (p2pAlpha != null) {
            nativeSetP2pAlphaImage(mNativeInstance, p2pAlpha.getNativeInstance());
        }

        // The flags and texture values are sent on every call, whatever their values.
        nativeSetIsFirstFrame(mNativeInstance, firstFrame);
        nativeSetIsCaptureFrame(mNativeInstance, captureFrame);
        nativeSetFrameTextureID(mNativeInstance, frameTextureID, frameTextureW, frameTextureH);
    }

    private static native long nativeCreateInstance();

    private static native void nativeDestroyInstance(long nativeInstance);

    private static native void nativeClearFrame(long nativeInstance);

    private static native void nativeSetColorImage(long nativeInstance, long image);

    private static native void nativeSetColorImagePL(long nativeInstance, long image);

    private static native void nativeSetColorImageUV(long nativeInstance, long image);

    private static native void nativeSetGrayImage(long nativeInstance, long image);

    private static native void nativeSetP2pAlphaImage(long nativeInstance, long image);

    private static native void nativeSetIsFirstFrame(long nativeInstance, boolean value);

    private static native void nativeSetIsCaptureFrame(long nativeInstance, boolean value);

    private static native void nativeSetFrameTextureID(long nativeInstance, int value, int width, int height);
}

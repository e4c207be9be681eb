/*
 * Holds the front and back face bitmaps and their file paths in one process-wide instance, reached
 * through getInstance and created by the nested holder class on first use.
 * FacialAnalysisManager.analyzeImages reads both paths here to record the photo file names in its
 * extend data.
 */
package com.seldaro.makeupassistant.analysis;

import android.graphics.Bitmap;

import com.seldaro.library.util.bitmap.BitmapUtil;

public class FaceImageStore {
    private Bitmap frontImage;
    private Bitmap backImage;
    private String frontPath;
    private String backPath;

    private FaceImageStore() {

    }

    public static FaceImageStore getInstance() {
        return FaceImageStoreHolder.getInstance();
    }

    public void setFrontImage(Bitmap frontImage) {
        this.frontImage = frontImage;
    }

    public void setFrontPath(String frontPath) {
        this.frontPath = frontPath;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }

    public void setBackImage(Bitmap backImage) {
        this.backImage = backImage;
    }

    public void setBackPath(String backPath) {
        this.backPath = backPath;
    }

    public Bitmap getBackImage() {
        return backImage;
    }

    public String getFrontPath() {
        return frontPath;
    }

    public String getBackPath() {
        return backPath;
    }

    /**
     * Passes both bitmaps to BitmapUtil.recycle and then clears both paths, so a later
     * getFrontPath or getBackPath returns null until the setters run again.
     */
    public void recycleImages() {
        BitmapUtil.recycle(frontImage);
        BitmapUtil.recycle(backImage);
        frontPath = null;
        backPath = null;
    }

    /**
     * Initialization-on-demand holder: the JVM builds the single instance when this class is first
     * loaded, which happens on the first getInstance call.
     */
    public static final class FaceImageStoreHolder {
        private static final FaceImageStore instance = new FaceImageStore();

        public static FaceImageStore getInstance() {
            return instance;
        }
    }
}

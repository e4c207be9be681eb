/*
 * Holds the state handed to the save screens as one process-wide singleton: the original and
 * result bitmaps, face detection data, makeup parameters, the recorded video source and a sound
 * flag. Callers fill it through the setters and the nested holder objects. Readers such as the
 * save fragments query it through getters that return a default when a group has not been set.
 * release recycles the bitmaps and drops every group except the sound flag, so it should be called
 * only once the screens using those bitmaps are done.
 */
package com.seldaro.makeupselfie.save;

import android.graphics.Bitmap;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupfacedetector.FaceDetectResult;

import java.util.HashMap;

public class SaveSession {

    private BitmapPair bitmaps;
    private DetectionState detection;
    private MakeupParams makeupParams;
    private VideoSource videoSource;
    private boolean soundEnabled;

    /**
     * Lazy holder idiom: the class loader creates the instance the first time SessionHolder is
     * used, which gives thread-safe one-time initialization without locking.
     */
    public static class SessionHolder {

        private static final SaveSession instance = new SaveSession();

        public static SaveSession getInstance() {
            return instance;
        }

    }

    public static SaveSession getInstance() {
        return SessionHolder.getInstance();
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private SaveSession() {
    }

    public void setDetectionState(DetectionState detection) {
        this.detection = detection;
    }

    public void setBitmaps(BitmapPair bitmaps) {
        this.bitmaps = bitmaps;
    }

    public void setMakeupParams(MakeupParams makeupParams) {
        this.makeupParams = makeupParams;
    }

    public void setVideoSource(VideoSource videoSource) {
        this.videoSource = videoSource;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public FaceDetectResult getFaceDetectorResult() {
        // Each detection getter tolerates a missing DetectionState and falls back to null or a
        // fixed default.
        return detection != null ? detection.getFaceResult() : null;
    }

    public MakeupParams getMakeupParams() {
        return makeupParams;
    }

    public String getVideoPath() {
        // Without a video source the path is the empty string, not null.
        return videoSource != null ? videoSource.getPath() : "";
    }

    public Bitmap getOriginalBitmap() {
        return bitmaps != null ? bitmaps.getOriginal() : null;
    }

    public Bitmap getResultBitmap() {
        return bitmaps != null ? bitmaps.getResult() : null;
    }

    public boolean hasFaceDetected() {
        return detection != null && detection.isFaceDetected();
    }

    public int getVideoSourceType() {
        // Defaults to 1 when no video source is set, whereas a VideoSource whose type was never
        // set reports 0.
        return videoSource != null ? videoSource.getType() : 1;
    }

    public int[] getFacePoints() {
        return detection != null ? detection.getFacePoints() : null;
    }

    public MakeupFilter getMakeupFilter() {
        return detection != null ? detection.getFilter() : null;
    }

    public boolean isBeautyEnabled() {
        // Defaults to enabled when no detection state exists, matching DetectionState's own
        // initial value.
        return detection != null ? detection.isFilterEnabled() : true;
    }

    public boolean shouldHideFace() {
        // Inverts the landmarks flag. With no detection state, nothing is hidden.
        return detection != null ? !detection.isLandmarksVisible() : false;
    }

    public String getMakeupId() {
        if (makeupParams != null) {
            ThemeMakeupConcrete concrete = makeupParams.getConcrete();
            // A makeup id of "-1" yields null, the same as a missing concrete or missing params.
            if (concrete != null && !"-1".equals(concrete.getMakeupId())) {
                return concrete.getMakeupId();
            }
        }
        return null;
    }

    public void release() {
        // Recycles both bitmaps before dropping the pair. A fragment still holding them is left
        // with recycled bitmaps.
        if (bitmaps != null) {
            bitmaps.recycle();
        }
        bitmaps = null;
        detection = null;
        videoSource = null;
        // soundEnabled is not reset here, so it keeps its value into the next session.
        makeupParams = null;
    }

    /**
     * Detection results for the current picture. Landmark visibility and filter enablement both
     * start as true until they are set.
     */
    public static class DetectionState {

        private FaceDetectResult faceResult;
        private int[] facePoints;
        private MakeupFilter filter;
        private boolean faceDetected;
        private boolean landmarksVisible = true;
        private boolean filterEnabled = true;

        public void setFilter(MakeupFilter filter) {
            this.filter = filter;
        }

        public void setFaceResult(FaceDetectResult faceResult) {
            this.faceResult = faceResult;
        }

        public void setFaceDetected(boolean faceDetected) {
            this.faceDetected = faceDetected;
        }

        public void setFacePoints(int[] facePoints) {
            this.facePoints = facePoints;
        }

        public boolean isFaceDetected() {
            return faceDetected;
        }

        public FaceDetectResult getFaceResult() {
            return faceResult;
        }

        public void setLandmarksVisible(boolean landmarksVisible) {
            this.landmarksVisible = landmarksVisible;
        }

        public boolean isLandmarksVisible() {
            return landmarksVisible;
        }

        public void setFilterEnabled(boolean filterEnabled) {
            this.filterEnabled = filterEnabled;
        }

        public int[] getFacePoints() {
            return facePoints;
        }

        public MakeupFilter getFilter() {
            return filter;
        }

        public boolean isFilterEnabled() {
            return filterEnabled;
        }

    }

    /**
     * Unedited and processed bitmaps of the session, handed out to the save fragments through
     * SaveSession's getters.
     */
    public static class BitmapPair {

        private Bitmap original;
        private Bitmap result;
        private boolean ready;

        public Bitmap getOriginal() {
            return original;
        }

        public void setOriginal(Bitmap original) {
            this.original = original;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

        public Bitmap getResult() {
            return result;
        }

        public void setResult(Bitmap result) {
            this.result = result;
        }

        /**
         * Frees both bitmaps but keeps the references, so the getters afterwards return the
         * recycled objects.
         */
        public void recycle() {
            BitmapUtil.recycle(original);
            BitmapUtil.recycle(result);
        }

    }

    /**
     * Makeup settings: mouth type, per-part counts and times keyed by PartPosition, the theme
     * concrete whose id getMakeupId reads, and an enabled flag.
     */
    public static class MakeupParams {

        private MouthType mouthType;
        /**
         * Both maps are stored by reference, so later changes made by the caller show through the
         * getters.
         */
        private HashMap<PartPosition, Integer> partCounts;
        private HashMap<PartPosition, Long> partTimes;
        private ThemeMakeupConcrete concrete;
        private boolean enabled;

        public ThemeMakeupConcrete getConcrete() {
            return concrete;
        }

        public void setConcrete(ThemeMakeupConcrete concrete) {
            this.concrete = concrete;
        }

        public void setMouthType(MouthType mouthType) {
            this.mouthType = mouthType;
        }

        public void setPartTimes(HashMap<PartPosition, Long> partTimes) {
            this.partTimes = partTimes;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public HashMap<PartPosition, Long> getPartTimes() {
            return partTimes;
        }

        public void setPartCounts(HashMap<PartPosition, Integer> partCounts) {
            this.partCounts = partCounts;
        }

        public HashMap<PartPosition, Integer> getPartCounts() {
            return partCounts;
        }

        public MouthType getMouthType() {
            return mouthType;
        }

        public boolean isEnabled() {
            return enabled;
        }

    }

    public static class VideoSource {

        private int type;
        /**
         * Starts as the empty string, so getPath returns null only after setPath(null).
         */
        private String path = "";

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

    }
}

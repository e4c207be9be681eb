/*
 * Holds face landmark points for the current detection result as a process-wide singleton. It
 * converts each face's PointF array into a map of PointBean keyed by the point's position as a
 * decimal string ("0", "1", ...). Maps are built lazily per face index by getPoints, or all at
 * once by extractAllPoints, and cached in a SparseArray keyed by face index. Edits come back
 * through setPoints, which replaces the cached map and also copies the coordinates into the
 * detector's own point arrays, so the cache and the detection result stay in step. A separate
 * index array records the active faces: every face after setFaceDetector, or one face after
 * setSingleIndex.
 */
package com.seldaro.makeupeditor.facepoint;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;

import com.seldaro.makeupcore.bean.PointBean;
import com.seldaro.makeupfacedetector.FaceDetectResult;

import java.util.HashMap;

/**
 * 人脸关键点数据中心
 */
public class FacePointStore {

    private FaceDetectResult faceDetector;
    /**
     * Cache of converted points, keyed by face index; entries survive setFaceDetector and are
     * dropped only by clearCache.
     */
    private SparseArray<HashMap<String, PointBean>> pointMaps = new SparseArray<>();
    private int[] pointIndexes;//人脸索引序列（1脸或多脸）

    public static FacePointStore getInstance() {
        return FacePointStore.InstanceHolder.getInstance();
    }

    /**
     * Builds and caches the map for one face, returning false and caching nothing when the
     * detector has no faces or that face has no points. The caller must have set faceDetector, and
     * index must lie within the faces array, otherwise this throws.
     */
    private boolean extractPoints(int index) {
        if (faceDetector.getFaces() == null) {
            return false;
        }
        PointF[] pointFs = faceDetector.getFaces()[index].getFacePoints();

        if (pointFs == null) {
            return false;
        }
        HashMap<String, PointBean> pointMap = new HashMap<>(pointFs.length);
        for (int i = 0; i < pointFs.length; i++) {
            PointBean pointBean = new PointBean();
            pointBean.set(pointFs[i].x, pointFs[i].y);
            pointBean.setPointName(i + "");
            pointMap.put(i + "", pointBean);
        }
        if (pointMap.size() > 0) {
            if (pointMaps == null) {
                pointMaps = new SparseArray<>();
            }
            pointMaps.put(index, pointMap);
            return true;
        }
        return false;
    }

    /**
     * Returns the cached map itself, so changes to it alter the cache. A fresh empty map is
     * returned when nothing was detected or extraction fails, and that empty map is not cached.
     */
    public HashMap<String, PointBean> getPoints(int index) {
        if (faceDetector == null) {//未检测
            return new HashMap<>(0);
        }
        //获取关键点数据（读取或转换）
        HashMap<String, PointBean> pointMap = null;
        if (pointMaps != null) {
            pointMap = pointMaps.get(index);
        }
        if (pointMap == null) {
            if (extractPoints(index)) {
                pointMap = pointMaps.get(index);
            } else {
                pointMap = new HashMap<>(0);
            }
        }
        return pointMap;
    }

    /**
     * Resets the active indexes to 0..count-1, so a count of 3 gives {0, 1, 2}. A null argument
     * leaves the previous indexes in place, and cached maps are kept either way until clearCache
     * runs.
     */
    public void setFaceDetector(FaceDetectResult faceDetector) {
        this.faceDetector = faceDetector;
        if (faceDetector != null) {
            int size = faceDetector.getFaceCount();
            pointIndexes = new int[size];
            for (int i = 0; i < size; i++) {
                pointIndexes[i] = i;
            }
        }
    }

    public void setPoints(HashMap<String, PointBean> pointMap, int index) {
        if (pointMaps == null || pointMap == null) {
            return;
        }
        pointMaps.put(index, pointMap);
        if (faceDetector != null && faceDetector.getFaces() != null) {
            FaceDetectResult.FaceInfo faceInfo = faceDetector.getFaces()[index];
            // Only keys "0" to size-1 are copied back, so any key outside that range is ignored,
            // and the detector's point array must hold at least size entries.
            for (int i = 0; i < pointMap.size(); i++) {
                PointBean point = pointMap.get(i + "");
                if (point != null) {
                    faceInfo.getFacePoints()[i].x = point.getPointX();
                    faceInfo.getFacePoints()[i].y = point.getPointY();
                }
            }
        }
    }

    public RectF getFaceRect(int index) {
        if (faceDetector == null || faceDetector.getFaces() == null) {
            return new RectF(0, 0, 0, 0);
        }
        RectF rectF = faceDetector.getFaces()[index].getFaceRect();
        if (rectF == null) {
            return new RectF(0, 0, 0, 0);
        }
        // Returns a copy, so callers can change the rectangle without touching the detector's
        // result.
        return new RectF(rectF);
    }

    public FaceDetectResult getFaceDetector() {
        return faceDetector;
    }

    public void extractAllPoints() {
        if (faceDetector == null) {
            return;
        }
        int facesetSize = faceDetector.getFaceCount();
        if (facesetSize == 0) {
            return;
        }
        for (int i = 0; i < facesetSize; i++) {
            extractPoints(i);
        }
    }

    public void setSingleIndex(int index) {
        pointIndexes = new int[1];
        pointIndexes[0] = index;
    }

    public int getFaceCount() {
        return faceDetector == null ? 0 : faceDetector.getFaceCount();
    }

    public int[] getPointIndexes() {
        if (pointIndexes == null) {
            // Falls back to a single index 0 when neither a detector nor a single index has been
            // set.
            pointIndexes = new int[1];
        }
        return pointIndexes;
    }

    public int getFirstIndex() {
        return pointIndexes != null && pointIndexes.length != 0 ? pointIndexes[0] : 0;
    }

    public void clearCache() {
        if (pointMaps != null) {
            pointMaps.clear();
        }
    }

    /**
     * Holder class loaded only on the first getInstance call, which creates the single instance at
     * that point.
     */
    public static class InstanceHolder {
        private static final FacePointStore INSTANCE = new FacePointStore();

        public static FacePointStore getInstance() {
            return INSTANCE;
        }
    }

}

/*
 * Picks the face whose bounding rectangle has the largest area and returns null for a null or
 * empty array.
 */
package com.seldaro.makeupfacedetector;

import android.graphics.RectF;

/** Picks the main face of a frame: the largest one. */
public class FaceSelector {
    public static FaceDetectResult.FaceInfo select(FaceDetectResult.FaceInfo[] faces) {
        FaceDetectResult.FaceInfo best = null;
        // Starting at -1 means even a face with zero area, or with no rectangle, is picked when
        // nothing larger exists.
        float bestArea = -1;
        if (faces != null) {
            for (FaceDetectResult.FaceInfo face : faces) {
                RectF r = face.getFaceRect();
                float area = r == null ? 0 : r.width() * r.height();
                // The comparison is strict, so on equal areas the earlier face wins.
                if (area > bestArea) {
                    bestArea = area;
                    best = face;
                }
            }
        }
        return best;
    }
}

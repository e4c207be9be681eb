/*
 * Holds the faces of one frame together with the frame's width and height. Each face is a FaceInfo
 * with an id, bounds, key points, three head angles and a brightness. A null face array becomes an
 * empty one, so callers can always loop or count without a null check. All values are stored
 * exactly as passed, without range checks.
 */
package com.seldaro.makeupfacedetector;

import android.graphics.PointF;
import android.graphics.RectF;

/**
 * The faces found in one image or preview frame: for each its bounds and key points (normalized to
 * the frame), head angles and brightness.
 */
public class FaceDetectResult {
    private final FaceInfo[] faces;
    private final int frameWidth;
    private final int frameHeight;

    public FaceDetectResult(FaceInfo[] faces, int frameWidth, int frameHeight) {
        // With a null array, getFaceCount returns 0 and FaceSelector.select returns null.
        this.faces = faces == null ? new FaceInfo[0] : faces;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    public int getFaceCount() {
        return faces.length;
    }

    public FaceInfo[] getFaces() {
        // Returns the stored array itself, so a change made by a caller shows up in every later
        // read.
        return faces;
    }

    /** The per-face data, as FaceSelector picks from it. */
    public FaceInfo[] getFaceData() {
        // Returns the same array as getFaces.
        return faces;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public static class FaceInfo {
        private final int faceId;
        private final RectF faceRect;
        private final PointF[] facePoints;
        private final float tiltAngle;
        private final float turnAngle;
        private final float rollAngle;
        private final int brightness;

        /**
         * The rectangle and the point array are kept by reference, with no copy and no null check.
         */
        public FaceInfo(int faceId, RectF faceRect, PointF[] facePoints, float tiltAngle, float turnAngle,
                        float rollAngle, int brightness) {
            this.faceId = faceId;
            this.faceRect = faceRect;
            this.facePoints = facePoints;
            this.tiltAngle = tiltAngle;
            this.turnAngle = turnAngle;
            this.rollAngle = rollAngle;
            this.brightness = brightness;
        }

        public int getFaceId() {
            return faceId;
        }

        public RectF getFaceRect() {
            return faceRect;
        }

        public PointF[] getFacePoints() {
            return facePoints;
        }

        /** Up/down angle of the head (pitch), in degrees. */
        public float getTiltAngle() {
            return tiltAngle;
        }

        /** Left/right angle of the head (yaw), in degrees. */
        public float getTurnAngle() {
            return turnAngle;
        }

        /**
         * Rotation of the head in the image plane.
         */
        public float getRollAngle() {
            return rollAngle;
        }

        /** Mean brightness of the face, 0 (black) to 255; -1 when it was not measured. */
        public int getBrightness() {
            return brightness;
        }
    }
}

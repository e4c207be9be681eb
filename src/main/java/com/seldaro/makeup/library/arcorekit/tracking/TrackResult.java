/*
 * Value holder for one tracking pass: the frame's pixel size and the faces found in it, each with
 * an id, bounds, landmark points, yaw/pitch/roll angles, an index, a score and a track count. Both
 * classes only store what their constructors receive and return the arrays as held. The
 * no-argument constructors leave every field at its default, zero or null.
 */
package com.seldaro.makeup.library.arcorekit.tracking;

import android.graphics.PointF;
import android.graphics.RectF;

public class TrackResult {
    //图像的尺寸
    private int frameWidth;
    private int frameHeight;
    //检测到的人脸
    private Face[] faces;

    public TrackResult() {}

    /**
     * faces is stored as given, so a null or empty array reaches getFaces unchanged.
     */
    public TrackResult(final int frameWidth, final int frameHeight, final Face[] faces) {
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.faces = faces;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public Face[] getFaces() {
        return faces;
    }

    /**
     * yaw and trackCount have no getter; yaw, pitch and roll are also public fields, so callers
     * can read or change them directly.
     */
    public static class Face {
        //face id
        private int faceId;
        //face bounds
        private RectF bounds;
        //face landmarks
        private PointF[] landmarks;
        //face angles
        public float yaw, pitch, roll;
        private int index;
        //face score and track count
        private int score = 0, trackCount = 0;

        public Face() {}

        public int getFaceId() {
            return faceId;
        }

        public RectF getBounds() {
            return bounds;
        }

        public PointF[] getLandmarks() {
            return landmarks;
        }

        public float getPitch() {
            return pitch;
        }

        public float getRoll() {
            return roll;
        }

        public int getIndex() {
            return index;
        }

        public int getScore() {
            return score;
        }

        public Face(final int faceId, final RectF bounds, final PointF[] landmarks,
                    final float yaw, final float pitch, final float roll,
                    final int index, final int score, final int trackCount)
        {
            this.faceId = faceId;
            this.bounds = bounds;
            this.landmarks = landmarks;
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
            this.index = index;
            this.score = score;
            this.trackCount = trackCount;
        }
    }
}

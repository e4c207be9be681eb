/*
 * Copies face tracking results into the native face interface, one face index at a time, and maps
 * camera facing plus angle to an orientation code. Landmark coordinates pass through one float
 * buffer kept on the instance and reused across faces and calls, so concurrent calls on one writer
 * would share it.
 */
package com.seldaro.makeup.library.arcorekit.edit.ar.engine;

import android.graphics.PointF;
import android.graphics.RectF;

import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.mtlab.arkernelinterface.core.ARKernelFaceInterfaceJNI;

public class FaceDataWriter {

    /**
     * Interleaved x,y pairs, reallocated only when the landmark count changes; 3 landmarks need 6
     * floats laid out x0,y0,x1,y1,x2,y2.
     */
    private float[] landmarkBuffer;


    public int toOrientationCode(boolean front, int angle) {
        int orientation;
        // Angles 0, 180 and 270 give front codes 2, 4 and 3, and any other angle, 90 included,
        // gives 1. Back-facing codes are the front code plus 4, so 180 gives 8.
        switch (angle) {
            case 0:
                orientation = front ? 2 : 6;
                break;
            case 180:
                orientation = front ? 4 : 8;
                break;
            case 270:
                orientation = front ? 3 : 7;
                break;
            default:
                orientation = front ? 1 : 5;
                break;
        }
        return orientation;
    }

    public boolean fillFaces(TrackResult result, ARKernelFaceInterfaceJNI face) {
        if (result == null || face == null) {
            return false;
        }

        TrackResult.Face[] resultFaces = result.getFaces();
        // Without a faces array nothing is written, not even a face count, and false is returned.
        if (resultFaces == null) {
            return false;
        }
        int faceCount = resultFaces.length;
        // 人脸数
        face.setFaceCount(faceCount);
        for (int i = 0; i < faceCount; i++) {
            TrackResult.Face resultFace = resultFaces[i];
            // 人脸唯一标识
            face.setFaceID(i, resultFace.getFaceId());
            // 人脸区域
            RectF bounds = resultFace.getBounds();
            // Each face must carry non-null bounds and landmarks; the rectangle is passed as its
            // origin plus width and height.
            face.setFaceRect(i, bounds.left, bounds.top, bounds.width(), bounds.height());

            // 关键点
            PointF[] landmark2ds = resultFace.getLandmarks();
            face.setPointCount2D(i, landmark2ds.length);
            // With no landmarks only a point count of 0 is written and the buffer is left
            // untouched.
            if (landmark2ds.length > 0) {
                if (landmarkBuffer == null || landmarkBuffer.length != landmark2ds.length * 2) {
                    landmarkBuffer = new float[landmark2ds.length * 2];
                }
                for (int j = 0; j < landmark2ds.length; j++) {
                    landmarkBuffer[j * 2] = landmark2ds[j].x;
                    landmarkBuffer[j * 2 + 1] = landmark2ds[j].y;
                }
                face.setFacialLandmark2D(i, landmarkBuffer);
            }

            // 年龄
            face.setAge(i, resultFace.getIndex());

            //性别
            int gender;
            switch (resultFace.getScore()) {
                case 1:
                    gender = 1;
                    break;
                case 2:
                    gender = 2;
                    break;
                default:
                    gender = 3;
            }
            // Score values other than 1 and 2 are all written as 3.
            face.setGender(i, gender);
        }
        return true;
    }


}

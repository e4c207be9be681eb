/*
 * Copies face-detector results into two other result shapes: convert builds a TrackResult and
 * toDetectResult builds a FaceDetectResult, each with one entry per detected face in the same
 * order. Both return null when the result or its faces array is null, and an empty face array when
 * no faces were found. convert also turns the optional age, gender and race attributes into plain
 * ints through three private helpers, which use -1 or 0 when an attribute is missing.
 */
package com.seldaro.makeup.library.camerakit.util;

import com.seldaro.makeup.library.arcorekit.tracking.TrackResult;
import com.seldaro.makeupfacedetector.FaceDetectResult;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTAge;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTGender;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTRace;

public class FaceResultConverter {

    // Maps the detector's top gender class onto the tracking result's gender code.
    private static int genderCode(MTFace face) {
        MTGender mlfxgender = face.gender;
        int gender = 0;
        if (mlfxgender == null) {
            gender = 0;
        } else {
            // Example: top 0 gives 2 and top 1 gives 1; any other top, like a missing attribute,
            // gives 0.
            switch (mlfxgender.top) {
                case 0:
                    gender = 2;
                    break;
                case 1:
                    gender = 1;
                    break;
                default:
                    gender = 0;
                    break;
            }
        }
        return gender;
    }

    // Maps the detector's top race class onto the tracking result's race code.
    private static int raceCode(MTFace face) {
        MTRace mlfxracе = face.race;
        int race = 0;
        if (mlfxracе == null) {
            race = 0;
        } else {
            // Example: top 0 gives 2, top 1 gives 3 and top 2 gives 1; any other top, like a
            // missing attribute, gives 0.
            switch (mlfxracе.top) {
                case 0:
                    race = 2;
                    break;
                case 1:
                    race = 3;
                    break;
                case 2:
                    race = 1;
                    break;
                default:
                    race = 0;
                    break;
            }
        }
        return race;
    }

    private static int ageValue(MTFace face) {
        MTAge mtAge = face.age;

        if (mtAge == null) {
            // A missing age yields -1, unlike missing gender and race, which yield 0.
            return -1;
        }
        return face.age.value;
    }

    public static TrackResult convert(MTFaceResult mtResult) {
        if(mtResult == null || mtResult.faces == null){
            return null;
        }
        TrackResult.Face[] faces = new TrackResult.Face[mtResult.faces.length];
        for (int i = 0; i < mtResult.faces.length; i++) {
            MTFace mtFace = mtResult.faces[i];

            // Angles go in roll, yaw, pitch order here, the reverse of the order used in
            // toDetectResult.
            faces[i] = new TrackResult.Face(mtFace.ID, mtFace.faceBounds, mtFace.facePoints,
                    mtFace.rollAngle, mtFace.yawAngle, mtFace.pitchAngle,
                    ageValue(mtFace), genderCode(mtFace), raceCode(mtFace));
        }
        // Unlike toDetectResult, size is read without a null check, so a result with a faces array
        // but no size throws NullPointerException here.
        return new TrackResult(mtResult.size.width, mtResult.size.height, faces);
    }

    /** The faces of a detector result as the camera screens read them; null for no result. */
    public static FaceDetectResult toDetectResult(MTFaceResult mtResult) {
        if (mtResult == null || mtResult.faces == null) {
            return null;
        }
        FaceDetectResult.FaceInfo[] faces = new FaceDetectResult.FaceInfo[mtResult.faces.length];
        for (int i = 0; i < faces.length; i++) {
            MTFace face = mtResult.faces[i];
            faces[i] = new FaceDetectResult.FaceInfo(face.ID, face.faceBounds, face.facePoints,
                    face.pitchAngle, face.yawAngle, face.rollAngle, face.faceLight);
        }
        // A missing size yields 0 by 0 instead of failing.
        int width = mtResult.size == null ? 0 : mtResult.size.width;
        int height = mtResult.size == null ? 0 : mtResult.size.height;
        return new FaceDetectResult(faces, width, height);
    }
}

/*
 * Wraps one native face-data record: each instance creates it during construction and releases it
 * in finalize, and every getter and setter passes that handle, usually with a face index, to a
 * native function. Rectangles cross the boundary as [x, y, width, height] float arrays and 2D
 * landmarks as flat interleaved x,y arrays, which the methods convert to and from RectF and
 * PointF. Gender and race cross as integer ids and are mapped back to enum constants, with
 * unrecognised ids becoming the undefined constants.
 */
package com.seldaro.core;

import android.graphics.PointF;
import android.graphics.RectF;

import unnamed.TextUtil;

public class MTRtEffectFaceData {
    /**
     * The landmark methods pass the literal 2 as the type argument, the same value as this
     * constant.
     */
    private static final int LANDMARK_TYPE_2D = 2;
    /**
     * Created during field initialisation, so every instance owns a native record from
     * construction; the long is an opaque handle used by every native call and released in
     * finalize.
     */
    public final long nativeInstance = nativeCreate();

    /**
     * The id, not the ordinal, is what setGender sends; getGender maps 0 and 1 back and anything
     * else to UNDEFINE_GENDER.
     */
    public enum RtEffectGender {
        UNDEFINE_GENDER(-1),
        FEMALE(0),
        MALE(1);
        /**
         * id is public and not final; toString switches on its current value and falls back to the
         * constant name for any other value.
         */
        public int id = 0;

        RtEffectGender(int id) {
            this.id = id;
        }

        public String toString() {
            int id = this.id;
            if (id == -1) {
                return "UNDEFINE_GENDER";
            }
            if (id == 0) {
                return "FEMALE";
            }
            if (id != 1) {
                return super.toString();
            }
            return "MALE";
        }
    }

    /**
     * The id is what setRace sends, so YELLOW_SKIN_RACE reaches native code as 2; getRace maps ids
     * 0 to 2 back and anything else to UNDEFINE_SKIN_RACE.
     */
    public enum RtEffectRace {
        UNDEFINE_SKIN_RACE(-1),
        BLACK_SKIN_RACE(0),
        WHITE_SKIN_RACE(1),
        YELLOW_SKIN_RACE(2);
        public int id = 0;

        RtEffectRace(int id) {
            this.id = id;
        }

        public String toString() {
            int id = this.id;
            if (id == -1) {
                return "UNDEFINE_SKIN_RACE";
            }
            if (id == 0) {
                return "BLACK_SKIN_RACE";
            }
            if (id == 1) {
                return "WHITE_SKIN_RACE";
            }
            if (id != 2) {
                return super.toString();
            }
            return "YELLOW_SKIN_RACE";
        }
    }

    private static native void finalizer(long instance);

    private static native void nativeClear(long instance);

    private static native long nativeCreate();

    private static native int nativeGetAge(long instance, int index);

    private static native int nativeGetDetectHeight(long instance);

    private static native int nativeGetDetectWidth(long instance);

    private static native int nativeGetFaceCount(long instance);

    private static native int nativeGetFaceID(long instance, int index);

    private static native float[] nativeGetFaceRect(long instance, int index);

    private static native int nativeGetGender(long instance, int index);

    private static native float[] nativeGetLandmark(long instance, int type, int index);

    private static native int nativeGetRace(long instance, int index);

    private static native void nativeSetAge(long instance, int index, int age);

    private static native void nativeSetDetectSize(long instance, int width, int height);

    private static native void nativeSetFaceCount(long instance, int count);

    private static native void nativeSetFaceID(long instance, int index, int faceId);

    private static native void nativeSetFaceRect(long instance, int index, float[] rect);

    private static native void nativeSetGender(long instance, int index, int gender);

    private static native void nativeSetHasGlasses(long instance, int index, int hasGlasses);

    private static native boolean nativeSetLandmark(long instance, int type, int index, float[] points);

    private static native boolean nativeSetLandmarkVisible(long instance, int type, int index, float[] visible);

    private static native void nativeSetPitchAngle(long instance, int index, float angle);

    private static native void nativeSetRace(long instance, int index, int race);

    private static native void nativeSetRollAngle(long instance, int index, float angle);

    private static native void nativeSetYawAngle(long instance, int index, float angle);

    public long nativeInstance() {
        return this.nativeInstance;
    }

    /**
     * Releases the native record when the object is collected; the finally block ensures
     * Object.finalize still runs if the native call throws.
     */
    public void finalize() throws Throwable {
        try {
            finalizer(this.nativeInstance);
        } finally {
            super.finalize();
        }
    }

    public int getFaceCount() {
        return nativeGetFaceCount(this.nativeInstance);
    }

    /**
     * Converts [x, y, w, h] to left, top, right, bottom: [10, 20, 30, 40] becomes RectF(10, 20,
     * 40, 60). A null array or any length other than 4 yields null.
     */
    public RectF getFaceRect(int index) {
        float[] rect = nativeGetFaceRect(this.nativeInstance, index);
        if (rect != null && rect.length == 4) {
            return new RectF(rect[0], rect[1], rect[0] + rect[2], rect[1] + rect[3]);
        }
        return null;
    }

    /**
     * Pairs values into points: [1, 2, 3, 4, 5] gives length/2 = 2 points, (1,2) and (3,4), and
     * the odd trailing value is dropped. A null or empty array yields null.
     */
    public PointF[] getFaceLandmark2D(int index) {
        float[] landmarkptArray = nativeGetLandmark(this.nativeInstance, 2, index);
        if (landmarkptArray == null || landmarkptArray.length <= 0) {
            return null;
        }
        PointF[] returnPoint = new PointF[(landmarkptArray.length / 2)];
        for (int j = 0; j < landmarkptArray.length / 2; j++) {
            returnPoint[j] = new PointF();
            returnPoint[j].x = landmarkptArray[j * 2];
            returnPoint[j].y = landmarkptArray[(j * 2) + 1];
        }
        return returnPoint;
    }

    public int getFaceID(int index) {
        return nativeGetFaceID(this.nativeInstance, index);
    }

    public int getDetectWidth() {
        return nativeGetDetectWidth(this.nativeInstance);
    }

    public int getDetectHeight() {
        return nativeGetDetectHeight(this.nativeInstance);
    }

    public int getAge(int index) {
        return nativeGetAge(this.nativeInstance, index);
    }

    /**
     * Values 0, 1 and 2 map to their constants; -1 and any other value become UNDEFINE_SKIN_RACE.
     */
    public RtEffectRace getRace(int index) {
        int raceID = nativeGetRace(this.nativeInstance, index);
        switch (raceID) {
            case 0:
                return RtEffectRace.BLACK_SKIN_RACE;
            case 1:
                return RtEffectRace.WHITE_SKIN_RACE;
            case 2:
                return RtEffectRace.YELLOW_SKIN_RACE;
            default:
                return RtEffectRace.UNDEFINE_SKIN_RACE;
        }
    }

    /**
     * 0 is FEMALE, 1 is MALE, and every other value, including -1, is UNDEFINE_GENDER.
     */
    public RtEffectGender getGender(int index) {
        int genderID = nativeGetGender(this.nativeInstance, index);
        if (genderID != 0) {
            return genderID != 1 ? RtEffectGender.UNDEFINE_GENDER : RtEffectGender.MALE;
        }
        return RtEffectGender.FEMALE;
    }

    public void clear() {
        nativeClear(this.nativeInstance);
    }

    /**
     * A null rectangle is ignored. Otherwise it sends left, top, width and height, the inverse of
     * getFaceRect: RectF(10, 20, 40, 60) is sent as [10, 20, 30, 40].
     */
    public void setFaceRect(int index, RectF rectF) {
        if (rectF == null) {
            return;
        }
        nativeSetFaceRect(this.nativeInstance, index, new float[]{rectF.left, rectF.top, rectF.width(), rectF.height()});
    }

    /**
     * Flattens to x0, y0, x1, y1 and so on, so three points become six floats; a null or empty
     * array makes no native call, and a null element throws NullPointerException.
     */
    public void setFaceLandmark2D(PointF[] points, int index) {
        if (points != null && points.length > 0) {
            float[] landmark2D = new float[(points.length * 2)];
            for (int j = 0; j < points.length; j++) {
                landmark2D[j * 2] = points[j].x;
                landmark2D[(j * 2) + 1] = points[j].y;
            }
            nativeSetLandmark(this.nativeInstance, 2, index, landmark2D);
        }
    }

    /**
     * The visibility array goes to native code unchanged for landmark type 2; a null or empty
     * array makes no native call.
     */
    public void setFaceLandmark2DVisible(float[] visible, int index) {
        if (visible != null && visible.length > 0) {
            nativeSetLandmarkVisible(this.nativeInstance, 2, index, visible);
        }
    }

    public void setFaceCount(int count) {
        nativeSetFaceCount(this.nativeInstance, count);
    }

    public void setFaceID(int index, int faceId) {
        nativeSetFaceID(this.nativeInstance, index, faceId);
    }

    public void setDetectSize(int width, int height) {
        nativeSetDetectSize(this.nativeInstance, width, height);
    }

    public void setAge(int index, int age) {
        nativeSetAge(this.nativeInstance, index, age);
    }

    /**
     * Sends the enum's id, not its ordinal; a null race throws NullPointerException.
     */
    public void setRace(int index, RtEffectRace rtEffectRace) {
        nativeSetRace(this.nativeInstance, index, rtEffectRace.id);
    }

    /**
     * Sends FEMALE as 0, MALE as 1 and UNDEFINE_GENDER as -1; a null gender throws
     * NullPointerException.
     */
    public void setGender(int index, RtEffectGender rtEffectGender) {
        nativeSetGender(this.nativeInstance, index, rtEffectGender.id);
    }

    public void setYawAngle(int index, float angle) {
        nativeSetYawAngle(this.nativeInstance, index, angle);
    }

    public void setPitchAngle(int index, float angle) {
        nativeSetPitchAngle(this.nativeInstance, index, angle);
    }

    public void setRollAngle(int index, float angle) {
        nativeSetRollAngle(this.nativeInstance, index, angle);
    }

    public void setHasGlasses(int index, int hasGlasses) {
        nativeSetHasGlasses(this.nativeInstance, index, hasGlasses);
    }

    /**
     * Each face calls getFaceLandmark2D once and indexes element 0 only when points exist, so a
     * face without landmarks shows a count of 0.
     */
    public String toString() {
        // Header line with the face count and the detection width and height, each read from
        // native code.
        String result = TextUtil.newBuilder("\nfaceCount: ").append(getFaceCount()).append("\ndetect image width: ").append(getDetectWidth()).append("; height: ").append(getDetectHeight()).toString();
        // getFaceCount is called again on each loop check, so the native count is re-read every
        // iteration.
        for (int i = 0; i < getFaceCount(); i += 1) {
            PointF[] landmarks = getFaceLandmark2D(i);
            // Age, race and gender are read per index; race and gender print through their enums'
            // toString, so an unrecognised id prints as the undefined constant.
            result = TextUtil.appendTo(result, "\n{\n  landmarks2D count: ").append(landmarks == null ? 0 : landmarks.length).append("; landmarks2D: ").append(landmarks == null || landmarks.length == 0 ? null : landmarks[0]).append(";\n  age: ").append(getAge(i)).append("; race: ").append(getRace(i)).append("; Gender: ").append(getGender(i)).append(";\n}").toString();
        }
        return result;
    }
}

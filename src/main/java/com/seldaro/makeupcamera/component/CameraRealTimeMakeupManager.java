/*
 * Lists the real-time beauty adjustments the camera offers. Each one carries string and icon
 * resource ids, a position value, an optional AR face-lift part, a statistics label and two pairs
 * of default strengths. The defaults depend on two static flags that initCache() reads once from
 * the location check and the A/B test helper. Until initCache() is called both flags stay false,
 * so getDefaultValue() uses the non-Asia column of the plain defaults.
 */
package com.seldaro.makeupcamera.component;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.seldaro.makeupcore.abtest.ABTestHelper;
import com.seldaro.makeupcore.location.LocationChecker;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class CameraRealTimeMakeupManager {

    /**
     * Declaration order is not position order: WHITEN is declared second but has position 10,
     * while the others run from 0 to 9 in declaration order.
     */
    public enum FaceLiftPart {
        /**
         * SMOOTH and WHITEN are the only constants without an AR face-lift part, so
         * getARFaceLiftPart() returns null for them. HAIR_LINE maps to the FOREHEAD part.
         */
        SMOOTH(0, null, R.string.camera_beauty_setting_smooth,
                R.string.icon_selfie_beauty_smooth, false, "磨皮", new int[] {55, 35}, new int[] {55, 35}),
        WHITEN(10, null, R.string.camera_beauty_setting_whiten,
                R.string.icon_selfie_beauty_whiten, false, "美白", new int[] {55, 20}, new int[] {55, 20}),
        BIG_EYE(1, ARFaceLiftPart.BIG_EYE, R.string.camera_beauty_setting_eyes,
                R.string.icon_selfie_beauty_bigeye, false, "大眼", new int[] {40, 25}, new int[] {15, 25}),
        EYE_DISTANCE(2, ARFaceLiftPart.EYE_DISTANCE, R.string.ar_distance,
                R.string.icon_selfie_beauty_eye_distance, true, "眼距", new int[] {50, 50}, new int[] {63, 50}),
        THIN_FACE(3, ARFaceLiftPart.THIN_FACE, R.string.camera_beauty_setting_face,
                R.string.icon_selfie_beauty_thinface, false, "瘦脸", new int[] {25, 30}, new int[] {30, 30}),
        SMALL_FACE(4, ARFaceLiftPart.SMALL_FACE, R.string.ar_small_face,
                R.string.icon_selfie_beauty_small_face, false, "小脸", new int[] {0, 0}, new int[] {30, 0}),
        NARROW_FACE(5, ARFaceLiftPart.NARROW_FACE, R.string.ar_cheekbones,
                R.string.icon_selfie_beauty_narrow_face, false, "窄脸", new int[] {0, 0}, new int[] {10, 0}),
        CHIN(6, ARFaceLiftPart.CHIN, R.string.ar_chin,
                R.string.icon_selfie_beauty_chin, true, "下巴", new int[] {85, 65}, new int[] {75, 65}),
        NOSE(7, ARFaceLiftPart.NOSE, R.string.ar_nose,
                R.string.icon_selfie_beauty_nose, false, "鼻翼", new int[] {90, 50}, new int[] {50, 50}),
        MOUTH(8, ARFaceLiftPart.MOUTH, R.string.ar_mouth,
                R.string.icon_selfie_beauty_mouth, true, "唇型", new int[] {50, 50}, new int[] {60, 50}),
        HAIR_LINE(9, ARFaceLiftPart.FOREHEAD, R.string.ar_hair_line,
                R.string.icon_selfie_beauty_hair_line, true, "发际线", new int[] {50, 50}, new int[] {50, 50});

        private ARFaceLiftPart mARFaceLiftPart;

        /**
         * Both default arrays hold two strengths: index 0 is used when the cached location is Asia
         * and index 1 otherwise.
         */
        FaceLiftPart(int position, ARFaceLiftPart arFaceLiftPart, int strId, int iconStrId, boolean centerStart,
                String statisticsValue, int[] defaultValue, int[] abTestDefaultValue1) {
            mCenterStart = centerStart;
            mPosition = position;
            mARFaceLiftPart = arFaceLiftPart;
            mStrId = strId;
            mIconStrId = iconStrId;
            mStatisticsValue = statisticsValue;
            mDefaultValue = defaultValue;
            mABTestDefaultValue1 = abTestDefaultValue1;
        }

        private boolean mCenterStart;
        private int mPosition;
        private int mStrId;
        private int mIconStrId;
        private String mStatisticsValue;

        private int[] mDefaultValue;
        private int[] mABTestDefaultValue1;

        /**
         * These flags are shared by every constant rather than kept per part, so one initCache()
         * call switches the defaults of all parts at once.
         */
        private static boolean mCacheAsia;
        private static boolean mCacheABTesting;

        public static void initCache() {
            mCacheAsia = LocationChecker.isAsiaLocation2();
            mCacheABTesting = ABTestHelper.isFeatureEnabled();
        }

        public ARFaceLiftPart getARFaceLiftPart() {
            return mARFaceLiftPart;
        }

        /**
         * Every constant passes a non-null A/B array, so the choice depends only on the A/B flag.
         * For BIG_EYE in Asia this returns 15 with the test on and 40 with it off; outside Asia
         * both give 25.
         */
        public int getDefaultValue() {
            int index = mCacheAsia ? 0 : 1;
            if (mABTestDefaultValue1 != null && mCacheABTesting) {
                return mABTestDefaultValue1[index];
            } else {
                return mDefaultValue[index];
            }
        }

        public int getIconStrId() {
            return mIconStrId;
        }

        public int getPosition() {
            return mPosition;
        }

        public String getStatisticsValue() {
            return mStatisticsValue;
        }

        public int getStrId() {
            return mStrId;
        }

        public boolean isCenterStart() {
            return mCenterStart;
        }
    }

}

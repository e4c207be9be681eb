/*
 * Catalogue of makeup parts, each holding an app-side value, a native code, a plist dictionary
 * name, an optional statistics label, an AR flag and the library's ARPlistDataType. The shorter
 * constructors chain down to the six-argument one, defaulting the label to null and the flag to
 * false. The get and getByNativeValue lookups scan values() in declaration order and return
 * UNKNOWN when nothing matches.
 */
package com.seldaro.makeupeditor.configuration;

import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ARPlistDataType;

public enum PartPosition {
    /**
     * Fallback for both lookups; it also matches value -1 or native -1 directly, and it has an
     * empty dict name, no label and no data type.
     */
    UNKNOWN(null, -1, -1, "" ),
    FOUNDATION(ARPlistDataType.FOUNDATION, 0, 1, "FundationPlist", "粉底"),
    MOUTH(ARPlistDataType.MOUTH, 1, 2, "MouthPlist", "唇彩"),
    BLUSHER(ARPlistDataType.BLUSHER, 2, 3, "BlusherPlist", "腮红"),
    BRONZERS(ARPlistDataType.BRONZERS, 3, 6, "BronzersPlist", "五官立体"),
    EYE_BROW(ARPlistDataType.EYEBROW, 4, 4, "EyeBrowPlist", "眉毛"),
    EYE_SHADOW(ARPlistDataType.EYESHADOW, 5, 5, "EyePlist", "眼影"),
    /**
     * value and nativeValue are separate numberings: getByNativeValue(10) returns EYE_LINER, while
     * get(10) returns ACCESSORIES.
     */
    EYE_LINER(ARPlistDataType.EYELINER, 6, 10, "EyeLinerPlist", "眼线"),
    EYE_LASH(ARPlistDataType.EYELASH, 7, 11, "EyeLashPlist", "睫毛"),
    DOUBLE_EYELID(ARPlistDataType.DOUBLE_EYELID, 8, 9, "DoubleeyelidPlist", "双眼皮"),
    EYE_PUPIL(ARPlistDataType.EYE_PUPIL, 9, 7, "EyePupilPlist", "美瞳"),
    ACCESSORIES(ARPlistDataType.ACCESSORIES, 10, 8, "AccessoriesPlist", "装扮"),
    /**
     * Colour entries carry no ARPlistDataType; BLUSHER_COLOR reuses the blusher statistics label,
     * and PartChecks.isGroupTwo treats it together with BLUSHER.
     */
    BLUSHER_COLOR(null, 11, 601, "BlusherColorPlist", "腮红"),
    EYE_BROW_COLOR(null, 12, 401, "EyeBrowColorPlist"),
    EYE_LINER_COLOR(null, 13, 1001, "EyeLinerColorPlist"),
    EYE_LASH_COLOR(null, 14, 1101, "EyeLashColorPlist"),
    MAKEUP_FIRST(ARPlistDataType.MAKEUP_FIRST, 15, 13,"MakeupFirstPlist"),
    MAKEUP_BACK(ARPlistDataType.MAKEUP_BACK, 16, 14, "MakeupBackPlist"),
    BEAUTY_DEGREE(null, 17, 15, "BeautyPlist"),
    HAIR(ARPlistDataType.HAIR, 18, 12, "HairPlist", "染发"),
    AR(null, 19, 16, "ARPlist"),
    /**
     * From here on the boolean overload is used, so these entries get isAr true and no statistics
     * label; AR above keeps isAr false.
     */
    WATERMARK(ARPlistDataType.WATERMARK, 20, 17, "WaterMarkPlist", true),
    HEADWEAR(ARPlistDataType.HEADDRESS, 21, 21, "HeadwearPlist", true),
    FACE_DECORATE(ARPlistDataType.FACE_DECORATE, 22, 22, "FacedecoratePlist", true),
    EARDROP(ARPlistDataType.EAR_DROP, 23, 23, "EardropPlist", true),
    EYE_DECORATE(ARPlistDataType.EYE_DECORATE, 24,24, "EyedecoratePlist", true),
    ATMOSPHERE(ARPlistDataType.ATMOSPHERE, 25,25, "AtmospherePlist", true),
    NECKLACE(ARPlistDataType.NECKLACE, 26,26, "NecklacePlist", true),
    BACKSIDE(ARPlistDataType.BACKSIDE, 27,27, "BacksidePlist", true),
    SPECIAL_FACE_DECORATE(ARPlistDataType.SPECIAL_FACE_DECORATE, 28,28, "SpecialfacedecoratePlist", true);

    private int value;
    private String dictName;
    private int nativeValue;
    private String statisticName;
    /**
     * Set from the constructor's isPlist argument.
     */
    private boolean isAr;
    private ARPlistDataType mARPlistDataType;


    PartPosition(ARPlistDataType arPlistDataType, int value, int nativeValue, String dictName) {
        this(arPlistDataType, value, nativeValue, dictName, null);
    }

    PartPosition(ARPlistDataType arPlistDataType, int value, int nativeValue, String dictName, String statisticName) {
        this(arPlistDataType, value, nativeValue, dictName, statisticName, false);
    }


    /**
     * Told apart from the five-argument String overload by its boolean parameter type.
     */
    PartPosition(ARPlistDataType arPlistDataType, int value, int nativeValue, String dictName, boolean isPlist) {
        this(arPlistDataType, value, nativeValue, dictName, null, isPlist);
    }

    PartPosition(ARPlistDataType arPlistDataType, int value, int nativeValue, String dictName, String statisticName, boolean isPlist) {
        this.value = value;
        this.nativeValue = nativeValue;
        this.dictName = dictName;
        this.statisticName  =statisticName;
        this.isAr = isPlist;
        this.mARPlistDataType = arPlistDataType;
    }

    /**
     * First match on value wins; values() builds a fresh array on every call, so each lookup scans
     * the whole list in declaration order.
     */
    public static PartPosition get(int value) {
        PartPosition[] partPositions = PartPosition.values();
        for (int i = 0; i < partPositions.length; i++) {
            PartPosition partPosition = partPositions[i];
            if (partPosition.value == value) {
                return partPosition;
            }
        }
        return UNKNOWN;
    }

    /**
     * Example: getByNativeValue(601) returns BLUSHER_COLOR, while getByNativeValue(0) matches
     * nothing and returns UNKNOWN.
     */
    public static PartPosition getByNativeValue(int nativeValue) {
        PartPosition[] partPositions = PartPosition.values();
        for (int i = 0; i < partPositions.length; i++) {
            PartPosition partPosition = partPositions[i];
            if (partPosition.nativeValue == nativeValue) {
                return partPosition;
            }
        }
        return UNKNOWN;
    }



    public String getDictName() {
        return dictName;
    }

    public int getNativeValue() {
        return nativeValue;
    }

    /**
     * Null for entries built without a label, such as EYE_BROW_COLOR, MAKEUP_FIRST or WATERMARK.
     */
    public String getStatisticName() {
        return statisticName;
    }

    public int getValue() {
        return value;
    }

    public boolean isAr() {
        return isAr;
    }

    /**
     * Null for UNKNOWN, the four colour entries, BEAUTY_DEGREE and AR, so callers must check
     * before use.
     */
    public ARPlistDataType getARPlistDataType() {
        return mARPlistDataType;
    }


}

/*
 * Static predicates that classify a part by its native code: group one is eyebrow, eyeliner and
 * eyelash (native 4, 10, 11), and group two is blusher and blusher colour (3, 601).
 */
package com.seldaro.makeupeditor.configuration;

public class PartChecks {

    /**
     * 是否是眉毛、眼线或睫毛
     */
    public static boolean isGroupOne(int partType) {
        return partType == PartPosition.EYE_BROW.getNativeValue() ||
                partType == PartPosition.EYE_LINER.getNativeValue() ||
                partType == PartPosition.EYE_LASH.getNativeValue();
    }

    /**
     * Compares against fixed literal ids, not PartPosition native values, so isGroupOneLong(4) is
     * false.
     */
    public static boolean isGroupOneLong(long partId) {
        return 40001 == partId || 20000 == partId || 30000 == partId;
    }

    /**
     * 是否是腮红
     */
    public static boolean isGroupTwo(int partType) {
        return partType == PartPosition.BLUSHER.getNativeValue() || partType == PartPosition.BLUSHER_COLOR.getNativeValue();
    }

    public static boolean isGroupTwoLong(long partId) {
        return 3000003 == partId;
    }
}

/*
 * Converts an MTSkin analysis result into a SkinReport, one section at a time. toSkinReport is the
 * only public entry point. It passes each attribute of the MTSkin to a private static converter,
 * which returns null for a missing attribute and otherwise builds a new report section by copying
 * fields across. The panda-eye type and level enum arrays are the only values translated rather
 * than copied; two helpers at the end turn them into int codes. Arrays and point lists are
 * assigned by reference, so the report and the MTSkin share those objects, and the class keeps no
 * state between calls.
 */
package com.seldaro.makeupassistant.skinanalysis;

import com.seldaro.makeupassistant.skinanalysis.SkinReport.Blackhead;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.CrowFeet;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.EyeWrinkle;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.Flaw;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.ForeheadWrinkle;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.NasolabialFold;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.PandaEye;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.Pore;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.ShinyFace;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.SkinSensitivity;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.SkinTone;
import com.seldaro.makeupassistant.skinanalysis.SkinReport.SkinType;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHead;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTCrowFeet;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeWrinkle;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTFlaw;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTForeheadWrinkle;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTNasolabialFold;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTPore;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTShinyFace;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinSensitivity;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinTone;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinType;

public class SkinConverter {

    /**
     * A null result is stored by toSkinReport as it is, so the report's blackhead section stays
     * null and readers must check it before use.
     */
    static private Blackhead toBlackhead(MTBlackHead source) {
        if (source == null) {
            return null;
        }

        Blackhead result = new Blackhead();
        result.count = source.blackheads_count;
        result.areaPercent = source.blackheads_area_percent;
        // Both objects now refer to the same nested list, so a change made through either is seen
        // by the other.
        result.pathPoints = source.path_points;

        return result;
    }

    /**
     * Each left or right source value goes to the same side in the result; no side is swapped or
     * merged.
     */
    static private CrowFeet toCrowFeet(MTCrowFeet source) {
        if (source == null) {
            return null;
        }

        CrowFeet result = new CrowFeet();
        result.leftCrowFeet = source.crowfeet_left;
        result.rightCrowFeet = source.crowfeet_right;

        result.leftAreaPercent = source.left_area_percent;
        result.rightAreaPercent = source.right_area_percent;
        result.leftPathPoints = source.left_path_points;
        result.rightPathPoints = source.right_path_points;

        return result;
    }

    static private EyeWrinkle toEyeWrinkle(MTEyeWrinkle source) {
        if (source == null) {
            return null;
        }

        EyeWrinkle result = new EyeWrinkle();
        result.leftWrinkle = source.wrinkle_left;
        result.rightWrinkle = source.wrinkle_right;
        result.leftFineline = source.fineline_left;
        result.rightFineline = source.fineline_right;
        result.leftAreaPercent = source.left_area_percent;
        result.rightAreaPercent = source.right_area_percent;
        result.leftPathPoints = source.left_path_points;
        result.rightPathPoints = source.right_path_points;

        return result;
    }

    static private Flaw toFlaw(MTFlaw source) {
        if (source == null) {
            return null;
        }

        Flaw result = new Flaw();
        // The count is copied as given and is not checked against the lengths of flawRects or
        // flawTypes.
        result.flawCount = source.skinFlawCount;
        result.flawRects = source.skinFlawRect;
        result.flawTypes = source.skinFlawType;

        return result;
    }

    static private ForeheadWrinkle toForeheadWrinkle(MTForeheadWrinkle source) {
        if (source == null) {
            return null;
        }

        ForeheadWrinkle result = new ForeheadWrinkle();
        result.foreheadWrinkle = source.forehead_wrinkle;
        result.wrinkleAreaPercent = source.wrinkle_area_percent;
        result.pathPoints = source.path_points;

        return result;
    }

    static private NasolabialFold toNasolabialFold(MTNasolabialFold source) {
        if (source == null) {
            return null;
        }

        NasolabialFold result = new NasolabialFold();
        result.leftNasolabialFold = source.nasolabialfold_left;
        result.rightNasolabialFold = source.nasolabialfold_right;
        result.leftAreaPercent = source.left_area_percent;
        result.rightAreaPercent = source.right_area_percent;
        result.leftPathPoints = source.left_path_points;
        result.rightPathPoints = source.right_path_points;

        return result;
    }

    static private PandaEye toPandaEye(MTPandaEye source) {
        if (source == null) {
            return null;
        }

        PandaEye result = new PandaEye();
        result.leftPandaEye = source.left_panda_eye;
        result.rightPandaEye = source.right_panda_eye;

        // Type and level arrays pass through the code helpers, so a null or empty source array
        // ends up as null here rather than as an empty int array.
        result.leftType = toPandaEyeTypeCodes(source.left_type);
        result.leftLevel = toPandaEyeLevelCodes(source.left_level);
        result.rightType = toPandaEyeTypeCodes(source.right_type);
        result.rightLevel = toPandaEyeLevelCodes(source.right_level);
        result.leftPathPoints = source.left_path_points;
        result.rightPathPoints = source.right_path_points;

        return result;
    }

    /**
     * Only the four per-region flags are carried over.
     */
    static private Pore toPore(MTPore source) {
        if (source == null) {
            return null;
        }

        Pore result = new Pore();
        result.forehead = source.forehead;
        result.betweenBrows = source.betweenBrow;
        result.rightCheek = source.rightCheek;
        result.leftCheek = source.leftCheek;

        return result;
    }

    static private ShinyFace toShinyFace(MTShinyFace source) {
        if (source == null) {
            return null;
        }

        ShinyFace result = new ShinyFace();
        result.shinyCount = source.shiny_count;
        result.shinyAreaPercent = source.skiny_area_percent;
        result.shinyRects = source.shiny_rects;

        return result;
    }

    static private SkinSensitivity toSkinSensitivity(MTSkinSensitivity source) {
        if (source == null) {
            return null;
        }

        SkinSensitivity result = new SkinSensitivity();
        // The source's isSensitive maps to sensitive, and its score is copied unchanged.
        result.sensitive = source.isSensitive;
        result.sensitiveScore = source.sensitiveScore;

        return result;
    }

    static private SkinTone toSkinTone(MTSkinTone source) {
        if (source == null) {
            return null;
        }

        SkinTone result = new SkinTone();
        result.skinTone24 = source.skinTone24;
        result.brightLevel = source.skinBrightLvl;
        result.hueDelta = source.skinHueDelta;

        return result;
    }

    static private SkinType toSkinType(MTSkinType source) {
        if (source == null) {
            return null;
        }

        SkinType result = new SkinType();
        // This assignment always replaces the -1 default that SkinType gives its type field.
        result.type = source.skinType;
        result.tregionShinyRatio = source.tregionShinyRatio;
        result.cheekRedValue = source.cheekRedValue;

        return result;
    }

    /**
     * skin itself must be non-null, since every line below reads a field of it. Each report
     * section is converted on its own, so one missing attribute does not affect the others.
     */
    static public SkinReport toSkinReport(MTSkin skin) {
        // The setters are Lombok-generated from SkinReport's fields. Each call fills its own
        // section, so the order of the calls has no effect on the result.
        SkinReport result = new SkinReport();

        result.setEyeWrinkle(toEyeWrinkle(skin.eyeWrinkle));
        result.setCrowFeet(toCrowFeet(skin.crowFeet));
        result.setNasolabialFold(toNasolabialFold(skin.nasolabialFold));
        result.setForeheadWrinkle(toForeheadWrinkle(skin.foreheadWrinkle));
        result.setFlaw(toFlaw(skin.flaw));
        result.setPore(toPore(skin.pore));
        result.setSkinTone(toSkinTone(skin.skinTone));
        result.setSkinType(toSkinType(skin.skinType));
        result.setSkinSensitivity(toSkinSensitivity(skin.skinSensitivity));
        result.setShiny(toShinyFace(skin.shiny));
        result.setPandaEye(toPandaEye(skin.pandaEye));
        result.setBlackhead(toBlackhead(skin.blackHead));

        return result;
    }

    // 程度转为整数：1 轻度，2 中度，3 重度，其他 0
    private static int[] toPandaEyeLevelCodes(MTPandaEye.MTPandaEyeLevel[] levels) {
        // Null and empty input both give null, so leftLevel and rightLevel cannot tell a missing
        // array apart from an empty one.
        if (levels == null || levels.length == 0) {
            return null;
        }

        // The output keeps the input's length and order: for [MTPandaEyeLevelMild,
        // MTPandaEyeSerious, MTPandaEyeLevelModerate] it is [1, 3, 2].
        int[] codes = new int[levels.length];

        for (int i = 0; i < levels.length; i++) {
            // A null element makes this enum switch throw NullPointerException, so every element
            // must be non-null. Any constant not listed maps to 0.
            switch (levels[i]) {
                case MTPandaEyeLevelMild:
                    codes[i] = 1;
                    break;
                case MTPandaEyeLevelModerate:
                    codes[i] = 2;
                    break;
                case MTPandaEyeSerious:
                    codes[i] = 3;
                    break;
                default:
                    codes[i] = 0;
                    break;
            }
        }

        return codes;
    }

    // 类型转为整数：1 阴影型，2 色素型，3 无阴影型，其他 0
    private static int[] toPandaEyeTypeCodes(MTPandaEye.MTPandaEyeType[] types) {
        // Like the level helper, this returns null for both null and empty input.
        if (types == null || types.length == 0) {
            return null;
        }

        // The output matches the input position by position: [MTEyeNoneShadow, MTEyeShadow] gives
        // [3, 1].
        int[] codes = new int[types.length];

        for (int i = 0; i < types.length; i++) {
            // A null element throws NullPointerException here as well. Any unlisted constant
            // becomes 0.
            switch (types[i]) {
                case MTEyeShadow:
                    codes[i] = 1;
                    break;
                case MTEyePigment:
                    codes[i] = 2;
                    break;
                case MTEyeNoneShadow:
                    codes[i] = 3;
                    break;
                default:
                    codes[i] = 0;
                    break;
            }
        }

        return codes;
    }
}

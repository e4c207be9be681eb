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

/**
 * Maps detector output onto SkinReport. A null detector attribute becomes a null report field
 * rather than an empty object. Arrays and point lists are assigned, not copied, so report and
 * detector result share them.
 */
public class SkinConverter {

    /**
     * Each to* helper below follows the same rule: it returns null for null input, otherwise it
     * returns a new object with the fields moved across one for one.
     */
    static private Blackhead toBlackhead(MTBlackHead b) {
        if (b == null) {
            return null;
        }

        Blackhead b1 = new Blackhead();
        b1.count = b.blackheads_count;
        b1.areaPercent = b.blackheads_area_percent;
        b1.pathPoints = b.path_points;

        return b1;
    }

    static private CrowFeet toCrowFeet(MTCrowFeet c) {
        if (c == null) {
            return null;
        }

        CrowFeet c1 = new CrowFeet();
        c1.leftCrowFeet = c.crowfeet_left;
        c1.rightCrowFeet = c.crowfeet_right;

        c1.leftAreaPercent = c.left_area_percent;
        c1.rightAreaPercent = c.right_area_percent;
        c1.leftPathPoints = c.left_path_points;
        c1.rightPathPoints = c.right_path_points;

        return c1;
    }

    static private EyeWrinkle toEyeWrinkle(MTEyeWrinkle w) {
        if (w == null) {
            return null;
        }

        EyeWrinkle w1 = new EyeWrinkle();
        w1.leftWrinkle = w.wrinkle_left;
        w1.rightWrinkle = w.wrinkle_right;
        w1.leftFineline = w.fineline_left;
        w1.rightFineline = w.fineline_right;
        w1.leftAreaPercent = w.left_area_percent;
        w1.rightAreaPercent = w.right_area_percent;
        w1.leftPathPoints = w.left_path_points;
        w1.rightPathPoints = w.right_path_points;

        return w1;
    }

    static private Flaw toFlaw(MTFlaw f) {
        if (f == null) {
            return null;
        }

        Flaw f1 = new Flaw();
        f1.flawCount = f.skinFlawCount;
        f1.flawRects = f.skinFlawRect;
        f1.flawTypes = f.skinFlawType;

        return f1;
    }

    static private ForeheadWrinkle toForeheadWrinkle(MTForeheadWrinkle w) {
        if (w == null) {
            return null;
        }

        ForeheadWrinkle w1 = new ForeheadWrinkle();
        w1.foreheadWrinkle = w.forehead_wrinkle;
        w1.wrinkleAreaPercent = w.wrinkle_area_percent;
        w1.pathPoints = w.path_points;

        return w1;
    }

    static private NasolabialFold toNasolabialFold(MTNasolabialFold f) {
        if (f == null) {
            return null;
        }

        NasolabialFold f1 = new NasolabialFold();
        f1.leftNasolabialFold = f.nasolabialfold_left;
        f1.rightNasolabialFold = f.nasolabialfold_right;
        f1.leftAreaPercent = f.left_area_percent;
        f1.rightAreaPercent = f.right_area_percent;
        f1.leftPathPoints = f.left_path_points;
        f1.rightPathPoints = f.right_path_points;

        return f1;
    }

    /**
     * Type and level arrays go through the code helpers. For example, [Mild, Serious] becomes [1,
     * 3], and an empty array becomes null.
     */
    static private PandaEye toPandaEye(MTPandaEye e) {
        if (e == null) {
            return null;
        }

        PandaEye e1 = new PandaEye();
        e1.leftPandaEye = e.left_panda_eye;
        e1.rightPandaEye = e.right_panda_eye;

        e1.leftType = toPandaEyeTypeCodes(e.left_type);
        e1.leftLevel = toPandaEyeLevelCodes(e.left_level);
        e1.rightType = toPandaEyeTypeCodes(e.right_type);
        e1.rightLevel = toPandaEyeLevelCodes(e.right_level);
        e1.leftPathPoints = e.left_path_points;
        e1.rightPathPoints = e.right_path_points;

        return e1;
    }

    static private Pore toPore(MTPore p) {
        if (p == null) {
            return null;
        }

        Pore p1 = new Pore();
        p1.forehead = p.forehead;
        p1.betweenBrows = p.betweenBrow;
        p1.rightCheek = p.rightCheek;
        p1.leftCheek = p.leftCheek;

        return p1;
    }

    static private ShinyFace toShinyFace(MTShinyFace s) {
        if (s == null) {
            return null;
        }

        ShinyFace s1 = new ShinyFace();
        s1.shinyCount = s.shiny_count;
        // Source field name is skiny_area_percent, as the detector class spells it.
        s1.shinyAreaPercent = s.skiny_area_percent;
        s1.shinyRects = s.shiny_rects;

        return s1;
    }

    static private SkinSensitivity toSkinSensitivity(MTSkinSensitivity s) {
        if (s == null) {
            return null;
        }

        SkinSensitivity s1 = new SkinSensitivity();
        s1.sensitive = s.isSensitive;
        // Only the two detector values are moved. secondaryScore keeps its default of 0.
        s1.sensitiveScore = s.sensitiveScore;

        return s1;
    }

    static private SkinTone toSkinTone(MTSkinTone t) {
        if (t == null) {
            return null;
        }

        SkinTone t1 = new SkinTone();
        t1.skinTone24 = t.skinTone24;
        t1.brightLevel = t.skinBrightLvl;
        t1.hueDelta = t.skinHueDelta;

        return t1;
    }

    static private SkinType toSkinType(MTSkinType t) {
        if (t == null) {
            return null;
        }

        SkinType t1 = new SkinType();
        t1.type = t.skinType;
        t1.tregionShinyRatio = t.tregionShinyRatio;
        t1.cheekRedValue = t.cheekRedValue;

        return t1;
    }

    /**
     * s itself must be non-null, since every line below reads a field of it. Each report section
     * is converted on its own, so one missing attribute does not affect the others.
     */
    static public SkinReport toSkinReport(MTSkin s) {
        SkinReport result = new SkinReport();

        result.setEyeWrinkle(toEyeWrinkle(s.eyeWrinkle));
        result.setCrowFeet(toCrowFeet(s.crowFeet));
        result.setNasolabialFold(toNasolabialFold(s.nasolabialFold));
        result.setForeheadWrinkle(toForeheadWrinkle(s.foreheadWrinkle));
        result.setFlaw(toFlaw(s.flaw));
        result.setPore(toPore(s.pore));
        result.setSkinTone(toSkinTone(s.skinTone));
        result.setSkinType(toSkinType(s.skinType));
        result.setSkinSensitivity(toSkinSensitivity(s.skinSensitivity));
        result.setShiny(toShinyFace(s.shiny));
        result.setPandaEye(toPandaEye(s.pandaEye));
        result.setBlackhead(toBlackhead(s.blackHead));

        return result;
    }

    // 程度转为整数：1 轻度，2 中度，3 重度，其他 0
    private static int[] toPandaEyeLevelCodes(MTPandaEye.MTPandaEyeLevel[] levels) {
        // Null and empty input both return null, so callers only need one check before reading the
        // codes.
        if (levels == null || levels.length == 0) {
            return null;
        }

        // Output has the same length and order as the input, so codes[i] describes levels[i].
        int[] codes = new int[levels.length];

        for (int i = 0; i < levels.length; i++) {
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
                // Any enum constant not listed above maps to 0 instead of raising an error, so 0
                // means "no known level".
                default:
                    codes[i] = 0;
                    break;
            }
        }

        return codes;
    }

    // 类型转为整数：1 阴影型，2 色素型，3 无阴影型，其他 0
    private static int[] toPandaEyeTypeCodes(MTPandaEye.MTPandaEyeType[] types) {
        // Null and empty input both return null, matching toPandaEyeLevelCodes.
        if (types == null || types.length == 0) {
            return null;
        }

        // Output has the same length and order as the input, so codes[i] describes types[i].
        int[] codes = new int[types.length];

        for (int i = 0; i < types.length; i++) {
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
                // Any enum constant not listed above maps to 0, so 0 means "no known type".
                default:
                    codes[i] = 0;
                    break;
            }
        }

        return codes;
    }
}

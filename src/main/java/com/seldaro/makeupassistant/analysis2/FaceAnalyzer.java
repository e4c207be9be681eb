/*
 * Runs an AI engine over a bitmap to count faces. When exactly one face is found, it turns that
 * face's attributes, or its skin report, into keyed AnalysisNativeResult entries stored in the
 * FacialAnalysisManager singleton. detectFaceCount registers only the face module and passes the
 * face to saveFaceFeatures. detectFaceAndSkin registers both the face and skin modules, converts
 * the first skin result with SkinConverter, and passes both to saveSkinResults. Each public call
 * builds its own engine, frees the image and frame right after the run, and unregisters its
 * modules in a finally block.
 */
package com.seldaro.makeupassistant.analysis2;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupassistant.bean.AnalysisNativeResult;
import com.seldaro.makeupassistant.bean.NumberCountBean;
import com.seldaro.makeupassistant.bean.PandaEyeBean;
import com.seldaro.makeupassistant.bean.SensitiveBean;
import com.seldaro.makeupassistant.bean.SkinAnalysisNativeResult;
import com.seldaro.makeupassistant.bean.wrinkle.ServerWrikleBean;
import com.seldaro.makeupassistant.analysis.FacialAnalysisManager;
import com.seldaro.makeupassistant.d.FaceAttributeMapper;
import com.seldaro.makeupassistant.d.FaceAttributes;
import com.seldaro.makeupassistant.skinanalysis.SkinConverter;
import com.seldaro.makeupassistant.skinanalysis.SkinReport;
import com.seldaro.mtlab.MTAiInterface.MTAiEngineResult;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.seldaro.mtlab.MTAiInterface.MeituAiEngine;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.seldaro.mtlab.MTAiInterface.common.MTAiEngineImage;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceAnalyzer {

    /**
     * Returns the number of faces in the engine result, or 0 when the bitmap cannot be wrapped as
     * an image or the result lacks a face array. Features are saved only for a single-face result,
     * so a result with two faces returns 2 and stores nothing.
     */
    public static int detectFaceCount(Bitmap bitmap) {
        MTAiEngineImage image = MTAiEngineImage.createImageFromBitmap(bitmap);
        if (image == null) {
            return 0;
        }
        MeituAiEngine engine = new MeituAiEngine(BaseApplication.getApplication(), 0);
        MTFaceOption faceOption = new MTFaceOption();
        // The mode and option bits go to the face detector as given. Capping maxFaceNum at two
        // still lets the single-face check below tell one face from several.
        faceOption.mode = 2;
        faceOption.maxFaceNum = 2;
        faceOption.option = 13656321L;
        // The module is registered under its detector type, and the finally block uses the same
        // key to unregister it.
        engine.registerModule(faceOption.detectorType(), faceOption);

        MTAiEngineFrame frame = new MTAiEngineFrame();
        frame.colorImage = image;

        MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
        enableOption.faceOption = faceOption;

        MTAiEngineResult result = engine.run(frame, enableOption);

        // The image and frame are freed before the result is read; the code below touches only the
        // returned result object.
        image.release();
        frame.clearFrame();

        try {
            // If any layer of the result is null, the method falls through to return 0 after the
            // finally block has unregistered the module.
            if (result != null && result.faceResult != null && result.faceResult.faces != null) {
                if (result.faceResult.faces.length == 1) {
                    // The mapper may return null; then nothing is stored, but the count of 1 is
                    // still returned.
                    FaceAttributes attributes = FaceAttributeMapper.fromFace(result.faceResult.faces[0]);
                    if (attributes != null) {
                        saveFaceFeatures(attributes);
                    }
                }
                return result.faceResult.faces.length;
            }
        } finally {
            engine.unregisterModule(faceOption.detectorType());
        }
        return 0;
    }

    /**
     * Maps an engine dark-circle type index to a result code in reverse order: 0 gives "ja03", 1
     * gives "ja02" and 2 gives "ja01". Any other value, negatives included, gives "ja04".
     */
    private static String toJaCode(int i) {
        String ja;
        switch ((i)) {
            case 0:
                ja = "ja03";
                break;
            case 1:
                ja = "ja02";
                break;
            case 2:
                ja = "ja01";
                break;
            default:
                ja = "ja04";
        }
        return ja;
    }

    /**
     * Groups the attribute getters into nine AnalysisNativeResult entries, each with a position
     * string and a list of values, and stores them in FacialAnalysisManager. Each list keeps the
     * order of its getter calls: eyebrow holds type, thickness, distribution, then spacing;
     * eyelids holds left, then right; lip_type holds thickness, then peak.
     */
    private static void saveFaceFeatures(FaceAttributes attributes) {
        AnalysisNativeResult eyebrenvResult = new AnalysisNativeResult();
        eyebrenvResult.setPosition("eyebrow");
        ArrayList<Object> eyebrenvList = new ArrayList<>();
        eyebrenvList.add(attributes.getEyebrowType());
        eyebrenvList.add(attributes.getEyebrowThick());
        eyebrenvList.add(attributes.getEyebrowDistribute());
        eyebrenvList.add(attributes.getEyebrowSpacing());
        eyebrenvResult.setResult(eyebrenvList);

        AnalysisNativeResult eyeResult = new AnalysisNativeResult();
        eyeResult.setPosition("eye");
        ArrayList<Object> eyeList = new ArrayList<>();
        eyeList.add(attributes.getEyeArea());
        eyeResult.setResult(eyeList);

        AnalysisNativeResult eyeDistanceResult = new AnalysisNativeResult();
        eyeDistanceResult.setPosition("eye_distance");
        ArrayList<Object> eyeDistanceList = new ArrayList<>();
        eyeDistanceList.add(attributes.getEyeSpacing());
        eyeDistanceResult.setResult(eyeDistanceList);

        AnalysisNativeResult eyelidsResult = new AnalysisNativeResult();
        eyelidsResult.setPosition("eyelids");
        ArrayList<Object> eyelidsList = new ArrayList<>();
        eyelidsList.add(attributes.getEyelidLeft());
        eyelidsList.add(attributes.getEyelidRight());
        eyelidsResult.setResult(eyelidsList);

        AnalysisNativeResult lipResult = new AnalysisNativeResult();
        lipResult.setPosition("lip_type");
        ArrayList<Object> lipList = new ArrayList<>();
        lipList.add(attributes.getLipThick());
        lipList.add(attributes.getLipPeak());
        lipResult.setResult(lipList);

        AnalysisNativeResult noseResult = new AnalysisNativeResult();
        noseResult.setPosition("nose_type");
        ArrayList<Object> noseList = new ArrayList<>();
        noseList.add(attributes.getNoseWing());
        noseResult.setResult(noseList);

        AnalysisNativeResult cheekResult = new AnalysisNativeResult();
        cheekResult.setPosition("cheek_bones");
        ArrayList<Object> cheekList = new ArrayList<>();
        cheekList.add(attributes.getCheekShape());
        cheekResult.setResult(cheekList);

        AnalysisNativeResult chinResult = new AnalysisNativeResult();
        chinResult.setPosition("chin");
        ArrayList<Object> chinList = new ArrayList<>();
        chinList.add(attributes.getJawShape());
        chinResult.setResult(chinList);

        AnalysisNativeResult faceResult = new AnalysisNativeResult();
        faceResult.setPosition("face");
        ArrayList<Object> faceList = new ArrayList<>();
        faceList.add(attributes.getFaceType());
        faceResult.setResult(faceList);

        // Each key is the same string as the position set on its entry; only the storing order
        // differs from the building order.
        FacialAnalysisManager.getInstance().putAnalysisResult("eye_distance", eyeDistanceResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("eyebrow", eyebrenvResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("eye", eyeResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("eyelids", eyelidsResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("lip_type", lipResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("nose_type", noseResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("cheek_bones", cheekResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("chin", chinResult);
        FacialAnalysisManager.getInstance().putAnalysisResult("face", faceResult);
    }

    /**
     * Splits the skin report two ways. First it builds one detailed SkinAnalysisNativeResult with
     * counts, side flags and path points per area, saved through saveSkinResult. Then it builds
     * per-category AnalysisNativeResult entries stored by name. Categories whose report part is
     * null are skipped, but sex, acne, wrinkle, skin_age and spot are stored on every call.
     */
    private static void saveSkinResults(MTFace face, SkinReport report) {
        // 痘痘、斑点：类型 2 为斑点，4、6、7 为痘痘
        ArrayList<RectF> acneRects = new ArrayList<>();
        // Both rectangle lists are filled first because the detailed result and the later acne and
        // spot counts all read them.
        ArrayList<RectF> fleckRects = new ArrayList<>();
        SkinReport.Flaw flaw = report.getFlaw();
        if (flaw != null && flaw.flawRects != null && flaw.flawTypes != null) {
            RectF[] rects = flaw.flawRects;
            int[] types = flaw.flawTypes;
            // Each type picks the rectangle at the same index, so flawRects needs at least as many
            // entries as flawTypes. Types other than 2, 4, 6 and 7 are dropped. For example, types
            // [2, 4, 5] put rect 0 into the fleck list, rect 1 into the acne list, and discard
            // rect 2.
            for (int i = 0; i < types.length; i++) {
                int flawtype = types[i];
                switch (flawtype) {
                    case 2:
                        fleckRects.add(rects[i]);
                        break;
                    case 4:
                    case 6:
                    case 7:
                        acneRects.add(rects[i]);
                        break;
                }
            }
        }

        SkinAnalysisNativeResult skinAnalysisNativeResult = new SkinAnalysisNativeResult();
        // 黑头
        SkinReport.Blackhead blackhead = report.getBlackhead();
        if (blackhead != null) {
            skinAnalysisNativeResult.setBlackHeadCount(blackhead.count);
            skinAnalysisNativeResult.setBlackHeadPathPoints(blackhead.pathPoints);
        }


        // 黑眼圈
        SkinReport.PandaEye pandaEye = report.getPandaEye();
        if (pandaEye != null) {
            skinAnalysisNativeResult.setHasBlackEyeLeft(pandaEye.leftPandaEye);
            skinAnalysisNativeResult.setHasBlackEyeRight(pandaEye.rightPandaEye);
            skinAnalysisNativeResult.setLeftBlackEyePathPoints(pandaEye.leftPathPoints);
            skinAnalysisNativeResult.setRightBlackEyePathPoints(pandaEye.rightPathPoints);
        }

        // 鱼尾纹
        SkinReport.CrowFeet crowFeet = report.getCrowFeet();
        if (crowFeet != null) {
            skinAnalysisNativeResult.setHasCrowFeedLeft(crowFeet.leftCrowFeet);
            skinAnalysisNativeResult.setHasCrowFeedRight(crowFeet.rightCrowFeet);
            skinAnalysisNativeResult.setLeftCrowFeedPathPoints(crowFeet.leftPathPoints);
            skinAnalysisNativeResult.setRightCrowFeedPathPoints(crowFeet.rightPathPoints);
        }


        //眼周皱纹
        SkinReport.EyeWrinkle eyeWrinkle = report.getEyeWrinkle();
        if (eyeWrinkle != null) {
            skinAnalysisNativeResult.setHasWrinkleLeft(eyeWrinkle.leftWrinkle);
            skinAnalysisNativeResult.setHasWrinkleRight(eyeWrinkle.rightWrinkle);
            skinAnalysisNativeResult.setLeftEyeWrinklePathPoints(eyeWrinkle.leftPathPoints);
            skinAnalysisNativeResult.setRightEyeWrinklePathPoints(eyeWrinkle.rightPathPoints);
        }

        // 痘印痘痕
        skinAnalysisNativeResult.setAcneAcneMarkRects(acneRects);
        // 斑点
        skinAnalysisNativeResult.setFleckMarkRects(fleckRects);

        // 法令纹
        SkinReport.NasolabialFold nasolabialFold = report.getNasolabialFold();
        if (nasolabialFold != null) {
            skinAnalysisNativeResult.setHasNasolabialFoldsLeft(nasolabialFold.leftNasolabialFold);
            skinAnalysisNativeResult.setHasNasolabialFoldsRight(nasolabialFold.rightNasolabialFold);
            skinAnalysisNativeResult.setLeftNasolabialFoldsPath(nasolabialFold.leftPathPoints);
            skinAnalysisNativeResult.setRightNasolabialFoldsPath(nasolabialFold.rightPathPoints);
        }


        // 抬头纹
        SkinReport.ForeheadWrinkle foreheadWrinkle = report.getForeheadWrinkle();
        if (foreheadWrinkle != null) {
            skinAnalysisNativeResult.setHasForeHeadWrinkle(foreheadWrinkle.foreheadWrinkle);
            skinAnalysisNativeResult.setForeHeadWrinklePathPoints(foreheadWrinkle.pathPoints);
        }

        // face fine rect
        skinAnalysisNativeResult.setFaceRect(face.faceBounds);

        // The detailed result is saved only after every part is filled in; the face bounds come
        // from the face result, not from the skin report.
        FacialAnalysisManager.getInstance().saveSkinResult(skinAnalysisNativeResult);


        AnalysisNativeResult sexResult = new AnalysisNativeResult();
        sexResult.setPosition("sex");
        // A gender top value of 1 is stored as 1, and every other value is stored as 2.
        sexResult.setResult(face.gender.top == 1 ? 1 : 2);
        FacialAnalysisManager.getInstance().putAnalysisResult("sex", sexResult);

        if (pandaEye != null) {
            AnalysisNativeResult blackeye = new AnalysisNativeResult();
            blackeye.setPosition("dark_circles");
            ArrayList<PandaEyeBean> darkCircleBeans = new ArrayList<>();

            // Merges left and right findings by type code, so each code appears once with a [left,
            // right] position flag pair. A type found on both sides keeps the higher level and
            // gets both flags. Example: left type 0 at level 2 makes ja03 with level 2 and
            // position [1,0]; right type 0 at level 3 then raises it to level 3 with position
            // [1,1].
            HashMap<String, PandaEyeBean> map = new HashMap<>(3);
            // The left side is read only when it is flagged and its type and level arrays are
            // non-null and equal in length. A repeated type within the left array replaces the
            // earlier bean.
            if (pandaEye.leftPandaEye && pandaEye.leftType != null && pandaEye.leftLevel != null && pandaEye.leftType.length == pandaEye.leftLevel.length) {
                for (int i = 0, len = pandaEye.leftType.length; i < len; i++) {
                    String jaType = toJaCode(pandaEye.leftType[i]);
                    int jaLevel = pandaEye.leftLevel[i];
                    map.put(jaType, new PandaEyeBean(jaType, jaLevel, new int[]{1, 0}));
                }
            }

            // The right side passes the same checks. Unlike the left loop, it merges into an
            // existing bean instead of replacing it.
            if (pandaEye.rightPandaEye && pandaEye.rightType != null && pandaEye.rightLevel != null && pandaEye.rightType.length == pandaEye.rightLevel.length) {
                for (int i = 0, len = pandaEye.rightLevel.length; i < len; i++) {
                    String jaType = toJaCode(pandaEye.rightType[i]);
                    int jaLevel = pandaEye.rightLevel[i];
                    PandaEyeBean bean = map.get(jaType);
                    if (bean != null) {
                        if (jaLevel > bean.getLevel()) {
                            bean.setLevel(jaLevel);
                        }
                        bean.getPosition()[1] = 1;
                    } else {
                        map.put(jaType, new PandaEyeBean(jaType, jaLevel, new int[]{0, 1}));
                    }
                }
            }

            // HashMap iteration order decides the list order, so beans do not follow insertion
            // order.
            for (String s : map.keySet()) {
                darkCircleBeans.add(map.get(s));
            }
            // When neither side added anything, a single "ja04" bean with level 0 and position
            // [0,0] is stored, so the list is never empty.
            if (darkCircleBeans.size() == 0) {
                darkCircleBeans.add(new PandaEyeBean("ja04", 0, new int[2]));
            }
            blackeye.setResult(darkCircleBeans);
            FacialAnalysisManager.getInstance().putAnalysisResult("dark_circles", blackeye);
        }

        SkinReport.SkinType skinType = report.getSkinType();
        if (skinType != null) {
            AnalysisNativeResult skinQuality = new AnalysisNativeResult();
            skinQuality.setPosition("skin_quality");
            ArrayList<Object> skinQualityList = new ArrayList<>();

            // The list holds exactly one code, produced by toHaCode from the skin type index.
            skinQualityList.add(toHaCode(skinType.type));
            skinQuality.setResult(skinQualityList);
            FacialAnalysisManager.getInstance().putAnalysisResult("skin_quality", skinQuality);
        }

        // The acne count is the size of acneRects, so it is stored as 0 when the report had no
        // flaw data.
        AnalysisNativeResult acne = new AnalysisNativeResult();
        acne.setPosition("acne");
        acne.setResult(new NumberCountBean(acneRects.size()));
        FacialAnalysisManager.getInstance().putAnalysisResult("acne", acne);

        AnalysisNativeResult wrinkle = new AnalysisNativeResult();
        wrinkle.setPosition("wrinkle");
        // Each wrinkle kind is set only when at least one side is flagged, as a two-slot [left,
        // right] array with 1 for each flagged side. Kinds with no flagged side are never set on
        // the bean. Example: only right crow's feet gives setYuweiwen [0,1].
        ServerWrikleBean wrikleBean = new ServerWrikleBean();
        // The eye wrinkle part feeds two kinds: its fine-line flags go to setXiwen, and its
        // wrinkle flags go to setZhouwen below.
        if (eyeWrinkle != null && (eyeWrinkle.leftFineline || eyeWrinkle.rightFineline)) {
            int[] ints = new int[2];
            if (eyeWrinkle.leftFineline) {
                ints[0] = 1;
            }
            if (eyeWrinkle.rightFineline) {
                ints[1] = 1;
            }
            wrikleBean.setXiwen(ints);
        }
        if (eyeWrinkle != null && (eyeWrinkle.leftWrinkle || eyeWrinkle.rightWrinkle)) {
            int[] ints = new int[2];
            if (eyeWrinkle.leftWrinkle) {
                ints[0] = 1;
            }
            if (eyeWrinkle.rightWrinkle) {
                ints[1] = 1;
            }
            wrikleBean.setZhouwen(ints);
        }
        if (nasolabialFold != null && (nasolabialFold.leftNasolabialFold || nasolabialFold.rightNasolabialFold)) {
            int[] ints = new int[2];
            if (nasolabialFold.leftNasolabialFold) {
                ints[0] = 1;
            }
            if (nasolabialFold.rightNasolabialFold) {
                ints[1] = 1;
            }
            wrikleBean.setFalingwen(ints);
        }
        if (crowFeet != null && (crowFeet.leftCrowFeet || crowFeet.rightCrowFeet)) {
            int[] ints = new int[2];
            if (crowFeet.leftCrowFeet) {
                ints[0] = 1;
            }

            if (crowFeet.rightCrowFeet) {
                ints[1] = 1;
            }
            wrikleBean.setYuweiwen(ints);
        }

        // The forehead has no sides, so a flagged forehead wrinkle is stored as the one-slot array
        // {1}.
        if (foreheadWrinkle != null && foreheadWrinkle.foreheadWrinkle) {
            int[] ints = new int[]{1};
            wrikleBean.setTaitouwen(ints);
        }
        wrinkle.setResult(wrikleBean);

        FacialAnalysisManager.getInstance().putAnalysisResult("wrinkle", wrinkle);

        // The blackhead category holds only the count; the path points went into the detailed
        // result above.
        if (blackhead != null) {
            AnalysisNativeResult blackhead1 = new AnalysisNativeResult();
            blackhead1.setPosition("blackhead");
            blackhead1.setResult(new NumberCountBean(blackhead.count));
            FacialAnalysisManager.getInstance().putAnalysisResult("blackhead", blackhead1);
        }

        AnalysisNativeResult skinAge = new AnalysisNativeResult();
        skinAge.setPosition("skin_age");
        // Skin age comes from the face result's age value, not from the skin report.
        skinAge.setResult(face.age.value);
        FacialAnalysisManager.getInstance().putAnalysisResult("skin_age", skinAge);

        SkinReport.SkinTone tone = report.getSkinTone();
        // Brightness level and hue delta share one tone part but are stored as two separate
        // entries.
        if (tone != null) {
            AnalysisNativeResult skinBright = new AnalysisNativeResult();
            skinBright.setPosition("skin_bright");
            skinBright.setResult(tone.brightLevel);
            FacialAnalysisManager.getInstance().putAnalysisResult("skin_bright", skinBright);

            AnalysisNativeResult skinTone = new AnalysisNativeResult();
            skinTone.setPosition("skin_tone");
            skinTone.setResult(tone.hueDelta);
            FacialAnalysisManager.getInstance().putAnalysisResult("skin_tone", skinTone);
        }

        SkinReport.SkinSensitivity skinSensitivity = report.getSkinSensitivity();
        if (skinSensitivity != null) {
            AnalysisNativeResult sensitive_muscle = new AnalysisNativeResult();
            sensitive_muscle.setPosition("sensitive_muscle");
            // Skin that is not flagged as sensitive is stored with flag 0 and score 0, whatever
            // score the report holds.
            if (skinSensitivity.sensitive) {
                sensitive_muscle.setResult(new SensitiveBean(1, skinSensitivity.sensitiveScore));
            } else {
                sensitive_muscle.setResult(new SensitiveBean(0, 0f));
            }
            FacialAnalysisManager.getInstance().putAnalysisResult("sensitive_muscle", sensitive_muscle);
        }

        SkinReport.Pore pore = report.getPore();
        if (pore != null) {
            AnalysisNativeResult analysisNativeResult = new AnalysisNativeResult();
            analysisNativeResult.setPosition("pore");
            // The list order is left cheek, right cheek, forehead, then between the brows, with 1
            // for a flagged area and 0 otherwise. For example, pores on the left cheek and between
            // the brows give [1,0,0,1].
            ArrayList<Object> pores = new ArrayList<>();
            if (pore.leftCheek) {
                pores.add(1);
            } else {
                pores.add(0);
            }
            if (pore.rightCheek) {
                pores.add(1);
            } else {
                pores.add(0);
            }
            if (pore.forehead) {
                pores.add(1);
            } else {
                pores.add(0);
            }
            if (pore.betweenBrows) {
                pores.add(1);
            } else {
                pores.add(0);
            }
            analysisNativeResult.setResult(pores);
            FacialAnalysisManager.getInstance().putAnalysisResult("pore", analysisNativeResult);
        }
        AnalysisNativeResult spot = new AnalysisNativeResult();
        spot.setPosition("spot");
        // The spot count is the number of type-2 flaw rectangles, so it is 0 when the report had
        // no flaw data.
        spot.setResult(new NumberCountBean(fleckRects.size()));
        FacialAnalysisManager.getInstance().putAnalysisResult("spot", spot);
    }

    /**
     * Follows the same flow as detectFaceCount with the skin module added. It returns 0 unless
     * both the face and skin result arrays are present, and saves skin results only when exactly
     * one face is found.
     */
    public static int detectFaceAndSkin(Bitmap bitmap) {
        MTAiEngineImage image = MTAiEngineImage.createImageFromBitmap(bitmap);
        if (image == null) {
            return 0;
        }
        MeituAiEngine engine = new MeituAiEngine(BaseApplication.getApplication(), 0);
        MTFaceOption faceOption = new MTFaceOption();
        faceOption.mode = 2;
        faceOption.maxFaceNum = 2;
        // These face option bits differ from those used in detectFaceCount; both sets of bits go
        // to the engine as given.
        faceOption.option = 12582937L;
        MTSkinOption skinOption = new MTSkinOption();
        skinOption.option = 10660597L;
        engine.registerModule(faceOption.detectorType(), faceOption);
        // Both modules are registered here, and both are unregistered in the finally block
        // whichever way the method exits.
        engine.registerModule(skinOption.detectorType(), skinOption);
        MTAiEngineFrame frame = new MTAiEngineFrame();
        frame.colorImage = image;
        MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
        enableOption.faceOption = faceOption;
        enableOption.skinOption = skinOption;
        MTAiEngineResult result = engine.run(frame, enableOption);

        image.release();
        frame.clearFrame();

        try {
            if (result != null && result.faceResult != null && result.faceResult.faces != null
                    && result.skinResult != null && result.skinResult.skins != null) {
                if (result.faceResult.faces.length == 1) {
                    // Only the first skin entry is converted, and it is paired with the single
                    // detected face.
                    SkinReport skinReport = SkinConverter.toSkinReport(result.skinResult.skins[0]);
                    saveSkinResults(result.faceResult.faces[0], skinReport);
                }

                return result.faceResult.faces.length;
            }
        } finally {
            engine.unregisterModule(faceOption.detectorType());
            engine.unregisterModule(skinOption.detectorType());
        }
        return 0;
    }


    /**
     * Maps a skin type index to a code in the same order as the index: 0 gives "ha01", 1 gives
     * "ha02" and 2 gives "ha03". Any other value gives "ha04".
     */
    private static String toHaCode(int i) {
        String ha;
        switch ((i)) {
            case 0:
                ha = "ha01";
                break;
            case 1:
                ha = "ha02";
                break;
            case 2:
                ha = "ha03";
                break;
            default:
                ha = "ha04";
        }
        return ha;
    }
}

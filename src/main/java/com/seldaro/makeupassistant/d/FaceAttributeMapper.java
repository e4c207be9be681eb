/*
 * Copies face-analysis results from an MTFace into a FaceAttributes. The ten facial-feature codes
 * are copied as they are, while eyelid, jaw and cheek results are turned from their numeric top
 * value into short string codes. Missing facial features give a null result; a missing eyelid, jaw
 * or cheek leaves those fields null.
 */
package com.seldaro.makeupassistant.d;

import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTCheek;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTEyelid;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTFacialFeatures;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.attribute.MTJaw;

public class FaceAttributeMapper {
    /**
     * mtFace is dereferenced at once, so it must not be null.
     */
    public static FaceAttributes fromFace(MTFace mtFace) {
        MTFacialFeatures mtFacialFeatures = mtFace.facialFeatures;
        if (mtFacialFeatures == null) {
            return null;
        }

        FaceAttributes faceAttributes = new FaceAttributes();
        faceAttributes.setEyeArea(mtFacialFeatures.eyeAreaCode);
        faceAttributes.setEyeSpacing(mtFacialFeatures.eyeSpacingCode);
        faceAttributes.setEyebrowDistribute(mtFacialFeatures.eyebrowDistributeCode);
        faceAttributes.setEyebrowSpacing(mtFacialFeatures.eyebrowSpacingCode);
        faceAttributes.setEyebrowThick(mtFacialFeatures.eyebrowThickCode);
        faceAttributes.setEyebrowType(mtFacialFeatures.eyebrowTypeCode);
        faceAttributes.setFaceType(mtFacialFeatures.faceTypeCode);
        faceAttributes.setLipPeak(mtFacialFeatures.lipPeakCode);
        faceAttributes.setLipThick(mtFacialFeatures.lipThickCode);
        faceAttributes.setNoseWing(mtFacialFeatures.noseWingCode);

        MTEyelid mtEyelid = mtFace.eyelid;
        // Each side maps on its own; a missing side or unknown type gives "" rather than null, so
        // null means no eyelid data at all. Example: left.top 1 and a null right give "bb02" and
        // "".
        if (mtEyelid != null) {
            faceAttributes.setEyelidLeft(eyelidCode(mtEyelid.left));
            faceAttributes.setEyelidRight(eyelidCode(mtEyelid.right));
        }

        MTJaw mtJaw = mtFace.jaw;
        if (mtJaw != null) {
            // Top 1 maps to fa01 and 0 to fa02, so code order does not follow the numbers; any
            // other value leaves jawShape null.
            switch (mtJaw.top) {
                case 1:
                    faceAttributes.setJawShape("fa01");
                    break;
                case 0:
                    faceAttributes.setJawShape("fa02");
                    break;
                case 2:
                    faceAttributes.setJawShape("fa03");
                    break;
                default:
                    break;
            }
        }

        MTCheek mtCheek = mtFace.cheek;
        if (mtCheek != null) {
            // Only top values 0 and 1 are mapped; anything else leaves cheekShape null.
            switch (mtCheek.top) {
                case 0:
                    faceAttributes.setCheekShape("ea01");
                    break;
                case 1:
                    faceAttributes.setCheekShape("ea02");
                    break;
                default:
                    break;
            }
        }

        return faceAttributes;
    }

    /**
     * Returns bb01, bb02 or bb03 for top 0, 1 or 2, and "" for a null type or any other value.
     */
    private static String eyelidCode(MTEyelid.Type type) {
        if (type == null) {
            return "";
        }

        switch (type.top) {
            case 0:
                return "bb01";
            case 1:
                return "bb02";
            case 2:
                return "bb03";
            default:
                break;
        }

        return "";
    }
}

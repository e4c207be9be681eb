/*
 * Turns skin analysis into lighten strengths on an AR editor's makeup parts. The constructor
 * registers a face filter and a skin-result listener on the FaceSkinAnalyzer. The filter rejects
 * the widest face when its race top value is 2, which makes the analyzer request skin detection,
 * and it records that face's index in selectedIndex. When a skin result arrives, the skin at that
 * position is sampled for brightness and tone. Mouth parts then receive the brightness and param
 * parts receive the tone, and each of those parts is applied.
 */
package com.seldaro.makeup.library.camerakit.component.analysis;

import com.seldaro.makeup.library.arcorekit.edit.ar.ArEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.MouthPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.seldaro.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkin;
import com.seldaro.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;

import java.util.List;

public class SkinToneAdjuster {

    private ArEditor editor;
    /**
     * Index into result.faces written by the filter and used as a position in result.skins; it
     * starts at 0.
     */
    private int selectedIndex;

    public SkinToneAdjuster(FaceSkinAnalyzer analyzer, ArEditor editor) {
        this.editor = editor;
        analyzer.addFaceFilter(createFaceFilter());
        analyzer.addSkinResultListener(new FaceSkinAnalyzer.SkinResultListener() {
            @Override
            public void onSkinResult(MTSkinResult result) {
                applySkinResult(result);
            }
        });
    }

    private FaceFilter createFaceFilter() {
        return new FaceFilter() {
            @Override
            public boolean filter(MTFaceResult result, MTFace currentFocus) {
                // only the widest face is let through, and only for race class 2
                int bigIndex = 0;
                MTFace bigFace = currentFocus;
                // The loop also visits currentFocus, and >= makes the later face win ties. For
                // example, widths 100, 120, 120 end with bigIndex 2, so a focus at index 1 counts
                // as not the widest.
                for (int i = 0; i < result.faces.length; i++) {
                    MTFace face = result.faces[i];
                    if (face.faceBounds.width() >= bigFace.faceBounds.width()) {
                        bigIndex = i;
                        bigFace = face;
                    }
                }
                // Any face other than the widest passes the filter, so it can never set blocked.
                if (bigFace != currentFocus) {
                    return true;
                }

                boolean yellow = currentFocus.race.top == 2;
                if (yellow) {
                    selectedIndex = bigIndex;
                }

                // Returning false means rejection, which is what makes the analyzer request skin
                // detection.
                return !yellow;
            }
        };
    }

    private void applySkinResult(MTSkinResult result) {
        List<PlistDataBase> list = editor.getPlistDataList();
        float brightness = 0;
        float tone = 0;
        // A null result, null skins or a selectedIndex past the end leaves both values at 0, and
        // the parts are still set to 0 and applied.
        if (result != null && result.skins != null) {
            int index = 0;
            for (MTSkin skin : result.skins) {
                if (selectedIndex == index) {
                    brightness = SkinSampler.getBrightness(skin);
                    tone = SkinSampler.getTone(skin);
                    break;
                }
                index++;
            }

        }
        for (PlistDataBase plistDataBase : list) {
            if (plistDataBase instanceof MouthPart) {
                MouthPart mouthPart = (MouthPart) plistDataBase;
                mouthPart.setLightenAlpha(brightness);

            } else if (plistDataBase instanceof ParamPart) {
                ParamPart paramPart = (ParamPart) plistDataBase;
                paramPart.setLightenAlpha(tone);

            } else {
                // Other part types are skipped, and apply is not called on them.
                continue;
            }
            plistDataBase.apply();
        }
    }


    /**
     * Static helpers that each map one sampler field of an MTSkin to a float strength.
     */
    public static class SkinSampler {
        public static float getBrightness(MTSkin skin) {
            int lipBrightness = skin.lipColorSampler.skinBrightLvl;
            float brightness = 0;
            // For example, a level of 7 gives 0.7; levels outside 0 to 10 give 0.
            if (lipBrightness >= 0 && lipBrightness <= 10) {
                brightness = lipBrightness / 10.f;
            }
            return brightness;
        }

        // maps the sampled skin tone level to a value between 0.1 and 1.0
        public static float getTone(MTSkin skin) {
            float ret = 0;
            // For example, skinTone24 of 17 falls in the 0.4 group; any value not listed, such as
            // a negative one or one above 39, keeps the default 0.
            switch (skin.skinToneSampler.skinTone24) {
                case 0:
                case 1:
                case 2:
                case 8:
                    ret = 0.1f;
                    break;

                case 3:
                case 9:
                case 16:
                case 24:
                    ret = 0.2f;
                    break;

                case 4:
                case 10:
                case 25:
                    ret = 0.3f;
                    break;

                case 5:
                case 11:
                case 17:
                case 32:
                    ret = 0.4f;
                    break;

                case 6:
                case 12:
                case 18:
                case 26:
                case 33:
                    ret = 0.5f;
                    break;

                case 7:
                case 13:
                case 19:
                case 27:
                case 34:
                    ret = 0.6f;
                    break;

                case 14:
                case 20:
                case 28:
                case 35:
                    ret = 0.7f;
                    break;

                case 15:
                case 21:
                case 29:
                case 36:
                    ret = 0.8f;
                    break;

                case 22:
                case 30:
                case 37:
                    ret = 0.9f;
                    break;

                case 23:
                case 31:
                case 38:
                case 39:
                    ret = 1.0f;
                    break;

            }
            return ret;
        }
    }
}

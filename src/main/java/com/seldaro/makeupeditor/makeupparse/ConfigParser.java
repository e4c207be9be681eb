/*
 * Turns a theme's concrete configs into the material list that MaterialParser consumes, and
 * returns that parser's result. parse walks input.configs in order and drops entries that cannot
 * be used: in real mode those not marked supportReal, any whose part position cannot be resolved,
 * the BEAUTY_DEGREE and AR parts, and HAIR when supportHair is false. Each kept config becomes a
 * MaterialItem carrying its material, a mouth type for MOUTH parts, and a strength derived from
 * beautyDegree and the mode's filter value. The real flag is passed on unchanged, so the second
 * stage picks camera or picture resources.
 */
package com.seldaro.makeupeditor.makeupparse;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.plist.PercentCalc;
import com.seldaro.makeupeditor.plist.base.BaseResolver;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

public class ConfigParser extends BaseResolver<ConfigParser.ParseInput, MaterialParser.ParseResult> {

    private final static String TAG = SqlHelper.buildTag(ConfigParser.class, SqlHelper.newBuilder("Debug_"));

    /**
     * Arguments for one parse call; real decides both whether the supportReal check runs and which
     * of each config's two filter values is used.
     */
    public static class ParseInput {
        /**
         * 是在实时环境中使用(实时拍摄／实时美颜)还是离线环境(图片美颜)
         */
        public boolean real;
        public List<ThemeMakeupConcreteConfig> configs;
        public int beautyDegree;
        public boolean supportHair;

        public ParseInput(boolean real, List<ThemeMakeupConcreteConfig> configs, int beautyDegree, boolean supportHair) {
            this.real = real;
            this.configs = configs;
            this.beautyDegree = beautyDegree;
            this.supportHair = supportHair;
        }
    }

    public MaterialParser.ParseResult parse(ParseInput input) {
        List<ThemeMakeupConcreteConfig> configList = input.configs;
        boolean real = input.real;
        int beautyDegree = input.beautyDegree;
        boolean supportHair = input.supportHair;

        // A null list yields an empty result without running MaterialParser, while an empty list
        // still goes through it with no items.
        if (configList == null) {
            Debug.error(TAG, "parse return, configList is null");
            return new MaterialParser.ParseResult();
        }

        List<MaterialParser.MaterialItem> materials = new ArrayList<>();

        for (ThemeMakeupConcreteConfig config : configList) {
            if (real) {
                boolean supportReal = config.getSupportReal();
                if (!supportReal) {
                    Debug.error(TAG, SqlHelper.newBuilder("parse nonsupport real part,skip parse materialId=")
                            .append(config.getPartMaterialId()).toString());
                    continue;
                }
            }

            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();

            // The native position code is tried first and the stored part position is only a
            // fallback, so a config is dropped as unknown only when both fail to resolve.
            PartPosition partPosition = PartPosition.getByNativeValue(material.getNativePosition());
            if (partPosition == PartPosition.UNKNOWN) {
                partPosition = PartPosition.get(material.getPartPosition());
            }

            long materialId = material.getMaterialId();

            if (partPosition == PartPosition.UNKNOWN) {
                Debug.error(TAG, SqlHelper.newBuilder("parse unknown part,partPosition=").append(material.getPartPosition())
                        .append(",nativePosition=").append(material.getNativePosition())
                        .append("materialId=").append(materialId).toString());
                continue;
            } else if (partPosition == PartPosition.BEAUTY_DEGREE || partPosition == PartPosition.AR) {
                Debug.error(TAG, "parse deprecated part:" + partPosition);
                continue;
            } else if (partPosition == PartPosition.HAIR) {
                if (!supportHair) {
                    Debug.error(TAG, "parse HAIR part,id=" + materialId + ",but mark supportHair=false");
                    continue;
                }
            }

            MouthType mouthType = null;

            if (partPosition == PartPosition.MOUTH) {
                mouthType = MouthType.get(config.getMouthType());
            }

            // The mode's filter is scaled by beautyDegree through PercentCalc.percentOf, and
            // MaterialParser later applies this value to the loaded part.
            int filter = real ? config.getRealFilter() : config.getFilter();
            materials.add(new MaterialParser.MaterialItem(material, mouthType, PercentCalc.percentOf(beautyDegree, filter)));
        }

        // Skipped configs leave no trace in the returned result beyond the error log.
        MaterialParser.ParseInput parseInput = new MaterialParser.ParseInput(real, materials);
        return new MaterialParser().parse(parseInput);
    }


}

/*
 * Holds the theme makeup applied in the selfie camera, its config list, the chosen mouth type and
 * the last parse result. applyMakeup clears the state and loads a theme's configs, taking the
 * mouth type from its first mouth config. render builds a ParseInput from the originalConfigs
 * snapshot and the makeup's alpha, parses it with ConfigParser and stores the result. getCacheKey
 * gives a string built from the makeup, the configs and the mouth type.
 */
package com.seldaro.makeupselfie.camera.makeupstate;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.makeupparse.ConfigParser;
import com.seldaro.makeupeditor.makeupparse.MaterialParser.ParseResult;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.util.MakeupDeleteHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.SqlHelper;

public class ThemeMakeupSelection {

    private static final String debugTag = SqlHelper.buildTag(ThemeMakeupSelection.class, SqlHelper.prefix("Debug_"));

    public ThemeMakeupConcrete makeup; //选中的主题美妆
    private List<ThemeMakeupConcreteConfig> configs = new ArrayList<>();
    private List<ThemeMakeupConcreteConfig> originalConfigs;

    private MouthType mouthType = MouthType.getDefault(); //选中的嘴唇类型

    private ParseResult result;


    public String getCacheKey() {
        // Concatenates hex hash codes with no separators; for example, hashes 0x1a and 0x2b give
        // "1a2b".
        StringBuilder sb = new StringBuilder();
        if (makeup!=null) {
            sb.append(Integer.toHexString(makeup.hashCode()));
        }
        for(ThemeMakeupConcreteConfig c :configs) {
            sb.append(Integer.toHexString(c.hashCode()));
        }
        if (mouthType !=null) {
            sb.append(Integer.toHexString(mouthType.hashCode()));
        }

        return sb.toString();
    }

    public void applyMakeup(ThemeMakeupConcrete makeup) {
        clear();
        // A "none" theme leaves the selection empty, with makeup null and the default mouth type.
        if (ThemeMakeupManager.isNoneConcrete(makeup)) {
            return;
        }
        List<ThemeMakeupConcreteConfig> themeConfigs = makeup.getThemeMakeupConcreteConfigList();
        // Only the first config whose material maps to MOUTH sets the mouth type; if there is no
        // such config, the default set by clear() stays.
        for (ThemeMakeupConcreteConfig config : themeConfigs) {
            PartPosition position = PartPosition.getByNativeValue(config.getThemeMakeupMaterial().getNativePosition());
            if (position == PartPosition.MOUTH) {
                setMouthType(MouthType.get(config.getMouthType()));
                break;
            }
        }
        configs.addAll(themeConfigs);
        // This is a separate copy, so later changes to configs do not alter what createParams
        // passes to the parser.
        originalConfigs = new ArrayList<>(configs);

        this.makeup = makeup;
    }


    public void setMouthType(MouthType mouthType) {
        this.mouthType = mouthType;
    }

    /**
     * originalConfigs is reset here too, so createParams() does not see the previous theme's list
     * after a clear.
     */
    public void clear() {
        makeup = null;
        mouthType = MouthType.getDefault();
        configs.clear();
        originalConfigs = null;
        result = null;
    }

    public boolean hasConfigs() {
        return !configs.isEmpty();
    }

    public ThemeMakeupConcrete getMakeup() {
        return makeup;
    }

    public int getFaceCount() {
        return makeup != null ? makeup.getManyFace() : 0;
    }

    public List<ThemeMakeupConcreteConfig> getConfigs() {
        return configs;
    }

    public List<ThemeMakeupConcreteConfig> getOriginalConfigs() {
        return originalConfigs;
    }

    public int getAlpha() {
        // 70 is returned when no makeup is selected.
        return makeup != null ? makeup.getAlphaForRealTimeMakeup() : 70;
    }

    public ConfigParser.ParseInput createParams() {
        // After clear(), getOriginalConfigs() returns null, so the input carries null configs
        // until applyMakeup runs again.
        return new ConfigParser.ParseInput(true, getOriginalConfigs(), getAlpha(), true);
    }

    public ParseResult getResult() {
        return result;
    }

    public ParseResult render() {
        // The result is stored before success is checked, so getResult also returns failed
        // results. On success, the makeup and the parse's lost materials are handed to
        // MakeupDeleteHelper.deleteConcrete.
        result = new ConfigParser().parse(createParams());
        if (result.isSuccess()) {
            MakeupDeleteHelper.deleteConcrete(getMakeup(), result.getLostMaterials());
        }
        return result;
    }
}

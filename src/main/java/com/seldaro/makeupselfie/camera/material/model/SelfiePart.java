/*
 * Defines the selectable makeup parts. Each part pairs a PartPosition with an optional
 * SelfieAdditionalPart, a name string resource and a statistics name. Each constant also keeps
 * mutable, process-wide state: its material and concrete lists and the current selection of each.
 * The static lookups search the constants in declaration order, so where several constants match,
 * the earliest one wins.
 */
package com.seldaro.makeupselfie.camera.material.model;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupselfie.camera.customconcrete.ConcreteHolder;
import com.seldaro.makeupselfie.camera.material.MaterialManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.List;

public enum SelfiePart {

    /**
     * The only constant with PartPosition.UNKNOWN and a null statistics name. It is also first
     * with a null additional part, so getByAdditionPart(null) returns it.
     */
    CUSTOM_CONCRETE(PartPosition.UNKNOWN, R.string.selfie_makeup_custom_makeup, null),
    MOUTH(PartPosition.MOUTH, SelfieAdditionalPart.MOUTH_TYPE, R.string.senior_tv_gloss, "唇彩"),
    BlUSHER_COLOR(PartPosition.BLUSHER_COLOR, SelfieAdditionalPart.BLUSHER, R.string.senior_tv_blusher, "腮红"),
    EYEBROW(PartPosition.EYE_BROW, SelfieAdditionalPart.EYE_BROW_COLOR, R.string.senior_tv_eyebrow, "眉毛"),
    HAIR(PartPosition.HAIR, R.string.beauty_senior_part_hair_color, "染发"),
    EYE(PartPosition.EYE_SHADOW, R.string.senior_tv_eyeshadow, "眼影"),
    EYELASH(PartPosition.EYE_LASH, SelfieAdditionalPart.EYE_LASH_COLOR, R.string.senior_tv_eyelash, "睫毛"),
    EYE_LINE(PartPosition.EYE_LINER, SelfieAdditionalPart.EYE_LINER_COLOR, R.string.senior_tv_eyeline, "眼线"),
    EYE_PUPIL(PartPosition.EYE_PUPIL, R.string.senior_tv_lenses, "美瞳"),
    GLASSES(PartPosition.EYE_DECORATE, R.string.ar_category_glasses, "眼镜"),
    HEADWEAR(PartPosition.HEADWEAR, R.string.ar_category_headwear, "头饰"),
    EARRING(PartPosition.EARDROP, R.string.ar_category_earring, "耳环");

    private PartPosition mPartPosition;
    private SelfieAdditionalPart mAdditionalPart;

    /**
     * Starts as the manager's none material rather than null, so reading a selection always yields
     * an object.
     */
    private ThemeMakeupMaterial mSelectedMaterial;
    private CustomMakeupConcrete mSelectedConcrete;
    private List<ThemeMakeupMaterial> mMaterialList;
    private List<CustomMakeupConcrete> mConcreteList;

    private int mNameStringRes;
    private String mStatisticsName;

    SelfiePart(PartPosition partPosition, int nameRes, String statisticsName) {
        this(partPosition, null, nameRes, statisticsName);
    }

    SelfiePart(PartPosition partPosition, SelfieAdditionalPart additionalPart, int nameRes, String statisticsName) {
        // Runs while the enum class initializes, so MaterialManager and ConcreteHolder must be
        // usable before SelfiePart is first touched. All twelve constants start with these same
        // two selection objects.
        mSelectedMaterial = MaterialManager.getInstance().getNoneMaterial();
        mSelectedConcrete = ConcreteHolder.getInstance().getOrCreateDefault();

        mPartPosition = partPosition;
        mAdditionalPart = additionalPart;
        mNameStringRes = nameRes;
        mStatisticsName = statisticsName;
    }

    /**
     * For example, EYE_LINER_COLOR maps to EYE_LINE. Lookups by additional part that no constant
     * uses return null.
     */
    public static SelfiePart getByAdditionPart(SelfieAdditionalPart additionalPart) {
        SelfiePart[] parts = SelfiePart.values();
        for (SelfiePart eachPart : parts) {
            if (eachPart.getAdditionalPart() == additionalPart) {
                return eachPart;
            }
        }
        return null;
    }

    /**
     * PartPosition.UNKNOWN resolves to CUSTOM_CONCRETE, and a position with no constant returns
     * null.
     */
    public static SelfiePart getByPartPosition(PartPosition partPosition) {
        SelfiePart[] parts = SelfiePart.values();
        for (SelfiePart eachPart : parts) {
            if (eachPart.getPartPosition() == partPosition) {
                return eachPart;
            }
        }
        return null;
    }

    public boolean containsAdditionalPart() {
        return mAdditionalPart != null;
    }

    /**
     * True only if the list has been set, contains the selected material, and that material's
     * download state is FINISH. A null list gives false without checking the download state.
     */
    public boolean containsUsableSelectedMaterial() {
        return mMaterialList != null
                && mMaterialList.contains(mSelectedMaterial)
                && DownloadStateUtil.getDownloadState(mSelectedMaterial) == DownloadState.FINISH;
    }

    public SelfieAdditionalPart getAdditionalPart() {
        return mAdditionalPart;
    }

    public List<CustomMakeupConcrete> getConcreteList() {
        return mConcreteList;
    }

    public List<ThemeMakeupMaterial> getMaterialList() {
        return mMaterialList;
    }

    public int getNameStringRes() {
        return mNameStringRes;
    }

    public PartPosition getPartPosition() {
        return mPartPosition;
    }

    public CustomMakeupConcrete getSelectedConcrete() {
        return mSelectedConcrete;
    }

    public ThemeMakeupMaterial getSelectedMaterial() {
        return mSelectedMaterial;
    }

    public String getStatisticsName() {
        return mStatisticsName;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here.
     * setMaterialList behaves the same way.
     */
    public void setConcreteList(List<CustomMakeupConcrete> materialList) {
        mConcreteList = materialList;
    }

    public void setMaterialList(List<ThemeMakeupMaterial> materialList) {
        mMaterialList = materialList;
    }

    public void setSelectedConcrete(CustomMakeupConcrete selectedConcrete) {
        mSelectedConcrete = selectedConcrete;
    }

    public void setSelectedMaterial(ThemeMakeupMaterial selectedMaterial) {
        mSelectedMaterial = selectedMaterial;
    }

    /**
     * @return 该部位是否支持设置透明度
     */
    public boolean supportAlpha() {
        // The custom concrete and the three decoration parts (glasses, headwear, earring) return
        // false; every other part, such as MOUTH or EYE, returns true.
        switch (this) {
            case CUSTOM_CONCRETE:
            case GLASSES:
            case HEADWEAR:
            case EARRING:
                return false;
            default:
                return true;
        }
    }
}

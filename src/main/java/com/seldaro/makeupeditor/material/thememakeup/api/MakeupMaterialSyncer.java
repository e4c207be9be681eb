/*
 * Merges server material beans into stored ThemeMakeupMaterial records and per-makeup config rows,
 * then saves them through the repositories. Each public method looks up every bean's material by
 * id and either updates the stored record or converts the bean into a new one, then saves the
 * batch. The two config methods also build one config per bean through buildConfig, replace the
 * makeup's stored configs and set the makeup's own download state. The other two first clear a
 * flag on the materials that currently carry it, then record success in prefs and post an EventBus
 * event.
 */
package com.seldaro.makeupeditor.material.thememakeup.api;

import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.thememakeup.model.Marker;
import com.seldaro.makeupeditor.material.thememakeup.model.Slot;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupPrefs;
import com.seldaro.makeupeditor.state.database.ThemeConcreteConfigRepository;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MakeupMaterialSyncer {
    /**
     * The makeup ends FINISH only if every material is already FINISH: with states FINISH, INIT,
     * FINISH it gets INIT. An empty bean list still passes an empty list to replaceAll and marks
     * the makeup FINISH, because isAllDownload starts true.
     */
    public static List<ThemeMakeupConcreteConfig> saveConcreteConfigs(
        ThemeMakeupConcrete makeup,
        List<MakeupMaterialBean> materialBeans
    ) {
        List<ThemeMakeupMaterial> materialList = new ArrayList<>();
        List<ThemeMakeupConcreteConfig> configList = new ArrayList<>();
        boolean isAllDownload = true;
        for (int i = 0; i < materialBeans.size(); i++) {
            MakeupMaterialBean materialBean = materialBeans.get(i);
            ThemeMakeupMaterial material = ThemeMaterialRepository.findById(materialBean.getMaterial_id());
            if (material != null) {
                int objOldVersion = material.getUpdateVersion();
                materialBean.updateDBEntity(material);
                // objOldVersion is read before updateDBEntity overwrites the record, so a raised
                // version can be seen. For example, old 2 and new 3 resets the state to INIT. That
                // material then also counts as not downloaded in the check below.
                if (objOldVersion < material.getUpdateVersion()) {
                    DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
                }
            }
            else {
                material = materialBean.convertDBEntity();
            }
            isAllDownload &= DownloadStateUtil.getDownloadState(material) == DownloadState.FINISH;
            materialList.add(material);
            ThemeMakeupConcreteConfig config = buildConfig(makeup, materialBean);
            config.setThemeMakeupMaterial(material);
            configList.add(config);
        }

        // The configs are replaced and the makeup's config list is reset before the materials are
        // saved.
        ThemeConcreteConfigRepository.replaceAll(makeup.getMakeupId(), configList);
        makeup.resetThemeMakeupConcreteConfigList();
        ThemeMaterialRepository.saveAll(materialList);
        DownloadStateUtil.setDownloadState(makeup, isAllDownload ? DownloadState.FINISH : DownloadState.INIT);
        return configList;
    }

    /**
     * Reuses the stored config for this makeup and material pair when one exists, and creates a
     * new one only otherwise. The support_real and removeEyebrow ints become booleans that are
     * true only for 1, so 0 and 2 both give false.
     */
    private static ThemeMakeupConcreteConfig buildConfig(
        ThemeMakeupConcrete makeup,
        MakeupMaterialBean materialBean
    ) {
        ThemeMakeupConcreteConfig config = ThemeConcreteConfigRepository
            .findConfig(makeup.getMakeupId(), materialBean.getMaterial_id());
        if (config == null) {
            config = new ThemeMakeupConcreteConfig();
        }
        config.setPartMaterialId(materialBean.getMaterial_id());
        config.setConcreteId(makeup.getMakeupId());
        config.setFilter(materialBean.getFilter());
        config.setRealFilter(materialBean.getReal_filter());
        config.setSupportReal(materialBean.getSupport_real() == 1);
        config.setMouthType(materialBean.getMouthType());
        config.setRemoveEyebrow(materialBean.getRemoveEyebrow() == 1);
        return config;
    }

    /**
     * Sets singleType to 0 on every material loaded for the type before upserting the beans.
     * Materials absent from the new list therefore keep 0. The same version check as above resets
     * raised versions to INIT.
     */
    public static void updateMaterialsOfType(int type, List<MakeupMaterialBean> materialBeans) {
        List<ThemeMakeupMaterial> selfieMaterials = ThemeMaterialRepository.loadForType(type);
        if (!ListUtils.isNullOrEmpty(selfieMaterials)) {
            for (ThemeMakeupMaterial selfieMaterial : selfieMaterials) {
                selfieMaterial.setSingleType(0);
            }
            ThemeMaterialRepository.saveAll(selfieMaterials);
        }
        List<ThemeMakeupMaterial> list= new ArrayList<>();
        for(int i=0;i<materialBeans.size();i++){
            MakeupMaterialBean materialBean = materialBeans.get(i);
            ThemeMakeupMaterial material = ThemeMaterialRepository.findById(materialBean.getMaterial_id());
            if (material != null) {
                int objOldVersion = material.getUpdateVersion();
                materialBean.updateDBEntity(material);
                if (objOldVersion < material.getUpdateVersion()) {
                    DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
                }
            }
            else {
                material = materialBean.convertDBEntity();
            }
            list.add(material);
        }
        ThemeMaterialRepository.saveAll(list);
        // The prefs success flag and the Slot event come only after the batch save.
        ThemeMakeupPrefs.setArCategorySuccess(type);
        EventBus.getDefault().post(new Slot(type));
    }

    /**
     * Works like updateMaterialsOfType but uses the isSelfie flag and the ForSelfie conversions.
     * Every bean's material, existing or new, is forced to isSelfie true and gets its native
     * position recomputed from its part position.
     */
    public static void updateSelfieMaterials(List<MakeupMaterialBean> materialBeans) {
        List<ThemeMakeupMaterial> selfieMaterials = ThemeMaterialRepository.loadActive();
        if (!ListUtils.isNullOrEmpty(selfieMaterials)) {
            for (ThemeMakeupMaterial selfieMaterial : selfieMaterials) {
                selfieMaterial.setIsSelfie(false);
            }
            ThemeMaterialRepository.saveAll(selfieMaterials);
        }
        List<ThemeMakeupMaterial> list= new ArrayList<>();
        for(int i=0;i<materialBeans.size();i++){
            MakeupMaterialBean materialBean = materialBeans.get(i);
            ThemeMakeupMaterial material = ThemeMaterialRepository.findById(materialBean.getMaterial_id());
            if (material != null) {
                int objOldVersion = material.getUpdateVersion();
                materialBean.updateDBEntityForSelfie(material);
                if (objOldVersion < material.getUpdateVersion()) {
                    DownloadStateUtil.setDownloadState(material, DownloadState.INIT);
                }
            }
            else {
                material = materialBean.convertDBEntityForSelfie();
            }
            material.setNativePosition(PartPosition.get(material.getPartPosition()).getNativeValue());
            material.setIsSelfie(true);
            list.add(material);
        }
        ThemeMaterialRepository.saveAll(list);
        ThemeMakeupPrefs.setSelfieMaterialSuccess();
        EventBus.getDefault().post(new Marker());
    }

    /**
     * Creates only the missing materials. A stored material is added unchanged, with no version
     * check or update. New ones are marked local and FINISH, and get insert orders T+1, T+2 and so
     * on from the current time T. The makeup is always set to FINISH.
     */
    public static List<ThemeMakeupConcreteConfig> saveLocalConcreteConfigs(
        ThemeMakeupConcrete makeup,
        List<MakeupMaterialBean> materialBeans
    ) {
        List<ThemeMakeupMaterial> materialList = new ArrayList<>();
        List<ThemeMakeupConcreteConfig> configList = new ArrayList<>();
        long num = System.currentTimeMillis();
        for (int i = 0; i < materialBeans.size(); i++) {
            MakeupMaterialBean materialBean = materialBeans.get(i);
            ThemeMakeupMaterial material = ThemeMaterialRepository.findById(materialBean.getMaterial_id());
            if (material == null) {
                material = materialBean.convertDBEntity();
                material.setIsLocal(true);
                material.setInsertOrder(++num);
                material.setNativePosition(PartPosition.get(material.getPartPosition()).getNativeValue());
                DownloadStateUtil.setDownloadState(material, DownloadState.FINISH);
            }
            materialList.add(material);
            ThemeMakeupConcreteConfig config = buildConfig(makeup, materialBean);
            config.setThemeMakeupMaterial(material);
            configList.add(config);
        }
        ThemeConcreteConfigRepository.replaceAll(makeup.getMakeupId(), configList);
        makeup.resetThemeMakeupConcreteConfigList();
        ThemeMaterialRepository.saveAll(materialList);
        DownloadStateUtil.setDownloadState(makeup, DownloadState.FINISH);
        return configList;
    }
}

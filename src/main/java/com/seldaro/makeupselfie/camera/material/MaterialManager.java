/*
 * Keeps one shared instance that supplies the selectable items for each face part and lazily
 * builds three sentinel objects: a "none" material with id -1, an "unset" material with id -2 and
 * a default additional-part wrapper. Callers recognise the sentinels by reference identity through
 * the matching is... checks, so they must compare against objects returned by this same instance's
 * getters. Material lists come straight from the theme-material repository, keyed by the part
 * position's value.
 */
package com.seldaro.makeupselfie.camera.material;

import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;
import com.seldaro.makeupselfie.camera.material.model.MaterialWrapper;
import com.seldaro.makeupselfie.camera.material.model.SelfieAdditionalPart;

import java.util.ArrayList;
import java.util.List;

public class MaterialManager {

    private ThemeMakeupMaterial noneMaterial;
    private ThemeMakeupMaterial unsetMaterial;
    private MaterialWrapper defaultAdditionalPart;

    private MaterialManager() {
    }

    public static MaterialManager getInstance() {
        return SingletonHolder.get();
    }

    public static final class SingletonHolder {
        /**
         * Built when SingletonHolder is first initialised, which happens on the first get() call;
         * JVM class initialisation makes that construction run once.
         */
        private static final MaterialManager INSTANCE = new MaterialManager();

        public static MaterialManager get() {
            return INSTANCE;
        }
    }

    /**
     * Matches by id, not identity, so any material whose id is -1 counts, not just the cached none
     * sentinel; null gives false.
     */
    public static boolean isEmptyMaterial(ThemeMakeupMaterial material) {
        return (material != null) && (-1 == material.getMaterialId());
    }

    public List<ThemeMakeupMaterial> getMaterialsByPosition(PartPosition partPosition) {
        return ThemeMaterialRepository.loadByGroup(partPosition.getValue());
    }

    public List<MaterialWrapper> getAdditionalParts(SelfieAdditionalPart part) {
        ArrayList<MaterialWrapper> wrappers = new ArrayList<>();
        if (part == SelfieAdditionalPart.MOUTH_TYPE) {
            MouthType[] mouthTypes = MouthType.values();
            // Only the first four MouthType constants are examined and WATER is skipped, giving
            // four wrappers, or three if WATER is among them.
            for (int i = 0; i < 4; i++) {
                MouthType mouthType = mouthTypes[i];
                if (mouthType != MouthType.WATER) {
                    wrappers.add(MaterialWrapper.ofMouthType(mouthType));
                }
            }
        } else {
            // Every other part maps to a face position, and its stored materials are wrapped one
            // to one in repository order.
            List<ThemeMakeupMaterial> materialList = this.getMaterialsByPosition(part.getPartPosition());
            for (ThemeMakeupMaterial themeMakeupMaterial : materialList) {
                wrappers.add(MaterialWrapper.ofMaterial(themeMakeupMaterial));
            }
        }
        return wrappers;
    }

    public boolean isNoneMaterial(ThemeMakeupMaterial material) {
        // Identity test, so a copy with the same id is not matched; a null argument returns true
        // until getNoneMaterial has created the sentinel.
        return material == this.noneMaterial;
    }

    public boolean isDefaultAdditionalPart(MaterialWrapper material) {
        return material == this.defaultAdditionalPart;
    }

    public ThemeMakeupMaterial getNoneMaterial() {
        // Created on first request and then reused; marking it FINISH lets download-state checks
        // treat it as usable without fetching anything.
        if (noneMaterial == null) {
            noneMaterial = new ThemeMakeupMaterial();
            noneMaterial.setMaterialId(-1L);
            DownloadStateUtil.setDownloadState(noneMaterial, DownloadState.FINISH);
            noneMaterial.setColor("#666666");
        }
        return noneMaterial;
    }

    public boolean isUnsetMaterial(ThemeMakeupMaterial material) {
        return material == this.unsetMaterial;
    }

    public ThemeMakeupMaterial getUnsetMaterial() {
        if (unsetMaterial == null) {
            unsetMaterial = new ThemeMakeupMaterial();
            // Id -2 keeps it apart from the none sentinel and from isEmptyMaterial, which matches
            // -1 only.
            unsetMaterial.setMaterialId(-2L);
            DownloadStateUtil.setDownloadState(unsetMaterial, DownloadState.FINISH);
        }
        return unsetMaterial;
    }

    public MaterialWrapper getDefaultAdditionalPart() {
        if (defaultAdditionalPart == null) {
            defaultAdditionalPart = MaterialWrapper.createDefault();
        }
        return defaultAdditionalPart;
    }
}

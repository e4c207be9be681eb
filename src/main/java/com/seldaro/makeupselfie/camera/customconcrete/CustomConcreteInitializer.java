/*
 * Marks a saved custom makeup's part materials as not downloaded when they appear in a list of
 * lost materials, matching them by material id. The concrete is written back to the custom store
 * only when at least one material was marked.
 */
package com.seldaro.makeupselfie.camera.customconcrete;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupselfie.customdata.CustomMakeupStore;

import java.util.List;

/**
 * When a saved custom makeup is applied and some of its part materials are missing on the device,
 * the concrete goes back to "not downloaded" so the list offers to download it again.
 */
public class CustomConcreteInitializer {

    public static void initConcreteMaterials(CustomMakeupConcrete concrete, List<ThemeMakeupMaterial> lostMaterials) {
        // With nothing to compare, there is no change and no store write.
        if (concrete == null || lostMaterials == null || lostMaterials.isEmpty()) {
            return;
        }
        boolean lost = false;
        for (ThemeMakeupConcreteConfig config : concrete.getConfigList()) {
            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
            for (ThemeMakeupMaterial missing : lostMaterials) {
                // Null entries on either side are skipped. Every lost entry is checked, so a
                // duplicate in the list only sets the same flag again.
                if (material != null && missing != null && material.getMaterialId() == missing.getMaterialId()) {
                    material.setPersistentDownloaded(false);
                    lost = true;
                }
            }
        }
        if (lost) {
            CustomMakeupStore.update(concrete);
        }
    }
}

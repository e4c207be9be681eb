/*
 * Turns the camera's current part selection into a stored custom makeup. createConcrete walks the
 * selection's materials by position and makes one real-time config for each non-null material, all
 * sharing a fresh random id. It writes the configs to the concrete config repository first, then
 * saves the concrete to the custom store. The builder keeps the selection it was given and reads
 * it again on every call.
 */
package com.seldaro.makeupselfie.camera.customconcrete;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.state.database.ThemeConcreteConfigRepository;
import com.seldaro.makeupselfie.camera.material.model.MaterialSelection;
import com.seldaro.makeupselfie.customdata.CustomMakeupStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Saves the part materials chosen in the camera as a new custom makeup: one config per part with
 * the part's real-time alpha (and the mouth type for the mouth part).
 */
public class ConcreteBuilder {
    private final MaterialSelection selection;

    public ConcreteBuilder(MaterialSelection selection) {
        this.selection = selection;
    }

    /** Builds and stores the concrete; null when nothing is selected. */
    public CustomMakeupConcrete createConcrete(String name) {
        // A missing or empty selection stores nothing and returns null, so callers must handle
        // null.
        if (selection == null || !selection.hasMaterials()) {
            return null;
        }
        // A random UUID makes each save distinct, so saving the same selection twice creates two
        // concretes. The same value is passed as both ids below.
        String concreteId = UUID.randomUUID().toString();
        List<ThemeMakeupConcreteConfig> configs = new ArrayList<>();
        MouthType mouthType = selection.getMouthType();
        for (Map.Entry<PartPosition, ThemeMakeupMaterial> entry : selection.getMaterialsByPosition().entrySet()) {
            ThemeMakeupMaterial material = entry.getValue();
            // A position that maps to null is skipped, so there can be fewer configs than map
            // entries.
            if (material == null) {
                continue;
            }
            ThemeMakeupConcreteConfig config = new ThemeMakeupConcreteConfig();
            config.setConcreteId(concreteId);
            config.setPartMaterialId(material.getMaterialId());
            config.setRealFilter(material.getAlphaForRealTimeMakeup());
            config.setSupportReal(true);
            // The mouth type is written only on the mouth part's config, and only when the
            // selection has a mouth type.
            if (entry.getKey() == PartPosition.MOUTH && mouthType != null) {
                config.setMouthType(mouthType.getNativeType());
            }
            config.setThemeMakeupMaterial(material);
            configs.add(config);
        }
        CustomMakeupConcrete concrete = new CustomMakeupConcrete(concreteId, concreteId, name,
                System.currentTimeMillis(), configs);
        // The configs go to the repository under the new id before the concrete itself is saved to
        // the custom store.
        ThemeConcreteConfigRepository.replaceAll(concreteId, configs);
        CustomMakeupStore.save(concrete);
        return concrete;
    }
}

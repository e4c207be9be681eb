/*
 * Holds the current makeup selection, either a whole theme concrete or a set of per-part material
 * ids, alphas and a mouth type. Both loaders call clear first, so a theme load and a custom load
 * never mix. updatePart applies one user edit at a time. realTimeMaterialIds tracks the positions
 * loaded through putMaterial that have not been edited since, and hasRealTimeMaterials reads only
 * that map.
 */
package com.seldaro.makeupselfie.camera.selection;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupselfie.camera.material.MaterialManager;
import com.seldaro.makeupselfie.camera.material.model.MaterialWrapper;
import com.seldaro.makeupselfie.camera.material.model.SelfieAdditionalPart;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;

import java.util.HashMap;

public class MakeupSelection {

    /**
     * Set only by loadThemeConcrete; null after clear, after a custom load, or when the theme is a
     * none concrete.
     */
    private ThemeMakeupConcrete concrete;

    private HashMap<PartPosition, Long> materialIds = new HashMap<>(8);
    /**
     * Positions whose id came from putMaterial and has not since been replaced through updatePart
     * or putAdditionalMaterial.
     */
    private HashMap<PartPosition, Long> realTimeMaterialIds = new HashMap<>(8);
    private HashMap<PartPosition, Integer> alphas = new HashMap<>(8);

    private MouthType mouthType;

    /**
     * Resets all five fields; the loaders rely on this so that nothing from the previous selection
     * survives.
     */
    public void clear() {
        concrete = null;
        mouthType = null;
        materialIds.clear();
        alphas.clear();
        realTimeMaterialIds.clear();
    }

    /**
     * Each config's material goes through putMaterial, so every loaded position starts out as a
     * real-time material; alphas stay empty. A null concrete leaves the selection fully cleared.
     */
    public void loadCustomMakeup(CustomMakeupConcrete concrete) {
        clear();
        if (concrete == null) {
            return;
        }
        for (ThemeMakeupConcreteConfig config : concrete.getConfigList()) {
            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
            PartPosition position = PartPosition.getByNativeValue(material.getNativePosition());
            // If two configs map to the same position, the later one wins because put overwrites.
            putMaterial(position, material);
            if (position == PartPosition.MOUTH) {
                setMouthType(MouthType.get(config.getMouthType()));
            }
        }
    }

    public void loadThemeConcrete(ThemeMakeupConcrete concrete) {
        clear();
        if (ThemeMakeupManager.isNoneConcrete(concrete)) {
            return;
        }
        this.concrete = concrete;
    }

    public void setMouthType(MouthType type) {
        mouthType = type;
    }

    public void putAlpha(PartPosition position, int alpha) {
        alphas.put(position, alpha);
    }

    /**
     * Writes the same id into both maps, which marks the position as real-time.
     */
    public void putMaterial(PartPosition position, ThemeMakeupMaterial material) {
        materialIds.put(position, material.getMaterialId());
        realTimeMaterialIds.put(position, material.getMaterialId());
    }

    /**
     * Stores the id under the additional part's own position, but drops that position from the
     * real-time set, because it was chosen as an extra of an edited part.
     */
    public void putAdditionalMaterial(SelfieAdditionalPart part, ThemeMakeupMaterial material) {
        materialIds.put(part.getPartPosition(), material.getMaterialId());
        realTimeMaterialIds.remove(part.getPartPosition());
    }

    /**
     * For an empty material, removes the part's id and alpha, then either the additional part's id
     * or, for MOUTH_TYPE, the mouth type. Otherwise it stores the id and real-time alpha and
     * copies the additional part's selected wrapper: a material goes through putAdditionalMaterial
     * and a mouth choice sets mouthType. A null wrapper, or a wrapper with no material, leaves the
     * extra entry as it was.
     */
    public void updatePart(SelfiePart selfiePart, ThemeMakeupMaterial material) {
        PartPosition partPosition = selfiePart.getPartPosition();
        SelfieAdditionalPart additionalPart = selfiePart.getAdditionalPart();

        if (MaterialManager.isEmptyMaterial(material)) {
            if (materialIds.containsKey(partPosition)) {
                materialIds.remove(partPosition);
            }
            if (alphas.containsKey(partPosition)) {
                alphas.remove(partPosition);
            }
            if (!selfiePart.containsAdditionalPart()) {
                // no additional,do nothing
            } else if (additionalPart != SelfieAdditionalPart.MOUTH_TYPE) {
                PartPosition position = additionalPart.getPartPosition();
                if (materialIds.containsKey(position)) {
                    materialIds.remove(position);
                }
            } else {
                setMouthType(null);
            }
        } else {
            materialIds.put(partPosition, material.getMaterialId());
            alphas.put(partPosition, material.getAlphaForRealTimeMakeup());
            if (!selfiePart.containsAdditionalPart()) {
                // no additional,do nothing
            } else {
                MaterialWrapper wrapper = additionalPart.getSelectedMaterialWrapper();
                if (wrapper == null) {
                    // do nothing
                } else if (!wrapper.isMouthSelected()) {
                    if (wrapper.getMaterial() != null)
                        putAdditionalMaterial(additionalPart, wrapper.getMaterial());
                } else {
                    setMouthType(wrapper.getMouthType());
                }
            }
        }
        // Runs in both branches. Example: after a custom load of EYE and MOUTH, updatePart for EYE
        // leaves MOUTH in the map, so hasRealTimeMaterials stays true.
        realTimeMaterialIds.remove(partPosition);

        // MOUTH_TYPE is skipped here, as above, because it only ever sets mouthType and never
        // writes a material id.
        if (!selfiePart.containsAdditionalPart()) {
            // do nothing
        } else if (additionalPart != SelfieAdditionalPart.MOUTH_TYPE) {
            PartPosition partPosition1 = additionalPart.getPartPosition();
            realTimeMaterialIds.remove(partPosition1);
        } else {
            // do nothing
        }
    }

    public ThemeMakeupConcrete getConcrete() {
        return concrete;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes alter this selection.
     */
    public HashMap<PartPosition, Long> getMaterialIds() {
        return materialIds;
    }

    public HashMap<PartPosition, Integer> getAlphas() {
        return alphas;
    }

    public MouthType getMouthType() {
        return mouthType;
    }

    public boolean hasRealTimeMaterials() {
        return !realTimeMaterialIds.isEmpty();
    }
}

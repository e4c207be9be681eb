/*
 * Holds the current makeup selection: at most one material per PartPosition, a mouth type, and
 * optionally the custom concrete the selection came from. applyConcrete rebuilds the selection
 * from a concrete's configs. putMaterial changes a single position and drops the concrete link.
 * submitSelection turns a snapshot of the map into MaterialParser input, parses it, and keeps the
 * result. Materials the parser reports as lost are then handed back to the concrete if one is
 * selected, and deleted otherwise.
 */
package com.seldaro.makeupselfie.camera.material.model;

import com.seldaro.makeupcore.bean.CustomMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.makeupparse.MaterialParser;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;
import com.seldaro.makeupeditor.util.MakeupDeleteHelper;
import com.seldaro.makeupselfie.camera.customconcrete.CustomConcreteInitializer;
import com.seldaro.makeupselfie.camera.material.MaterialManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SqlHelper;

public class MaterialSelection {
    private static final String debugTag = SqlHelper.buildTag(MaterialSelection.class, SqlHelper.newBuilder("Debug_"));

    /**
     * One entry per PartPosition, so a second material put at the same position replaces the
     * first. Empty materials are never stored; putMaterial removes the key for them instead.
     */
    private HashMap<PartPosition, ThemeMakeupMaterial> materialsByPosition = new HashMap<>(8);

    /**
     * The last parse result from submitSelection. clearState drops it unless keepResult is true.
     */
    private MaterialParser.ParseResult result;

    private MouthType mouthType = MouthType.getDefault();
    private CustomMakeupConcrete selectedConcrete;

    public void reset() {
        clearState(false);
    }

    /**
     * Clears the selection first, so nothing from a previous concrete survives. A null concrete
     * therefore leaves an empty selection with the default mouth type.
     */
    public void applyConcrete(CustomMakeupConcrete concrete, boolean keepResult) {
        clearState(keepResult);
        if (concrete == null) {
            return;
        }

        for (ThemeMakeupConcreteConfig config : concrete.getConfigList()) {
            ThemeMakeupMaterial material = config.getThemeMakeupMaterial();
            PartPosition position = PartPosition.getByNativeValue(material.getNativePosition());
            int needAlpha = config.getRealFilter();

            // 更新 alpha 值
            if (material.getAlphaForRealTimeMakeup() != needAlpha) {
                // The repository is written only when the stored alpha differs from the config's
                // real filter value, so unchanged materials cause no update.
                material.setUserRealTimeAlpha(needAlpha);
                ThemeMaterialRepository.updateMaterial(material);
            }

            putMaterial(position, material);

            // Only configs at the MOUTH position change the mouth type. If several configs are at
            // MOUTH, the last one wins.
            if (position == PartPosition.MOUTH) {
                int mouthType = config.getMouthType();
                setMouthType(MouthType.get(mouthType));
            }
        }

        // putMaterial 会清空所选自定义妆, 最后再存上
        this.selectedConcrete = concrete;
    }

    public void setMouthType(MouthType mouthType) {
        this.mouthType = mouthType;
    }

    /**
     * Any direct change counts as leaving the custom concrete, so the concrete link is cleared
     * even when the map ends up unchanged.
     */
    public void putMaterial(PartPosition position, ThemeMakeupMaterial material) {
        selectedConcrete = null;

        if (MaterialManager.isEmptyMaterial(material)) {
            materialsByPosition.remove(position);
        } else {
            materialsByPosition.put(position, material);
        }
    }

    /**
     * Resets the mouth type to its default as well as emptying the map. keepResult lets
     * applyConcrete rebuild the selection without losing the previous parse result.
     */
    public void clearState(boolean keepResult) {
        selectedConcrete = null;

        mouthType = MouthType.getDefault();
        materialsByPosition.clear();

        if (!keepResult) {
            result = null;
        }
    }

    public boolean hasMaterials() {
        return !materialsByPosition.isEmpty();
    }

    public CustomMakeupConcrete getSelectedConcrete() {
        return selectedConcrete;
    }

    /**
     * Returns the live map, so callers that modify it change this selection without going through
     * putMaterial.
     */
    public HashMap<PartPosition, ThemeMakeupMaterial> getMaterialsByPosition() {
        return materialsByPosition;
    }

    public HashMap<PartPosition, ThemeMakeupMaterial> copyMaterialsByPosition() {
        return new HashMap<>(materialsByPosition);
    }

    public MouthType getMouthType() {
        return mouthType;
    }

    /**
     * Iterates over a copy of the map. Each item carries its alpha, plus the current mouth type
     * only when the material's own part position resolves to MOUTH; all other items get a null
     * mouth type.
     */
    public MaterialParser.ParseInput buildMatchRequest() {
        ArrayList<MaterialParser.MaterialItem> materialsList = new ArrayList<>();

        for (Map.Entry<PartPosition, ThemeMakeupMaterial> entry : copyMaterialsByPosition().entrySet()) {
            ThemeMakeupMaterial material = entry.getValue();

            int alpha = material.getAlphaForRealTimeMakeup();
            MouthType mType = null;
            if (PartPosition.get(material.getPartPosition()) == PartPosition.MOUTH) {
                mType = getMouthType();
            }
            materialsList.add(new MaterialParser.MaterialItem(material, mType, alpha));
        }

        return new MaterialParser.ParseInput(true, materialsList);
    }

    public MaterialParser.ParseResult submitSelection() {
        MaterialParser.ParseInput session = buildMatchRequest();

        // Stored even when parsing fails. In that case the lost-material handling below is skipped
        // entirely.
        result = new MaterialParser().parse(session);

        if (result.isSuccess()) {
            // 合法时处理丢失的素材
            if (selectedConcrete != null) {
                // With a concrete selected, lost materials go back into that concrete instead of
                // being deleted.
                CustomConcreteInitializer.initConcreteMaterials(selectedConcrete, result.getLostMaterials());
            } else {
                // 如果没有当前所选的自定义妆, 将 lost materials 内的删除掉
                List<ThemeMakeupMaterial> lostMaterials = result.getLostMaterials();
                if (lostMaterials != null) {
                    for (ThemeMakeupMaterial material : lostMaterials) {
                        MakeupDeleteHelper.deleteMaterial(material);
                    }
                }
            }
        }

        return result;
    }

    public MaterialParser.ParseResult getResult() {
        return result;
    }
}

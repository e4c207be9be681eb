/*
 * Abstract base for an editable makeup material, identified by materialId and compared by type.
 * Subclasses supply applyTo and createResolver. The shared loaders fetch the material record from
 * ThemeMaterialRepository by id, choose ASSETS or EXTERNAL_FILES storage from the downloaded flag
 * and the id's group, build the PICTURE-scene path for a part position, and pass it to the
 * editor's PlistDataFactory; each returns null when no record exists. The ThemeMakeupMaterial set
 * through setMaterial is separate from these fetched records and drives clearNewSign.
 */
package com.seldaro.makeupeditor.plist.base;

import com.seldaro.makeup.library.arcorekit.edit.ar.ColorEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.PlistEditor;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.MouthPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.ParamPart;
import com.seldaro.makeup.library.arcorekit.edit.ar.plistdata.extra.MakeupPartColor;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupeditor.plist.PlistDataFactory;
import com.seldaro.makeupeditor.configuration.MaterialStorage;
import com.seldaro.makeupeditor.configuration.MouthType;
import com.seldaro.makeupeditor.configuration.PartChecks;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.state.EditorState;
import com.seldaro.makeupeditor.state.database.ThemeMaterialRepository;

/**
 * 素材Item(抽象)
 */

public abstract class MaterialItem {

    // 美妆类型
    public int type;
    /**
     * Written only through setMaterial; while it is null, clearNewSign does nothing.
     */
    private ThemeMakeupMaterial material;

    // 素材id
    public long materialId;

    // 优先级
    public int priority = 1;
    // 显示标志
    public boolean visible = true;
    public boolean hidden = false;
    // 是否enabled
    public boolean enabled = true;

    // 分组id
    public int groupId = -1;

    /**
     * Only type is set here; materialId keeps its default 0 until assigned, and the loaders would
     * look up id 0.
     */
    public MaterialItem(int type) {
        super();
        this.type = type;
    }

    public abstract boolean applyTo(PlistEditor plistEditor, ColorEditor colorEditor);

    public ThemeMakeupMaterial getMaterial() {
        return this.material;
    }

    public ParamPart loadPicture(PartPosition partPosition) {
        // Looks up by the materialId field, so the field must name the material whose picture is
        // wanted.
        ThemeMakeupMaterial themeMakeupMaterial = ThemeMaterialRepository.findById(materialId);
        if (themeMakeupMaterial == null) {
            return null;
        }
        // 是否是下载的
        boolean isDefaultPicture = themeMakeupMaterial.downloadedFromOnline();
        boolean isGroupTwo;
        // A group-two id always reads from ASSETS: a downloaded group-two id ends with
        // isDefaultPicture false and storage ASSETS.
        isGroupTwo = PartChecks.isGroupTwoLong(themeMakeupMaterial.getMaterialId());
        if (isGroupTwo) {
            isDefaultPicture = false;
        }
        MaterialStorage materialStorage = MaterialStorage.ASSETS;
        if (isDefaultPicture) {
            materialStorage = MaterialStorage.EXTERNAL_FILES;
        }
        // The same storage supplies both the path and the root path, so the two always agree.
        String path = materialStorage.appendAbsolutePath(
                MaterialStorage.Module.DEFAULT, MaterialStorage.Scene.PICTURE,
                partPosition, themeMakeupMaterial.getMaterialId());

        // createItem drops any mouth type; loadMouth is the route that passes one.
        return PlistDataFactory.createItem(partPosition.getARPlistDataType(), path, materialStorage.getRootPath());
    }

    public MouthPart loadMouth(MouthType mouthType) {
        ThemeMakeupMaterial themeMakeupMaterial = ThemeMaterialRepository.findById(materialId);
        if (themeMakeupMaterial == null) {
            return null;
        }
        // 是否是下载的
        boolean downloadedFromOnline = themeMakeupMaterial.downloadedFromOnline();
        // No group check here; storage depends only on the downloaded flag.
        MaterialStorage materialStorage = MaterialStorage.ASSETS;
        if (downloadedFromOnline) {
            materialStorage = MaterialStorage.EXTERNAL_FILES;
        }
        String path = materialStorage.appendAbsolutePath(
                MaterialStorage.Module.DEFAULT, MaterialStorage.Scene.PICTURE,
                PartPosition.MOUTH, themeMakeupMaterial.getMaterialId());
        return PlistDataFactory.createMouth(mouthType, path, materialStorage.getRootPath());
    }

    /**
     * The materialId parameter shadows the field, so the lookup and the path both use the
     * argument, not this item's own id.
     */
    public MakeupPartColor loadExtraPicture(PartPosition partPosition, long materialId) {
        ThemeMakeupMaterial themeMakeupMaterial = ThemeMaterialRepository.findById(materialId);
        if (themeMakeupMaterial == null) {
            return null;
        }
        // 是否是下载的
        boolean downloadedFromOnline = themeMakeupMaterial.downloadedFromOnline();
        MaterialStorage materialStorage = MaterialStorage.ASSETS;
        // Group-one ids stay in ASSETS whatever the downloaded flag says; other ids use
        // EXTERNAL_FILES only when downloaded.
        if (!PartChecks.isGroupOneLong(materialId)) {
            if (downloadedFromOnline) {
                materialStorage = MaterialStorage.EXTERNAL_FILES;
            }
        }

        String path = materialStorage.appendAbsolutePath(
                MaterialStorage.Module.DEFAULT,
                MaterialStorage.Scene.PICTURE,
                partPosition, materialId);
        return PlistDataFactory.loadExtra(path);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMaterial(ThemeMakeupMaterial themeMakeupMaterial) {
        this.material = themeMakeupMaterial;
    }

    public void clearNewSign() {
        if (this.material == null) {
            return;
        }
        // The record is saved only while the flag is set, and before the in-memory flag is
        // cleared; a second call finds it false and skips the save.
        if (this.material.isNeedClearNewSign()) {
            saveMaterial(this.material);
        }
        this.material.setNeedClearNewSign(false);
    }

    public int getType() {
        return this.type;
    }

    /**
     * Always true here; a subclass can override it to report its own availability.
     */
    public boolean isAvailable() {
        return true;
    }

    public long getMaterialId() {
        return this.materialId;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public abstract EditorState createResolver();

    @Override
    public boolean equals(Object obj) {
        // Equality compares only type, and hashCode is derived from type as well.
        return (obj instanceof MaterialItem) && ((MaterialItem) obj).type == type;
    }

    @Override
    public String toString() {
        // Prints the runtime class name and type, the same field that equality and hashing use.
        return getClass().getName() + "@" + this.type;
    }

    @Override
    public int hashCode() {
        return type;
    }

    /**
     * Marks the record with update flag "-1", then saves; any exception from the repository is
     * printed and swallowed, so callers never learn a save failed.
     */
    private void saveMaterial(ThemeMakeupMaterial themeMakeupMaterial) {
        if (themeMakeupMaterial == null) {
            return;
        }
        themeMakeupMaterial.setUpdateFlag("-1");
        try {
            ThemeMaterialRepository.save(themeMakeupMaterial);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

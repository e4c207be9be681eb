/*
 * Keeps per-part face-shaping values in arrays indexed by FaceLiftPart ordinal, layered under the
 * current makeup when that makeup is not the "none" entry. Reads look first in a per-makeup cache,
 * then at the makeup's own value for SMOOTH, BIG_EYE, THIN_FACE, CHIN and NOSE, and finally at the
 * base array. A write to a part the makeup defines goes into that makeup's cache, which is seeded
 * from the makeup on the first such write. Other writes reach the base array only when the caller
 * confirms them.
 */
package com.seldaro.makeupselfie.camera.facelift;

import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;

import java.util.HashMap;

/**
 * 美型部位值状态管理
 * <p>
 * 管理各部位的值读写，区分用户值 vs 妆容值（磨皮/大眼/瘦脸/下巴/鼻子可取妆容值）。
 * </p>
 */
public class FaceLiftSettings {

    // 各部位原始值，索引与 FaceLiftPart.ordinal() 一一对应
    private int[] partValues;

    // 各部位值是否被写入过
    private boolean[] partOverridden;

    // 当前选中的部位
    private CameraRealTimeMakeupManager.FaceLiftPart currentPart = CameraRealTimeMakeupManager.FaceLiftPart.SMOOTH;

    // 当前妆容数据，用于判断某部位是否来自妆容值
    private ThemeMakeupConcrete makeup;

    // 按 makeupId 缓存每款妆容的部位值
    private final HashMap<String, Integer[]> valuesByMakeup = new HashMap<>(8);

    /**
     * initialValues needs at least one entry per part or arraycopy throws; any extra entries are
     * ignored. Every override flag starts false.
     */
    public FaceLiftSettings(int[] initialValues) {
        partValues = new int[CameraRealTimeMakeupManager.FaceLiftPart.values().length];
        partOverridden = new boolean[partValues.length];
        System.arraycopy(initialValues, 0, partValues, 0, partValues.length);
    }

    // ==================== 值读取 ====================

    public int[] getPartValues() { return partValues; }

    /** 获取某部位的有效值：有妆容时优先缓存值或妆容值，无则用原始值 */
    public int getPartValue(CameraRealTimeMakeupManager.FaceLiftPart part) {
        int base = partValues[part.ordinal()];
        if (!hasActiveMakeup()) {
            return base;
        }
        // The cache is keyed by makeup id, so each makeup keeps its own edited values.
        Integer[] cached = valuesByMakeup.get(makeup.getMakeupId());
        if (cached != null) {
            Integer value = cached[part.ordinal()];
            // A null or negative cached entry falls back to the base value.
            return isPresent(value) ? value : base;
        }
        return resolvePartValue(part, makeup, base);
    }

    public CameraRealTimeMakeupManager.FaceLiftPart getCurrentPart() { return currentPart; }

    // ==================== 值写入 ====================

    /**
     * 设置当前部位的值
     *
     * @param confirmExceedMax 妆容不含该部位值时，是否写入原始值
     */
    public void setCurrentPartValue(int value, boolean confirmExceedMax) {
        // Only parts that carry a present makeup value are redirected into the cache; every other
        // write is handled below.
        if (hasActiveMakeup() && isPresent(readPartValue(currentPart, makeup))) {
            String makeupId = makeup.getMakeupId();
            Integer[] values = valuesByMakeup.get(makeupId);
            if (values == null) {
                // Parts the makeup lacks are seeded as null, so reads of those parts keep falling
                // back to the base array.
                values = new Integer[partValues.length];
                CameraRealTimeMakeupManager.FaceLiftPart[] parts = CameraRealTimeMakeupManager.FaceLiftPart.values();
                for (int i = 0; i < values.length; i++) {
                    values[i] = readPartValue(parts[i], makeup);
                }
                valuesByMakeup.put(makeupId, values);
            }
            values[currentPart.ordinal()] = value;
            return;
        }
        // When the makeup has no value for the part and confirmExceedMax is false, the value is
        // discarded.
        if (confirmExceedMax) {
            storePartValue(currentPart, value);
        }
    }

    public void setCurrentPart(CameraRealTimeMakeupManager.FaceLiftPart part) {
        this.currentPart = part;
    }

    // ==================== 妆容值解析 ====================

    /** 从妆容数据中解析某部位的值，无值时返回 base */
    private int resolvePartValue(CameraRealTimeMakeupManager.FaceLiftPart part, ThemeMakeupConcrete makeup, int base) {
        // Parts not covered by the switch keep null, so they resolve to base.
        Integer makeupValue = null;
        switch (part) {
            case SMOOTH: makeupValue = makeup.getBeautySkin(); break;
            case BIG_EYE: makeupValue = makeup.getBigEyes(); break;
            case THIN_FACE: makeupValue = makeup.getFaceLift(); break;
            case CHIN: makeupValue = makeup.getChin(); break;
            case NOSE: makeupValue = makeup.getNose(); break;
        }
        return isPresent(makeupValue) ? makeupValue : base;
    }

    /** 读取妆容数据中某部位的原始值，未包含时返回 null */
    private Integer readPartValue(CameraRealTimeMakeupManager.FaceLiftPart part, ThemeMakeupConcrete makeup) {
        switch (part) {
            case SMOOTH: return makeup.getBeautySkin();
            case BIG_EYE: return makeup.getBigEyes();
            case THIN_FACE: return makeup.getFaceLift();
            case CHIN: return makeup.getChin();
            case NOSE: return makeup.getNose();
            default: return null;
        }
    }

    private void storePartValue(CameraRealTimeMakeupManager.FaceLiftPart part, int value) {
        partOverridden[part.ordinal()] = true;
        partValues[part.ordinal()] = value;
    }

    private boolean isPresent(Integer value) {
        // Negative values count as absent, so a makeup value of -1 yields the base value.
        return value != null && value >= 0;
    }

    /** 当前是否有有效妆容 */
    private boolean hasActiveMakeup() {
        return makeup != null && !ThemeMakeupManager.isNoneConcrete(makeup);
    }

    // ==================== 重置/默认 ====================

    /** 清空妆容缓存并重置所有部位到默认值 */
    public void resetToDefaults() {
        // Clearing the cache makes later reads fall back to makeup values again, while the base
        // array is reset and every part is flagged as written.
        valuesByMakeup.clear();
        for (int i = 0; i < partOverridden.length; i++) {
            int defaultVal = CameraRealTimeMakeupManager.FaceLiftPart.values()[i].getDefaultValue();
            partOverridden[i] = true;
            partValues[i] = defaultVal;
        }
    }

    /** 各部位原始值是否全部为默认值 */
    public boolean isDefault() {
        // Compares only the base array; cached makeup edits do not affect the result.
        for (int i = 0; i < partValues.length; i++) {
            if (partValues[i] != CameraRealTimeMakeupManager.FaceLiftPart.values()[i].getDefaultValue()) {
                return false;
            }
        }
        return true;
    }

    // ==================== 有效值 ====================

    /** 获取当前美型值（包含妆容值的有效值数组） */
    public int[] getEffectiveValues() {
        // With a cache present, each missing entry falls back to base; without one, every part is
        // resolved from the makeup itself.
        if (hasActiveMakeup()) {
            Integer[] cached = valuesByMakeup.get(makeup.getMakeupId());
            if (cached != null) {
                int[] result = new int[partValues.length];
                for (int i = 0; i < result.length; i++) {
                    Integer value = cached[i];
                    result[i] = isPresent(value) ? value : partValues[i];
                }
                return result;
            }
            CameraRealTimeMakeupManager.FaceLiftPart[] parts = CameraRealTimeMakeupManager.FaceLiftPart.values();
            int[] result = new int[partValues.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = resolvePartValue(parts[i], makeup, partValues[i]);
            }
            return result;
        }
        // Returns a copy, unlike getPartValues, so callers cannot change the stored values through
        // it.
        return partValues.clone();
    }

    /**
     * Returns the internal array itself, so a caller's writes to it change this object's state.
     */
    public boolean[] getPartOverridden() { return partOverridden; }
}

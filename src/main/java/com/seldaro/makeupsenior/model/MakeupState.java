/*
 * Keeps the live makeup edit state in one shared instance. That state is the chosen theme look,
 * recent looks, per-part values in sparse arrays keyed by part number, and a snapshot per face.
 * saveFaceMakeups copies the live state into MakeupSelectionState entries keyed "face_" plus an
 * index. restoreFaceMakeup loads one entry back, or resets to defaults when none is saved, and in
 * both cases overwrites the live collections. Edits for the current face must therefore be saved
 * before another face is restored. buildFaceMakeupList saves first, then reports each face that
 * has a theme look.
 */
package com.seldaro.makeupsenior.model;

import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;
import com.seldaro.makeupcore.util.UnboxUtil;
import com.seldaro.makeupeditor.facepoint.FacePointStore;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupsenior.bean.MakeupSelectionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存当前美妆编辑状态
 */

public class MakeupState {

    /**
     * Starts at the "none" concrete from ThemeMakeupManager rather than null, and reset and
     * restoreFaceMakeup put that value back.
     */
    private ThemeMakeupConcrete themeMakeup = ThemeMakeupManager.getInstance().getNoneConcrete();
    private RecentMakeupConcrete recentMakeup;
    private ThemeMakeupConcrete defaultThemeMakeup = ThemeMakeupManager.getInstance().getNoneConcrete();
    /**
     * Holds the value for part 12, which getIntensityOrDefault and setIntensity route here instead
     * of into the intensities array. -1 means unset.
     */
    private long defaultIntensity = -1;
    /**
     * -1 means unset. setIntensity for part 12 sets it back to -1, and countActiveValues counts it
     * as one active value when it is above zero.
     */
    private long fixedIntensity = -1;

    private SparseIntArray levelsById = new SparseIntArray();

    /**
     * Keyed by string and copied per face through mergeTagCounts. getMaterialIndex returns -1 for
     * a key that was never put.
     */
    private HashMap<String, Integer> materialIndexes = new HashMap<>(8);
    /**
     * Only the flags for parts 201 and 3 are read, and they become a saved face's scene and data
     * lock flags.
     */
    private SparseBooleanArray selectionFlags = new SparseBooleanArray();
    /**
     * intensities, secondaryValues and partValues are the three value layers per part. Each is
     * merged into a face snapshot on save and cloned back on restore.
     */
    private SparseArray<Long> intensities = new SparseArray<>();
    private SparseArray<Long> secondaryValues = new SparseArray<>();
    private SparseArray<Long> partValues = new SparseArray<>();
    private SparseIntArray colorIndexes = new SparseIntArray();
    private SparseIntArray extraIndexes = new SparseIntArray();

    /**
     * One snapshot per face, keyed "face_" plus a face point index. clearFaceMakeup uses whatever
     * key it is given.
     */
    private HashMap<String, MakeupSelectionState> faceMakeups = new HashMap<>(8);

    private ThemeMakeupCategory category;
    private int mode;
    private RecentMakeupConcrete recentMakeupAlt;
    /**
     * Per-part counters written by incrementUsage. reset leaves them alone, and only
     * clearUsageCounts empties them.
     */
    private SparseIntArray usageCounts = new SparseIntArray();

    private MakeupState(){
    }

    public static MakeupState getInstance() {
        return MakeupStateHolder.getInstance();
    }

    /**
     * SparseBooleanArray.get returns false for a part that was never set.
     */
    private boolean isSelected(int partPos) {
        return selectionFlags.get(partPos);
    }

    public int getMaterialIndex(String key) {
        return materialIndexes.containsKey(key) ? materialIndexes.get(key).intValue() : -1;
    }

    public long getIntensity(int part) {
        return getIntensityOrDefault(part, -1L);
    }

    /**
     * Part 12 ignores defaultValue and returns defaultIntensity, which is -1 until set. Other
     * parts use the SparseArray fallback: with part 7 never stored and a default of 5, the result
     * is 5.
     */
    public long getIntensityOrDefault(int part, long defaultValue) {
        if (part == 12) {
            return defaultIntensity;
        }
        return this.intensities != null ? this.intensities.get(part, Long.valueOf(defaultValue)).longValue() : defaultValue;
    }

    public void setSelected(int pos, boolean select) {
        selectionFlags.put(pos, select);
    }

    /**
     * SparseArray.append acts like put when the key is not larger than every key already present,
     * so each call sets or replaces that part's value. Most parts get defaultValue. Parts 201 and
     * 402 get 0, and parts 3, 401, 1001 and 1101 get fixed values whatever the argument. Part 12
     * is not touched because it lives in defaultIntensity.
     */
    public void resetDefaults(long defaultValue) {
        if (intensities == null) {
            intensities = new SparseArray<>();
        }

        intensities.append(1, defaultValue);
        intensities.append(2, defaultValue);
        intensities.append(201, 0L);
        intensities.append(3, 3000003L);
        intensities.append(6, defaultValue);
        intensities.append(4, defaultValue);
        intensities.append(401, 40001L);
        intensities.append(402, 0L);
        intensities.append(5, defaultValue);
        intensities.append(7, defaultValue);
        intensities.append(601, defaultValue);
        intensities.append(8, defaultValue);
        intensities.append(9, defaultValue);
        intensities.append(10, defaultValue);
        intensities.append(1001, 20000L);
        intensities.append(11, defaultValue);
        intensities.append(1101, 30000L);

        // Secondary and part values are emptied, not refilled, so after a reset they answer with
        // their callers' defaults.
        if (secondaryValues != null) {
            secondaryValues.clear();
        }

        if (partValues != null) {
            partValues.clear();
        }
    }

    /**
     * The long key is cast to int, keeping only its low 32 bits. The same cast applies in
     * getColorIndex, so reads and writes agree.
     */
    public void putColorIndex(long key, int color) {
        colorIndexes.put((int) key, color);
    }

    public void setRecentMakeup(RecentMakeupConcrete recentMakeup) {
        this.recentMakeup = recentMakeup;
    }

    public void setCategory(ThemeMakeupCategory category) {
        this.category = category;
    }

    public void setThemeMakeup(ThemeMakeupConcrete themeMakeup) {
        this.themeMakeup = themeMakeup;
    }

    public void putMaterialIndex(String key, int materialIndex) {
        materialIndexes.put(key, materialIndex);
    }

    /**
     * For each index it reuses the saved snapshot or makes a new one, then overwrites its fields
     * from the live state. A null array saves nothing. A repeated index is simply saved twice with
     * the same values.
     */
    public void saveFaceMakeups(int[] pointIndexes) {

        if (faceMakeups != null && pointIndexes != null) {
            for (int index : pointIndexes) {
                MakeupSelectionState makeupState = new MakeupSelectionState();
                if (faceMakeups.containsKey("face_" + index)) {
                    makeupState = faceMakeups.get("face_" + index);
                }

                makeupState.setThemeConcrete(themeMakeup);
                // The snapshot keeps themeMakeup as its theme, defaultThemeMakeup as its last
                // theme, and recentMakeupAlt as its previous recent look. restoreFaceMakeup reads
                // them back into the same fields.
                makeupState.setLastThemeConcrete(defaultThemeMakeup);
                makeupState.setPreviousRecentConcrete(recentMakeupAlt);
                makeupState.setRecentConcrete(recentMakeup);
                makeupState.setThemeCategory(category);
                makeupState.mergePrimaryIds(intensities);
                makeupState.mergeTagCounts(materialIndexes);
                makeupState.mergeIntValues(colorIndexes);
                // Only the selection flags for parts 201 and 3 travel with a face, and every other
                // flag stays live only.
                makeupState.lockScene(isSelected(201));
                makeupState.lockData(isSelected(3));
                makeupState.mergeSecondaryIds(secondaryValues);
                makeupState.mergeTertiaryIds(partValues);
                faceMakeups.put("face_" + index, makeupState);
            }
        }
    }

    public long getSecondaryValue(int part) {
        return getSecondaryValueOrDefault(part, -1L);
    }

    public ThemeMakeupConcrete getThemeMakeup() {
        return themeMakeup;
    }

    public void setIntensity(int part, long intensity) {
        // Choosing part 12 also resets fixedIntensity to -1, so a fixed value set earlier no
        // longer counts in countActiveValues.
        if (part == 12) {
            defaultIntensity = intensity;
            fixedIntensity = -1;
        } else {
            // Part 3 never stores -1 here. setIntensity(3, -1) stores the same constant
            // resetDefaults gives part 3.
            if (part == 3 && intensity == -1) {
                intensities.put(part, 3000003L);
            } else {
                intensities.put(part, intensity);
            }
        }
    }

    public void setFixedIntensity(long fixedIntensity) {
        this.fixedIntensity = fixedIntensity;
    }

    public void putLevel(long key, int level) {
        levelsById.put((int) key, level);
    }

    public void setRecentMakeupAlt(RecentMakeupConcrete recentMakeup) {
        this.recentMakeupAlt = recentMakeup;
    }

    /**
     * Keeps the face's other saved values but nulls its theme, which makes buildFaceMakeupList
     * leave that face out. An unknown key gets a fresh snapshot holding the null theme.
     */
    public void clearFaceMakeup(String facePoint) {
        synchronized (this) {
            if (faceMakeups != null) {
                MakeupSelectionState makeupState = new MakeupSelectionState();
                if (faceMakeups.containsKey(facePoint)) {
                    makeupState = faceMakeups.get(facePoint);
                }
                makeupState.setThemeConcrete((ThemeMakeupConcrete) null);
                faceMakeups.put(facePoint, makeupState);
            }
        }
    }

    public void setDefaultThemeMakeup(ThemeMakeupConcrete defaultThemeMakeup) {
        this.defaultThemeMakeup = defaultThemeMakeup;
    }

    /** The strength kept for a look (by its id as text); -1 when none was kept. */
    public int getIntensity(String makeupId) {
        // Reads the colorIndexes slot for the parsed id, the same slot putColorIndex(String, int)
        // writes. Text that is not a number maps to key -1.
        return getColorIndex(parseId(makeupId));
    }

    public void putColorIndex(String makeupId, int alpha) {
        putColorIndex(parseId(makeupId), alpha);
    }

    /**
     * Null or non-numeric text gives -1 instead of throwing. For example, "42" gives 42 and "12a"
     * gives -1.
     */
    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    public int getColorIndex(long key) {
        return colorIndexes.get((int) key, -1);
    }

    public RecentMakeupConcrete getRecentMakeup() {
        return recentMakeup;
    }

    public void restoreFaceMakeup(int point) {

        // The restored face becomes the one buildFaceMakeupList saves the current state into.
        FacePointStore.getInstance().setSingleIndex(point);
        // With a saved snapshot, every field it holds replaces the live one. levelsById,
        // extraIndexes, defaultIntensity and fixedIntensity keep their current values.
        if (faceMakeups.containsKey("face_" + point)) {
            MakeupSelectionState makeupState = faceMakeups.get("face_" + point);
            // Copies of the saved collections become the live ones, so saving this face again
            // copies them back rather than clearing a collection into itself.
            colorIndexes = makeupState.getIntValues().clone();
            intensities = makeupState.getPrimaryIds().clone();
            themeMakeup = makeupState.getThemeConcrete();
            recentMakeup = makeupState.getRecentConcrete();
            recentMakeupAlt = makeupState.getPreviousRecentConcrete();
            defaultThemeMakeup = makeupState.getLastThemeConcrete();
            category = makeupState.getThemeCategory();
            materialIndexes = new HashMap<>(makeupState.getTagCounts());
            setSelected(201, makeupState.isSceneLocked());
            setSelected(3, makeupState.isDataLocked());
            secondaryValues = makeupState.getSecondaryIds().clone();
            partValues = makeupState.getTertiaryIds().clone();
        } else {
            themeMakeup = ThemeMakeupManager.getInstance().getNoneConcrete();
            defaultThemeMakeup = ThemeMakeupManager.getInstance().getNoneConcrete();
            recentMakeup = null;
            recentMakeupAlt = null;
            category = null;
            colorIndexes = new SparseIntArray();
            intensities = new SparseArray<Long>();
            partValues = new SparseArray<Long>();
            materialIndexes = new HashMap<>(8);

            setSelected(201, false);
            setSelected(3, false);
            // This runs after intensities is replaced, so the defaults land in the fresh array. It
            // also empties secondaryValues, which this branch does not replace.
            resetDefaults(-1L);
        }
    }

    public void putSecondaryValue(int part, long intensity) {
        secondaryValues.put(part, intensity);
    }

    public void putExtraIndex(long key, int index) {
        extraIndexes.put((int) key, index);
    }

    public int getLevel(long key) {
        return levelsById.get((int) key, -1);
    }

    public RecentMakeupConcrete getRecentMakeupAlt() {
        return recentMakeupAlt;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public long getSecondaryValueOrDefault(int part, long defaultValue) {
        return secondaryValues != null ? secondaryValues.get(part, Long.valueOf(defaultValue)).longValue() : defaultValue;
    }

    public ThemeMakeupConcrete getDefaultThemeMakeup() {
        return defaultThemeMakeup;
    }

    /**
     * A part with no entry reads as 0, so its first call stores 1.
     */
    public void incrementUsage(int part) {
        usageCounts.put(part, usageCounts.get(part, 0) + 1);
    }

    public void putPartValue(int part, long value) {
        partValues.put(part, value);
    }

    public ThemeMakeupCategory getCategory() {
        return category;
    }

    public void resetIntensity() {
        resetDefaults(-1);
    }

    public long getFixedIntensity() {
        return fixedIntensity;
    }

    /**
     * Counts partValues entries above zero, skipping parts 201, 1101, 1001, 3, 401 and 402, and
     * adds one when fixedIntensity is above zero. For example, with {1:5, 3:2, 7:0} and
     * fixedIntensity 10, part 1 counts, part 3 is skipped and part 7 is zero, giving 2.
     */
    public int countActiveValues() {
        if (partValues == null) {
            return 0;
        }
        int total = 0;
        int size = partValues.size();

        for(int i = 0; i < size; ++i) {
            int pos = partValues.keyAt(i);
            if (pos != 201 && pos != 1101 && pos != 1001 && pos != 3 && pos != 401 && pos != 402 && UnboxUtil.unboxLong(partValues.valueAt(i)) > 0L) {
                ++total;
            }
        }

        if (fixedIntensity > 0) {
            ++total;
        }

        return total;
    }

    public List<MaterialManageExtra.FaceMakeup> buildFaceMakeupList() {
        // Saves the current state into the faces being edited first (the picked face once there
        // is one), so the list reflects the latest edits.
        saveFaceMakeups(FacePointStore.getInstance().getPointIndexes());
        ArrayList<MaterialManageExtra.FaceMakeup> makeups = new ArrayList<>();
        if (faceMakeups != null) {
            Set<Map.Entry<String,MakeupSelectionState>> entries = faceMakeups.entrySet();
            for (Map.Entry<String,MakeupSelectionState> entry: entries) {
                // Faces with a null theme, as after clearFaceMakeup, are left out. Entries follow
                // HashMap iteration order, not the order in which faces were saved.
                ThemeMakeupConcrete concrete = entry.getValue().getThemeConcrete();
                if (concrete != null) {
                    MaterialManageExtra.FaceMakeup faceMakeup = new MaterialManageExtra.FaceMakeup();
                    faceMakeup.mFace = entry.getKey();
                    faceMakeup.mMakeupId = concrete.getMakeupId();
                    makeups.add(faceMakeup);
                }
            }
        }
        return makeups;
    }

    /**
     * Clears every saved face and live value except mode, usageCounts, extraIndexes and
     * recentMakeupAlt.
     */
    public void reset() {

        if (faceMakeups != null) {
            faceMakeups.clear();
        }

        themeMakeup = ThemeMakeupManager.getInstance().getNoneConcrete();
        recentMakeup = null;
        defaultThemeMakeup = ThemeMakeupManager.getInstance().getNoneConcrete();

        if (intensities != null) {
            intensities.clear();
        }

        if (colorIndexes != null) {
            colorIndexes.clear();
        }

        if (materialIndexes != null) {
            materialIndexes.clear();
        }

        defaultIntensity = -1L;
        if (levelsById != null) {
            levelsById.clear();
        }

        if (secondaryValues != null) {
            secondaryValues.clear();
        }

        fixedIntensity = -1L;
        if (partValues != null) {
            partValues.clear();
        }

        if (selectionFlags != null) {
            selectionFlags.clear();
        }

        category = null;
    }

    /**
     * Recreates the map if it is null, so callers never get null. The live map is returned, so
     * changes made through it alter the saved faces directly.
     */
    public HashMap<String, MakeupSelectionState> getFaceMakeups(){
        if (faceMakeups == null) {
            faceMakeups = new HashMap<>(8);
        }

        return faceMakeups;
    }

    public int getMode() {
        return mode;
    }

    public SparseIntArray getUsageCounts() {
        return usageCounts;
    }

    public void clearUsageCounts() {
        usageCounts.clear();
    }

    /**
     * Same lazy holder idiom as the other singletons: the instance is created on the first
     * getInstance() call.
     */
    public static class MakeupStateHolder{
        private static final MakeupState INSTANCE = new MakeupState();

        public static MakeupState getInstance(){
            return INSTANCE;
        }
    }
}

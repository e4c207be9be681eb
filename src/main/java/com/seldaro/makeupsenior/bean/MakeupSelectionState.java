/*
 * Per-face makeup snapshot: the editor pushes its current selections in through the merge methods
 * and setters when leaving a face, then reads them back through the getters to restore that face.
 * Five collections are owned by the instance and replaced wholesale on each merge, while the
 * theme, recent and category objects are stored as given references. Two lock flags travel with
 * the state. Because toString sorts tag keys, two states with equal contents print the same text.
 */
package com.seldaro.makeupsenior.bean;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

import java.util.HashMap;
import java.util.Map;

/**
 * The makeup chosen for one face, kept when the user switches to another face. The merge methods
 * copy the given values into this state, so later edits of the live collections do not change a
 * saved face. toString describes the whole state and serves as its snapshot.
 */
public class MakeupSelectionState {

    private ThemeMakeupConcrete themeConcrete;
    private ThemeMakeupConcrete lastThemeConcrete;
    private RecentMakeupConcrete recentConcrete;
    private RecentMakeupConcrete previousRecentConcrete;
    private ThemeMakeupCategory themeCategory;
    /**
     * The three id maps are final and never reassigned; merges only clear and refill them.
     */
    private final SparseArray<Long> primaryIds = new SparseArray<>();
    private final SparseArray<Long> secondaryIds = new SparseArray<>();
    private final SparseArray<Long> tertiaryIds = new SparseArray<>();
    private final HashMap<String, Integer> tagCounts = new HashMap<>();
    private final SparseIntArray intValues = new SparseIntArray();
    /**
     * Plain flags with no effect inside this class; callers read them back through isSceneLocked
     * and isDataLocked.
     */
    private boolean sceneLocked;
    private boolean dataLocked;

    /**
     * Clears the target before copying, so a null or empty source leaves it empty rather than
     * keeping old entries. Keys and Long values are put one by one, so the target never shares the
     * source array.
     */
    private static void copy(SparseArray<Long> from, SparseArray<Long> to) {
        to.clear();
        if (from != null) {
            for (int i = 0; i < from.size(); i++) {
                to.put(from.keyAt(i), from.valueAt(i));
            }
        }
    }

    /** Part → material id. */
    public void mergePrimaryIds(SparseArray<Long> ids) {
        copy(ids, primaryIds);
    }

    public void mergeSecondaryIds(SparseArray<Long> ids) {
        copy(ids, secondaryIds);
    }

    public void mergeTertiaryIds(SparseArray<Long> ids) {
        copy(ids, tertiaryIds);
    }

    /**
     * Despite the name this replaces, not adds to, the stored counts: {"a":1} merged over {"b":2}
     * leaves only {"a":1}.
     */
    public void mergeTagCounts(HashMap<String, Integer> counts) {
        tagCounts.clear();
        if (counts != null) {
            tagCounts.putAll(counts);
        }
    }

    /** Material → colour index. */
    public void mergeIntValues(SparseIntArray values) {
        intValues.clear();
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                intValues.put(values.keyAt(i), values.valueAt(i));
            }
        }
    }

    /**
     * The getters return the internal collections themselves, so a caller who edits them changes
     * this saved state directly.
     */
    public SparseArray<Long> getPrimaryIds() {
        return primaryIds;
    }

    public SparseArray<Long> getSecondaryIds() {
        return secondaryIds;
    }

    public SparseArray<Long> getTertiaryIds() {
        return tertiaryIds;
    }

    public HashMap<String, Integer> getTagCounts() {
        return tagCounts;
    }

    public SparseIntArray getIntValues() {
        return intValues;
    }

    public void lockScene(boolean locked) {
        sceneLocked = locked;
    }

    public void lockData(boolean locked) {
        dataLocked = locked;
    }

    public boolean isSceneLocked() {
        return sceneLocked;
    }

    public boolean isDataLocked() {
        return dataLocked;
    }

    public ThemeMakeupConcrete getThemeConcrete() {
        return themeConcrete;
    }

    /**
     * Stored by reference, unlike the collections; later changes to the object show up here.
     */
    public void setThemeConcrete(ThemeMakeupConcrete themeConcrete) {
        this.themeConcrete = themeConcrete;
    }

    public ThemeMakeupConcrete getLastThemeConcrete() {
        return lastThemeConcrete;
    }

    public void setLastThemeConcrete(ThemeMakeupConcrete lastThemeConcrete) {
        this.lastThemeConcrete = lastThemeConcrete;
    }

    public RecentMakeupConcrete getRecentConcrete() {
        return recentConcrete;
    }

    public void setRecentConcrete(RecentMakeupConcrete recentConcrete) {
        this.recentConcrete = recentConcrete;
    }

    public RecentMakeupConcrete getPreviousRecentConcrete() {
        return previousRecentConcrete;
    }

    public void setPreviousRecentConcrete(RecentMakeupConcrete previousRecentConcrete) {
        this.previousRecentConcrete = previousRecentConcrete;
    }

    public ThemeMakeupCategory getThemeCategory() {
        return themeCategory;
    }

    public void setThemeCategory(ThemeMakeupCategory themeCategory) {
        this.themeCategory = themeCategory;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MakeupSelectionState{theme=");
        // Only the theme's makeup id and the recent concrete id are printed; lastThemeConcrete,
        // previousRecentConcrete and themeCategory are left out, so states differing only in those
        // print alike.
        sb.append(themeConcrete == null ? null : themeConcrete.getMakeupId());
        sb.append(", recent=").append(recentConcrete == null ? null : recentConcrete.getConcreteId());
        sb.append(", primary=").append(primaryIds);
        sb.append(", secondary=").append(secondaryIds);
        sb.append(", tertiary=").append(tertiaryIds);
        sb.append(", colors=").append(intValues);
        sb.append(", tags=");
        // Copying into a TreeMap sorts the keys, making the output independent of HashMap order:
        // counts {"b":2,"a":1} print as "a:1;b:2;".
        for (Map.Entry<String, Integer> e : new java.util.TreeMap<>(tagCounts).entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue()).append(';');
        }
        sb.append(", scene=").append(sceneLocked).append(", data=").append(dataLocked).append('}');
        return sb.toString();
    }
}

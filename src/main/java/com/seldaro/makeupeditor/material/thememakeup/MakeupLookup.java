/*
 * Answers two questions from ThemeMakeupManager's category list without letting the manager throw:
 * whether the list is there at all, and whether any category in it holds a look.
 */
package com.seldaro.makeupeditor.material.thememakeup;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;

import java.util.List;

/**
 * Whether theme looks are there to open the editor on: the categories ThemeMakeupManager holds
 * and the looks in them.
 */
public class MakeupLookup {

    private static List<ThemeMakeupCategory> categories() {
        // Any runtime exception from the manager becomes null, which both public methods read as
        // not loaded.
        try {
            return ThemeMakeupManager.getInstance().getCategories(false);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isLoaded() {
        return categories() != null;
    }

    /** True when no category holds a look. */
    public static boolean isEmpty() {
        List<ThemeMakeupCategory> list = categories();
        // Not loaded counts as empty.
        if (list == null) {
            return true;
        }
        for (ThemeMakeupCategory category : list) {
            List<ThemeMakeupConcrete> concretes = category.getConcreteList();
            // A category whose list is null or empty is skipped, and the first non-empty one ends
            // the scan.
            if (concretes != null && !concretes.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}

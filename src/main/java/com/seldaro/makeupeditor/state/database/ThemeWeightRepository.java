/*
 * Loads every theme makeup weight row from the makeup database and returns it as a fresh
 * ArrayList. The caller owns this list and can change it without touching what the DAO returned.
 */
package com.seldaro.makeupeditor.state.database;

import com.seldaro.makeupcore.bean.MakeupDbManager;
import com.seldaro.makeupcore.bean.ThemeMakeupWeight;

import java.util.ArrayList;
import java.util.List;

/** The weights of the looks the picker draws from. */
public final class ThemeWeightRepository {

    private ThemeWeightRepository() {
    }

    /** Every weight row, as a mutable list (the picker removes from it). */
    public static List<ThemeMakeupWeight> loadAll() {
        return new ArrayList<>(MakeupDbManager.getThemeMakeupWeightDao().loadAll());
    }
}

/*
 * Declares the events a theme makeup screen receives: replacing the category list, showing a
 * category or a recent entry at a position, selecting or updating a concrete item, toggling a
 * loading indicator, and reporting download completion or an error.
 */
package com.seldaro.makeupeditor.material.thememakeup.manager;

import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

import java.util.List;

public interface ThemeMakeupCallback {

    void refresh();

    void showCategory(ThemeMakeupCategory category);

    void showRecent(ThemeMakeupCategory category, RecentMakeupConcrete recentConcrete, int position);

    void selectConcrete(ThemeMakeupCategory category, ThemeMakeupConcrete concrete);

    void updateConcrete(ThemeMakeupConcrete concrete);

    void setCategories(List<ThemeMakeupCategory> categories);

    void showLoading();

    void hideLoading();

    void onDownloadFinished();

    void onError();

}

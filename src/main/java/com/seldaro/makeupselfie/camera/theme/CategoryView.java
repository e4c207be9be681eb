/*
 * Declares what a theme makeup category screen must support: showing or refreshing category lists,
 * an empty state, show and hide callbacks, and showing, updating or clearing a selected category
 * or concrete. It holds no state and sets no call order.
 */
package com.seldaro.makeupselfie.camera.theme;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

import java.util.List;

public interface CategoryView {

    /**
     * Show categories.
     *
     * @param categories Categories to show.
     */
    void showCategories(List<ThemeMakeupCategory> categories);

    /**
     * Refresh categories.
     */
    void refreshCategories();

    void updateConcrete(ThemeMakeupConcrete concrete);

    void showEmpty();

    void onShow();

    void onHide();

    void showCategory(ThemeMakeupCategory category);

    void clearSelection();

    void showConcrete(ThemeMakeupConcrete concrete);

    void showConcreteInCategory(ThemeMakeupCategory category, ThemeMakeupConcrete concrete);

}

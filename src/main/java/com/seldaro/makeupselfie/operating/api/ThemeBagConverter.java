/*
 * Turns a fetched bag response into stored category and concrete records, then returns the
 * concrete list for the caller to filter and show.
 */
package com.seldaro.makeupselfie.operating.api;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategoryBean;
import com.seldaro.makeupeditor.material.thememakeup.api.ThemeMakeupCategorySyncer;
import com.seldaro.makeupeditor.state.database.ThemeCategoryRepository;
import com.seldaro.makeupeditor.state.database.ThemeConcreteRepository;

import java.util.List;

public class ThemeBagConverter {

    public static List<ThemeMakeupConcrete> toConcreteList(ThemeMakeupCategoryBean data){
        // The syncer's shared category lock is held across the conversion and both saves, so code
        // that takes the same lock never sees the category without its concretes.
        synchronized (ThemeMakeupCategorySyncer.categoryLock){
            ThemeMakeupCategory themeMakeupCategory = ThemeMakeupCategorySyncer.saveCategory(data);
            // save category
            ThemeCategoryRepository.save(themeMakeupCategory);
            // save concretes
            ThemeConcreteRepository.saveAll(themeMakeupCategory.getConcreteList());
            return themeMakeupCategory.getConcreteList(true);
        }
    }

}

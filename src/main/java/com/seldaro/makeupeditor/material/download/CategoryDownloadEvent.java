/*
 * Carries the category whose download state or progress changed, for posting on the EventBus.
 */
package com.seldaro.makeupeditor.material.download;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;

public class CategoryDownloadEvent {
    private ThemeMakeupCategory category;

    public CategoryDownloadEvent(ThemeMakeupCategory category) {
        this.category = category;
    }

    public ThemeMakeupCategory getCategory() {
        return category;
    }
}

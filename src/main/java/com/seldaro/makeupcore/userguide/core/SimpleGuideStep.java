/*
 * List-backed GuideStep that creates its list lazily on the first non-null addItem.
 */
package com.seldaro.makeupcore.userguide.core;

import com.seldaro.makeupcore.userguide.base.GuideItem;
import com.seldaro.makeupcore.userguide.base.GuideStep;

import java.util.ArrayList;
import java.util.List;

public class SimpleGuideStep implements GuideStep {

    private List<GuideItem> items;


    @Override
    public List<GuideItem> getItems() {
        // Returns null until an item is added; showCurrentStep treats that as an empty step and
        // dismisses.
        return items;
    }

    @Override
    public void addItem(GuideItem item) {
        if (item == null){
            return;
        }

        if (items == null){
            items = new ArrayList<>();
        }

        items.add(item);
    }
}

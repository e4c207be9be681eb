/*
 * Holds one category's selectable items and counts how many of them are checked, so that the
 * category's own checked flag follows its items. Each ConcreteItem reports its changes back
 * through onItemChecked and onItemUnchecked, which move checkedCount and the flag.
 * syncItemsChecked works the other way and pushes the group's flag down to every item.
 */
package com.seldaro.makeupmaterialcenter.manager;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;

import java.util.List;

/**
 * <pre>
 *     desc  : 选中的分类
 * </pre>
 */
public class CategoryGroup {
    private boolean checked;
    private List<ConcreteItem> concreteItems;
    private ThemeMakeupCategory category;
    private int checkedCount;

    public void setCheckedCount(int count) {
        checkedCount = count;
    }

    public void setCategory(ThemeMakeupCategory category) {
        this.category = category;
    }

    public void setConcreteItems(List<ConcreteItem> concreteItems) {
        this.concreteItems = concreteItems;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public ThemeMakeupCategory getCategory() {
        return category;
    }

    public List<ConcreteItem> getConcreteItems() {
        return concreteItems;
    }

    public int getCheckedCount() {
        return checkedCount;
    }

    /**
     * Called by ConcreteItem.setChecked when an item turns on. The first guard keeps the count
     * from going past the number of items. The group flag turns on only when the last item is
     * checked: with 3 items, a count of 2 becomes 3 and the group is checked. This needs a
     * non-null concreteItems list.
     */
    public void onItemChecked() {
        if (checkedCount == concreteItems.size()) {
            return;
        }
        checkedCount++;
        if (checkedCount == concreteItems.size()) {
            setChecked(true);
        }
    }

    /**
     * Unchecking any item clears the group flag. The count never goes below 0.
     */
    public void onItemUnchecked() {
        if (checkedCount == 0) {
            return;
        }
        checkedCount--;
        setChecked(false);
    }

    /**
     * Each item whose state changes calls back into onItemChecked or onItemUnchecked, so
     * checkedCount follows along.
     */
    public void syncItemsChecked() {
        if (concreteItems == null) {
            return;
        }
        for (ConcreteItem item : concreteItems) {
            item.setChecked(checked);
        }
    }
}

/*
 * Holds the outcome of a lookup: the position of a category, the position of a concrete item
 * inside it, and the two objects themselves. Both positions start at -1, so a caller can tell a
 * position that was never set from index 0, while the two objects start as null until their
 * setters are called.
 */
package com.seldaro.makeupeditor.material.thememakeup.helper;

import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;

public class FinderResult {
    /**
     * -1 stands for no category position found or set.
     */
    private int mCategoryIndex = -1;
    /**
     * -1 stands for no concrete position found or set.
     */
    private int mConcreteIndex = -1;

    private ThemeMakeupCategory mCategory;
    private ThemeMakeupConcrete mConcrete;

    public int getCategoryIndex() {
        return mCategoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        mCategoryIndex = categoryIndex;
    }

    public void setCategory(ThemeMakeupCategory category) {
        mCategory = category;
    }

    public void setConcrete(ThemeMakeupConcrete concrete) {
        mConcrete = concrete;
    }

    public int getConcreteIndex() {
        return mConcreteIndex;
    }

    public void setConcreteIndex(int concreteIndex) {
        mConcreteIndex = concreteIndex;
    }

    public ThemeMakeupCategory getCategory() {
        return mCategory;
    }

    public ThemeMakeupConcrete getConcrete() {
        return mConcrete;
    }

    @Override
    public String toString() {
        // Both setCategory and setConcrete must have been given non-null objects before this runs,
        // since the names are read from them directly.
        return "FinderResult{" +
                "mCategoryIndex=" + mCategoryIndex +
                ", mConcreteIndex=" + mConcreteIndex +
                ", mCategory=" + mCategory.getName() +
                ", mConcrete=" + mConcrete.getName() +
                '}';
    }
}

/*
 * Drives a MagicIndicator tab strip of theme makeup categories. The constructor wires a
 * FragmentContainerHelper that moves the selection, a CategoryNavigator fed by the inner adapter,
 * and listeners for scroll stops and layout. The adapter builds an icon or text title view for
 * each category, plus the indicator, and reads this object's fields through the static accessors
 * at the bottom. setCategories replaces the list and arms a one-shot flag, so the next layout
 * reports the visible categories once; each later scroll stop reports them again. transparentMode
 * switches the icons, the text colour and the indicator drawable level.
 */
package com.seldaro.makeupselfie.camera.theme;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.widget.indicator.CategoryIndicator;
import com.seldaro.makeupcore.widget.indicator.CategoryNavigator;
import com.seldaro.makeupcore.widget.scroll.ScrollHelper;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CategoryTabBar {

    private CategoryNavigator navigator;
    private CategoryNavAdapter adapter;

    /**
     * Owned here: setCategories copies into it, and getCategories and the adapter read it
     * directly.
     */
    private List<ThemeMakeupCategory> categories = new ArrayList<>();
    /**
     * Set by selectCategory; null when that was given an out-of-range index.
     */
    private ThemeMakeupCategory selectedCategory;

    private FragmentContainerHelper helper;
    /**
     * Stays null until the navigator asks the adapter for its indicator, which is why
     * updateIndicatorDrawable checks it.
     */
    private CategoryIndicator indicatorView;

    /**
     * Both colours are read from resources in the constructor; transparent mode uses selectedColor
     * for all text, and normal mode uses normalColor.
     */
    private int normalColor;
    private int selectedColor;
    private boolean transparentMode;

    /**
     * Set by setCategories and cleared by the first layout change after it, so that layout reports
     * visible categories only once.
     */
    private boolean initialized;

    private OnCategoryClickListener clickListener;
    private OnCategoriesVisibleListener selectionListener;

    /**
     * Returns null instead of throwing for an out-of-range index, so callers must check.
     */
    public ThemeMakeupCategory getCategory(int index) {
        if (isValidIndex(index)) {
            return categories.get(index);
        }
        return null;
    }

    public List<ThemeMakeupCategory> getCategories() {
        return categories;
    }

    /**
     * A favourited concrete is inserted at the front of the category's full list, and also of its
     * getConcreteList(true) list when it supports real-time use; unfavouriting removes it from the
     * same lists. If no category matches, nothing changes. The tab views are not rebound here.
     */
    public void updateConcreteFavorite(ThemeMakeupConcrete concrete) {
        // locate the favorites category
        int index = ThemeMakeupManager.indexOfCategory(categories, -1001L);
        if (index == -1) {
            return;
        }
        ThemeMakeupCategory category = categories.get(index);
        if (concrete.getIsFavorite()) {
            category.getConcreteList().add(0, concrete);
            if (concrete.getIsSupportReal()) {
                category.getConcreteList(true).add(0, concrete);
            }
        } else {
            category.getConcreteList().remove(concrete);
            if (concrete.getIsSupportReal()) {
                category.getConcreteList(true).remove(concrete);
            }
        }
    }

    public void setClickListener(OnCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectionListener(OnCategoriesVisibleListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The adapter is notified after the copy, so it rebuilds from the new list. The previous
     * selection is then looked up by equality; if it is missing, indexOf gives -1 and deselectTab
     * does nothing.
     */
    public void setCategories(List<ThemeMakeupCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        adapter.notifyDataSetChanged();
        int index = this.categories.indexOf(selectedCategory);
        deselectTab(index);
        initialized = true;
    }

    /**
     * Returns early when the mode is unchanged; otherwise every built title view is rebound and
     * the indicator level is switched.
     */
    public void setTransparentMode(boolean transparentMode) {
        if (this.transparentMode == transparentMode) {
            return;
        }
        this.transparentMode = transparentMode;
        for (int i=0;i<adapter.getCount();i++) {
            updateCategoryItem(i);
        }
        updateIndicatorDrawable();
    }

    public ThemeMakeupCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Only records the category and rebinds its title; moving the indicator is left to selectTab
     * or deselectTab.
     */
    public void selectCategory(int index) {
        selectedCategory = getCategory(index);
        updateCategoryItem(index);
    }

    /**
     * Rebinds a title view that already exists: the update badge, then either the icon for the
     * current mode or the name and mode colour. Returns without change if the navigator has no
     * view at that index, the index is out of range, or the title is not a View.
     */
    public void updateCategoryItem(int index) {
        IPagerTitleView titleView = navigator.getPagerTitleView(index);
        ThemeMakeupCategory category = getCategory(index);
        if (titleView == null || category == null) {
            return;
        }
        if (!(titleView instanceof View)) {
            return;
        }
        View titleWrap = (View) titleView;
        ImageView categoryNewIv = titleWrap.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_new_iv);
        categoryNewIv.setVisibility(category.getIsUpdate() ? View.VISIBLE : View.GONE);
        if (category.isIconViewType()) {
            ImageView categoryIv = titleWrap.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_iv);
            categoryIv.setImageResource(transparentMode ?
                    category.getTransparentIconRes() : category.getIconRes());
        } else {
            TextView categoryNameTv = titleWrap.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_name_tv);
            categoryNameTv.setText(category.getName());
            // The colour depends only on the mode; selection is shown by the bold typeface set in
            // bindTextTitle.
            categoryNameTv.setTextColor(transparentMode ? selectedColor : normalColor);
        }
    }

    /**
     * Ignores -1 as returned by indexOf. selectTab and deselectTab pass the index to the helper
     * and differ only in its smooth flag: true here and false in deselectTab.
     */
    public void selectTab(int index) {
        if (index == -1) {
            return;
        }
        helper.handlePageSelected(index, true);
    }

    public void deselectTab(int index) {
        if (index == -1) {
            return;
        }
        helper.handlePageSelected(index, false);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int index, ThemeMakeupCategory category);
    }

    public interface OnCategoriesVisibleListener {
        void onCategoriesVisible(List<ThemeMakeupCategory> categories);
    }

    /**
     * The adapter is set on the navigator before the navigator is attached to the indicator view,
     * so the first layout already has its data source. The helper animates over 300 ms.
     */
    public CategoryTabBar(MagicIndicator indicatorView) {
        helper = new FragmentContainerHelper(indicatorView);
        helper.setDuration(300);
        navigator = new CategoryNavigator(indicatorView.getContext());
        navigator.setFollowTouch(false);
        navigator.setPreviewAdjacentTitle(true);
        adapter = new CategoryNavAdapter();
        navigator.setAdapter(adapter);
        indicatorView.setNavigator(navigator);

        navigator.setOnScrollListener(new ScrollHelper.OnScrollListener() {
            @Override
            public void onScrollStopped(View view) {
                dispatchVisibleCategories();
            }
        });

        // The flag is cleared before dispatching, so only the first layout after setCategories
        // reports; later reports come from scroll stops.
        navigator.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (initialized) {
                    initialized = false;
                    dispatchVisibleCategories();
                }
            }
        });

        normalColor = indicatorView.getResources().getColor(R.color.selfie_tab_text_normal);
        selectedColor = indicatorView.getResources().getColor(R.color.selfie_tab_text_selected);
    }

    /**
     * Collects categories from the first to the last visible index, inclusive; for example,
     * indexes 2 to 5 give four categories. Returns silently when either index is -1, and skips the
     * work when no listener is set.
     */
    private void dispatchVisibleCategories() {
        int start = navigator.getFirstVisibleIndex();
        int end = navigator.getLastVisibleIndex();
        if (start == -1 || end == -1) {
            return;
        }
        if (selectionListener != null) {
            List<ThemeMakeupCategory> visibleCategories = new ArrayList<>();
            for (int i = start; i <= end; i++) {
                visibleCategories.add(categories.get(i));
            }
            selectionListener.onCategoriesVisible(visibleCategories);
        }
    }

    /**
     * Reuses the indicator's drawable or creates it from the level-list resource, then sets level
     * 1 for transparent mode and 0 otherwise and redraws. Before the indicator exists this returns
     * early; getIndicator calls it again once the indicator is stored.
     */
    private void updateIndicatorDrawable() {
        if (indicatorView == null) {
            return;
        }
        Drawable indicatorDrawable = indicatorView.getIndicatorDrawable();
        if (indicatorDrawable == null) {
            indicatorDrawable = indicatorView.getResources()
                    .getDrawable(com.selfiecameraforgirl.magicmakeupforbeauty21.R.drawable.theme_makeup_category_select_indicator_level_list);
            indicatorView.setIndicatorDrawable(indicatorDrawable);
        }
        indicatorDrawable.setLevel(transparentMode ? 1 : 0);
        indicatorView.invalidate();
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < categories.size();
    }

    /**
     * Builds views from the outer instance's state, read through the static accessors, so its
     * count always equals the size of the category list.
     */
    public class CategoryNavAdapter extends CommonNavigatorAdapter {

        private CategoryNavAdapter() {
        }

        @Override
        public int getCount() {
            return getCategoriesOf(CategoryTabBar.this).size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Eight dp converted to pixels; the same value is used as the indicator's x offset and
            // as the largest inset below.
            final float xOffset = DensityUtil.dp2px(8.0F);
            setIndicatorView(CategoryTabBar.this, new CategoryIndicator(context) {
                @Override
                public void onIndicatorUpdate(int leftPosition, float leftOffset, int rightPosition, float rightOffset, Rect rect, boolean leftToRight) {
                    float ratio;
                    if (leftToRight) {
                        if (leftPosition != 0) {
                            return;
                        }
                        ratio = 1 - leftOffset;
                    } else {
                        if (rightPosition != 0) {
                            return;
                        }
                        ratio = 1 - rightOffset;
                    }
                    rect.inset((int) (xOffset * ratio), 0);
                }
            });
            indicatorView.setMode(3);
            indicatorView.setIndicatorHeight(DensityUtil.dp2px(2.0F));
            indicatorView.setXOffset(xOffset);
            indicatorView.setAdjacentGap(4);
            // Runs after setIndicatorView has stored the indicator, so updateIndicatorDrawable no
            // longer returns early and applies the current mode's level.
            refreshIndicator(CategoryTabBar.this);
            return indicatorView;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            final ThemeMakeupCategory category = getCategoriesOf(CategoryTabBar.this).get(index);
            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the views were built
                    // still receives clicks.
                    if (getClickListener(CategoryTabBar.this) != null) {
                        getClickListener(CategoryTabBar.this).onCategoryClick(index, category);
                    }
                }
            });

            // The layout follows the category's view type, and the matching bind method sets its
            // content and how it reacts to selection.
            if (category.isIconViewType()) {
                titleView.setContentView(com.selfiecameraforgirl.magicmakeupforbeauty21.R.layout.item_theme_makeup_category);
                bindIconTitle(category, titleView);
            } else {
                titleView.setContentView(com.selfiecameraforgirl.magicmakeupforbeauty21.R.layout.item_theme_makeup_category_text);
                bindTextTitle(category, titleView);
            }
            // Both layouts carry the update badge, so it is set here for either type.
            ImageView categoryNewIv = titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_new_iv);
            categoryNewIv.setVisibility(category.getIsUpdate() ? View.VISIBLE : View.GONE);
            return titleView;
        }

        /**
         * Selection makes the name bold and deselection makes it normal; the colour comes from the
         * mode alone.
         */
        private void bindTextTitle(ThemeMakeupCategory category,
                                   CommonPagerTitleView titleView) {
            final TextView nameTv = titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_name_tv);
            nameTv.setText(category.getName());
            nameTv.setTextColor(isTransparentMode(CategoryTabBar.this) ?
                    getSelectedColor(CategoryTabBar.this) : getNormalColor(CategoryTabBar.this));
            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int i, int rightPosition) {
                    nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                @Override
                public void onDeselected(int i, int rightPosition) {
                    nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                @Override
                public void onLeave(int leftPosition, int rightPosition, float leftOffset, boolean leftToRight) {
                }

                @Override
                public void onEnter(int leftPosition, int rightPosition, float leftOffset, boolean leftToRight) {
                }
            });
        }

        /**
         * The icon follows the current mode, and selection only toggles the ImageView's selected
         * state.
         */
        private void bindIconTitle(ThemeMakeupCategory category,
                                   CommonPagerTitleView titleView) {
            final ImageView iconIv = titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_iv);
            iconIv.setImageResource(isTransparentMode(CategoryTabBar.this) ?
                    category.getTransparentIconRes() : category.getIconRes());

            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int total) {
                    iconIv.setSelected(true);
                }

                @Override
                public void onDeselected(int index, int total) {
                    iconIv.setSelected(false);
                }

                @Override
                public void onLeave(int index, int total, float leftPercent, boolean topToBottom) {
                }

                @Override
                public void onEnter(int index, int total, float leftPercent, boolean topToBottom) {
                }
            });
        }
    }


    /**
     * These static accessors give the inner adapter access to the outer fields; setIndicatorView
     * and setInitialized return the value they assign.
     */
    public static CategoryIndicator setIndicatorView(CategoryTabBar a, CategoryIndicator indicatorView) {
        return a.indicatorView = indicatorView;
    }

    public static void updateVisibleCategories(CategoryTabBar a) {
        a.dispatchVisibleCategories();
    }

    public static boolean setInitialized(CategoryTabBar a, boolean initialized) {
        return a.initialized = initialized;
    }

    public static boolean isInitialized(CategoryTabBar a) {
        return a.initialized;
    }

    public static List<ThemeMakeupCategory> getCategoriesOf(CategoryTabBar a) {
        return a.categories;
    }

    public static OnCategoryClickListener getClickListener(CategoryTabBar a) {
        return a.clickListener;
    }

    public static boolean isTransparentMode(CategoryTabBar a) {
        return a.transparentMode;
    }

    public static int getSelectedColor(CategoryTabBar a) {
        return a.selectedColor;
    }

    public static CategoryIndicator getIndicatorView(CategoryTabBar a) {
        return a.indicatorView;
    }

    public static void refreshIndicator(CategoryTabBar a) {
        a.updateIndicatorDrawable();
    }

    public static int getNormalColor(CategoryTabBar a) {
        return a.normalColor;
    }
}

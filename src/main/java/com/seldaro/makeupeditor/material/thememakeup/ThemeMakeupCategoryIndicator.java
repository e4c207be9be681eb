/*
 * Turns a MagicIndicator into a horizontal tab bar of theme makeup categories. The constructor
 * builds a CategoryNavigator with the inner adapter and wraps the indicator in a
 * FragmentContainerHelper, which moves the selection with or without animation. It also registers
 * a scroll-stop listener and a layout listener. setCategories copies the new list, rebuilds the
 * titles, reselects the previously selected category without animation and sets a pending flag.
 * The next layout, or any stopped scroll, then sends the on-screen range of categories to the
 * OnCategoriesChangedListener, while title clicks go to the OnCategoryClickListener. Transparent
 * mode switches icon resources, text color and the indicator drawable's level on every bound
 * title.
 */
package com.seldaro.makeupeditor.material.thememakeup;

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
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ThemeMakeupCategoryIndicator {
    /**
     * 美妆分类列表变化的监听器
     */
    public interface OnCategoriesChangedListener {
        /**
         * 可见的分类变化
         *
         * @param visibleCategories 可见分类列表
         */
        void onCategoriesChanged(List<ThemeMakeupCategory> visibleCategories);
    }

    public interface OnCategoryClickListener {
        /**
         * 美妆分类被点击
         *
         * @param position 分类位置
         * @param category 美妆分类
         */
        void onCategoryClick(int position, ThemeMakeupCategory category);
    }

    /**
     * Gets the visible-category range from notifyVisibleCategories; while null, those reports are
     * dropped silently.
     */
    private OnCategoriesChangedListener categoryListListener;
    /**
     * Called from each title's click handler with the position and category captured when that
     * title view was built.
     */
    private OnCategoryClickListener categoryClickListener;
    /* 美妆分类列表 */
    private List<ThemeMakeupCategory> categories = new ArrayList<>();
    /* 美妆分类指示器 导航器帮助方法 */
    private FragmentContainerHelper navigatorHelper;
    /* 美妆分类指示器 导航器 */
    private CategoryNavigator navigator;
    /* 美妆分类指示器 导航器 适配器 */
    private CategoryNavigatorAdapter adapter;
    /* 美妆分类指示器 */
    private CategoryIndicator indicatorView;
    /* 布局变化后需要通知可见分类 */
    private boolean pendingUpdate;
    /* 是否是透明模式 */
    private boolean transparentMode;
    /* 普通模式的文字颜色 */
    private int normalColor;
    /* 透明模式的文字颜色 */
    private int selectedColor;
    /* 选中的美妆分类 */
    private ThemeMakeupCategory selectedCategory;

    /**
     * Steps run in order: the helper and navigator are created, the adapter is set, and only then
     * is the navigator attached to the indicator. The scroll and layout listeners are added after
     * that.
     */
    public ThemeMakeupCategoryIndicator(MagicIndicator indicator) {
        navigatorHelper = new FragmentContainerHelper(indicator);
        // Smooth selections made through selectNavigatorPage animate over this duration, in
        // milliseconds.
        navigatorHelper.setDuration(300);
        navigator = new CategoryNavigator(indicator.getContext());
        // 不跟随触摸事件
        navigator.setFollowTouch(false);
        // 相邻title预览
        navigator.setPreviewAdjacentTitle(true);
        // 适配器
        adapter = new CategoryNavigatorAdapter();
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        // Reporting only when scrolling stops gives one visible-range callback per scroll gesture,
        // not one per scroll step.
        navigator.setOnScrollListener(new ScrollHelper.OnScrollListener() {
            @Override
            public void onScrollStopped(View horizontalScrollView) {
                // 滑动停止回调
                notifyVisibleCategories();
            }
        });
        // Visible positions are known only after the navigator lays out the new titles, so
        // setCategories defers its report to here. Clearing the flag first keeps later layout
        // passes from reporting again.
        navigator.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 设置分类列表后的首次布局，通知一次可见分类
                if (pendingUpdate) {
                    pendingUpdate = false;
                    notifyVisibleCategories();
                }
            }
        });
        // Both colors are resolved once here and read again each time a text title is bound or
        // rebound.
        normalColor = indicator.getResources().getColor(R.color.theme_makeup_text_dark);
        selectedColor = indicator.getResources().getColor(R.color.theme_makeup_text_accent);
    }

    /**
     * 设置美妆列表变化的监听
     *
     * @param categoryListListener 美妆列表变化的监听
     */
    public void setCategoryListListener(OnCategoriesChangedListener categoryListListener) {
        this.categoryListListener = categoryListListener;
    }

    /**
     * 设置美妆分类点击的监听
     *
     * @param categoryClickListener 美妆分类点击的监听
     */
    public void setCategoryClickListener(OnCategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    /**
     * 设置美妆分类列表
     *
     * @param categories 美妆分类列表
     */
    public void setCategories(List<ThemeMakeupCategory> categories) {
        // The field keeps its own list object and takes only the element references. A caller can
        // change its list afterwards without shifting the positions the adapter counts.
        this.categories.clear();
        this.categories.addAll(categories);
        // Makes the navigator request a fresh title view for each position of the new list.
        adapter.notifyDataSetChanged();
        // Finds the previous selection in the new list with indexOf (equals) and selects it
        // without animation. If it is absent, or nothing was selected, indexOf gives -1 and the
        // call does nothing.
        deselectNavigatorPage(this.categories.indexOf(selectedCategory));
        // Consumed by the layout listener, which reports the visible categories once the new
        // titles are laid out.
        pendingUpdate = true;
    }

    /**
     * 设置透明模式
     *
     * @param transparentMode 透明模式
     */
    public void setTransparentMode(boolean transparentMode) {
        // Returns early so that an unchanged mode does not rebind every title and redraw the
        // indicator.
        if (this.transparentMode == transparentMode) {
            return;
        }
        this.transparentMode = transparentMode;
        // Rebinds each position so icons and text colors switch at once. A position whose title
        // view is null is skipped by the check in bindCategoryView.
        for (int i = 0; i < adapter.getCount(); i++) {
            bindCategoryView(i);
        }
        updateIndicatorDrawable();
    }

    /**
     * @return 选中的美妆分类
     */
    public ThemeMakeupCategory getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * 通过位置查找美妆分类
     *
     * @param position 分类位置
     * @return 美妆分类实例
     */
    public ThemeMakeupCategory getCategory(int position) {
        // Any out-of-range position, including -1 or any index on an empty list, yields null
        // instead of throwing.
        if (isValidPosition(position)) {
            return categories.get(position);
        }
        return null;
    }

    public List<ThemeMakeupCategory> getCategoryList() {
        // Returns the live internal list, not a copy. Edits made through it change getCount()
        // without a notifyDataSetChanged call.
        return categories;
    }

    /**
     * 根据收藏状态，在最爱分类中添加或移除美妆
     *
     * @param concrete 美妆
     */
    public void updateFavoriteCategory(ThemeMakeupConcrete concrete) {
        // Looks up the category with id -1001; if the current list has none, the method changes
        // nothing.
        int favoriteIndex = ThemeMakeupManager.indexOfCategory(categories, -1001L);
        if (favoriteIndex == -1) {
            return;
        }
        ThemeMakeupCategory category = categories.get(favoriteIndex);
        // A makeup newly marked favorite is put first in the full list, and also first in the
        // real-time list when it supports real-time use. Clearing the favorite removes it from the
        // same lists. No title is rebound here.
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

    /**
     * 选择美妆分类的位置
     *
     * @param position 分类位置
     */
    public void selectCategory(int position) {
        // Stores the category at position (null when out of range) and rebinds only that title.
        // Moving the indicator is done separately through selectNavigatorPage or
        // deselectNavigatorPage.
        selectedCategory = getCategory(position);
        bindCategoryView(position);
    }

    /**
     * 平滑滚动地选择美妆导航器的位置
     *
     * @param position 位置
     */
    public void selectNavigatorPage(int position) {
        // -1 is treated as "not found", which matches the indexOf results callers pass in.
        if (position != -1) {
            navigatorHelper.handlePageSelected(position, true);
        }
    }

    /**
     * 不带滚动动画地选择美妆导航器的位置
     *
     * @param position 位置
     */
    public void deselectNavigatorPage(int position) {
        // Same -1 guard; false makes the indicator jump to the position without the smooth
        // animation.
        if (position != -1) {
            navigatorHelper.handlePageSelected(position, false);
        }
    }

    /**
     * 更新美妆分类布局
     *
     * @param position 分类位置
     */
    public void bindCategoryView(int position) {
        // Updates an existing title in place rather than rebuilding it: new-badge visibility
        // first, then the icon or the text, depending on the category's view type.
        IPagerTitleView pagerTitleView = navigator.getPagerTitleView(position);
        ThemeMakeupCategory category = getCategory(position);
        if (pagerTitleView == null || category == null) {
            return;
        }
        // Child views can be looked up only when the title is an actual View.
        if (!(pagerTitleView instanceof View)) {
            return;
        }
        View titleView = (View) pagerTitleView;
        ImageView newImageView = (ImageView) titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_new_iv);
        newImageView.setVisibility(category.getIsUpdate() ? View.VISIBLE : View.GONE);
        // Icon titles change only their image resource in transparent mode; text titles change
        // only their color. The bold typeface for selection is left as the page-change listener
        // set it.
        if (category.isIconViewType()) {
            ImageView categoryIv = (ImageView) titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_iv);
            categoryIv.setImageResource(transparentMode ? category.getTransparentIconRes() : category.getIconRes());
        } else {
            TextView nameTv = (TextView) titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_name_tv);
            nameTv.setText(category.getName());
            // 更新颜色
            nameTv.setTextColor(transparentMode ? selectedColor : normalColor);
        }
    }

    /**
     * 位置是否在分类列表范围内
     *
     * @param position 位置索引
     * @return 是否有效
     */
    private boolean isValidPosition(int position) {
        return position >= 0 && position < categories.size();
    }

    /**
     * @return 获取可见的所有美妆分类
     */
    private ArrayList<ThemeMakeupCategory> getVisibleCategories() {
        // Returns every category from the first to the last visible position, both included. For
        // example, first 2 and last 5 give four categories. If either end is -1, the result is
        // null.
        int firstPos = navigator.getFirstVisiblePosition();
        int lastPos = navigator.getLastVisiblePosition();
        if (firstPos == -1 || lastPos == -1) {
            // 没有可见的分类
            return null;
        }

        ArrayList<ThemeMakeupCategory> list = new ArrayList<>();
        for (int i = firstPos; i <= lastPos; i++) {
            list.add(categories.get(i));
        }
        return list;
    }

    /**
     * 通知可见分类列表变化的回调
     */
    private void notifyVisibleCategories() {
        // This local list shadows the field of the same name; it holds only the visible slice.
        ArrayList<ThemeMakeupCategory> categories = getVisibleCategories();
        if (categories == null) {
            return;
        }
        if (categoryListListener != null) {
            categoryListListener.onCategoriesChanged(categories);
        }
    }

    /**
     * 按透明模式更新指示器Drawable
     */
    private void updateIndicatorDrawable() {
        // indicatorView is created in the adapter's getIndicator. Before that the method does
        // nothing, and getIndicator calls it again right after creating the view.
        if (indicatorView != null) {
            Drawable indicatorDrawable = indicatorView.getIndicatorDrawable();
            if (indicatorDrawable == null) {
                // The level-list drawable is loaded only once, on the first call, and then reused
                // for every later mode change.
                indicatorDrawable = indicatorView.getResources().getDrawable(com.selfiecameraforgirl.magicmakeupforbeauty21.R.drawable.theme_makeup_category_select_indicator_level_list);
                indicatorView.setIndicatorDrawable(indicatorDrawable);
            }
            // Chooses the level-list entry for the current mode: level 1 in transparent mode,
            // level 0 otherwise.
            indicatorDrawable.setLevel(transparentMode ? 1 : 0);
            // 重绘
            indicatorView.invalidate();
        }
    }

    /**
     * MagicIndicator CommonNavigator Adapter
     */
    public class CategoryNavigatorAdapter extends CommonNavigatorAdapter {

        /**
         * The constructor is private, so only the enclosing class creates the single adapter.
         */
        private CategoryNavigatorAdapter() {
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // An 8 dp gap converted to pixels. It is used as the indicator's x offset and as the
            // largest inset applied near the first tab.
            float adjustPageSelectedAdjacentGap = 8;
            final float finalAdjustPageSelectedAdjacentGap = adjustPageSelectedAdjacentGap = DensityUtil.dpToPx(adjustPageSelectedAdjacentGap);
            indicatorView = new CategoryIndicator(context) {
                @Override
                public void onIndicatorUpdate(int leftPosition, float leftOffset, int rightPosition, float rightOffset, Rect src, boolean isLeftToRight) {
                    float mAdjustPageOffset;
                    if (isLeftToRight) {
                        switch (leftPosition) {
                            case 0:
                                mAdjustPageOffset = 1 - leftOffset;
                                break;
                            default:
                                return;
                        }
                    } else {
                        switch (rightPosition) {
                            case 0:
                                // 左移到第0项时
                                mAdjustPageOffset = 1 - rightOffset;
                                break;
                            default:
                                return;
                        }
                    }

                    // The cast to int drops the fraction, so the inset is a whole number of
                    // pixels.
                    int diff = (int) (finalAdjustPageSelectedAdjacentGap * mAdjustPageOffset);
                    src.inset(diff, 0);
                }
            };
            indicatorView.setMode(3);
            indicatorView.setIndicatorHeight(DensityUtil.dpToPx(2));
            indicatorView.setXOffset(finalAdjustPageSelectedAdjacentGap);
            indicatorView.setAdjacentGap(4);
            // Applies the current transparent mode to the indicator that was just created.
            updateIndicatorDrawable();
            return indicatorView;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            // The click handler captures this position and category, so it reports the values from
            // when the title was built.
            final ThemeMakeupCategory category = categories.get(position);
            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (categoryClickListener != null) {
                        categoryClickListener.onCategoryClick(position, category);
                    }
                }
            });
            // Icon categories use the image layout and text categories the text layout. The lookup
            // below expects category_new_iv in both layouts.
            if (category.isIconViewType()) {
                titleView.setContentView(com.selfiecameraforgirl.magicmakeupforbeauty21.R.layout.item_theme_makeup_category);
                bindIconTitle(category, titleView);
            } else {
                titleView.setContentView(com.selfiecameraforgirl.magicmakeupforbeauty21.R.layout.item_theme_makeup_category_text);
                bindTextTitle(category, titleView);
            }
            ImageView newImageView = (ImageView) titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_new_iv);
            newImageView.setVisibility(category.getIsUpdate() ? View.VISIBLE : View.GONE);
            return titleView;
        }

        /**
         * 以图片的形式绑定分类的titleView
         *
         * @param category  美妆分类实例
         * @param titleView 分类导航器
         */
        private void bindIconTitle(ThemeMakeupCategory category, CommonPagerTitleView titleView) {
            // Selection is shown by setting the ImageView's selected state; enter and leave
            // progress are ignored.
            final ImageView categoryIv = (ImageView) titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_iv);
            categoryIv.setImageResource(transparentMode ? category.getTransparentIconRes() : category.getIconRes());
            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean left) {
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean left) {
                }

                @Override
                public void onSelected(int index, int totalCount) {
                    categoryIv.setSelected(true);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    categoryIv.setSelected(false);
                }
            });
        }

        /**
         * 以文字的形式绑定分类的titleView
         *
         * @param category  美妆分类实例
         * @param titleView 分类导航器
         */
        private void bindTextTitle(ThemeMakeupCategory category, CommonPagerTitleView titleView) {
            // Selection is shown by switching between bold and normal typeface. The color depends
            // only on the mode, not on whether the title is selected.
            final TextView nameTv = (TextView) titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.category_name_tv);
            nameTv.setText(category.getName());
            nameTv.setTextColor(transparentMode ? selectedColor : normalColor);
            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean left) {
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean left) {
                }

                @Override
                public void onSelected(int index, int totalCount) {
                    nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    nameTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            });
        }
    }
}

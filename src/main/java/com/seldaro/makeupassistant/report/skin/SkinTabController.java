/*
 * Keeps two tab strips, a top and a bottom MagicIndicator, showing the same skin results and the
 * same selection. Both navigators share one adapter that reads the controller's own results list,
 * so setResults updates both strips at once. A tap on a title is passed to the listener with its
 * index unless locked. The controller does not change the selection itself, so the listener must
 * call selectTab, which moves both strips with a 300 ms animation.
 */
package com.seldaro.makeupassistant.report.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupassistant.bean.result.skin.SkinReportResult;
import com.seldaro.makeupcore.widget.indicator.CategoryIndicator;
import com.seldaro.makeupcore.widget.indicator.CategoryNavigator;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import unnamed.IdRes;
import unnamed.LayoutRes;

public class SkinTabController {
    /**
     * A private list that setResults clears and refills, so later changes to the caller's list do
     * not reach the tabs.
     */
    private final List<SkinReportResult> results = new ArrayList<>();
    private FragmentContainerHelper topIndicatorHelper;
    private FragmentContainerHelper bottomIndicatorHelper;
    private CommonNavigatorAdapter navigatorAdapter;
    private OnTabSelectListener listener;
    /**
     * When true, title taps do nothing. selectTab still works, so code can move the tabs while
     * taps are blocked.
     */
    private boolean locked;

    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

    public SkinTabController(MagicIndicator topIndicator, MagicIndicator bottomIndicator) {
        // Each helper animates its own indicator; both get the same duration so the two strips
        // move together.
        topIndicatorHelper = new FragmentContainerHelper(topIndicator);
        topIndicatorHelper.setDuration(300);
        bottomIndicatorHelper = new FragmentContainerHelper(bottomIndicator);
        bottomIndicatorHelper.setDuration(300);
        bottomIndicator.setBackgroundColor(Color.WHITE);
        navigatorAdapter = createAdapter();
        setupNavigator(topIndicator);
        setupNavigator(bottomIndicator);
    }

    private CommonNavigatorAdapter createAdapter() {

        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from results, so notifyDataSetChanged after setResults
                // rebuilds the titles from the new list.
                return results.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CategoryIndicator indicator = new CategoryIndicator(context);
                indicator.setMode(3);
                indicator.setXOffset(DensityUtil.dpToPxRounded(13));
                indicator.setIndicatorColor(Color.BLACK);
                indicator.setIndicatorHeight(DensityUtil.dpToPx(3));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // The result and position are captured when the title is built, and the click
                // handler reports this fixed index.
                final SkinReportResult result = results.get(position);
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (locked) {
                            return;
                        }
                        if (listener != null) {
                            listener.onTabSelected(position);
                        }
                    }
                });
                titleView.setContentView(LayoutRes.report_tab_indicator_item);
                bindTitle(result, titleView, position);
                return titleView;
            }


            // Selected titles turn bold and deselected ones turn normal. The leave and enter
            // progress callbacks are empty, so the style switches without a gradual transition.
            private void bindTitle(SkinReportResult result, CommonPagerTitleView titleView, final int position) {
                final TextView titleText = titleView.findViewById(IdRes.tab_name_tv);
                titleText.setText(result.getName());
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

                    }
                });
            }
        };
    }

    /**
     * Each strip gets its own navigator over the shared adapter. A 1 dp divider in color_f8f8f8 is
     * then added at the strip's bottom edge, spanning its full width.
     */
    private void setupNavigator(MagicIndicator indicator) {
        CategoryNavigator navigator = new CategoryNavigator(indicator.getContext());
        navigator.setFollowTouch(false);
        navigator.setPreviewAdjacentTitle(true);
        navigator.setAdapter(navigatorAdapter);
        indicator.setNavigator(navigator);
        int lineHeight = DensityUtil.dpToPxRounded(1);
        View lineBottom = new View(indicator.getContext());
        lineBottom.setBackgroundColor(indicator.getContext().getResources().getColor(R.color.color_f8f8f8));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, lineHeight);
        flp.gravity = Gravity.BOTTOM;
        indicator.addView(lineBottom, flp);
    }

    public void selectTab(int position) {
        // Indices outside the list are ignored. Example: with five results only 0 to 4 select, and
        // 5 or -1 return without moving either strip.
        if (position < 0 || position > results.size() - 1) {
            return;
        }
        topIndicatorHelper.handlePageSelected(position, true);
        bottomIndicatorHelper.handlePageSelected(position, true);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setResults(List<SkinReportResult> results) {
        // A null list is ignored and the old tabs stay; an empty list clears every tab.
        if (results == null) {
            return;
        }
        this.results.clear();
        this.results.addAll(results);
        if (navigatorAdapter != null) {
            navigatorAdapter.notifyDataSetChanged();
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}

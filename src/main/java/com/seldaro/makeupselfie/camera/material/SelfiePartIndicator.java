/*
 * Runs a MagicIndicator tab strip of selfie parts. The constructor wires a
 * FragmentContainerHelper, a CategoryNavigator and the inner PartTitleAdapter, which builds one
 * title view per part and a single indicator from the shared parts list. Callers supply parts with
 * setParts, move the indicator with onPageSelected or onPageDeselected, and record a choice with
 * selectPart, which also refreshes that title. A tapped title is not selected here; the tap only
 * goes to the OnPartSelectedListener with its index and part.
 */
package com.seldaro.makeupselfie.camera.material;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.widget.indicator.CategoryIndicator;
import com.seldaro.makeupcore.widget.indicator.CategoryNavigator;
import com.seldaro.makeupselfie.camera.material.model.SelfiePart;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Selfie part indicator
 *
 */
public class SelfiePartIndicator {

    /**
     * Set only by selectPart, and null when the index given there is out of range; setParts uses
     * it to restore the indicator position.
     */
    private SelfiePart selectedPart;

    /**
     * This class's own list, filled by setParts; the adapter reads its count and titles directly
     * from it.
     */
    private List<SelfiePart> parts = new ArrayList<>();

    private FragmentContainerHelper pagerHelper;

    /**
     * Null until the navigator asks the adapter for its indicator, so updateIndicatorLevel does
     * nothing before then.
     */
    private CategoryIndicator indicator;

    private CategoryNavigator navigator;

    private PartTitleAdapter adapter;

    private OnPartSelectedListener listener;

    // chooses the title color and the indicator drawable level
    private boolean highlighted = true;

    private int normalColor;

    private int selectedColor;

    public interface OnPartSelectedListener {
        void onPartSelected(int index, SelfiePart part);
    }

    public SelfiePartIndicator(MagicIndicator indicator) {
        pagerHelper = new FragmentContainerHelper(indicator);
        pagerHelper.setDuration(300);
        navigator = new CategoryNavigator(indicator.getContext());
        navigator.setFollowTouch(false);
        navigator.setPreviewAdjacentTitle(true);
        adapter = new PartTitleAdapter();
        navigator.setAdapter(adapter);
        indicator.setNavigator(navigator);
        // Both colors are read once here; bindTitle and updateTitle pick one of them using
        // highlighted.
        normalColor = indicator.getResources().getColor(R.color.selfie_tab_text_normal);
        selectedColor = indicator.getResources().getColor(R.color.selfie_tab_text_selected);
    }

    /**
     * Returns null for any index outside 0..size-1; with three parts, indices 0 to 2 give a part,
     * while -1 or 3 give null.
     */
    public SelfiePart getPart(int index) {
        if (isValidIndex(index)) {
            return parts.get(index);
        }
        return null;
    }

    public List<SelfiePart> getParts() {
        return parts;
    }

    public void setListener(OnPartSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given elements so the caller's list is not shared, rebuilds the titles, then
     * jumps back to the stored selection; if that part is absent or null, indexOf gives -1 and the
     * position is left alone.
     */
    public void setParts(List<SelfiePart> parts) {
        this.parts.clear();
        this.parts.addAll(parts);
        adapter.notifyDataSetChanged();
        onPageDeselected(this.parts.indexOf(selectedPart));
    }

    public SelfiePart getSelectedPart() {
        return selectedPart;
    }

    /**
     * Records the part without moving the indicator, which needs a separate onPageSelected call;
     * an out-of-range index stores null, and updateTitle then returns early.
     */
    public void selectPart(int index) {
        selectedPart = getPart(index);
        updateTitle(index);
    }

    /**
     * A position of -1, which is what indexOf returns for a missing part, is skipped; true is the
     * helper's smooth flag, so the move animates over the 300 ms set in the constructor.
     */
    public void onPageSelected(int position) {
        if(position != -1) {
            pagerHelper.handlePageSelected(position, true);
        }
    }

    /**
     * Also selects the position in the helper, but with smooth false, so the indicator jumps there
     * without animating.
     */
    public void onPageDeselected(int position) {
        if(position != -1) {
            pagerHelper.handlePageSelected(position, false);
        }
    }

    private boolean isValidIndex(int index) {
        return index >= 0 && index < this.parts.size();
    }

    public class PartTitleAdapter extends CommonNavigatorAdapter {

        private PartTitleAdapter() {}

        @Override
        public int getCount() {
            return parts.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            float indicatorX = DensityUtil.dp2px(8f);
            // Stored in the outer field before updateIndicatorLevel runs, because that method
            // reads the field to apply the drawable level.
            indicator = new CategoryIndicator(context);
            indicator.setMode(3);
            indicator.setIndicatorHeight(DensityUtil.dp2px(2f));
            indicator.setXOffset(indicatorX);
            indicator.setAdjacentGap(4);
            updateIndicatorLevel();
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {

            // The index is captured by the click handler, so a tap reports the position this view
            // was built for.
            final SelfiePart part = parts.get(index);

            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is set; the selection itself is left to
                    // the listener.
                    if(listener != null) {
                        listener.onPartSelected(index, part);
                    }
                }
            });
            titleView.setContentView(com.selfiecameraforgirl.magicmakeupforbeauty21.R.layout.item_selfie_part_indicator);
            bindTitle(part, titleView);
            return titleView;
        }


        private void bindTitle(SelfiePart part, CommonPagerTitleView title) {
            final TextView tv = title.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.part_name_tv);
            tv.setText(part.getNameStringRes());
            tv.setTextColor(highlighted? selectedColor: normalColor);

            // Only the typeface follows selection, bold when selected and normal when not; the
            // color stays as set above.
            title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalPageCount) {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

                @Override
                public void onDeselected(int index, int totalPageCount) {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                @Override
                public void onEnter(int index, int totalPageCount, float enterPercent, boolean leftToRight) {}

                @Override
                public void onLeave(int index, int totalPageCount, float leavePercent, boolean leftToRight) {}
            });

        }
    }

    private void updateIndicatorLevel() {
        CategoryIndicator categoryIndicator = indicator;
        if(categoryIndicator != null) {
            Drawable indicatorDrawable = categoryIndicator.getIndicatorDrawable();
            if (indicatorDrawable == null) {
                Resources resources = categoryIndicator.getResources();
                // Loaded once and kept on the indicator; later calls only change its level.
                indicatorDrawable = resources.getDrawable(com.selfiecameraforgirl.magicmakeupforbeauty21.R.drawable.theme_makeup_category_select_indicator_level_list);
                categoryIndicator.setIndicatorDrawable(indicatorDrawable);
            }
            // Level 1 when highlighted and 0 otherwise selects the matching entry of the
            // level-list drawable.
            indicatorDrawable.setLevel(highlighted? 1: 0);
            categoryIndicator.invalidate();
        }
    }

    public void updateTitle(int index) {
        // The navigator may not have built a view for this index yet, and getPart returns null for
        // an out-of-range index; either case skips the update.
        IPagerTitleView pagerTitleView = navigator.getPagerTitleView(index);
        SelfiePart part = getPart(index);
        if(pagerTitleView == null || part == null) {
            return;
        }

        if(pagerTitleView instanceof View) {
            View titleView = (View) pagerTitleView;
            TextView textView = titleView.findViewById(com.selfiecameraforgirl.magicmakeupforbeauty21.R.id.part_name_tv);
            textView.setText(part.getNameStringRes());
            textView.setTextColor(highlighted? selectedColor: normalColor);
        }
    }
}

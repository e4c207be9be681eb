/*
 * Drives two tab strips, a top and a bottom MagicIndicator, from one shared list of parts and one
 * shared navigator adapter, so both show the same titles. The constructor makes a
 * FragmentContainerHelper for each strip, builds the adapter, then gives each strip a navigator
 * backed by that adapter. setParts replaces the list contents and refreshes the adapter. selectTab
 * moves both helpers to the same index. A tab click reaches the listener only while the controller
 * is not locked.
 */
package com.seldaro.makeupassistant.report.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupassistant.bean.result.makeup.BasePartResult;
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

public class TabIndicatorController {
  /**
   * This one list instance is kept for the controller's life; setParts copies into it, so the
   * adapter's getCount and getTitleView always read the current contents.
   */
  private List<BasePartResult> parts = new ArrayList<>();
  private OnTabClickListener listener;
  private CommonNavigatorAdapter adapter;
  private FragmentContainerHelper topHelper;
  private FragmentContainerHelper bottomHelper;
  /**
   * While true, tab clicks are swallowed before reaching the listener; selectTab is not affected.
   */
  private boolean locked;

  public TabIndicatorController(MagicIndicator topIndicator, MagicIndicator bottomIndicator) {
    topHelper = new FragmentContainerHelper(topIndicator);
    topHelper.setDuration(300);
    bottomHelper = new FragmentContainerHelper(bottomIndicator);
    bottomHelper.setDuration(300);
    bottomIndicator.setBackgroundColor(0xffffffff);
    // The adapter must exist before setupIndicator runs, since each navigator is handed this same
    // adapter instance.
    adapter = createAdapter();
    setupIndicator(topIndicator);
    setupIndicator(bottomIndicator);
  }

  private CommonNavigatorAdapter createAdapter() {
    return new CommonNavigatorAdapter() {
      @Override public int getCount() {
        return parts.size();
      }

      @Override public IPagerIndicator getIndicator(Context context) {
        CategoryIndicator indicator = new CategoryIndicator(context);
        indicator.setMode(3);
        indicator.setXOffset(DensityUtil.dpToPx(13.0F));
        indicator.setIndicatorColor(Color.BLACK);
        indicator.setIndicatorHeight(DensityUtil.dpToPxExact(3.0F));
        return indicator;
      }

      @Override public IPagerTitleView getTitleView(Context context, int position) {
        // The position comes from the navigator, which asks only for indexes below getCount, so it
        // stays within the current parts list.
        BasePartResult part = parts.get(position);
        CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        titleView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The flag is read at click time rather than when the title is built, so setLocked
            // also applies to titles that are already showing.
            if (locked) {
              return;
            }
            if (listener != null) {
              listener.onTabClick(position);
            }
          }
        });
        titleView.setContentView(LayoutRes.report_tab_indicator_item);
        bindTitle(part, titleView);
        return titleView;
      }

      // Shows the part name and bolds it while its tab is selected.
      private void bindTitle(BasePartResult part, CommonPagerTitleView titleView) {
        final TextView tabName = (TextView) titleView.findViewById(IdRes.tab_name_tv);
        tabName.setText(part.getPartName());
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
          @Override public void onSelected(int index, int totalCount) {
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          }

          @Override public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

          }

          @Override public void onDeselected(int index, int totalCount) {
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

          }

          @Override public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

          }
        });
      }
    };
  }

  private void setupIndicator(MagicIndicator indicator) {
    CategoryNavigator navigator = new CategoryNavigator(indicator.getContext());
    navigator.setFollowTouch(false);
    navigator.setPreviewAdjacentTitle(true);
    navigator.setAdapter(adapter);
    indicator.setNavigator(navigator);
    // Thin divider line along the bottom edge of the indicator.
    int bottomLineHeight = DensityUtil.dpToPx(1.0F);
    View bottomLine = new View(indicator.getContext());
    bottomLine.setBackgroundColor(indicator.getContext().getResources().getColor(R.color.color_f8f8f8));
    FrameLayout.LayoutParams bottomLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bottomLineHeight);
    bottomLP.gravity = Gravity.BOTTOM;
    indicator.addView(bottomLine, bottomLP);
  }

  public void selectTab(int index) {
    // Valid indexes run from 0 to size minus 1. For example, with 3 parts, 3 or -1 returns without
    // moving either strip. With an empty list, every index is rejected, because size minus 1 is
    // -1.
    if (index < 0 || index > parts.size() - 1) {
      return;
    }
    // Both helpers get the same index so the two strips stay in step. The true argument asks for a
    // smooth move over the 300 ms duration set in the constructor.
    topHelper.handlePageSelected(index, true);
    bottomHelper.handlePageSelected(index, true);
  }

  public void setOnTabClickListener(OnTabClickListener listener) {
    // This may be null; clicks then do nothing.
    this.listener = listener;
  }

  public void setParts(List<BasePartResult> parts) {
    // A null argument leaves the current tabs untouched, while an empty list clears them all.
    if (parts == null) {
      return;
    }
    this.parts.clear();
    this.parts.addAll(parts);
    if (adapter != null) {
      // One notification refreshes both strips, since both navigators share this adapter.
      adapter.notifyDataSetChanged();
    }
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public interface OnTabClickListener {
    void onTabClick(int position);
  }
}

/*
 * Shows a horizontal strip of makeup filters and tracks the selected one. On view creation it
 * resolves the last-used filter id from FilterPrefs and asks FilterPresenter to load the list.
 * When the list arrives, the original filter is placed first and the saved selection is restored,
 * scrolled to and reported. A tap centers the item, moves the selection highlight, saves the id,
 * notifies the FilterCallback and logs analytics. Selection state lives in selectedFilter, which
 * bindItem compares by reference to draw the marker.
 */
package com.seldaro.makeupselfie.camera.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.widget.recyclerview.ScrollUtils;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.seldaro.makeupeditor.filter.FilterManager;
import com.seldaro.makeupeditor.filter.util.FilterLoader;
import com.seldaro.makeupeditor.filter.util.FilterPrefs;
import com.seldaro.makeupeditor.filter.util.ThumbnailLoader;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.SimpleItemAnimator;

public class FilterFragment extends BaseFragment implements FilterContract.FilterListView {
    private FilterAdapter adapter;
    private MTLinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * This same list instance is handed to FilterAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<MakeupFilter> filters = new ArrayList<>();
    /**
     * Created at field initialization with this fragment as the view, so the presenter exists
     * before onViewCreated calls loadFilters.
     */
    private FilterPresenter presenter = new FilterPresenter(this);
    private MakeupFilter selectedFilter;//选中的item
    private FilterCallback listener;
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Returns early when isFastDoubleClick(300) reports a rapid repeat, so a double tap is
            // handled only once.
            if (isFastDoubleClick(300)) {
                return;
            }

            MakeupFilter filter = getFilters(FilterFragment.this).get(position);
            if (filter == null) return;
            // Reference comparison: tapping the already-selected filter does nothing, so it is
            // neither saved nor reported again.
            if (filter == getSelectedFilter(FilterFragment.this)) return;
            centerItemOf(FilterFragment.this, position);//选中的item居中
            updateSelectionOf(FilterFragment.this, filter);//选中item切换状态
            saveAndNotifyOf(FilterFragment.this, filter);

            // The original filter is logged under a fixed label instead of its filter id.
            SelfieAnalytics.FilterUseEvent.logFilterUse(FilterManager.isOriginal(filter) ? "原图" : filter.getFilterId());
        }
    };

    public static FilterFragment newInstance() {
        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Persists the id first, then notifies the listener if one has been set, so the preference
     * stays updated even with no listener.
     */
    private void saveAndNotify(MakeupFilter filter) {
        FilterPrefs.setLastUsedFilterId(filter.getFilterId());
        if (listener != null) {
            listener.onFilterSelected(filter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.camera_filter_rv);
        recyclerView.setHasFixedSize(true);
        layoutManager = new MTLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        layoutManager.setSmoothScrollSpeed(200);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new FilterAdapter(filters);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);
        LinearDividerDecoration decoration = new LinearDividerDecoration(getContext(), RecyclerView.HORIZONTAL);
        // No divider is drawn after the last filter.
        decoration.setIncludeLast(false);
        decoration.setDivider(getResources().getDrawable(R.drawable.makeup_filter_item_divider));
        recyclerView.addItemDecoration(decoration);
        // Runs last because the load result uses the adapter and layoutManager created above.
        loadFilters();
    }

    private void loadFilters() {
        String lastUsedFilterId = FilterPrefs.getLastUsedFilterId();
        // Resolved before the list loads so that restoreSelection can reapply it once the items
        // exist.
        selectedFilter = FilterManager.getInstance().findFilter(lastUsedFilterId);
        presenter.loadFilters();
    }

    /**
     * Static forwarders let the anonymous click listener reach the private members through an
     * explicit fragment reference.
     */
    public static void saveAndNotifyOf(FilterFragment fragment, MakeupFilter filter) {
        fragment.saveAndNotify(filter);
    }

    public static void centerItemOf(FilterFragment fragment, int position) {
        fragment.centerItem(position);
    }

    public static void updateSelectionOf(FilterFragment fragment, MakeupFilter filter) {
        fragment.updateSelection(filter);
    }

    public static List<MakeupFilter> getFilters(FilterFragment fragment) {
        return fragment.filters;
    }

    public static MakeupFilter getSelectedFilter(FilterFragment fragment) {
        return fragment.selectedFilter;
    }

    /**
     * 将此item居中
     */
    private void centerItem(int position) {
        ScrollUtils.smoothScrollTo(layoutManager, recyclerView, position);
    }

    /**
     * 选中某个item
     */
    private void updateSelection(MakeupFilter filter) {
        // Both the previous and the new position are refreshed so bindItem redraws the old marker
        // off and the new one on. An index of -1 means the filter is not in the list, and that
        // refresh is skipped.
        if (selectedFilter != null) {
            int oldSelectionIndex = filters.indexOf(selectedFilter);
            if (oldSelectionIndex != -1) {
                adapter.notifyItemChanged(oldSelectionIndex);
            }
        }
        selectedFilter = filter;
        int newSelectionIndex = filters.indexOf(selectedFilter);
        if (newSelectionIndex != -1) {
            adapter.notifyItemChanged(newSelectionIndex);
        }
    }

    /**
     * updateSelection is called with the current value, so the old and new index coincide and that
     * row is simply redrawn. With a non-null selection, the view then jumps to it and saves and
     * notifies it, so the callback learns the restored filter on every load. With a null
     * selection, nothing is reported.
     */
    private void restoreSelection() {
        updateSelection(selectedFilter);
        if (selectedFilter != null) {
            scrollToFilter(selectedFilter);
            saveAndNotify(selectedFilter);
        }
    }

    /**
     * scroll到该item
     */
    private void scrollToFilter(MakeupFilter selectedFilter) {
        int index = filters.indexOf(selectedFilter);
        if (index != -1) {
            // Jumps without animation, unlike centerItem, which scrolls smoothly.
            layoutManager.scrollToPosition(index);
        }
    }

    @Override
    public void onLoadStart() {
        if (listener != null) {
            listener.onFilterLoadStart();
        }
    }

    public void setListener(FilterCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFilterListLoaded(List<MakeupFilter> filters) {
        // The original filter is always placed at index 0. For example, 3 loaded filters produce 4
        // items, with the loaded ones at positions 1 to 3.
        this.filters.clear();
        this.filters.add(FilterManager.getInstance().getOriginalFilter());
        this.filters.addAll(filters);
        adapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the indices looked up during restore match the
        // rebuilt list.
        restoreSelection();
    }

    @Override
    public void onLoadFinished() {
        if (listener != null) {
            listener.onFilterLoadFinished();
        }
    }

    /**
     * An inner class so that bindItem can read the fragment's selectedFilter.
     */
    public class FilterAdapter extends BaseRecyclerAdapter<MakeupFilter> {

        public FilterAdapter(List<MakeupFilter> data) {
            super(data);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_makeup_filter;
        }

        @Override
        public void bindItem(ViewHolderHelper viewHolderHelper, int position, MakeupFilter item) {
            // Selection is decided by reference, matching the check in the click listener.
            boolean isSelected = item == getSelectedFilter(FilterFragment.this);//是否选中
            viewHolderHelper.setText2(R.id.filter_name_tv, getFilterName(item.getFilterId()));//设置名字
            // The selected state is passed along so the thumbnail can be loaded differently for
            // the selected item.
            ThumbnailLoader.loadThumbnail(item, viewHolderHelper.getImageView(R.id.filter_thumb_iv), isSelected);//加载缩略图
            viewHolderHelper.getImageView(R.id.filter_selected_iv).setVisibility(isSelected ? View.VISIBLE : View.GONE);//选中状态下显示选中标记
        }

        private String getFilterName(String id) {
            return FilterLoader.getLocalizedName(getContext(), id);
        }
    }
}

/*
 * Hosts a report as one vertical list: a subclass-supplied content header and a tab indicator sit
 * above the list items as header views, with an optional footer below. Once the view exists, the
 * arguments choose between full scrolling mode and header mode, the list is configured, and the
 * subclass hooks then run in a fixed order: fields, adapter, listeners, data. While the list
 * scrolls, the fragment derives a section position for the subclass, toggles the pinned result
 * indicator and reports a pixel offset to an optional listener. When scrolling stops it asks the
 * subclass to refresh.
 */
package com.seldaro.makeupassistant.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.widget.loadmore.HeaderFooterRecyclerView;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.LayoutIds;
import unnamed.ViewIds;

public abstract class BaseReportFragment extends BaseFragment {

    /**
     * Public so subclasses can reach the list; it stays null until initRecyclerView runs from
     * onViewCreated.
     */
    public HeaderFooterRecyclerView recyclerView;
    public MagicIndicator tabIndicator;
    public MagicIndicator resultIndicator;
    public View headerView;
    /**
     * True when the arguments carried a non-negative position; header mode fixes the list height,
     * drops the footer, keeps the pinned indicator hidden and lets fitContentHeight take effect.
     */
    private boolean headerMode;
    /**
     * Zero-based index from the arguments, never negative once restorePosition has run with
     * arguments; other classes read it through getPosition.
     */
    public int position = 0;
    /**
     * Optional receiver of scroll offsets; while it is null, offsets are computed for nothing and
     * not reported.
     */
    private ScrollOffsetListener listener;

    public static ScrollOffsetListener getListener(BaseReportFragment BaseReportFragment) {
        return BaseReportFragment.listener;
    }

    /**
     * Runs only after initRecyclerView, so every hook can rely on the list, headers and indicators
     * already existing; loadData comes last so the adapter and listeners are ready when data
     * arrives.
     */
    private void setupViews() {
        setupFields();
        setupAdapter();
        setupListeners();
        loadData();
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // A quarter of the screen height in pixels, fixed when the listener is created; on a
            // 2000 px tall screen it is 500.
            public int offsetThreshold = com.seldaro.library.util.aspect.DensityUtil.getScreenHeight() / 4;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refreshes only once motion has fully stopped, not on every dragging or settling
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refresh();
                }
            }

            @Override
            public void onScrolled(final RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Posted so the layout manager is queried after the current layout pass has placed
                // the children.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        MTLinearLayoutManager layoutManager = (MTLinearLayoutManager) rv.getLayoutManager();
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        // 整理并显示固定的indicator
                        if (!isHeaderMode()) {
                            resultIndicator.setVisibility(firstPosition > 0 ? View.VISIBLE : View.GONE);
                        } else {
                            resultIndicator.setVisibility(View.GONE);
                        }
                        // 整理真正偏移的position
                        View view = layoutManager.findViewByPosition(firstPosition);
                        int position = firstPosition;
                        if (view != null) {
                            // Example with a threshold of 500: the first visible index is 3; a
                            // bottom edge at 120 gives position 2, and a bottom edge at 800 gives
                            // 1. If no view is found, the position stays 3.
                            if (view.getBottom() <= offsetThreshold) {
                                position = firstPosition - 1;
                            } else {
                                position = firstPosition - 2;
                            }
                        }
                        // Near the top of the list the value passed on can be negative: a first
                        // visible index of 0 yields -1 or -2.
                        onPositionChanged(position);
                        if (listener != null) {
                            listener.onScrollOffset(getScrollOffset());
                        }
                    }
                });
            }
        });
    }

    public abstract void setupAdapter();

    public abstract void setupListeners();

    public abstract void loadData();

    public abstract void setupFields();


    public abstract int getContentLayoutId();

    public abstract void onPositionChanged(int position);

    public abstract void refresh();

    /**
     * In header mode there is no footer, so fitContentHeight measures only up to the last real
     * row.
     */
    private void addFooter() {
        if (isHeaderMode()) {
            return;
        }

        // The list is passed as parent only to get matching layout params; attach is false because
        // addFooterView inserts the view itself.
        View footer = getLayoutInflater().inflate(LayoutIds.assistant_report_bottom_layout, recyclerView, false);
        recyclerView.addFooterView(footer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.report_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must be read first, because initRecyclerView and addFooter both branch on
        // header mode.
        restorePosition(getArguments());
        initRecyclerView(view);
        setupViews();
    }

    /**
     * Example: no "position" key reads as -1, giving headerMode false and position 0, while 2
     * gives headerMode true and position 2. Null arguments leave both fields unchanged.
     */
    public void restorePosition(Bundle args) {
        if (args != null) {
            int position = args.getInt("position", -1);
            headerMode = position >= 0;
            this.position = Math.max(0, position);
        }
    }

    public void initRecyclerView(View view) {
        resultIndicator = view.findViewById(ViewIds.report_result_indicator);
        recyclerView = view.findViewById(ViewIds.assistant_report_rcv);
        if (isHeaderMode()) {
            // Header mode gives the list an opaque white background and a fixed 620 dp height,
            // which fitContentHeight can later shrink to the content.
            recyclerView.setBackgroundColor(0xFFFFFFFF);
            recyclerView.getLayoutParams().height = DensityUtil.dip2px(620.0F);
        }
        MTLinearLayoutManager manager = new MTLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        manager.setSmoothScrollSpeed(200f);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when an item is updated in
        // place.
        itemAnimator.setSupportsChangeAnimations(false);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The content header is added before the tab indicator, so the tabs sit directly beneath
        // it.
        headerView = inflater.inflate(getContentLayoutId(), recyclerView, false);
        recyclerView.addHeaderView(headerView);
        tabIndicator = (MagicIndicator) inflater.inflate(LayoutIds.report_tab_layout, recyclerView, false);
        recyclerView.addHeaderView(tabIndicator);
        addScrollListener();
        addFooter();
    }

    /**
     * Assumes every row is as tall as the first visible one. Example: index 2, height 300, top -50
     * gives 2 × 300 + 50 = 650. It returns 0 when no view is found.
     */
    public int getScrollOffset() {
        MTLinearLayoutManager layoutManager = (MTLinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVisibleItemPosition);
        if (view == null) {
            return 0;
        }
        return firstVisibleItemPosition * view.getHeight() - view.getTop();
    }

    public void setListener(ScrollOffsetListener listener) {
        this.listener = listener;
    }

    public interface ScrollOffsetListener {
        void onScrollOffset(int offset);
    }

    public boolean isHeaderMode() {
        return headerMode;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Acts only in header mode: it blocks scrolling and, after layout, sets the list height to the
     * bottom edge of its last attached child. With no children, or a bottom edge of 0 or less, the
     * height stays as it is.
     */
    public void fitContentHeight() {
        if (!isHeaderMode()) {
            return;
        }
        // 拦截触摸事件，禁止滚动
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the list can no longer be dragged.
                return true;
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int itemCount = recyclerView.getChildCount();
                View lastChild = recyclerView.getChildAt(itemCount - 1);
                if (lastChild != null) {
                    int offset = lastChild.getBottom();
                    if (offset > 0) {
                        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                        layoutParams.height = offset;
                        recyclerView.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }
}

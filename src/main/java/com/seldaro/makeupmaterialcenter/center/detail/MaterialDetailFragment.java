/*
 * Shows one makeup category as a detail screen: a title, a description, a three-column grid of the
 * category's makeups, and a "download all" button that turns into a round progress bar. The
 * package id in MaterialDetailExtra selects the category from CategoryManager, then loadCategory
 * followed by refreshViews fills the views; setExtra repeats that pair when the package changes. A
 * tap on the button checks the network and app version, shrinks the button to the progress
 * diameter, and then starts a CategoryDownloadTask. Download, refresh and delete events arrive on
 * the main thread through the EventBus subscriber, which redraws the button or grid, and the
 * category's finish-animation state decides whether the widening animation still runs.
 */
package com.seldaro.makeupmaterialcenter.center.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.net.NetworkUtil;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.extra.MaterialDetailExtra;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.recyclerview.decoration.GridSpacingDecoration;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.material.download.CategoryDownloadEvent;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupmaterialcenter.center.AnalyticsEvents;
import com.seldaro.makeupmaterialcenter.center.MaterialCenterActivity;
import com.seldaro.makeupmaterialcenter.manager.CategoryManager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.CategoryRefreshEvent;
import unnamed.ConcreteDeletedEvent;

public class MaterialDetailFragment extends BaseFragment {
    private static final String TAG = "Debug_" + MaterialDetailFragment.class.getSimpleName();
    /**
     * Sum of vertical scroll deltas in pixels since refreshViews last reset it to 0; it drives the
     * cross-fade between the description and downloadInsideGridView.
     */
    private int scrollOffset = 0;
    private View downloadInsideGridView;

    /**
     * The extra is stored under the class's simple name, the same key loadExtra reads back in
     * onCreate.
     */
    public static MaterialDetailFragment newInstance(MaterialDetailExtra extra) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(MaterialDetailExtra.class.getSimpleName(), extra);
        MaterialDetailFragment fragment = new MaterialDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private MaterialDetailExtra mExtra;
    /**
     * Pixel size read in onViewCreated; it is the end width of the shrink animation and the start
     * width of the widening animation.
     */
    private int downloadDiameter;
    private TextView descriptionView;

    public void setExtra(MaterialDetailExtra extra) {
        // Reads mExtra, so onCreate must already have run; a same-package extra returns early and
        // keeps the current list and scroll position, while a new package also needs the views
        // bound, because refreshViews writes to them.
        if (extra.mPackageId == mExtra.mPackageId) {
            return;
        }
        mExtra = extra;
        loadCategory();
        refreshViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadExtra();
    }

    private void loadExtra() {
        if (getArguments() != null) {
            mExtra = getArguments().getParcelable(MaterialDetailExtra.class.getSimpleName());
        }
        // A default extra stands in when no arguments were given, so later code reads mExtra's
        // fields without null checks.
        if (mExtra == null) {
            mExtra = new MaterialDetailExtra();
        }
        // Copied once here; loadCategory passes it to getConcreteList to filter which makeups the
        // grid shows.
        mOnlySupportReal = mExtra.mOnlySupportReal;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView, so the handlers, which
        // all touch views or the adapter, only run while the view exists.
        EventBus.getDefault().register(mSubscriber);
        return inflater.inflate(R.layout.fragment_material_detail_grid, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(mSubscriber);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come before refreshViews, because refreshViews writes to the bound views
        // and notifies the adapter.
        downloadDiameter = getResources().getDimensionPixelSize(R.dimen.material_download_diameter);
        bindViews(view);
        loadCategory();
        refreshViews();
    }

    private TextView titleView;
    private RecyclerView recyclerView;
    private MaterialDetailAdapter mAdapter;
    private Button downloadAllButton;
    private RoundProgressBar progressBar;

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.material_detail_title_tv);
        descriptionView = view.findViewById(R.id.material_detail_description_tv);
        downloadInsideGridView = view.findViewById(R.id.material_download_inside_grid_v);
        downloadAllButton = view.findViewById(R.id.material_detail_download_all_btn);
        downloadAllButton.setOnClickListener(downloadClickListener);
        progressBar = view.findViewById(R.id.round_progress_bar);
        recyclerView = view.findViewById(R.id.material_detail_rv);

        // Three columns, matching the span count of 3 passed to GridSpacingDecoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // The adapter holds the same list instance that loadCategory clears and refills, so a
        // notifyDataSetChanged is enough to show a new category.
        mAdapter = new MaterialDetailAdapter(mConcreteList);
        mAdapter.setListener(itemListener);
        recyclerView.setAdapter(mAdapter);

        int gridSpace = DensityUtil.dip2px(25.0f);
        int marginSpace = DensityUtil.dip2px(20.0f);
        recyclerView.addItemDecoration(new GridSpacingDecoration(1, 3, gridSpace, marginSpace));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Calls with no vertical movement would not change the fade, so they are skipped.
                if (dy == 0) {
                    return;
                }
                scrollOffset += dy;
                float percent;
                // Fade example: with a description 200 px high and scrollOffset 50, percent is
                // 0.25, giving description alpha 0.75 and grid alpha 0.25. At 200 px or more the
                // grid alpha caps at 1. A zero height, before layout, jumps straight to percent 1.
                if (descriptionView.getHeight() != 0) {
                    percent = 1.0f * scrollOffset / descriptionView.getHeight();
                } else {
                    percent = 1.0f;
                }
                // Math.abs makes a negative offset fade the same way as a positive one of equal
                // size.
                float descriptionAlpha = 1.0f - Math.abs(percent);
                float gridAlpha = Math.abs(percent);
                descriptionAlpha = Math.min(1.0f, descriptionAlpha);
                gridAlpha = Math.min(1.0f, gridAlpha);
                descriptionView.setAlpha(descriptionAlpha);
                downloadInsideGridView.setAlpha(gridAlpha);
            }
        });
        // The paddings are captured once, before the listener exists, so each layout change adds
        // the description height to the original top padding rather than piling it onto the last
        // value.
        final int paddingTop = recyclerView.getPaddingTop();
        final int paddingLeft = recyclerView.getPaddingLeft();
        final int paddingRight = recyclerView.getPaddingLeft();
        final int paddingBottom = recyclerView.getPaddingLeft();
        descriptionView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The top padding grows by the description's current height, so the first grid row
                // starts that far down and scrolling moves rows up over where the description
                // sits.
                recyclerView.setPadding(paddingLeft, paddingTop + descriptionView.getHeight(), paddingRight, paddingBottom);
            }
        });
    }

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps within 300 ms of the previous one are dropped, so a double tap cannot start two
            // animations or downloads.
            if (isFastDoubleClick(300)) {
                return;
            }
            ThemeMakeupCategory category = mCategory;
            // Only the INIT state reacts; taps while downloading or after finishing do nothing.
            if (category.getDownloadState() == DownloadState.INIT) {
                if (!NetworkUtil.isNetworkAvailable(BaseApplication.getApplication())) {
                    Resources resources = v.getResources();
                    String string = resources.getString(R.string.material_download_disconnect);
                    ToastHelper.show(string);
                    return;
                }
                boolean needToUpdate = false;
                List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
                // One makeup outside the app's allowed version range is enough to show the update
                // dialog instead of downloading anything.
                for (ThemeMakeupConcrete concrete : concreteList) {
                    if (!VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion())) {
                        needToUpdate = true;
                        break;
                    }
                }
                if (needToUpdate) {
                    AppModuleRouter.showUpdateDialog(getActivity(), getString(R.string.app_update));
                    return;
                }
                Button button = (Button) v;
                playDownloadAnimation(category, button);
            }
        }
    };

    /**
     * Item callbacks: a version mismatch shows the update dialog, a use request opens the makeup,
     * and a download request here only logs analytics.
     */
    private MaterialDetailAdapter.OnItemActionListener itemListener = new MaterialDetailAdapter.OnItemActionListener() {
        @Override
        public void onVersionMismatch() {
            AppModuleRouter.showUpdateDialog(getActivity(), getString(R.string.app_update));
        }

        @Override
        public void onUseRequested(ThemeMakeupConcrete concrete) {
            openMakeup(concrete);
        }

        @Override
        public void onDownloadRequested(ThemeMakeupConcrete concrete) {
            AnalyticsEvents.InsideDownloadLogger.logInsideDownloadByName(concrete.getMakeupId());
            AnalyticsEvents.CompareLogger.logCompare("妆容中心");
        }
    };

    /**
     * Cached button widths; 0 means not yet measured, and each one is measured at most once per
     * fragment instance.
     */
    private int initialButtonWidth = 0;
    private int finishedButtonWidth = 0;

    private void updateDownloadButton() {
        ThemeMakeupCategory themeMakeupCategory = mCategory;
        DownloadState downloadState = themeMakeupCategory.getDownloadState();
        switch (downloadState) {
            case INIT:
                downloadAllButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadAllButton.setTextColor(Color.WHITE);
                downloadAllButton.setText(R.string.material_center_inside_download_all);
                // The background level picks the button's look: level 0 for INIT, 3 during the
                // shrink animation and 2 when finished.
                downloadAllButton.getBackground().setLevel(0);
                Drawable drawable = getResources().getDrawable(R.drawable.material_download_inside_start);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                downloadAllButton.setCompoundDrawables(drawable, null, null, null);
                downloadAllButton.setCompoundDrawablePadding(0);
                // The first INIT pass measures and fixes the width; later passes restore that
                // width, because the shrink animation may have left the button at
                // downloadDiameter.
                if (initialButtonWidth == 0) {
                    initialButtonWidth = measureButtonWidth(downloadAllButton);
                } else {
                    ViewGroup.LayoutParams layoutParams = downloadAllButton.getLayoutParams();
                    layoutParams.width = initialButtonWidth;
                    downloadAllButton.setLayoutParams(layoutParams);
                }
                break;
            case DOWNLOADING:
                downloadAllButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // While downloading, only the round progress bar is shown, at the category's
                // current progress.
                int progress = themeMakeupCategory.getProgress();
                progressBar.setProgress(progress);
                break;
            case FINISH:
                downloadAllButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadAllButton.setTextColor(Color.BLACK);
                downloadAllButton.setText(getResources().getString(R.string.downloaded));
                downloadAllButton.getBackground().setLevel(2);
                Drawable drawable1 = getResources().getDrawable(R.drawable.material_download_finished_ic);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                downloadAllButton.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                downloadAllButton.setCompoundDrawablePadding(DensityUtil.dip2px(5.0f));
                // State 1 plays the widening animation once and moves to 2; state 2 means it is
                // already running, so the width is left to the animator; any other value, such as
                // 0 or 3, sets the final width directly.
                if (themeMakeupCategory.getFinishAnimState() == 1) {
                    themeMakeupCategory.setFinishAnimState(2);
                    animateButtonWidth(downloadAllButton, themeMakeupCategory);
                    return;
                } else if (themeMakeupCategory.getFinishAnimState() == 2) {
                    return;
                } else {
                    if (finishedButtonWidth == 0) {
                        finishedButtonWidth = measureButtonWidth(downloadAllButton);
                    }
                    ViewGroup.LayoutParams layoutParams1 = downloadAllButton.getLayoutParams();
                    layoutParams1.width = finishedButtonWidth;
                    downloadAllButton.setLayoutParams(layoutParams1);
                }
                break;
        }
    }

    // 按内容测量宽度, 并把结果固定为布局宽度
    private int measureButtonWidth(View button) {
        // Setting WRAP_CONTENT and measuring with UNSPECIFIED gives the width the content needs.
        // The result is written into the same params object without setLayoutParams, so callers
        // that need a relayout call it themselves.
        ViewGroup.LayoutParams layoutParams1 = button.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(width, width);
        width = button.getMeasuredWidth();
        layoutParams1.width = width;
        return width;
    }

    private void animateButtonWidth(final Button button, final ThemeMakeupCategory category) {
        if (finishedButtonWidth == 0) {
            finishedButtonWidth = measureButtonWidth(button);
        }
        // Grows the button from the progress circle's diameter back to the finished width with
        // ValueAnimator's default duration. The text is cleared at the start so it does not wrap
        // while narrow.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(downloadDiameter, finishedButtonWidth);
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fragment may be detached by the time the animation ends; then the text and
                // state stay as they are.
                if (getContext() == null) {
                    return;
                }
                button.setText(getContext().getString(R.string.downloaded));
                // State 3 makes the CategoryDownloadEvent handler ignore further events for this
                // category.
                category.setFinishAnimState(3);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                button.setText("");
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                layoutParams.width = animatedValue;
                button.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
    }

    private void playDownloadAnimation(final ThemeMakeupCategory category, final Button button) {
        // Shrinks the button's width to downloadDiameter over 500 ms through the wrapper's "width"
        // property, so it matches the progress circle that replaces it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(new AnimatorViewWrapper(button), "width",
                downloadDiameter)
                .setDuration(500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                button.getBackground().setLevel(3);
                button.setText("");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The download starts only after the shrink finishes, so the button has reached
                // circle size before the DOWNLOADING state swaps it for the progress bar.
                CategoryDownloadTask task = new CategoryDownloadTask(category);
                task.setListener(new CategoryDownloadTask.ConcreteDownloadListener() {
                    @Override
                    public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                        AnalyticsEvents.CompareLogger.logCompare("妆容中心");
                    }
                });
                task.start();
                task.setListener(null);
                // Resetting to 0 means a later FINISH redraw, with no state 1 set, snaps to the
                // finished width instead of animating.
                category.setFinishAnimState(0);
                AnalyticsEvents.InsideDownloadLogger.logInsideDownload(mExtra.mFromTabId, category.getCategoryId());
            }
        });
        objectAnimator.start();
    }

    private void openMakeup(ThemeMakeupConcrete concrete) {
        long categoryId = concrete.getCategoryId();
        String makeupId = concrete.getMakeupId();
        AnalyticsEvents.UseNowLogger.logUseNow(makeupId);
        // Opened with a pending result, the screen returns the chosen category and makeup to its
        // caller; otherwise it starts the selfie camera preloaded with that makeup.
        if (mExtra.mStartWithFutureResult) {
            MaterialCenterActivity.finishWithMakeup(getActivity(), categoryId, makeupId);
        } else {
            CameraExtra extra = new CameraExtra();
            extra.mWhat = 7;
            ThemeMakeupExtra themeMakeupExtra = extra.mThemeMakeupExtra;
            themeMakeupExtra.mCategoryId = categoryId;
            themeMakeupExtra.mMakeupId = makeupId;
            SelfieModuleRouter.startSelfieCamera(getActivity(), extra);
            AnalyticsEvents.CameraEntryLogger.logEntry();
        }
    }

    private ThemeMakeupCategory mCategory;
    private List<ThemeMakeupConcrete> mConcreteList = new ArrayList<>();

    private boolean mOnlySupportReal;

    /**
     * An unknown or invalid package ends the whole activity and leaves mCategory null, which makes
     * refreshViews return early.
     */
    private void loadCategory() {
        long packageId = mExtra.mPackageId;
        CategoryManager categoryManager = CategoryManager.getInstance();
        mCategory = categoryManager.getValidCategory2(packageId);
        if (mCategory == null) {
            Debug.info(TAG, "loadCategory()...mThemeMakeupCategory = null");
            Activity activity = getActivity();
            activity.finish();
            return;
        }
        mConcreteList.clear();
        // The list is cleared and refilled in place, never replaced, because the adapter holds
        // this same instance.
        mConcreteList.addAll(mCategory.getConcreteList(mOnlySupportReal));
    }

    /**
     * Resets the screen to its initial look: grid scrolled to the top, description opaque, grid
     * header hidden and offset back to 0, so the fade math starts from zero again.
     */
    private void refreshViews() {
        if (mCategory == null) {
            return;
        }
        titleView.setText(mCategory.getName());
        descriptionView.setText(mCategory.getDescription());
        mAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        descriptionView.setAlpha(1.0f);
        downloadInsideGridView.setAlpha(0.0f);
        scrollOffset = 0;
        updateDownloadButton();
    }

    /**
     * Holds the EventBus handlers; a single instance, mSubscriber, is registered and unregistered
     * along with the fragment's view.
     */
    public class EventSubscriber {
        private EventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryRefreshEvent event) {
            loadCategory();
            refreshViews();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CategoryDownloadEvent event) {
            if (event == null) {
                return;
            }
            ThemeMakeupCategory updatedCategory = event.getCategory();

            // Compared by reference, so only events carrying the exact category object held in
            // mCategory update the button.
            if (updatedCategory != mCategory) {
                // 是其他大类下载, 忽略
                return;
            }
            if (updatedCategory.getFinishAnimState() == 3) {
                // 已完成动画就不考虑了
                return;
            }
            updateDownloadButton();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(ConcreteDeletedEvent event) {
            // mAdapter is null until bindViews runs, and the event carries the single makeup whose
            // item is redrawn.
            if (mAdapter == null || event == null) {
                return;
            }
            mAdapter.refreshItem(event.concrete);
        }

    }

    private EventSubscriber mSubscriber = new EventSubscriber();
}

/*
 * Shows one makeup category's detail page: logo, name, description, a pager of its concrete
 * makeups with a dot indicator, and a download button that follows the category's download state.
 * The creation arguments carry a package id, which loadCategory resolves through CategoryManager
 * to fill concreteList; bindViews then pushes the category into the views. Clicking the button
 * either starts a CategoryDownloadTask or, once the category is finished, opens the makeup under
 * the pager's current page. Download and refresh events arrive on the main thread through an
 * EventBus listener registered between onCreateView and onDestroyView. Each event re-runs
 * updateDownloadState, which uses hasAnimated and the category's finish-animation value to decide
 * whether setStateFinished is called again.
 */
package com.seldaro.makeupmaterialcenter.center.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;
import com.seldaro.library.util.network.NetworkUtil;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.extra.MaterialDetailExtra;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupcore.util.VersionInfo;
import com.seldaro.makeupcore.widget.RoundProgressBar;
import com.seldaro.makeupcore.widget.indicator.CircleNavigator;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.material.download.CategoryDownloadEvent;
import com.seldaro.makeupeditor.material.download.CategoryDownloadTask;
import com.seldaro.makeupeditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.seldaro.makeupmaterialcenter.center.AnalyticsEvents;
import com.seldaro.makeupmaterialcenter.center.MaterialCenterActivity;
import com.seldaro.makeupmaterialcenter.manager.CategoryManager;
import com.seldaro.makeupmaterialcenter.widget.DownLoadCombineLayout;
import com.lancewu.graceviewpager.GraceViewPager;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseItemAdapter;
import unnamed.BaseItemTransformer;
import unnamed.CategoryRefreshEvent;
import unnamed.TagHelper;

public class MaterialDetailFragment2 extends BaseFragment {

    private static final String TAG = TagHelper.withClassName(MaterialDetailFragment2.class, TagHelper.prefix("Debug_"));

    /**
     * Never null after readArguments, which falls back to a default MaterialDetailExtra.
     * updateExtra replaces it only when the package id changes.
     */
    private MaterialDetailExtra detailExtra;

    /**
     * 是否只支持真实photo
     */
    private boolean onlySupportReal;

    private ThemeConcreteAdapter adapter;

    private GraceViewPager viewPager;
    private ThemeMakeupCategory category;
    /**
     * Already filtered by onlySupportReal. This same list object is passed to the adapter in
     * initViews, so loadCategory clears and refills it instead of assigning a new list. The
     * transformer and updateConcreteName index into it by pager position.
     */
    private List<ThemeMakeupConcrete> concreteList = new ArrayList<>();

    private ImageView logoIv;
    private TextView categoryNameTv;
    private TextView descriptionTv;
    private TextView concreteNameTv;
    private CircleNavigator indicatorNavigator;


    private DownLoadCombineLayout downloadLayout;
    /**
     * Starts true when the loaded category's finish-animation value is already 3, and becomes true
     * when updateDownloadState calls setStateFinished. While it is true, values 2 and 3 no longer
     * call setStateFinished.
     */
    private boolean hasAnimated = false;   //该属性是专门为动画而设定的控制变量

    /**
     * Kept in a field so the very same object is registered in onCreateView and unregistered in
     * onDestroyView.
     */
    private  CategoryEventListener eventListener = new CategoryEventListener();

    public class CategoryEventListener {

        private CategoryEventListener() {
        }

        /**
         * Ignores events for any other category; the check compares object references, not ids.
         * Also ignores the event when the category's finish-animation value is 3 and this page has
         * already shown the finished state.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(final CategoryDownloadEvent event) {
            if(event == null) {
                return;
            }

            final ThemeMakeupCategory category = event.getCategory();
            if(category != getCategory(MaterialDetailFragment2.this)) {
                return;
            }

            if(category.getFinishAnimState() == 3 && isHasAnimated(MaterialDetailFragment2.this)) {
                Debug.warning(TAG, "CategoryDownloadUpdateEvent...mHasAnimated=true");
                return;
            }

            refreshDownloadState(MaterialDetailFragment2.this);
        }

        /**
         * Refreshes for every refresh event, whatever category it concerns.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(final CategoryRefreshEvent event) {
            refreshDownloadState(MaterialDetailFragment2.this);
        }
    }



    public static MaterialDetailFragment2 newInstance(MaterialDetailExtra materialDetailExtra) {
        MaterialDetailFragment2 fragment = new MaterialDetailFragment2();
        Bundle bundle = new Bundle();
        // The key must match the one readArguments reads back: the simple class name of
        // MaterialDetailExtra.
        bundle.putParcelable(MaterialDetailExtra.class.getSimpleName(), materialDetailExtra);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Because the listener is registered only here, events reach the fragment only while its
        // view exists. That is also when the views touched by updateDownloadState are bound.
        EventBus.getDefault().register(eventListener);
        return inflater.inflate(R.layout.fragment_material_detail_page, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(eventListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initViews creates the adapter and views that bindViews uses.
        // loadCategory may finish the activity and leave category null, and bindViews returns
        // early in that case.
        initViews(view);
        loadCategory();
        bindViews();
    }

    private void readArguments() {
        // If the arguments or the parcelable are missing, detailExtra stays null and the default
        // below is used, so onlySupportReal is then whatever a fresh MaterialDetailExtra holds.
        if (getArguments() != null) {
            detailExtra = getArguments().getParcelable(MaterialDetailExtra.class.getSimpleName());
        }
        if (detailExtra == null) {
            detailExtra = new MaterialDetailExtra();
        }
        onlySupportReal = detailExtra.mOnlySupportReal;
    }

    private void initViews(View view) {
        logoIv = (ImageView) view.findViewById(R.id.material_detail_logo_iv);
        categoryNameTv = (TextView) view.findViewById(R.id.material_detail_category_name_tv);
        descriptionTv = (TextView) view.findViewById(R.id.material_detail_description_tv);
        concreteNameTv = view.findViewById(R.id.material_detail_concrete_name_tv);

        downloadLayout = view.findViewById(R.id.material_download_inside_dlcl);
        downloadLayout.setOnClickListener(downloadClickListener);

        viewPager = view.findViewById(R.id.material_detail_vp);
        // The adapter starts over the still-empty list; loadCategory fills it and bindViews calls
        // notifyDataSetChanged afterwards.
        adapter = new ThemeConcreteAdapter(concreteList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        final ScalePageTransformer scalePageTransformer = new ScalePageTransformer(adapter);
        viewPager.OOOoOoo(false, scalePageTransformer, View.LAYER_TYPE_HARDWARE);

        final MagicIndicator indicator = view.findViewById(R.id.material_detail_circle_indicator);
        indicatorNavigator = new CircleNavigator(getContext());
        indicatorNavigator.setFollowTouch(false);
        indicatorNavigator.setRadius(DensityUtil.dpToPx(3.0f));
        indicatorNavigator.setStrokeWidth(0);
        indicatorNavigator.setCircleSpacing(DensityUtil.dpToPx(13.0f));
        indicatorNavigator.setSelectedCircleColor(Color.BLACK);
        indicatorNavigator.setNormalCircleColor(getResources().getColor(R.color.color_8b8b8b_30));

        indicator.setNavigator(indicatorNavigator);
        // Binds the indicator to the pager's scroll and selection so the selected dot follows the
        // current page.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Each pager page is inflated from item_material_detail_page; bindView loads the concrete's
     * cover into its image, with a progress bar shown while it loads.
     */
    public class ThemeConcreteAdapter extends BaseItemAdapter<ThemeMakeupConcrete> {

        public ThemeConcreteAdapter(List<ThemeMakeupConcrete> list) {
            super(list);
        }

        @Override
        public View createView(ViewGroup parent, ThemeMakeupConcrete item, int position) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_material_detail_page, parent, false);
        }

        @Override
        public void bindView(View view, ThemeMakeupConcrete item, int position, boolean isSelected) {
            ThemeMakeupImageLoader.loadConcreteCover(item,
                    (ImageView) view.findViewById(R.id.iv_material_download_inside_display),
                    (RoundProgressBar) view.findViewById(R.id.pb_item_material_download_inside_image));
        }
    }

    public class ScalePageTransformer extends BaseItemTransformer {

        /**
         * Despite the name, this holds pixels: 20dp run through dpToPx. It is the downward shift
         * of a page one full position away from the center.
         */
        private final float offsetDp;

        public ScalePageTransformer(BaseItemAdapter adapter) {
            super(adapter);
            offsetDp = DensityUtil.dpToPx(20.0f);
        }

        /**
         * Only called with ratio in [-0.5, 0.5], so newRatio stays in [-1, 1]. Example: ratio 0.25
         * gives newRatio 0.5, so the title shifts 6dp and has alpha 0.5. At ratio ±0.5 it is fully
         * transparent.
         */
        private void updateTitle(final String title, final float ratio) {
            final float newRatio = 2.0f * ratio;

            concreteNameTv.setTranslationX(DensityUtil.dpToPx(12.0f) * newRatio);
            concreteNameTv.setAlpha(1.0f - Math.abs(newRatio));
            concreteNameTv.setText(title);
        }

        /**
         * ratio is the page's offset from the center page. Inside [-1, 1] the scale runs from 1.0
         * at 0 down to 0.66 at ±1; for example ±0.5 gives 0.66 + 0.5 × 0.34 = 0.83.
         */
        @Override
        public void transformPage(View page, float ratio) {
            final int height = viewPager.getMeasuredHeight();
            final int paddingTop = viewPager.getPaddingTop();
            final int paddingBottom = viewPager.getPaddingBottom();
            final int viewPagerWidth = viewPager.getMeasuredWidth()
                    - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
            // The vertical pivot sits at the middle of the pager's content height, excluding
            // padding.
            page.setPivotY((height - paddingTop - paddingBottom) / 2.0f);

            if (ratio >= -1.0f && ratio <= 1.0f) {
                final float newScale = 0.66f + (1.0f - Math.abs(ratio)) * (1.0f - 0.66f);
                page.setScaleX(newScale);
                page.setScaleY(newScale);

                // The horizontal pivot slides across the page. At ratio -1 it is the full content
                // width, at 0 half the width, and at 1 it is 0, so side pages shrink toward the
                // center page.
                page.setPivotX((1.0f - ratio) * 0.5f * viewPagerWidth);

                // At ratio 0.5 the page drops by half of offsetDp (10dp).
                page.setTranslationY(Math.abs(ratio) * offsetDp);

                // Only the page within half a page of center drives the title, so the name shown
                // belongs to the page nearest the center.
                if(Math.abs(ratio) <= 0.5f) {
                    int position = adapter.getPosition(page);
                    if(position >= 0 && position < concreteList.size()) {
                        updateTitle(concreteList.get(position).getName(), ratio);
                    }
                }

            } else {
                page.setScaleX(0.66f);
                page.setScaleY(0.66f);
                // These values equal the ones reached at ratio ±1 inside the range, so a page does
                // not jump when it leaves it.
                page.setPivotX(ratio < 0.0f ? viewPagerWidth : 0);
                page.setTranslationY(offsetDp);
            }
        }
    }

    /**
     * Resolves the package id from detailExtra. A missing category finishes the host activity and
     * leaves category null.
     */
    private void loadCategory() {
        final long packageId = detailExtra.mPackageId;
        this.category = CategoryManager.getInstance().getValidCategory2(packageId);
        if (category == null) {
            Debug.info(TAG, "loadCategory()...mThemeMakeupCategory = null");
            getActivity().finish();
            return;
        }

        hasAnimated = category.getFinishAnimState() == 3;
        concreteList.clear();
        // The list is filtered by onlySupportReal, so pager positions refer to this filtered list.
        concreteList.addAll(category.getConcreteList(onlySupportReal));
    }

    private void bindViews() {
        if(category == null) {
            return;
        }
        ThemeMakeupImageLoader.loadCategoryLogo(category, logoIv);
        categoryNameTv.setText(category.getName());
        descriptionTv.setText(category.getDescription());

        adapter.notifyDataSetChanged();
        // Resets to the first page after every rebind, including one triggered by updateExtra.
        viewPager.setCurrentItem(0);

        final int size = concreteList.size();
        // The indicator is hidden when there are zero or one pages, since a single dot shows
        // nothing.
        if(size <= 1) {
            indicatorNavigator.setVisibility(View.GONE);
        } else {
            indicatorNavigator.setVisibility(View.VISIBLE);
            indicatorNavigator.setCircleCount(size);
            indicatorNavigator.refresh();
        }

        updateConcreteName();
        updateDownloadState();
    }

    private void updateConcreteName() {
        final int currentItem = viewPager.getCurrentItem();
        // bindViews calls this even when size is 0, so an index outside the list clears the name.
        if (currentItem < 0 || currentItem >= concreteList.size()) {
            concreteNameTv.setText("");
            return;
        }
        final ThemeMakeupConcrete concrete = concreteList.get(currentItem);
        concreteNameTv.setText(concrete.getName());
    }

    /**
     * Called after every bind and on every event. INIT and DOWNLOADING map straight to the layout;
     * FINISH also handles the one-time finished state.
     */
    private void updateDownloadState() {
        switch (category.getDownloadState()) {
            case INIT:
                downloadLayout.setDownloadState(DownloadState.INIT);
                break;

            case DOWNLOADING:
                downloadLayout.setStateLoading(category.getProgress());
                break;

            case FINISH: {
                // Value 2 with hasAnimated true returns before the final FINISH call. Value 2
                // without it falls through to value 1, which always calls setStateFinished and
                // stores 2. Value 3 calls setStateFinished only when hasAnimated is false. Any
                // other value calls nothing extra.
                switch (category.getFinishAnimState()) {
                    case 2: {
                        if (hasAnimated) {
                            return;
                        }
                        // falls through
                    }

                    case 1: {
                        hasAnimated = true;
                        category.setFinishAnimState(2);
                        downloadLayout.setStateFinished(category);
                        break;
                    }

                    case 3: {
                        if (!hasAnimated) {
                            hasAnimated = true;
                            category.setFinishAnimState(2);
                            downloadLayout.setStateFinished(category);
                        }
                        break;
                    }

                    default: {
                        break;
                    }
                }
                // Reached on every FINISH path except value 2 with hasAnimated true.
                downloadLayout.setDownloadState(DownloadState.FINISH);
            }
            break;

            default:
                break;
        }
    }

    private View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks that isFastDoubleClick(300) reports are dropped, so a quick double tap cannot
            // start two downloads.
            if(isFastDoubleClick(300)) {
                return;
            }

            if(v.getId() == R.id.material_download_inside_dlcl) {
                triggerDownloadClick(MaterialDetailFragment2.this);
            }
        }
    };

    /**
     * Acts only in INIT and FINISH. A click while DOWNLOADING does nothing.
     */
    private void handleDownloadClick() {
        if (category.getDownloadState() == DownloadState.INIT) {
            if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
                ToastHelper.showToast(R.string.material_download_disconnect);
                return;
            }

            boolean isNeedUpdate = false;
            // The version check runs over the unfiltered concrete list, so one out-of-range
            // concrete shows the update dialog instead of starting the download, even if the
            // filter would hide it.
            final List<ThemeMakeupConcrete> concreteList = category.getConcreteList();
            for(ThemeMakeupConcrete concrete: concreteList) {
                if(!VersionInfo.isAllowed(concrete.getMaxVersion(), concrete.getMinVersion())) {
                    isNeedUpdate = true;
                    break;
                }
            }

            if(isNeedUpdate) {
                AppModuleRouter.showUpdateDialog(getActivity(), getString(R.string.app_update));
                return;
            }

            // The layout switches to DOWNLOADING before the task starts, so the button reacts at
            // once; later progress comes through CategoryDownloadEvent.
            downloadLayout.setDownloadState(DownloadState.DOWNLOADING);

            CategoryDownloadTask task = new CategoryDownloadTask(category);
            task.setListener(new CategoryDownloadTask.ConcreteDownloadListener() {
                @Override
                public void onConcreteDownloaded(ThemeMakeupConcrete concrete) {
                    AnalyticsEvents.CompareLogger.logCompare("妆容中心");
                }
            });

            task.start5();
            task.setListener(null);
            // Resetting the finish-animation value to 0 means the FINISH handling in
            // updateDownloadState starts again from scratch for this download.
            category.setFinishAnimState(0);

            AnalyticsEvents.InsideDownloadLogger.logInsideDownload(detailExtra.mFromTabId, category.getCategoryId());

        } else if (category.getDownloadState() == DownloadState.FINISH) {

            // The list is fetched again with the same filter, and the pager's current index is
            // used to pick the makeup to open.
            final List<ThemeMakeupConcrete> concreteList = category.getConcreteList(onlySupportReal);
            if (ListUtils.isNullOrEmpty(concreteList)) {
                return;
            } else {
                openMaterial(concreteList.get(viewPager.getCurrentItem()));
            }
        }
    }

    /**
     * With mStartWithFutureResult set, the chosen makeup goes back to MaterialCenterActivity.
     * Otherwise the selfie camera is started with the category and makeup ids in its
     * ThemeMakeupExtra.
     */
    private void openMaterial(ThemeMakeupConcrete concrete) {
        final long categoryId = concrete.getCategoryId();
        final String makeupId = concrete.getMakeupId();
        AnalyticsEvents.UseNowLogger.logUseNow(makeupId);

        if (detailExtra.mStartWithFutureResult) {
            MaterialCenterActivity.finishWithMakeup(getActivity(), categoryId, makeupId);
        } else {
            final CameraExtra extra = new CameraExtra();
            extra.mWhat = 7;
            final ThemeMakeupExtra themeMakeupExtra = extra.mThemeMakeupExtra;
            themeMakeupExtra.mCategoryId = categoryId;
            themeMakeupExtra.mMakeupId = makeupId;
            SelfieModuleRouter.startSelfieCamera(getActivity(), extra);
            AnalyticsEvents.CameraEntryLogger.logEntry();
        }
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * These static accessors take the fragment explicitly. CategoryEventListener and
     * downloadClickListener use them to reach the fragment's private state and methods.
     */
    public static ThemeMakeupCategory getCategory(MaterialDetailFragment2 materialDetailFragment2) {
        return materialDetailFragment2.category;
    }

    public static void refreshDownloadState(MaterialDetailFragment2 materialDetailFragment2) {
        materialDetailFragment2.updateDownloadState();
    }

    public static boolean isHasAnimated(MaterialDetailFragment2 materialDetailFragment2) {
        return materialDetailFragment2.hasAnimated;
    }

    public static List getConcreteList(MaterialDetailFragment2 materialDetailFragment2) {
        return materialDetailFragment2.concreteList;
    }

    public static TextView getConcreteNameTv(MaterialDetailFragment2 materialDetailFragment2) {
        return materialDetailFragment2.concreteNameTv;
    }

    public static ThemeConcreteAdapter getAdapter(MaterialDetailFragment2 materialDetailFragment2) {
        return materialDetailFragment2.adapter;
    }

    public static GraceViewPager getViewPager(MaterialDetailFragment2 materialDetailFragment2) {
        return materialDetailFragment2.viewPager;
    }

    public static void triggerDownloadClick(MaterialDetailFragment2 materialDetailFragment2) {
        materialDetailFragment2.handleDownloadClick();
    }

    /**
     * An extra with the same package id is ignored entirely. A different id reloads the category,
     * refills the pager and rebinds every view.
     */
    public void updateExtra(MaterialDetailExtra detailExtra) {
        if (detailExtra.mPackageId != this.detailExtra.mPackageId) {
            this.detailExtra = detailExtra;
            loadCategory();
            bindViews();
        }
    }
}

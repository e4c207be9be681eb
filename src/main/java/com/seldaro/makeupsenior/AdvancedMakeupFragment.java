/*
 * Hosts a child ThemeMakeupFragment and turns its callbacks into makeup edits: selecting a preset
 * or a recent look writes the choice into the MakeupState singleton, then sends effect processors
 * to the hosting activity through callback. Each applied look follows the same order: clear every
 * part with hidden ClearMakeupProcessors, write the half-face flag and apply HalfFaceMakeup, then
 * store per-material values and apply each part's scheme processor. An intensity seek bar mirrors
 * the stored intensity of the current preset. Dragging it shows a tip, and releasing it sends a
 * per-part alpha map. onAttach must supply callback and setContainer should run before
 * onViewCreated, because setupThemeMakeupFragment hands the container to the child at that point.
 */
package com.seldaro.makeupsenior;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcore.analytics.events.UniversalEvents;
import com.seldaro.makeupcore.bean.RecentMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupCategory;
import com.seldaro.makeupcore.bean.ThemeMakeupConcrete;
import com.seldaro.makeupcore.bean.ThemeMakeupConcreteConfig;
import com.seldaro.makeupcore.bean.ThemeMakeupMaterial;
import com.seldaro.makeupcore.bean.download.DownloadState;
import com.seldaro.makeupcore.bean.download.DownloadStateUtil;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.modular.extra.MaterialCenterExtra;
import com.seldaro.makeupcore.modular.extra.MaterialManageExtra;
import com.seldaro.makeupcore.modular.extra.ThemeMakeupExtra;
import com.seldaro.makeupcore.modular.router.MaterialCenterRouter;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupcore.util.ListUtils;
import com.seldaro.makeupeditor.plist.PercentCalc;
import com.seldaro.makeupeditor.plist.base.MaterialItem;
import com.seldaro.makeupeditor.configuration.PartPosition;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupFragment;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupTracker;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupCallback;
import com.seldaro.makeupeditor.material.thememakeup.manager.ThemeMakeupManager;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupStatistics.UseStats;
import com.seldaro.makeupeditor.material.thememakeup.ThemeMakeupStatistics.TabStats;
import com.seldaro.makeupsenior.makeup.ClearMakeupProcessor;
import com.seldaro.makeupsenior.makeup.HalfFaceMakeup;
import com.seldaro.makeupsenior.makeup.PartMakeupProcessor;
import com.seldaro.makeupsenior.model.MakeupState;
import com.seldaro.makeupsenior.processing.HairMaskPaths;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FragmentTransactor;

public class AdvancedMakeupFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "k";
    private ThemeMakeupFragment themeMakeupFragment;
    /**
     * Set only in onAttach when the context is a BeautyMakeupActivity, otherwise null. Several
     * entry points check it before use.
     */
    private MakeupView callback;
    /**
     * Format string loaded in onViewCreated and filled with the seek bar progress in
     * onProgressChanged.
     */
    private String alphaFormat;
    /**
     * Latest list delivered by setCategories, kept even while hidden so reportCategoryList can
     * report it later.
     */
    private List<ThemeMakeupCategory> categories;
    private ViewGroup themeMakeupContainer;

    /**
     * Read at the end of applyConfigs to choose between callback.share() and
     * callback.selectMaterial(0) when the look contains hair.
     */
    private boolean needRefresh = false;

    /**
     * Receives every event from the child fragment and holds the logic that turns a selection into
     * MakeupState writes and effect processors.
     */
    private ThemeMakeupCallback themeMakeupListener = new ThemeMakeupCallback() {
        // Compared by reference so a tab-switch report goes out only when a different category
        // object is shown.
        private ThemeMakeupCategory lastCategory;

        @Override
        public void refresh() {
            if (callback != null) {
                callback.undo();
            }
        }

        @Override
        public void showCategory(ThemeMakeupCategory category) {
            ThemeMakeupConcrete currentConcrete = MakeupState.getInstance().getThemeMakeup();

            // The category becomes current unless all three hold: a real concrete is selected, it
            // is absent from this category's list, and the category id is not -1004L. Switching to
            // an unrelated tab therefore keeps the category that owns the active look.
            if (!ThemeMakeupManager.isNoneConcrete(currentConcrete) && !category.getConcreteList().contains(currentConcrete)
                    && category.getCategoryId() != -1004L) {
                // Do nothing here.
            } else {
                MakeupState.getInstance().setCategory(category);
            }

            // The slider is hidden for no selection or the none concrete, and otherwise shows the
            // intensity stored for that makeup id.
            if (ThemeMakeupManager.isNoneConcrete(currentConcrete) || currentConcrete == null) {
                setAlphaProgress(-1);
            } else {
                int progress = MakeupState.getInstance().getIntensity(currentConcrete.getMakeupId());

                setAlphaProgress(progress);
            }

            if (lastCategory != category) {
                lastCategory = category;
                TabStats.reportTabSwitch(category.getCategoryId(), "高级美妆");
            }
        }

        @Override
        public void showRecent(ThemeMakeupCategory category, RecentMakeupConcrete recentMakeupConcrete, int position) {
            // Counted before the guard, so a recent item with an empty config list is still
            // counted.
            MakeupState.getInstance().incrementUsage(-8);
            List<ThemeMakeupConcreteConfig> configList = recentMakeupConcrete.getConfigList();

            if (ListUtils.isNullOrEmpty(configList) || callback == null) {
                return;
            }

            // The list position is zero-based and is reported one-based: position 0 becomes 1.
            MakeupAnalytics.reportCollectMakeupPlace(position + 1);

            MakeupAnalytics.reportRecentMakeupClick(recentMakeupConcrete);

            ThemeMakeupConcrete currentThemeMakeup = MakeupState.getInstance().getThemeMakeup();

            // Clears the preset highlight in the child so only the recent item appears selected.
            if (null != themeMakeupFragment && currentThemeMakeup != null) {
                themeMakeupFragment.updateConcreteSelection(null);
            }

            // 重置透明度
            setAlphaProgress(-1);

            // A recent look replaces the preset. Clearing the theme and default theme makeup makes
            // later slider and refresh logic see no preset.
            MakeupState.getInstance().setRecentMakeup(recentMakeupConcrete);

            MakeupState.getInstance().setRecentMakeupAlt(recentMakeupConcrete);

            MakeupState.getInstance().setCategory(category);

            MakeupState.getInstance().setThemeMakeup(null);

            MakeupState.getInstance().setDefaultThemeMakeup(null);

            callback.showMessage(true, recentMakeupConcrete.getName(), true);

            // Resets intensities and wipes every part before the new look is layered on.
            applyPartSchemes();

            HalfFaceMakeup halfFaceProcessor = new HalfFaceMakeup();

            // The half-face flag (1 or 0) is stored under key -5 just before the HalfFaceMakeup
            // processor is applied.
            MakeupState.getInstance().putSecondaryValue(-5, recentMakeupConcrete.getIsHalfFace() ? 1 : 0);

            callback.applyEffect(halfFaceProcessor);

            // Recent looks are applied at a fixed alpha of 70 rather than a stored intensity, and
            // the slider stays hidden from the earlier setAlphaProgress(-1).
            applyConfigs(configList, 70);

            callback.cancel();
        }

        @Override
        public void selectConcrete(ThemeMakeupCategory category, ThemeMakeupConcrete concrete) {
            // 取消收藏的选择
            RecentMakeupConcrete recentMakeup = MakeupState.getInstance().getRecentMakeup();

            if (null != themeMakeupFragment && recentMakeup != null) {
                themeMakeupFragment.updateRecentSelection(null);
            }

            // Category, theme makeup and default theme makeup all point at the new choice before
            // any effect is applied.
            MakeupState.getInstance().setCategory(category);
            MakeupState.getInstance().setThemeMakeup(concrete);
            MakeupState.getInstance().setDefaultThemeMakeup(concrete);

            // 报impression
            ThemeMakeupTracker.logImpression(concrete);

            // 取消收藏的选择
            MakeupState.getInstance().setRecentMakeup(null);
            MakeupState.getInstance().setRecentMakeupAlt(null);

            // Choosing the none concrete clears all parts, sets half-face to 0 and hides the
            // slider. With no callback it returns before updateAdBanner.
            if (ThemeMakeupManager.isNoneConcrete(concrete)) {
                if (callback == null) {
                    return;
                }

                setAlphaProgress(-1);

                applyPartSchemes();

                HalfFaceMakeup halfFaceProcessor = new HalfFaceMakeup();

                MakeupState.getInstance().putSecondaryValue(-5, 0);

                callback.applyEffect(halfFaceProcessor);

                callback.selectMaterial(0);
            } else {
                // Usage is reported only for a real preset, not for the none entry.
                UseStats.reportPresetUse(concrete.getMakeupId(), concrete.getCategoryType().getStatisticsValue(), "高级美妆");

                MakeupState.getInstance().incrementUsage(0);

                List<ThemeMakeupConcreteConfig> configs = concrete.getThemeMakeupConcreteConfigList();

                // With no configs or no callback, only the slider is hidden. Parts are not cleared
                // and the banner is not updated.
                if (configs == null || configs.size() == 0 || callback == null) {
                    setAlphaProgress(-1);
                    return;
                }

                callback.showMessage(true, concrete.getName(), true);

                // -1 means no intensity is stored for this makeup id yet. For example, on first
                // selection the concrete's own makeupAlpha, say 60, is used, stored under the id
                // and shown on the slider.
                int alpha = MakeupState.getInstance().getIntensity(concrete.getMakeupId());

                if (alpha == -1) {
                    alpha = concrete.getMakeupAlpha();
                    MakeupState.getInstance().putColorIndex(concrete.getMakeupId(), alpha);
                }

                setAlphaProgress(alpha);

                applyPartSchemes();

                HalfFaceMakeup halfFaceProcessor = new HalfFaceMakeup();

                MakeupState.getInstance().putSecondaryValue(-5, concrete.getIsHalfFace() ? 1 : 0);

                callback.applyEffect(halfFaceProcessor);

                // Part processors are applied only after the clear and half-face steps, so they
                // land on an emptied face.
                applyConfigs(configs, alpha);
            }

            // Reached by the none path and by presets with configs, never by the early returns
            // above.
            updateAdBanner(concrete);
        }

        @Override
        public void updateConcrete(ThemeMakeupConcrete concrete) {
            MaterialCenterRouter.logConcreteStartDownloadFromBeauty();
        }

        @Override
        public void setCategories(List<ThemeMakeupCategory> list) {
            // The impression report is skipped while hidden. reportCategoryList can send it once
            // the fragment is visible.
            categories = list;

            if (isHidden()) {
                return;
            }

            reportCategoryList();
        }

        // Walks each config's material and stores its value by native position. Parts that have a
        // scheme processor also get that processor applied. Configs without a material are
        // skipped.
        private void applyConfigs(List<ThemeMakeupConcreteConfig> configs, int alpha) {
            boolean hasHair = false;

            for (ThemeMakeupConcreteConfig config : configs) {
                ThemeMakeupMaterial material = config.getThemeMakeupMaterial();

                if (material == null) {
                    continue;
                }

                int position = material.getNativePosition();

                // Positions 401, 1001 and 1101 store only the material id under the position, with
                // no alpha scaling and no processor.
                if (position == 401 || position == 1001 || position == 1101) {
                    MakeupState.getInstance().setIntensity(position, material.getMaterialId());
                } else {
                    // Each item's alpha is derived from the look alpha and the config's filter
                    // through PercentCalc.percentOf.
                    int itemAlpha = PercentCalc.percentOf(alpha, getConfigFilter(config));

                    // Position 601 records its material and alpha, then skips the processor step.
                    if (position == 601) {
                        MakeupState.getInstance().putSecondaryValue(position, material.getMaterialId());
                        MakeupState.getInstance().putColorIndex(material.getMaterialId(), itemAlpha);
                        continue;
                    }

                    //嘴唇类型
                    if (position == 2) {
                        // For position 2, the config's mouth type is stored under key 201 in
                        // addition to the normal material handling below.
                        MakeupState.getInstance().setIntensity(201, (long) config.getMouthType());
                    }

                    //是否去除眉毛
                    if (position == 4) {
                        // For position 4, the remove-eyebrow flag is stored as 1 or 0 under key
                        // 402.
                        MakeupState.getInstance().setIntensity(402, (long) (config.getRemoveEyebrow() ? 1 : 0));
                    }

                    // Hair alpha goes through putLevel instead of putColorIndex, and the hair
                    // decision is deferred until after the loop.
                    if (position == 12) {
                        // 等全部设置完成后再加载发色蒙版
                        hasHair = true;

                        MakeupState.getInstance().putLevel(material.getMaterialId(), itemAlpha);
                    } else {
                        MakeupState.getInstance().putColorIndex(material.getMaterialId(), itemAlpha);
                    }

                    MakeupState.getInstance().putSecondaryValue(position, material.getMaterialId());

                    // Positions with no PartMakeupProcessor or no scheme processor keep their
                    // stored state but send no effect.
                    PartMakeupProcessor partMakeupProcessor = PartMakeupProcessor.getPartMakeup(position);

                    if (partMakeupProcessor == null) {
                        continue;
                    }

                    MaterialItem schemeProcessor = partMakeupProcessor.getSchemeProcessor();

                    if (schemeProcessor == null) {
                        continue;
                    }
                    // The processor is enabled from the material's needShow flag, kept hidden,
                    // bound to the material, then applied.
                    schemeProcessor.setEnabled(material.getNeedShow());
                    schemeProcessor.setVisible(false);
                    schemeProcessor.setMaterial(material);
                    callback.applyEffect(schemeProcessor);
                }
            }

            // share() runs when hair is present and either needRefresh is false or the hair mask
            // folder is missing. For example, with hair present, needRefresh true and the folder
            // existing, selectMaterial(0) runs instead.
            if (hasHair && (!needRefresh || !FileUtils.isExistingFile(HairMaskPaths.getHairMaskFolder()))) {
                callback.share();
            } else {
                callback.selectMaterial(0);
            }
        }

        // Shared by hideLoading and onDownloadFinished. It marks the request as coming from theme
        // makeup and carries the current face makeup list from MakeupState.
        private MaterialManageExtra buildManageExtra() {
            MaterialManageExtra manageExtra = new MaterialManageExtra();

            manageExtra.mFromThemeMakeup = true;

            manageExtra.mFaceMakeupList = MakeupState.getInstance().buildFaceMakeupList();

            manageExtra.mOnlySupportReal = false;

            return manageExtra;
        }

        @Override
        public void showLoading() {
            // Only forwards to callback.redo(). Nothing is shown here.
            if (callback != null) {
                callback.redo();
            }
        }

        @Override
        public void hideLoading() {
            // Launches the material center with request code 1, the same code the manager launch
            // uses, from the child fragment so the result is delivered there.
            MaterialCenterExtra extra = new MaterialCenterExtra();

            extra.mFrom = 0;

            extra.mOnlySupportReal = false;

            extra.mMaterialManageExtra = buildManageExtra();

            MaterialCenterRouter.startCenterActivityForResult(themeMakeupFragment, extra, 1);

            ActivityTransitions.enterFromBottom(getActivity());

            UniversalEvents.logGoodiesEnter("高级美妆");
        }

        @Override
        public void onError() {

        }

        @Override
        public void onDownloadFinished() {
            // Logs, then opens the manager screen with the same extra builder and a bottom-entry
            // transition.
            UniversalEvents.logMakeupManage("高级美妆");

            MaterialCenterRouter.startManagerActivityForResult(themeMakeupFragment, buildManageExtra(), 1);

            ActivityTransitions.enterFromBottom(getActivity());
        }
    };

    /**
     * A null config counts as filter 0, so applyConfigs and buildPartAlphaMap pass that 0 to
     * percentOf for it.
     */
    private int getConfigFilter(ThemeMakeupConcreteConfig config) {
        if (config == null) {
            return 0;
        }
        return config.getFilter();
    }

    private void setupThemeMakeupFragment() {
        // Reuses a child already attached to the container, for example after recreation, and
        // creates and adds one only when none is found.
        themeMakeupFragment = (ThemeMakeupFragment) getChildFragmentManager().findFragmentById(R.id.beauty_makeup_theme_makeup_frag_fl);

        if (themeMakeupFragment == null) {

            ThemeMakeupExtra themeMakeupExtra = new ThemeMakeupExtra();

            themeMakeupExtra.mFrom = 1;

            themeMakeupExtra.mAttach = 1;

            themeMakeupFragment = ThemeMakeupFragment.newInstance(themeMakeupExtra);

            FragmentManager childFragmentManager = getChildFragmentManager();

            FragmentTransactor transactor = new FragmentTransactor(childFragmentManager);

            transactor.add(R.id.beauty_makeup_theme_makeup_frag_fl, themeMakeupFragment);

            transactor.commit();
        }

        // Listener and container are set on both the reused and the new child before categories
        // load, so loadCategory's callbacks reach themeMakeupListener.
        themeMakeupFragment.setListener(themeMakeupListener);

        themeMakeupFragment.setContainer(themeMakeupContainer);

        themeMakeupFragment.loadCategory();
    }

    public static AdvancedMakeupFragment newInstance() {
        return new AdvancedMakeupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching. Views are bound in onViewCreated.
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // alphaBar is bound here, before the child fragment gets its listener, so setAlphaProgress
        // calls routed through it are not dropped by the null check.
        alphaBar = view.findViewById(R.id.v3_beauty_alpha_bar);
        alphaFormat = getResources().getString(R.string.beauty_makeup_alpha);
        alphaBar.setOnSeekBarChangeListener(this);
        faceButton = view.findViewById(R.id.v3_beauty_face_btn);
        faceButton.setOnClickListener(this);

        // Applies a showFaceButton call made before the view existed. The button is never hidden
        // here, so its default visibility comes from the layout.
        if (faceButtonVisible) {
            faceButton.setVisibility(View.VISIBLE);
        }

        adjustButton = view.findViewById(R.id.v3_beauty_adjust_btn);
        adjustButton.setOnClickListener(this);

        // Applies the flag stored by setAdjustButtonVisible. INVISIBLE keeps the button's layout
        // space.
        if (adjustButtonVisible) {
            adjustButton.setVisibility(View.VISIBLE);
        } else {
            adjustButton.setVisibility(View.INVISIBLE);
        }

        setupThemeMakeupFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Any other host leaves callback null. The catch also resets it to null.
        super.onAttach(context);
        try {
            if (context instanceof BeautyMakeupActivity) {
                callback = (BeautyMakeupActivity) context;
            }
        } catch (Exception e) {
            Debug.error(e);
            callback = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks within 500 ms of the previous one are ignored.
        if (isFastDoubleClick(500)) {
            return;
        }

        switch (view.getId()) {
            case R.id.v3_beauty_face_btn:
                if (callback != null) {
                    callback.resetAll();
                }
                break;
            case R.id.v3_beauty_adjust_btn:
                if (callback != null) {
                    callback.hidePanel();
                }
                break;
        }
    }

    /**
     * Does nothing until the child fragment exists.
     */
    public void selectMaterialItem(long makeupId, String tag) {
        if (themeMakeupFragment != null) {
            themeMakeupFragment.applyMakeupOrRandom(makeupId, tag);
        }
    }

    /**
     * Read only by setupThemeMakeupFragment, so it must be set before onViewCreated to reach the
     * child.
     */
    public void setContainer(ViewGroup container) {
        this.themeMakeupContainer = container;
    }

    /**
     * The flag is always stored. The view is updated now if it exists, otherwise in onViewCreated.
     */
    public void setAdjustButtonVisible(boolean visible) {
        adjustButtonVisible = visible;

        if (adjustButton == null) {
            return;
        }

        adjustButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Mirrors setAdjustButtonVisible: the flag is kept for onViewCreated if the button is not
     * bound yet.
     */
    public void showFaceButton() {
        faceButtonVisible = true;

        if (faceButton != null) {
            faceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新高级妆容的选中状态
     *
     * @param manual 是否同时重新选择分类
     */
    public void refreshThemeMakeup(boolean manual) {
        // Re-syncs the child's highlights and the slider with MakeupState, dropping selections
        // that are no longer usable.
        ThemeMakeupCategory category = MakeupState.getInstance().getCategory();

        ThemeMakeupConcrete concrete = MakeupState.getInstance().getThemeMakeup();

        RecentMakeupConcrete recentMakeup = MakeupState.getInstance().getRecentMakeup();

        if (concrete != null && !ThemeMakeupManager.isNoneConcrete(concrete)) {
            // A preset whose download state is not FINISH, or which ThemeMakeupManager reports as
            // not downloaded, is cleared both locally and in MakeupState.
            if (DownloadStateUtil.getDownloadState(concrete) != DownloadState.FINISH || !ThemeMakeupManager.isDownloaded(concrete)) {
                concrete = null;

                MakeupState.getInstance().setThemeMakeup(null);
            }
        }

        updateAdBanner(concrete);

        // Recent looks are checked only by download state.
        if (recentMakeup != null && DownloadStateUtil.getDownloadState(recentMakeup) != DownloadState.FINISH) {
            recentMakeup = null;

            MakeupState.getInstance().setRecentMakeup(null);
        }

        if (null != themeMakeupFragment) {
            themeMakeupFragment.updateConcreteSelection(concrete);
            themeMakeupFragment.updateRecentSelection(recentMakeup);

            // manual also re-selects the category and preset in the child, not just the highlight.
            if (manual) {
                themeMakeupFragment.updateCategoryAndConcrete(category, concrete);
            }

            int alpha;
            // The slider shows the stored intensity for a real preset and is hidden otherwise, for
            // example after the preset was dropped above.
            if (concrete != null && !ThemeMakeupManager.isNoneConcrete(concrete)) {
                alpha = MakeupState.getInstance().getIntensity(concrete.getMakeupId());
            } else {
                alpha = -1;
            }

            setAlphaProgress(alpha);
        }
    }

    private void updateAdBanner(ThemeMakeupConcrete concrete) {
        // No preset or an empty ad picture leads to callback.cancel(). Otherwise the concrete goes
        // to callback.applyConcrete.
        if (concrete == null || TextUtils.isEmpty(concrete.getAdPic())) {
            callback.cancel();
        } else {
            callback.applyConcrete(concrete);
        }
    }

    public void saveSelectedMakeup() {
        // Resets the stored choice to the manager's none concrete and clears the recent look. No
        // effects are applied here.
        MakeupState.getInstance().setThemeMakeup(ThemeMakeupManager.getInstance().getNoneConcrete());

        MakeupState.getInstance().setRecentMakeup(null);
    }

    public void setNeedRefresh(boolean needRefresh) {
        // The flag is always kept for applyConfigs. selectMaterial(0) runs only while visible with
        // a callback.
        this.needRefresh = needRefresh;

        if (!this.isVisible()) {
            return;
        }

        if (callback != null) {
            callback.selectMaterial(0);
        }
    }

    public void showThemeMakeup() {
        // Shows the clean-makeup guide only when showRecentGuide returns false.
        if (!themeMakeupFragment.showRecentGuide()) {
            themeMakeupFragment.showCleanMakeupGuide();
        }
    }

    public void resumeThemeMakeup() {
        if (null != themeMakeupFragment) {
            themeMakeupFragment.trackRecentShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tracking runs only while the fragment is shown.
        if (!isHidden()) {
            resumeThemeMakeup();
        }
    }

    /**
     * A negative value, used throughout as no intensity, hides the bar with GONE. Zero or more
     * makes it visible and sets the progress.
     */
    public void setAlphaProgress(int alphaProgress) {
        SeekBar alphaBar = this.alphaBar;

        if (alphaBar == null) {
            return;
        }

        if (alphaProgress >= 0) {
            if (alphaBar.getVisibility() != View.VISIBLE) {
                alphaBar.setVisibility(View.VISIBLE);
            }

            alphaBar.setProgress(alphaProgress);
        } else {
            alphaBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls from setAlphaProgress have fromUser false, so they show
        // no tip.
        if (!fromUser || callback == null) {
            return;
        }

        // For example, progress 45 is inserted into alphaFormat and shown as a transient message.
        String tip = String.format(alphaFormat, progress);

        callback.showMessage(false, tip, true);
    }

    /**
     * Stores the new alpha for the current preset, then maps each part of its configs to alpha
     * scaled by that config's filter. With no preset or no configs the map is empty.
     */
    private HashMap<PartPosition, Integer> buildPartAlphaMap(int alpha) {
        HashMap<PartPosition, Integer> map = new HashMap<>(8);

        ThemeMakeupConcrete concrete = MakeupState.getInstance().getThemeMakeup();

        if (concrete != null) {
            MakeupState.getInstance().putColorIndex(concrete.getMakeupId(), alpha);

            List<ThemeMakeupConcreteConfig> configs = null;

            try {
                configs = concrete.getThemeMakeupConcreteConfigList();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ListUtils.isNullOrEmpty(configs)) {
                return map;
            }

            for (ThemeMakeupConcreteConfig config : configs) {
                ThemeMakeupMaterial material = config.getThemeMakeupMaterial();

                if (material == null) {
                    continue;
                }

                PartPosition position = PartPosition.getByNativeValue(material.getNativePosition());

                // 统一的颜色不设置
                if (position == PartPosition.UNKNOWN || position == PartPosition.EYE_BROW_COLOR || position == PartPosition.EYE_LINER_COLOR || position == PartPosition.EYE_LASH_COLOR ||
                        position == PartPosition.BLUSHER) {
                    continue;
                }

                int finalAlpha = PercentCalc.percentOf(alpha, getConfigFilter(config));

                map.put(position, finalAlpha);
            }
        }

        return map;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, clears the tip, sends per-part alphas for the final progress, reports the
        // adjustment and drops any recent selection.
        if (callback != null) {
            callback.showMessage(false, "", false);

            callback.updatePartPositions(buildPartAlphaMap(seekBar.getProgress()));

            MakeupAnalytics.reportThemeMakeupAdjust();

            MakeupState.getInstance().setRecentMakeup(null);
        }
    }

    /**
     * Resets stored intensities, then applies fifteen hidden ClearMakeupProcessors with priorities
     * in the order 1, 2, 3, 6, 5, 4, 10, 11, 8, 9, 7, 13, 14, 12, 17. Each call creates a new
     * processor object.
     */
    private void applyPartSchemes() {
        MakeupState.getInstance().resetIntensity();

        // 逐个部位用隐藏的空方案清空妆容
        MaterialItem schemeProcessor = null;

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(1);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(2);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(3);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(6);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(5);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(4);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(10);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(11);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(8);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(9);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(7);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(13);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(14);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(12);

        callback.applyEffect(schemeProcessor);

        schemeProcessor = new ClearMakeupProcessor();

        schemeProcessor.setVisible(false);

        schemeProcessor.setPriority(17);

        callback.applyEffect(schemeProcessor);
    }

    /**
     * Collects category ids in list order. With no categories received yet, nothing is reported.
     */
    public void reportCategoryList() {
        if (categories != null) {
            ArrayList<Long> categoryList = new ArrayList<>();

            for (ThemeMakeupCategory category : categories) {
                categoryList.add(category.getCategoryId());
            }

            TabStats.reportTabImpression(categoryList, "高级美妆");
        }
    }

    /**
     * View fields stay null until onViewCreated. The two flags hold visibility requested before
     * the views existed.
     */
    private Button faceButton;
    private SeekBar alphaBar;
    private Button adjustButton;
    private boolean faceButtonVisible;
    private boolean adjustButtonVisible;
}

/*
 * Switches the camera's beauty panel between a face-lift tab and a filter tab. Both fragments
 * share one container, and one seek bar with its label serves both tabs. bindViews must run after
 * construction and before any other view-touching call: it inflates the stub, adds or reuses both
 * fragments and restores the last tab from CameraPrefs. Seek bar moves go to the beauty fragment
 * on the beauty tab, or to the renderer and the saved filter on the filter tab. Fragment callbacks
 * update the bar and forward effect strengths to the PanelListener, while currentFilter remembers
 * the last picked filter for tab switches.
 */
package com.seldaro.makeupselfie.camera;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.system.ResourceUtils;
import com.seldaro.makeup.library.camerakit.component.FilterEffectController;
import com.seldaro.makeupcamera.component.CameraRealTimeMakeupManager.FaceLiftPart;
import com.seldaro.makeupcamera.util.CamProperty.PreviewRatio;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.bean.MakeupFilter;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.widget.seekbar.MTSeekBar;
import com.seldaro.makeupcore.widget.text.MagicTextView;
import com.seldaro.makeupeditor.filter.FilterManager;
import com.seldaro.makeupeditor.filter.util.FilterLoader;
import com.seldaro.makeupeditor.state.database.MakeupFilterRepository;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.seldaro.makeupselfie.camera.analytics.SelfieViewAdjustHelper;
import com.seldaro.makeupselfie.camera.facelift.BeautyFragment;
import com.seldaro.makeupselfie.camera.filter.FilterCallback;
import com.seldaro.makeupselfie.camera.filter.FilterFragment;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.FragmentTransactor;
import unnamed.SqlHelper;

public class CameraBeautyPanel {
    /**
     * Used only by the debug log in applyFilter.
     */
    private final static String LOG_TAG = SqlHelper.buildTag(CameraBeautyPanel.class, SqlHelper.prefix("Debug_"));

    private FragmentManager fragmentManager;
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * True while the beauty tab is active. It is saved to CameraPrefs on every tab click and read
     * back in bindViews, and it decides whether seek bar moves drive the beauty fragment or the
     * filter.
     */
    private boolean beautySelected;

    /**
     * updateLayout fills this with the preview and panel dimensions; the seek bar style and the
     * panel height are then read from it per preview ratio.
     */
    private SelfieViewAdjustHelper sizeCalculator = new SelfieViewAdjustHelper();

    private ViewGroup beautyFilterPanel;
    private ViewGroup bottomPanel;
    private MTSeekBar alphaSeekBar;
    private TextView alphaText;
    private FrameLayout beautyButton;
    private MagicTextView beautyText;
    private FrameLayout filterButton;
    private MagicTextView filterText;

    private BeautyFragment beautyFragment;
    private FilterFragment filterFragment;

    /**
     * Null until the filter fragment reports a selection; refreshPanels treats null like the
     * original filter and hides the seek bar.
     */
    private MakeupFilter currentFilter;
    private FilterEffectController renderer;

    private PanelListener panelListener;

    /**
     * Only the listener, renderer and animations are set here; every view and fragment field stays
     * null until bindViews runs.
     */
    public CameraBeautyPanel(Activity activity, FilterEffectController renderer,
                             PanelListener panelListener) {
        this.panelListener = panelListener;
        this.renderer = renderer;

        showAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
        hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
    }

    public void bindViews(View root, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        // Making the stub visible inflates it, so the lookups below find the panel's views through
        // root afterwards.
        ViewStub panelStub = root.findViewById(R.id.camera_beauty_panel_vs);
        panelStub.setVisibility(View.VISIBLE);

        // bind views
        beautyFilterPanel = root.findViewById(R.id.camera_beauty_filter_panel_cl);
        bottomPanel = root.findViewById(R.id.camera_beauty_filter_bottom_panel_ll);
        alphaSeekBar = root.findViewById(R.id.camera_beauty_alpha_sb);
        alphaSeekBar.setOnSeekBarChangeListener(seekBarListener);
        alphaText = root.findViewById(R.id.camera_beauty_alpha_tv);

        beautyButton = root.findViewById(R.id.camera_beauty_fl);
        beautyText = root.findViewById(R.id.camera_beauty_tv);
        filterButton = root.findViewById(R.id.camera_filter_fl);
        filterText = root.findViewById(R.id.camera_filter_tv);

        beautyButton.setOnClickListener(tabClickListener);
        filterButton.setOnClickListener(tabClickListener);

        // Must come before refreshPanels, which calls into beautyFragment.
        initFragments();

        // The tab is restored before styling and refreshing so that the labels and the shown
        // fragment both match it.
        beautySelected = CameraPrefs.isBeautyPanelBeautyChecked();
        updateFilterTextStyle();
        refreshPanels();
    }

    /**
     * Reads the panel, seek bar and margin dimensions, lets sizeCalculator compute the layout for
     * every ratio, then applies the bar colors and panel height for the given ratio.
     */
    public void updateLayout(int previewHeight, PreviewRatio ratio) {
        Resources resources = ResourceUtils.getResources2();
        int bottomPanelHeight = resources.getDimensionPixelSize(R.dimen.selfie_camera_bottom_panel_height);
        int sbHeight = resources.getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_height);
        int sbBottomMargin = resources.getDimensionPixelSize(R.dimen.selfie_camera_bottom_sb_bottom);

        sizeCalculator.adjustRatioLayout(previewHeight, bottomPanelHeight, sbHeight, sbBottomMargin);
        updateSeekBarStyle(ratio);
        updatePanelHeight(ratio);
    }

    private void updatePanelHeight(PreviewRatio ratio) {
        SelfieViewAdjustHelper.RatioParams ratioParams = sizeCalculator.getRatioParams(ratio);
        ViewGroup.LayoutParams params = bottomPanel.getLayoutParams();
        // The layout params are replaced only when the height differs, so an unchanged ratio
        // triggers no relayout; the height comes from the ratio params' view top.
        if (params.height != ratioParams.getViewTop()){
            params.height = ratioParams.getViewTop();
            bottomPanel.setLayoutParams(params);
        }
    }

    /**
     * Full screen gets its own background color and every other ratio gets gray; style and height
     * then come from the ratio params already computed by updateLayout.
     */
    public void onPreviewRatioChanged(PreviewRatio previewRatio) {
        switch (previewRatio) {
            case FULL_SCREEN:
                bottomPanel.setBackgroundResource(R.color.selfie_panel_full_screen_bg);
                break;
            default:
                bottomPanel.setBackgroundResource(R.color.color_8c8c8c);
                break;
        }
        updateSeekBarStyle(previewRatio);
        updatePanelHeight(previewRatio);
    }

    private void updateSeekBarStyle(PreviewRatio ratio) {
        // Ratio params that are not visible select the black drawables and black label; otherwise
        // the white set is used.
        if (!sizeCalculator.getRatioParams(ratio).isVisible()) {
            // black seek bar style
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_black_with_tick_mark_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_black_sel));
            alphaSeekBar.setCenterStartProgressDrawable(R.drawable.common_makeup_alpha_sb_progress_black_shape);
            alphaText.setTextColor(Color.BLACK);
        } else {
            // white seek bar style
            alphaSeekBar.setProgressDrawable(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_with_tick_mark_bg));
            alphaSeekBar.setThumb(alphaSeekBar.getResources().getDrawable(R.drawable.common_makeup_alpha_sb_thumb_sel));
            alphaSeekBar.setCenterStartProgressDrawable(R.drawable.common_makeup_alpha_sb_progress_shape);
            alphaText.setTextColor(Color.WHITE);
        }
    }


    /**
     * The two labels always get opposite bold and selected states, so exactly one tab looks
     * active.
     */
    public void updateFilterTextStyle() {
        filterText.getPaint().setFakeBoldText(!isBeautySelected());
        filterText.setSelected(!isBeautySelected());
        beautyText.getPaint().setFakeBoldText(isBeautySelected());
        beautyText.setSelected(isBeautySelected());
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click from any other view leaves beautySelected as it was but still restyles,
            // saves and refreshes.
            int id = v.getId();
            if (id == R.id.camera_beauty_fl) {
                beautySelected = true;
                SelfieAnalytics.BeautyEntryClick.logBeautyEntryClick();
            } else if (id == R.id.camera_filter_fl) {
                beautySelected = false;
                SelfieAnalytics.FilterClick.logFilterClick();
            }

            updateFilterTextStyle();
            CameraPrefs.setBeautyPanelBeautyChecked(beautySelected);

            // 切换面板组件
            refreshPanels();
        }
    };

    private boolean isBeautySelected() {
        return beautySelected;
    }

    /**
     * Visibility is set before the animation starts so that the slide-in is drawn.
     */
    public void showPanelAnimated(boolean animate) {
        beautyFilterPanel.setVisibility(View.VISIBLE);
        if (animate) {
            beautyFilterPanel.startAnimation(showAnimation);
        }
    }

    /**
     * The view is set GONE right after the slide-out starts, not when it ends.
     */
    public void hidePanelAnimated(boolean animate) {
        if (animate) {
            beautyFilterPanel.startAnimation(hideAnimation);
        }
        beautyFilterPanel.setVisibility(View.GONE);
    }


    /**
     * On the beauty tab, the bar's progress and the fromUser flag go to the beauty fragment. On
     * the filter tab, the label is refreshed and only user drags change the renderer and the
     * database. Strength is progress over max, e.g. 40 of 100 gives 0.4, and the raw progress is
     * stored as the filter's user alpha.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (isBeautySelected()) {
                beautyFragment.setPartEnabled(seekBar.getProgress(), fromUser);
            } else {
                applyAlphaProgress(progress);
                if (fromUser) {
                    // renderer
                    renderer.setFilterStrength(progress * 1.0f / seekBar.getMax());
                    // save
                    currentFilter.setUserAlpha(progress);
                    MakeupFilterRepository.update2(currentFilter);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Sets the bar and label together. On the beauty tab with a center-start part, the label shows
     * progress minus 50, e.g. 70 shows "20" and 30 shows "-20", and the bar draws from its center.
     * getCurrentPart is called on either tab, so beautyFragment must already exist.
     */
    private void applyAlphaProgress(int progress) {
        alphaSeekBar.setProgress(progress);
        String progressText = progress + "";
        FaceLiftPart facePart = beautyFragment.getCurrentPart();
        boolean centerStart = isBeautySelected() && facePart.isCenterStart();
        if (centerStart) {
            progressText = String.valueOf(progress - 50);
        }
        alphaSeekBar.setCenterStartProgress(centerStart);
        alphaText.setText(progressText);
    }

    /**
     * A null or original filter clears the renderer filter. Otherwise the config path is looked up
     * by filter id and strength is alpha over 100, e.g. 75 becomes 0.75.
     */
    private void applyFilter(MakeupFilter filter) {
        if (filter == null || FilterManager.isOriginal(filter)) {
            renderer.setFilter((String) null);
        } else {
            String filterId = filter.getFilterId();
            String filterPath = FilterLoader.getConfigPath(filterId);
            // get filter alpha for filter
            int alpha = getFilterAlpha(filter);
            renderer.setFilter(filterPath);
            renderer.setFilterStrength(alpha / 100.0f);

            Debug.info(LOG_TAG, "renderFilter()...filterId=" + filterId + ",filterAlpha=" + alpha);
        }
    }

    /**
     * A saved user alpha wins; while it is null the filter's default alpha is used.
     */
    private int getFilterAlpha(MakeupFilter filter) {
        return filter.getUserAlpha() != null ? filter.getUserAlpha() : filter.getAlpha();
    }

    /**
     * Each fragment is reused by its class-name tag if the manager already holds it, otherwise
     * created and added to the shared container. Listeners are set in both cases, and one commit
     * covers both adds.
     */
    private void initFragments() {
        FragmentTransactor transactor = new FragmentTransactor(fragmentManager);

        // init facelift fragment
        String beautyFragmentTag = BeautyFragment.class.getName();
        beautyFragment = (BeautyFragment) fragmentManager.findFragmentByTag(beautyFragmentTag);
        if (beautyFragment == null) {
            beautyFragment = BeautyFragment.newInstance();
            transactor.add(R.id.camera_beauty_filter_frag_fl, beautyFragment, beautyFragmentTag, 1);
        }
        beautyFragment.setListener(beautyFragmentCallback);

        // init filter fragment
        String filterFragmentTag = FilterFragment.class.getName();
        filterFragment = (FilterFragment) fragmentManager.findFragmentByTag(filterFragmentTag);
        if (filterFragment == null) {
            filterFragment = FilterFragment.newInstance();
            transactor.add(R.id.camera_beauty_filter_frag_fl, filterFragment, filterFragmentTag, 1);
        }
        filterFragment.setListener(filterFragmentCallback);
        transactor.commit();
    }

    /**
     * Hides the other tab's fragment and shows the selected one in one transaction, then syncs the
     * seek bar. On the beauty tab with no selection, bar visibility is left as it was. On the
     * filter tab with a real filter, the saved alpha is shown without changing visibility.
     */
    private void refreshPanels() {
        FragmentTransactor transactor = new FragmentTransactor(fragmentManager);
        BaseFragment newFragment = isBeautySelected() ? beautyFragment : filterFragment;
        BaseFragment oldFragment = isBeautySelected() ? filterFragment : beautyFragment;
        if (oldFragment != null) {
            transactor.hide(oldFragment);
        }
        if (newFragment != null) {
            transactor.show(newFragment);
        }
        transactor.commit();

        // 更新透明度和组件启用状态
        if (isBeautySelected()) {
            if (beautyFragment.hasSelection()) {
                setPanelVisibility(true);
                applyAlphaProgress(beautyFragment.getSelectedValue());
            }
        } else {
            // 如果currentFilter不为null,说明之前已经选择了filter
            if (currentFilter == null || FilterManager.isOriginal(currentFilter)) {
                setPanelVisibility(false);
            } else {
                applyAlphaProgress(getFilterAlpha(currentFilter));
            }
        }

        // 统计
        if (beautyFilterPanel.getVisibility() == View.VISIBLE) {
            trackPanelState();
        }
    }

    /**
     * Slides the panel in and logs the current tab's click event.
     */
    public void showPanelAndTrack() {
        showPanelAnimated(true);
        trackPanelState();
    }

    public void trackPanelState() {
        if (isBeautySelected()) {
            SelfieAnalytics.ModelingClick.logModelingClick();
        } else {
            SelfieAnalytics.MakeupClick.logMakeupClick();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout when it is hidden.
     */
    private void setPanelVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        alphaSeekBar.setVisibility(visibility);
        alphaText.setVisibility(visibility);
    }

    /**
     * Smoothing strength goes to onAlphaChanged and whitening to onBeautyAlphaChanged. Value
     * changes reach the seek bar only while the beauty tab is active, so the filter tab's bar is
     * not overwritten.
     */
    private BeautyFragment.BeautyListener beautyFragmentCallback = new BeautyFragment.BeautyListener() {

        @Override
        public void onPartChanged(FaceLiftPart part, int progress, float glStrength) {
            panelListener.onFaceLiftChanged(part, glStrength);
        }

        @Override
        public void onSelectedValueChanged(int value) {
            if (isBeautySelected()) {
                applyAlphaProgress(value);
            }
        }

        @Override
        public void onSmoothChanged(int alpha, float glStrength) {
            panelListener.onAlphaChanged(glStrength);
        }

        @Override
        public void onWhitenChanged(int alpha, float glStrength) {
            panelListener.onBeautyAlphaChanged(glStrength);
        }
    };

    private FilterCallback filterFragmentCallback = new FilterCallback() {
        @Override
        public void onFilterSelected(MakeupFilter filter) {
            // Stored first, so refreshPanels and getSelectedFilter see the filter even if the
            // beauty tab is active.
            currentFilter = filter;
            boolean original = FilterManager.isOriginal(filter);
            // The listener receives true when the picked filter is the original one.
            panelListener.onFilterEnabled(original);

            // The seek bar is touched only on the filter tab, but the filter below is applied to
            // the renderer on either tab.
            if (!isBeautySelected()) {
                // 更新seek bar 的透明度
                setPanelVisibility(!original);
                if (!original) {
                    applyAlphaProgress(getFilterAlpha(filter));
                }
            }

            applyFilter(filter);
        }

        @Override
        public void onFilterLoadFinished() {
            panelListener.onClear();
        }

        @Override
        public void onFilterLoadStart() {
            panelListener.onReset();
        }
    };

    public void hidePanel() {
        hidePanelAnimated(true);
    }

    public boolean isPanelVisible() {
        return beautyFilterPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Both beauty getters delegate to beautyFragment and so need bindViews to have run.
     */
    public int[] getBeautyValues() {
        return beautyFragment.getValues();
    }

    public boolean isBeautyEnabled() {
        return beautyFragment.getSpotsState();
    }

    /**
     * Null until a filter has been selected in this panel.
     */
    public MakeupFilter getSelectedFilter() {
        return currentFilter;
    }

    //region inner class
    public interface PanelListener {
        /**
         * Implemented by the host to receive float strengths for face-lift parts, smoothing and
         * whitening, plus filter and load events.
         */
        void onFilterEnabled(boolean enabled);

        void onBeautyAlphaChanged(float alpha);

        void onAlphaChanged(float alpha);

        void onFaceLiftChanged(FaceLiftPart part, float strength);

        void onReset();

        void onClear();
    }
    //endregion
}

/*
 * Bottom control bar of the selfie camera: it shows a beauty toggle, a theme/custom-makeup toggle
 * and a two-item mode tab. Clicks and tab changes go to the host through BottomPanelListener, and
 * clicks are dropped while the host reports interaction as locked. The host pushes layout state in
 * through setPanelHeight and setPreviewRatio. Together these decide the text colour, the icon set
 * and the background: a full-screen preview gets light styling, and a panel shorter than its
 * default height is treated as compact. Methods that touch views require onViewCreated to have
 * run.
 */
package com.seldaro.makeupselfie.camera;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.fragment.BaseFragment;
import com.seldaro.makeupcore.widget.CenterTabLayout;
import com.seldaro.makeupcore.widget.text.MagicTextView;
import com.seldaro.makeupselfie.camera.analytics.SelfieAnalytics;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

@SuppressLint("WrongConstant") public class SelfieCameraBottomFragment extends BaseFragment {
    /**
     * True when panelHeight is below the selfie_camera_bottom_height dimension; it is recomputed
     * only in setPanelHeight and changes only while the view exists.
     */
    private boolean isCompact;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private ImageView beautyToggleIv;
    private MagicTextView beautyToggleTv;
    private ImageView themeToggleIv;
    private MagicTextView themeToggleTv;
    private CenterTabLayout modelTabLayout;
    private View modeDotView;
    private View panelView;
    /**
     * Starts as THEME and follows the selected tab afterwards; the ordinal doubles as the tab
     * index in selectTheme and selectCustomMakeup.
     */
    private Mode mode = Mode.THEME;
    private MagicTextView themeModeTv;
    private MagicTextView customMakeupModeTv;
    /**
     * Kept so a height set before the view exists can still be applied from onViewCreated.
     */
    private int panelHeight;
    /**
     * Null until setPreviewRatio is called; anything other than FULL_SCREEN, null included, gets
     * the dark styling and icons.
     */
    private CamProperty.PreviewRatio previewRatio;
    private BottomPanelListener listener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click is ignored when isRapidRepeat(300L) reports true, when no listener is set,
            // or when the listener reports interaction as locked.
            if (!MTBaseActivity.isRapidRepeat(300L) && SelfieCameraBottomFragment.this.listener != null) {
                if (!SelfieCameraBottomFragment.this.listener.isInteractionLocked()) {
                    int id = v.getId();
                    if (id == R.id.camera_beauty_toggle_iv || id == R.id.camera_beauty_toggle_tv) {
                        SelfieCameraBottomFragment.this.listener.onBeautyClick();
                    } else if (id == R.id.camera_theme_toggle_iv || id == R.id.camera_theme_toggle_tv) {
                        // The icon and the text of the theme toggle share one action, which
                        // depends on the current tab mode rather than on the view clicked.
                        switch (SelfieCameraBottomFragment.this.mode) {
                            case THEME:
                                SelfieCameraBottomFragment.this.listener.onThemeClick();
                                return;
                            case CUSTOM_MAKEUP:
                                SelfieCameraBottomFragment.this.listener.onCustomMakeupClick();
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        }
    };
    private CenterTabLayout.OnItemSelectedListener tabSelectedListener = new CenterTabLayout.OnItemSelectedListener() {
        @Override
        public void onSelectStart() {
        }

        @Override
        public void onItemSelected(View itemView, boolean needScroll) {
            // Any item other than theme_mode_tv counts as custom makeup, so the tab must hold
            // exactly these two items.
            SelfieCameraBottomFragment.this.mode =
                    itemView.getId() == R.id.theme_mode_tv ? Mode.THEME : Mode.CUSTOM_MAKEUP;
            SelfieCameraBottomFragment.this.themeModeTv.getPaint().setFakeBoldText(
                    SelfieCameraBottomFragment.this.mode == Mode.THEME);
            SelfieCameraBottomFragment.this.customMakeupModeTv.getPaint().setFakeBoldText(
                    SelfieCameraBottomFragment.this.mode == Mode.CUSTOM_MAKEUP);
            // Refreshes the toggle's icon and label so they always match the newly selected mode.
            SelfieCameraBottomFragment.this.updateModeIcons(SelfieCameraBottomFragment.this.mode,
                    SelfieCameraBottomFragment.this.previewRatio);
            if (SelfieCameraBottomFragment.this.listener != null) {
                SelfieCameraBottomFragment.this.listener.onModeChanged(SelfieCameraBottomFragment.this.mode);
            }
        }

        @Override
        public void onSelectEnd() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the mode at creation; the tab listener is not yet attached at this point, so this
        // is the THEME value from the field initializer.
        SelfieAnalytics.SelfieTypeEvent.logSelfieType(this.mode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.panel_selfie_camera_bottom, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.panelView = view;
        this.beautyToggleIv = view.findViewById(R.id.camera_beauty_toggle_iv);
        this.beautyToggleIv.setVisibility(View.VISIBLE);
        this.beautyToggleIv.setOnClickListener(this.clickListener);
        this.beautyToggleTv = view.findViewById(R.id.camera_beauty_toggle_tv);
        this.beautyToggleTv.setVisibility(View.VISIBLE);
        this.beautyToggleTv.setOnClickListener(this.clickListener);
        this.themeToggleIv = view.findViewById(R.id.camera_theme_toggle_iv);
        this.themeToggleIv.setVisibility(View.VISIBLE);
        this.themeToggleIv.setOnClickListener(this.clickListener);
        this.themeToggleTv = view.findViewById(R.id.camera_theme_toggle_tv);
        this.themeToggleTv.setVisibility(View.VISIBLE);
        this.themeToggleTv.setOnClickListener(this.clickListener);
        this.modelTabLayout = view.findViewById(R.id.selfie_model_ctl);
        this.modelTabLayout.setOnItemSelectedListener(this.tabSelectedListener);
        this.themeModeTv = view.findViewById(R.id.theme_mode_tv);
        this.customMakeupModeTv = view.findViewById(R.id.custom_makeup_mode_tv);
        this.modeDotView = view.findViewById(R.id.selfie_mode_dot_view);
        this.fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_300);
        this.fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_300);
        // Applies a height stored before the view existed. isCompact starts false, so the
        // background changes here only if the stored height is below the default height.
        setPanelHeight(this.panelHeight);
    }

    private void setLightTextStyle() {
        this.beautyToggleIv.setImageResource(R.drawable.selfie_camera_fullscreen_beauty_ibtn_sel);
        // -1 is the ARGB int for opaque white; the light style uses white text with a stroke over
        // a full-screen camera image.
        this.beautyToggleTv.setTextColor(-1);
        this.beautyToggleTv.setShowStroke(true);
        this.themeToggleTv.setTextColor(-1);
        this.themeToggleTv.setShowStroke(true);
        updateModeIcons(this.mode, this.previewRatio);
        this.themeModeTv.setTextColor(-1);
        this.themeModeTv.setShowStroke(true);
        this.customMakeupModeTv.setTextColor(-1);
        this.customMakeupModeTv.setShowStroke(true);
        // The dot's background is level-switched: level 0 here and 1 in setDarkTextStyle choose
        // its variant, so the two styles must stay paired.
        this.modeDotView.getBackground().setLevel(0);
    }

    private void setDarkTextStyle() {
        this.beautyToggleIv.setImageResource(R.drawable.selfie_camera_beauty_ibtn_sel);
        this.beautyToggleTv.setTextColor(Color.BLACK);
        this.beautyToggleTv.setShowStroke(false);
        this.themeToggleTv.setTextColor(Color.BLACK);
        this.themeToggleTv.setShowStroke(false);
        updateModeIcons(this.mode, this.previewRatio);
        this.themeModeTv.setTextColor(Color.BLACK);
        this.themeModeTv.setShowStroke(false);
        this.customMakeupModeTv.setTextColor(Color.BLACK);
        this.customMakeupModeTv.setShowStroke(false);
        this.modeDotView.getBackground().setLevel(1);
    }

    private void updateModeIcons(Mode mode, CamProperty.PreviewRatio keepRatio) {
        int toggleText;
        // Only FULL_SCREEN selects the fullscreen icon variants, so the icons match the text style
        // chosen in setPreviewRatio.
        boolean light = keepRatio == CamProperty.PreviewRatio.FULL_SCREEN;
        int toggleIconId;
        switch (mode) {
            case THEME:
                if (light) {
                    toggleIconId = R.drawable.selfie_camera_fullscreen_theme_ibtn_sel;
                } else {
                    toggleIconId = R.drawable.selfie_camera_theme_ibtn_sel;
                }
                toggleText = R.string.camera_makeup_toggle_text;
                break;
            case CUSTOM_MAKEUP:
                if (light) {
                    toggleIconId = R.drawable.selfie_camera_fullscreen_part_ibtn_sel;
                } else {
                    toggleIconId = R.drawable.selfie_camera_part_ibtn_sel;
                }
                toggleText = R.string.theme_makeup_part_toggle_text;
                break;
            default:
                // Any other mode leaves the current icon and label unchanged.
                return;
        }
        this.themeToggleIv.setImageResource(toggleIconId);
        this.themeToggleTv.setText(toggleText);
    }

    // A compact panel gets a white background unless the preview is full screen
    private void updateBackgroundColor() {
        int i = Color.TRANSPARENT;
        if (this.isCompact) {
            View view = this.panelView;
            if (!(this.previewRatio == CamProperty.PreviewRatio.FULL_SCREEN)) {
                i = -1;
            }
            view.setBackgroundColor(i);
            return;
        }
        // 0 is Color.TRANSPARENT. Traced: compact with a full-screen preview stays transparent,
        // compact with any other ratio turns white, and non-compact is always transparent.
        this.panelView.setBackgroundColor(0);
    }

    public void show() {
        show(true);
    }

    public void show(boolean animation) {
        // The call does nothing while the panel is already visible, so repeated calls do not
        // restart the fade-in.
        if (!isPanelVisible()) {
            this.panelView.setVisibility(View.VISIBLE);
            if (animation) {
                this.panelView.startAnimation(this.fadeInAnim);
            }
        }
    }

    public void hide() {
        hide(true);
    }

    public void hide(boolean animation) {
        if (isPanelVisible()) {
            // INVISIBLE keeps the panel's layout space. The fade-out still plays because a parent
            // keeps drawing a child that has a running animation.
            this.panelView.setVisibility(View.INVISIBLE);
            if (animation) {
                this.panelView.startAnimation(this.fadeOutAnim);
            }
        }
    }

    public boolean isPanelVisible() {
        // Reads the root view directly, so this and show/hide may only be called after
        // onViewCreated.
        return this.panelView.getVisibility() == View.VISIBLE;
    }

    public void setTabEnabled(boolean enabled) {
        this.modelTabLayout.setEnabled(enabled);
    }

    public void showTabs() {
        this.modelTabLayout.setVisibility(View.VISIBLE);
    }

    public void hideTabs() {
        this.modelTabLayout.setVisibility(View.INVISIBLE);
    }

    public Mode getMode() {
        return this.mode;
    }

    public void selectTheme(boolean smoothScroll) {
        // Tab index 0 is THEME and index 1 is CUSTOM_MAKEUP, so the enum order must match the
        // order of the items in the layout.
        this.modelTabLayout.setCurrentItem(Mode.THEME.ordinal(), smoothScroll);
    }

    public void selectCustomMakeup(boolean smoothScroll) {
        this.modelTabLayout.setCurrentItem(Mode.CUSTOM_MAKEUP.ordinal(), smoothScroll);
    }

    /**
     * Example: with a default height of 200 px, a height of 150 makes the panel compact; going
     * from false to true recolours the background. A later height of 250 turns it back to
     * transparent. The background is updated only when the compact state flips.
     */
    public void setPanelHeight(int panelHeight) {
        this.panelHeight = panelHeight;
        if (this.panelView != null) {
            float defaultHeight = getResources().getDimension(R.dimen.selfie_camera_bottom_height);
            boolean lastCompact = this.isCompact;
            this.isCompact = ((float) this.panelHeight) < defaultHeight;
            if (lastCompact != this.isCompact) {
                updateBackgroundColor();
            }
        }
    }

    public void setPreviewRatio(CamProperty.PreviewRatio ratio) {
        this.previewRatio = ratio;
        // Text style and icons are reapplied on every call, even when the ratio is unchanged.
        if (ratio == CamProperty.PreviewRatio.FULL_SCREEN) {
            setLightTextStyle();
        } else {
            setDarkTextStyle();
        }
        // Only a compact panel's background depends on the ratio; a non-compact panel stays
        // transparent.
        if (this.isCompact) {
            updateBackgroundColor();
        }
    }

    public void setListener(BottomPanelListener listener) {
        this.listener = listener;
    }

    public enum Mode {
        THEME, CUSTOM_MAKEUP
    }

    /**
     * Implemented by the host. isInteractionLocked gates only the button clicks; onModeChanged
     * fires on every tab selection, whatever the lock state.
     */
    public interface BottomPanelListener {
        boolean isInteractionLocked();

        void onBeautyClick();

        void onThemeClick();

        void onCustomMakeupClick();

        void onModeChanged(Mode mode);
    }
}

/*
 * Shows a full-width drop-down of camera helper settings under an anchor view: preview ratio, fill
 * light or flash, self-timer, touch-to-shoot, quick camera and a settings entry. Each control
 * reads its starting state from CameraPrefs. For ratio, light and flash, the ActionListener is
 * asked first, and prefs and icons change only if it returns true. Delay and touch changes are
 * saved first and then reported to the listener. The constructor wires the views once, and each
 * show call places the arrow, picks flash or light controls and refreshes their icons from the
 * prefs.
 */
package com.seldaro.makeupcamera.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcamera.util.CamProperty;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcamera.widget.FadeTip;
import com.seldaro.makeupcore.widget.SwitchButton;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * 更多拍照辅助设置
 */
public class CameraMoreSettingPopup extends PopupWindow implements View.OnClickListener {

    /**
     * The ratio the popup treats as current; it changes only after the listener accepts a new
     * ratio, so a rejected choice can be rolled back to it.
     */
    private CamProperty.PreviewRatio previewRatio;
    private View anchorView;
    private View topArrow;
    private View line;
    private Button lightBtn;
    private Button flashBtn;
    private Button laterBtn;
    private Button touchBtn;
    private TextView toastText;
    private RadioGroup ratioGroup;
    private ActionListener listener;
    private FrameLayout flashLayout;
    private FadeTip tipToast;

    /**
     * The row holding the quick camera switch; setQuickCameraVisible shows or hides the whole row.
     */
    private View quickCameraLayout;

    /**
     * The inflated content view is set on the popup here, but nothing is placed until show; the
     * anchor is used now only for its context.
     */
    public CameraMoreSettingPopup(View anchor, CamProperty.PreviewRatio previewRatio, ActionListener listener) {
        anchorView = anchor;
        this.previewRatio = previewRatio;
        this.listener = listener;

        Context context = anchor.getContext();
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_camera_more_setting, null);

        topArrow = contentView.findViewById(R.id.popup_top_iv);
        line = contentView.findViewById(R.id.line);
        toastText = (TextView) contentView.findViewById(R.id.camera_beauty_setting_popup_toast_tv);
        flashLayout = (FrameLayout) contentView.findViewById(R.id.camera_light_flash_fl);

        Button settingBtn = (Button) contentView.findViewById(R.id.camera_more_setting_setting_ibtn);
        settingBtn.setOnClickListener(this);
        laterBtn = (Button) contentView.findViewById(R.id.camera_later_ibtn);
        laterBtn.setOnClickListener(this);

        lightBtn = (Button) contentView.findViewById(R.id.camera_light_ibtn);
        lightBtn.setOnClickListener(this);
        flashBtn = (Button) contentView.findViewById(R.id.camera_flash_ibtn);
        flashBtn.setOnClickListener(this);
        touchBtn = (Button) contentView.findViewById(R.id.camera_touch_ibtn);
        // The touch button's selected state is the working copy of the touch-to-shoot pref, and
        // onClick flips it from this value.
        touchBtn.setSelected(CameraPrefs.isSelfTouchPhoto());
        touchBtn.setOnClickListener(this);

        quickCameraLayout = contentView.findViewById(R.id.camera_more_setting_quick_camera_rl);
        SwitchButton quickCameraBtn = ((SwitchButton) contentView.findViewById(R.id.camera_more_setting_quick_camera_sb));
        quickCameraBtn.setChecked(CameraPrefs.isCameraQuick());
        // Every toggle is written to CameraPrefs, but the explaining toast appears only when the
        // switch is turned on.
        quickCameraBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showToast(BaseApplication.getApplication().getString(R.string.selfie_camera_quick_toast));
                }
                CameraPrefs.setCameraQuick(isChecked);
            }
        });

        // The group is checked before its listener is attached, so setting the starting ratio does
        // not call onPreviewRatioChanged.
        initRatioGroup(contentView, previewRatio);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // On devices whose model string is "LT22i" the popup opens with no animation style.
        if (!Build.MODEL.equals("LT22i")) {
            setAnimationStyle(R.style.AnimationCameraSettingPopup);
        }
        setContentView(contentView);
        setFocusable(true);
        // A non-null background together with focusable lets a touch outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initRatioGroup(View contentView, CamProperty.PreviewRatio previewRatio) {
        ratioGroup = (RadioGroup) contentView.findViewById(R.id.camera_more_setting_ratio_rg);
        checkPreviewRatio(previewRatio);
        ratioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stays null for any id other than the three ratio buttons; such a change is then
                // ignored.
                CamProperty.PreviewRatio ratio = null;

                if (checkedId == R.id.camera_more_setting_fullscreen_rbtn) {
                    ratio = CamProperty.PreviewRatio.FULL_SCREEN;
                } else if (checkedId == R.id.camera_more_setting_3_4_rbtn) {
                    ratio = CamProperty.PreviewRatio._4_3;
                } else if (checkedId == R.id.camera_more_setting_1_1_rbtn) {
                    ratio = CamProperty.PreviewRatio._1_1;
                }

                // Also stops the loop on a rollback: checkPreviewRatio fires this listener again,
                // the old ratio now matches the field, and it returns here without calling the
                // listener twice.
                if (CameraMoreSettingPopup.this.previewRatio == ratio) {
                    return;
                }

                if (ratio != null) {
                    // If the listener rejects, the group is checked back to the old ratio, so the
                    // radio buttons never show a ratio the camera did not accept.
                    if (listener.onPreviewRatioChanged(ratio)) {
                        CameraMoreSettingPopup.this.previewRatio = ratio;
                    } else {
                        //修改成老比例
                        checkPreviewRatio(CameraMoreSettingPopup.this.previewRatio);
                    }
                }
            }
        });
    }


    /**
     * Both the icon and the selected state follow the light flag so that the button looks on or
     * off.
     */
    private void updateLightButton(boolean light) {
        setButtonTopIcon(lightBtn, light ? R.drawable.camera_light_on_ibtn_sel : R.drawable.camera_light_off_ibtn_sel);
        lightBtn.setSelected(light);
    }

    /**
     * The icon comes from the mode's own resId, and the button counts as selected for any mode
     * other than CLOSE.
     */
    private void updateFlashMode(CamProperty.FlashMode flashMode) {
        setButtonTopIcon(flashBtn, flashMode.resId);
        flashBtn.setSelected(flashMode != CamProperty.FlashMode.CLOSE);
    }

    private void updateDelayMode(CamProperty.DelayMode delayMode) {
        setButtonTopIcon(laterBtn, delayMode.resId);
        laterBtn.setSelected(delayMode != CamProperty.DelayMode.NORMAL);
    }

    /**
     * Calling RadioGroup.check invokes the group's change listener once it is attached, and
     * initRatioGroup relies on this.
     */
    private void checkPreviewRatio(CamProperty.PreviewRatio previewRatio) {
        switch (previewRatio) {
            case FULL_SCREEN:
                ratioGroup.check(R.id.camera_more_setting_fullscreen_rbtn);
                break;
            case _4_3:
                ratioGroup.check(R.id.camera_more_setting_3_4_rbtn);
                break;
            case _1_1:
                ratioGroup.check(R.id.camera_more_setting_1_1_rbtn);
                break;
            default:
                break;
        }
    }

    /**
     * The FadeTip is created lazily on the first message and then reused, so later messages
     * replace the earlier one in the same text view.
     */
    private void showToast(String text) {
        if (tipToast == null) {
            tipToast = new FadeTip(toastText);
        }
        tipToast.showMessage(text);
    }

    private void setButtonTopIcon(Button button, int drawableId) {
        button.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    /**
     * Drops the anchor reference; show reads anchorView, so it needs an anchor to be set.
     */
    public void detachAnchor() {
        anchorView = null;
    }

    public interface ActionListener {
        //Ratio.FULL_SCREEN / Ratio._4_3 / Ratio._1_1
        boolean onPreviewRatioChanged(CamProperty.PreviewRatio ratio);

        //true开启补光
        boolean onLightChanged(boolean light);

        //FlashMode.CLOSE/LIGHT
        boolean onFlashModeChanged(CamProperty.FlashMode flashMode);

        //DelayMode.NORMAL/3s/6s
        void onDelayModeChanged(CamProperty.DelayMode selfTimeValue);

        //点触拍照
        void onTouchChanged(boolean touch);

        //点击设置按钮
        void onSettingsClick();
    }

    /**
     * Only the quick camera row is affected; the pref behind the switch is left as it is.
     */
    public void setQuickCameraVisible(boolean visible) {
        quickCameraLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Camera2 with a flash shows the flash button and hides the light button; Camera2 without a
     * flash hides the whole flash/light frame; otherwise only the fill-light button shows.
     */
    public void show(boolean supportCamera2Api, boolean hasFlash) {
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        int width = anchorView.getWidth();

        // Measuring with 0, 0 (unspecified) gives the arrow a width before any layout pass.
        topArrow.measure(0, 0);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topArrow.getLayoutParams();
        // Centres the arrow under the anchor's middle; for an anchor at x=100 with width 80 and an
        // arrow 20 wide, the margin is 100 + 40 - 10 = 130.
        lp.leftMargin = loc[0] + width / 2 - topArrow.getMeasuredWidth() / 2;

        showAsDropDown(anchorView);
        // The frame is made visible first, because an earlier show without a flash may have hidden
        // it.
        flashLayout.setVisibility(View.VISIBLE);

        if (supportCamera2Api) {
            if (hasFlash) {
                flashBtn.setVisibility(View.VISIBLE);
                lightBtn.setVisibility(View.GONE);
            } else {
                flashLayout.setVisibility(View.GONE);
            }
        } else {
            flashBtn.setVisibility(View.GONE);
            lightBtn.setVisibility(View.VISIBLE);
        }

        // The icons are refreshed from the prefs on every show, so changes made elsewhere since
        // the last show appear.
        updateLightButton(CameraPrefs.isNeedFillLight());
        updateFlashMode(CameraPrefs.getSelfFlashMode());
        updateDelayMode(CameraPrefs.getDelayMode());

        // Applies the visibility and margin changes made after showAsDropDown to the popup that is
        // already showing.
        update();

        // Hides any message left from the previous time the popup was open.
        if (tipToast != null) {
            tipToast.hide();
        }
    }

    /**
     * Any exception from dismiss is caught and printed instead of thrown.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.camera_more_setting_setting_ibtn) {
            listener.onSettingsClick();
        } else if (id == R.id.camera_later_ibtn) {
            // Each tap moves the timer NORMAL → TIMING_3 → TIMING_6 → NORMAL; the listener only
            // hears the new value and cannot reject it.
            CamProperty.DelayMode selfTimeValue = CameraPrefs.getDelayMode();

            switch (selfTimeValue) {
                case NORMAL:
                    selfTimeValue = CamProperty.DelayMode.TIMING_3;
                    break;
                case TIMING_3:
                    selfTimeValue = CamProperty.DelayMode.TIMING_6;
                    break;
                case TIMING_6:
                    selfTimeValue = CamProperty.DelayMode.NORMAL;
                    break;
            }

            updateDelayMode(selfTimeValue);
            CameraPrefs.setDelayMode(selfTimeValue);
            listener.onDelayModeChanged(selfTimeValue);
        } else if (id == R.id.camera_flash_ibtn) {
            toggleFlash();
        } else if (id == R.id.camera_light_ibtn) {
            // The name holds the requested new state, the opposite of the saved pref; icon, pref
            // and toast change only when the listener accepts it.
            boolean hadOpenLight = !CameraPrefs.isNeedFillLight();
            if (listener.onLightChanged(hadOpenLight)) {
                updateLightButton(hadOpenLight);
                CameraPrefs.setNeedFillLight(hadOpenLight);
                showToast(BaseApplication.getApplication().getString(hadOpenLight ? R.string.light_open : R.string.light_close));
            }
        } else if (id == R.id.camera_touch_ibtn) {
            // The new state comes from the button's selected flag rather than the prefs, and the
            // toast appears only when the feature is turned on.
            boolean touchPhoto = !touchBtn.isSelected();
            touchBtn.setSelected(touchPhoto);
            CameraPrefs.setSelfTouchPhoto(touchPhoto);
            if (touchPhoto) {
                showToast(BaseApplication.getApplication().getString(R.string.camera_more_setting_popup_touch_msg_toast));
            }
            listener.onTouchChanged(touchPhoto);
        }
    }

    /**
     * Toggles between CLOSE and LIGHT and keeps two prefs together: the mode value and the
     * matching Camera.Parameters flash string (torch for LIGHT, off for CLOSE).
     */
    private void toggleFlash() {
        CamProperty.FlashMode mode = CameraPrefs.getSelfFlashMode();

        int tip = 0;
        // Starts from the stored string, so if the mode is neither CLOSE nor LIGHT the same string
        // is written back.
        String value = CameraPrefs.getFlashMode();

        switch (mode) {
            case CLOSE:
                tip = R.string.camera_tip_flash_torch;
                mode = CamProperty.FlashMode.LIGHT;
                value = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            case LIGHT:
                tip = R.string.camera_tip_flash_close;
                mode = CamProperty.FlashMode.CLOSE;
                value = Camera.Parameters.FLASH_MODE_OFF;
                break;
        }

        // Both prefs, the icon and the toast change only when the listener accepts the mode, so a
        // failed camera change leaves everything as it was.
        if (listener.onFlashModeChanged(mode)) {
            CameraPrefs.setSelfFlashMode(mode);
            CameraPrefs.setFlashMode(value);
            updateFlashMode(mode);

            showToast(BaseApplication.getApplication().getString(tip));
        }
    }
}

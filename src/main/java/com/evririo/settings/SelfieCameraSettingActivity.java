/*
 * Builds the selfie camera settings screen: binding() inflates the layout and checks that each
 * required view exists, and initViews() loads each switch's saved state and attaches a change
 * listener for later toggles. Most switches read booleans from the "MAKEUP_CAMERA" preference
 * store and default to true when nothing is saved. The save-original and watermark switches take
 * their state from CameraPrefs instead. The front-flip row and its divider are hidden on devices
 * reporting fewer than two cameras, and closing the screen always reports RESULT_OK to the caller.
 */
package com.evririo.settings;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.AppUtils;
import unnamed.AutoFlipCheckListener;
import unnamed.BaseActivity;
import unnamed.BeautySoundListener;
import unnamed.CloseClickListener;
import unnamed.RealTimeCheckListener;
import unnamed.SelfieCameraSettingBinding;
import unnamed.SelfieCameraSwitchListener;
import unnamed.ShutterSoundListener;
import unnamed.ViewProvider;
import unnamed.WaterMarkListener;

public class SelfieCameraSettingActivity extends BaseActivity<SelfieCameraSettingBinding> {

    public static final int DEFAULT_FLAG = 0;

    @Override
    public ViewProvider binding() {
        // Inflated with no parent and not attached, so every lookup below searches only this
        // detached tree.
        View rootView = getLayoutInflater().inflate(R.layout.activity_selfie_camera_setting, null, false);
        // id always holds the resource of the view about to be looked up, so when a lookup returns
        // null the chain falls to the throw with that view's id; e.g. if switch_beauty_sound is
        // absent, id is R.id.switch_beauty_sound at the throw.
        int id = R.id.bottom_bar;
        MDTopBarView topBar = (MDTopBarView) rootView.findViewById(R.id.bottom_bar);
        if (topBar != null) {
            id = R.id.camera_shutter_sound;
            SwitchButton switchButton0 = (SwitchButton) rootView.findViewById(R.id.camera_shutter_sound);
            if (switchButton0 != null) {
                id = R.id.line_front_flip;
                View lineView = rootView.findViewById(R.id.line_front_flip);
                if (lineView != null) {
                    id = R.id.real_time_toggle_ll;
                    LinearLayout linearLayout0 = (LinearLayout) rootView.findViewById(R.id.real_time_toggle_ll);
                    if (linearLayout0 != null) {
                        id = R.id.rlayout_front_flip;
                        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_front_flip);
                        if (relativeLayout != null) {
                            id = R.id.sbtn_setting_water;
                            SwitchButton switchButton1 = (SwitchButton) rootView.findViewById(R.id.sbtn_setting_water);
                            if (switchButton1 != null) {
                                id = R.id.switch_beauty_sound;
                                SwitchButton switchButton2 = (SwitchButton) rootView.findViewById(R.id.switch_beauty_sound);
                                if (switchButton2 != null) {
                                    id = R.id.switch_font_flip;
                                    SwitchButton switchButton3 = (SwitchButton) rootView.findViewById(R.id.switch_font_flip);
                                    if (switchButton3 != null) {
                                        id = R.id.switch_real_time;
                                        SwitchButton switchButton4 = (SwitchButton) rootView.findViewById(R.id.switch_real_time);
                                        if (switchButton4 != null) {
                                            id = R.id.switch_save_ori;
                                            SwitchButton switchButton5 = (SwitchButton) rootView.findViewById(R.id.switch_save_ori);
                                            if (switchButton5 != null) {
                                                // Reached only when all ten required views were
                                                // found; the root is cast to LinearLayout, so the
                                                // layout's outermost element must be one or this
                                                // cast throws.
                                                return new SelfieCameraSettingBinding((LinearLayout) rootView, topBar, switchButton0, lineView, linearLayout0, relativeLayout, switchButton1, switchButton2, switchButton3, switchButton4, switchButton5);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:id/name form, so the message names
        // the missing view rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public String getScreenViewNameForTracking() {
        return "selfie_camera_setting";
    }

    @Override
    public void finish() {
        // The result has to be set before super.finish(), because the result is delivered as the
        // activity finishes; every exit that goes through finish() reports OK.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        MDTopBarView topbar = findViewById(R.id.bottom_bar);
        topbar.setOnLeftClickListener(new CloseClickListener(this));

        SwitchButton frontFlipSwitch = findViewById(R.id.switch_font_flip);
        String device = Build.MODEL;
        // The default applies only while no value is saved: it is true on every model except one
        // whose Build.MODEL equals "M032", where it is false.
        frontFlipSwitch.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "AUTO_FLIP_FRONT_PIC", !"M032".equals(device)));
        frontFlipSwitch.setOnCheckedChangeListener(new AutoFlipCheckListener(this));

        SwitchButton shutterSoundSwitch = findViewById(R.id.camera_shutter_sound);
        // Reads the same store through getPrefs directly rather than getPrefBoolean; the default
        // is also true.
        shutterSoundSwitch.setChecked(AppUtils.getPrefs("MAKEUP_CAMERA").getBoolean("CAMERA_SHUTTER_SOUND", true));
        shutterSoundSwitch.setOnCheckedChangeListener(ShutterSoundListener.INSTANCE);

        SwitchButton beautySoundSwitch = findViewById(R.id.switch_beauty_sound);
        beautySoundSwitch.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "BEAUTY_SOUND", true));
        beautySoundSwitch.setOnCheckedChangeListener(BeautySoundListener.INSTANCE);

        // real-time
        findViewById(R.id.real_time_toggle_ll).setVisibility(View.VISIBLE);
        // The row holding this switch is forced visible just above, so real-time appears on all
        // devices; it defaults to true when unsaved.
        SwitchButton realTimeSwitch = findViewById(R.id.switch_real_time);
        realTimeSwitch.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "ENABLE_REAL_TIME", true));
        realTimeSwitch.setOnCheckedChangeListener(RealTimeCheckListener.instance);

        // hide the front flip option on devices with fewer than two cameras
        RelativeLayout rlayoutFlip = findViewById(R.id.rlayout_front_flip);
        View lineFlip = findViewById(R.id.line_front_flip);
        // Example: a device with only one camera returns 1, so the row and its divider line are
        // set GONE; the switch inside still gets its state and listener above.
        if (Camera.getNumberOfCameras() < 2) {
            rlayoutFlip.setVisibility(View.GONE);
            lineFlip.setVisibility(View.GONE);
        }

        SwitchButton setOriSwitch = this.findViewById(R.id.switch_save_ori);
        // These two switches take their state from CameraPrefs rather than a key named here, and
        // like the sound switches they share singleton listeners instead of ones built with this
        // activity.
        setOriSwitch.setChecked(CameraPrefs.isAutoSaveOriginalPicture());
        setOriSwitch.setOnCheckedChangeListener(SelfieCameraSwitchListener.INSTANCE);

        SwitchButton waterSwitch = this.findViewById(R.id.sbtn_setting_water);
        waterSwitch.setChecked(CameraPrefs.isShowWater());
        waterSwitch.setOnCheckedChangeListener(WaterMarkListener.INSTANCE);
    }
}

/*
 * Builds the camera settings screen once in onCreate, after setContentView, because every
 * findViewById needs the inflated layout. A top bar's left button goes to a listener that holds
 * this activity. Four switches read their starting states from CameraPrefs and send their changes
 * to listeners. The front-flip listener is built with this activity, while the other three use
 * shared INSTANCE objects. When the device reports fewer than two cameras, the front-flip row and
 * the view with id line_front_flip are hidden.
 */
package com.seldaro.usercenter.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldaro.library.camera.util.CameraUtils2;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.BeautySoundListener;
import unnamed.FrontFlipListener;
import unnamed.LeftClickListener;
import unnamed.RealTimeListener;
import unnamed.ShutterSoundListener;

public class CameraSettingActivity extends MTBaseActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_camera_setting);

        MDTopBarView topBarView = (MDTopBarView) findViewById(R.id.bottom_bar);
        applyImmersive(topBarView,false,true);
        topBarView.setOnLeftClickListener(new LeftClickListener(this));

        SwitchButton btnFrontFlip = (SwitchButton) findViewById(R.id.switch_font_flip);
        // Each switch gets its stored state before its listener is attached, so this first
        // setChecked is not passed to the listener as a change.
        btnFrontFlip.setChecked(CameraPrefs.isAutoFlipFrontPic());
        btnFrontFlip.setOnCheckedChangeListener(new FrontFlipListener(this));

        SwitchButton enableShutter = (SwitchButton) findViewById(R.id.camera_shutter_sound);
        enableShutter.setChecked(CameraPrefs.isCameraShutterSound());
        // This listener is a shared singleton with no reference to this activity, unlike the
        // front-flip listener.
        enableShutter.setOnCheckedChangeListener(ShutterSoundListener.INSTANCE);

        SwitchButton enableBeautySound = (SwitchButton) findViewById(R.id.switch_beauty_sound);
        enableBeautySound.setChecked(CameraPrefs.isBeautySound());
        enableBeautySound.setOnCheckedChangeListener(BeautySoundListener.INSTANCE);

        SwitchButton realTime = (SwitchButton) findViewById(R.id.switch_real_time);
        realTime.setChecked(CameraPrefs.isEnableRealTime());
        realTime.setOnCheckedChangeListener(RealTimeListener.INSTANCE);

        RelativeLayout frontFlipLayout = (RelativeLayout) findViewById(R.id.rlayout_front_flip);
        View frontFlipLine = findViewById(R.id.line_front_flip);
        // If CameraUtils2 reports fewer than two cameras, both views are set to GONE so they take
        // no space, whereas INVISIBLE would leave a blank gap in the list.
        if(!CameraUtils2.hasTwoOrMoreCameras(this)){
            frontFlipLayout.setVisibility(View.GONE);
            frontFlipLine.setVisibility(View.GONE);
        }
    }
}

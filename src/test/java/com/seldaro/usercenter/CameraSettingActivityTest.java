/*
 * Seeds the four CameraPrefs values before the activity is built. It then checks that each
 * SwitchButton shows its stored value, that one click on each flips that value, and that the top
 * bar's left view finishes the activity. The seeded values alternate true and false, so a switch
 * wired to the wrong preference shows or stores the wrong state.
 */
package com.seldaro.usercenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.usercenter.setting.activity.CameraSettingActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Camera settings: the four switches show and store CameraPrefs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraSettingActivityTest {

    @Test
    public void switchesShowAndStoreCameraPrefs() {
        // The prefs are written before setup because the switches are expected to read them when
        // the activity is created.
        CameraPrefs.setAutoFlipFrontPic(true);
        CameraPrefs.setCameraShutterSound(false);
        CameraPrefs.setBeautySound(true);
        CameraPrefs.setEnableRealTime(false);

        ActivityController<CameraSettingActivity> controller = Robolectric.buildActivity(CameraSettingActivity.class).setup();
        CameraSettingActivity activity = controller.get();
        SwitchButton flip = activity.findViewById(R.id.switch_font_flip);
        SwitchButton shutter = activity.findViewById(R.id.camera_shutter_sound);
        SwitchButton beauty = activity.findViewById(R.id.switch_beauty_sound);
        SwitchButton realTime = activity.findViewById(R.id.switch_real_time);
        assertTrue(flip.isChecked());
        assertFalse(shutter.isChecked());
        assertTrue(beauty.isChecked());
        assertFalse(realTime.isChecked());

        // Each click is expected to write the opposite value straight into CameraPrefs, with
        // nothing else run before the reads below.
        flip.performClick();
        shutter.performClick();
        beauty.performClick();
        realTime.performClick();

        assertFalse(CameraPrefs.isAutoFlipFrontPic());
        assertTrue(CameraPrefs.isCameraShutterSound());
        assertFalse(CameraPrefs.isBeautySound());
        assertTrue(CameraPrefs.isEnableRealTime());

        // Back on the top bar closes the screen.
        activity.findViewById(R.id.top_bar_left_v).performClick();
        // isFinishing turns true once finish has been called, so the left top-bar view must call
        // it.
        assertTrue(activity.isFinishing());
    }
}

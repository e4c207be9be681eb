/*
 * Exercises the settings screens by flipping switches on one activity instance, then building a
 * second instance and checking it reads the same values back. This proves each change has been
 * written to preferences by the time another instance loads. Preferences persist across instances
 * within a test, so each case relies on the defaults it starts from. The last test checks that the
 * menu rows start the matching sub-screen activities.
 */
package com.evririo.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppUtils;
import unnamed.MakeupStorageUtils;

/** Each switch is kept and read back; the save path shows; the menu opens the sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void photoSettingsKeepSwitchesAndShowSavePath() {
        PhotoSettingActivity first = Robolectric.buildActivity(PhotoSettingActivity.class).setup().get();
        CompoundButton water = first.findViewById(R.id.sbtn_setting_water);
        // The watermark switch starts on, which is its value when nothing has been stored yet.
        assertTrue(water.isChecked());
        water.setChecked(false);
        ((CompoundButton) first.findViewById(R.id.switch_save_ori)).setChecked(true);
        // Clicking the HD quality row must store 2 under PIC_SAVE_QUALITY in MAKEUP_DATA. The -1
        // fallback makes a missing write fail the check.
        first.findViewById(R.id.rlayout_quality_hd).performClick();
        // The read uses true as its default, so false can only come from the toggle having been
        // written.
        assertFalse(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "SETTING_SHOW_WATER", true));
        assertEquals(2, AppUtils.getPrefs("MAKEUP_DATA").getInt("PIC_SAVE_QUALITY", -1));

        PhotoSettingActivity again = Robolectric.buildActivity(PhotoSettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.sbtn_setting_water)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_save_ori)).isChecked());
        // The save path label must show exactly what MakeupStorageUtils.getSavePath returns.
        assertEquals(MakeupStorageUtils.getSavePath(), ((TextView) again.findViewById(R.id.tv_pic_save_path)).getText().toString());
    }

    @Test
    public void beautySettingsKeepSwitches() {
        BeautySettingActivity first = Robolectric.buildActivity(BeautySettingActivity.class).setup().get();
        ((CompoundButton) first.findViewById(R.id.setting_beauty_setting_whitening_teeth_sbtn)).setChecked(false);
        BeautySettingActivity again = Robolectric.buildActivity(BeautySettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.setting_beauty_setting_whitening_teeth_sbtn)).isChecked());
        // The untouched spot-removal switch stays on, so writing one switch does not change
        // another's stored value.
        assertTrue(((CompoundButton) again.findViewById(R.id.setting_beauty_setting_remove_spots_sbtn)).isChecked());
    }

    @Test
    public void selfieCameraSettingsKeepSwitches() {
        SelfieCameraSettingActivity first = Robolectric.buildActivity(SelfieCameraSettingActivity.class).setup().get();
        ((CompoundButton) first.findViewById(R.id.switch_real_time)).setChecked(false);
        // finish is called before the second instance is built. The activity must leave RESULT_OK
        // as its result when it closes.
        first.finish();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(first).getResultCode());
        SelfieCameraSettingActivity again = Robolectric.buildActivity(SelfieCameraSettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.switch_real_time)).isChecked());
    }

    @Test
    public void menuOpensSubScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each click starts one activity and getNextStartedActivity pops them in order. The second
        // check therefore sees the beautify screen's intent, not the photo one again.
        settings.findViewById(R.id.layout_photo_settings).performClick();
        assertEquals(PhotoSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_beautify_settings).performClick();
        assertEquals(BeautySettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}

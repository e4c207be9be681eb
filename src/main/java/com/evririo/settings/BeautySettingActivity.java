/*
 * Settings screen with four switches, each saved as a boolean under its own key in the
 * "MAKEUP_CAMERA" preferences. initViews reads each stored value, sets the switch to it, and only
 * then registers this activity as the change listener. onCheckedChanged maps the switch id back to
 * the same key and writes the new state. binding() inflates the layout and checks that the five
 * required views exist.
 */
package com.evririo.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.seldaro.makeupcore.location.LocationChecker;
import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.AppUtils;
import unnamed.BaseBindingActivity;
import unnamed.SwitchBarView;
import unnamed.ViewProvider;

public class BeautySettingActivity extends BaseBindingActivity<SwitchBarView> implements
    CompoundButton.OnCheckedChangeListener {

  /**
   * Assigned in initViews by findViewById and null before that runs.
   */
  public SwitchButton whiteningTeethSwitch;
  public SwitchButton removeSpotsSwitch;
  public SwitchButton diluteBlackEyeSwitch;
  public SwitchButton briskSwitch;

  @Override public String getScreenViewNameForTracking() {
    return "beauty_setting";
  }

  /**
   * The id variable follows each lookup so the exception names the first required view that is
   * missing.
   */
  @Override public ViewProvider binding() {
    View view = getLayoutInflater().inflate(R.layout.activity_setting_beauty, null, false);
    int id = R.id.setting_beauty_setting_brisk_sbtn;
    SwitchButton briskSbtn = (SwitchButton) view.findViewById(R.id.setting_beauty_setting_brisk_sbtn);
    if (briskSbtn != null) {
      id = R.id.setting_beauty_setting_dilute_black_eye_sbtn;
      SwitchButton diluteBlackEyeSbtn = (SwitchButton) view.findViewById(R.id.setting_beauty_setting_dilute_black_eye_sbtn);
      if (diluteBlackEyeSbtn != null) {
        id = R.id.setting_beauty_setting_remove_spots_sbtn;
        SwitchButton removeSpotsSbtn = (SwitchButton) view.findViewById(R.id.setting_beauty_setting_remove_spots_sbtn);
        if (removeSpotsSbtn != null) {
          id = R.id.setting_beauty_setting_top_bbv;
          MDTopBarView topBar = (MDTopBarView) view.findViewById(R.id.setting_beauty_setting_top_bbv);
          if (topBar != null) {
            id = R.id.setting_beauty_setting_whitening_teeth_sbtn;
            SwitchButton whiteningTeethSbtn = (SwitchButton) view.findViewById(R.id.setting_beauty_setting_whitening_teeth_sbtn);
            if (whiteningTeethSbtn != null) {
              // The layout root must be a LinearLayout for this cast to succeed.
              return new SwitchBarView((LinearLayout) view, briskSbtn, diluteBlackEyeSbtn, removeSpotsSbtn,
                  topBar, whiteningTeethSbtn);
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override public void initViews(Bundle savedInstanceState) {
    // initViews finds views by id instead of through binding, so these ids must stay the same as
    // the ones checked in binding().
    MDTopBarView mdTopBarView = findViewById(R.id.setting_beauty_setting_top_bbv);
    mdTopBarView.setOnLeftClickListener(view -> finish());
    removeSpotsSwitch = findViewById(R.id.setting_beauty_setting_remove_spots_sbtn);
    // setChecked runs before the listener is attached, so loading the stored value does not
    // trigger a write back to preferences. Remove-spots defaults to true when nothing is stored
    // yet.
    removeSpotsSwitch.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "BEAUTY_QUBANQUDOU", true));
    removeSpotsSwitch.setOnCheckedChangeListener(this);
    briskSwitch = findViewById(R.id.setting_beauty_setting_brisk_sbtn);
    briskSwitch
        .setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "BEAUTY_BRISK", LocationChecker.isRegionTypeDefault()));
    briskSwitch.setOnCheckedChangeListener(this);
    diluteBlackEyeSwitch = findViewById(R.id.setting_beauty_setting_dilute_black_eye_sbtn);
    diluteBlackEyeSwitch.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "BEAUTY_DILUTEBLACKEYE", true));
    diluteBlackEyeSwitch.setOnCheckedChangeListener(this);
    whiteningTeethSwitch = findViewById(R.id.setting_beauty_setting_whitening_teeth_sbtn);
    whiteningTeethSwitch.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA",
        "BEAUTY_WHITNING_TEETH", true));
    whiteningTeethSwitch.setOnCheckedChangeListener(this);
  }

  /**
   * The key strings must match those read in initViews character for character; if one changes,
   * saved values are no longer found and the defaults return. A view id not listed here writes
   * nothing.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int id = buttonView.getId();
    if (id == R.id.setting_beauty_setting_remove_spots_sbtn) {
      AppUtils.putPrefBoolean("MAKEUP_CAMERA", "BEAUTY_QUBANQUDOU", isChecked);
    } else if (id == R.id.setting_beauty_setting_brisk_sbtn) {
      AppUtils.putPrefBoolean("MAKEUP_CAMERA", "BEAUTY_BRISK", isChecked);
    } else if (id == R.id.setting_beauty_setting_dilute_black_eye_sbtn) {
      AppUtils.putPrefBoolean("MAKEUP_CAMERA", "BEAUTY_DILUTEBLACKEYE", isChecked);
    } else if (id == R.id.setting_beauty_setting_whitening_teeth_sbtn) {
      AppUtils.putPrefBoolean("MAKEUP_CAMERA", "BEAUTY_WHITNING_TEETH", isChecked);
    }
  }
}

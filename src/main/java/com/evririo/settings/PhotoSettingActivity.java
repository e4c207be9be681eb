/*
 * Photo settings screen with three groups of controls. A picture quality is chosen from three
 * rows: 0 general, 1 ordinary, 2 HD. Two switches, watermark and auto-save original, are saved in
 * "MAKEUP_CAMERA" preferences. The save path is shown as text. initViews sets the initial state
 * and registers this activity as click and check listener. onClick writes the chosen quality to
 * "MAKEUP_DATA", onCheckedChanged writes the switches, and onResume refreshes the displayed path.
 */
package com.evririo.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaro.makeupcore.util.QualityUtil;
import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.AppUtils;
import unnamed.BaseBindingActivity;
import unnamed.MakeupStorageUtils;
import unnamed.PhotoSettingBinding;
import unnamed.ViewProvider;

@SuppressWarnings("IfCanBeSwitch")
public class PhotoSettingActivity extends BaseBindingActivity<PhotoSettingBinding>
    implements View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

  /**
   * Set in initViews. selectQualityImage dereferences all three images, so it must not run before
   * they are assigned, which is why the row click listeners are registered afterwards.
   */
  public ImageView generalQualityImage;
  public ImageView ordinaryQualityImage;
  public ImageView hdQualityImage;
  public TextView pictureSavePathText;

  @Override public String getScreenViewNameForTracking() {
    return "photo_setting";
  }

  /**
   * Each lookup first stores its id, so a missing view is reported by name in the exception.
   */
  @Override public ViewProvider binding() {
    View view = getLayoutInflater().inflate(R.layout.activity_setting_photo_setting, null, false);
    int id = R.id.bottom_bar;
    MDTopBarView bottomBar = (MDTopBarView) view.findViewById(R.id.bottom_bar);
    if (bottomBar != null) {
      id = R.id.img_quality_general;
      ImageView imgQualityGeneral = (ImageView) view.findViewById(R.id.img_quality_general);
      if (imgQualityGeneral != null) {
        id = R.id.img_quality_hd;
        ImageView imgQualityHd = (ImageView) view.findViewById(R.id.img_quality_hd);
        if (imgQualityHd != null) {
          id = R.id.img_quality_ordinary;
          ImageView imgQualityOrdinary = (ImageView) view.findViewById(R.id.img_quality_ordinary);
          if (imgQualityOrdinary != null) {
            id = R.id.rlayout_quality_general;
            RelativeLayout rlayoutQualityGeneral = (RelativeLayout) view.findViewById(R.id.rlayout_quality_general);
            if (rlayoutQualityGeneral != null) {
              id = R.id.rlayout_quality_hd;
              RelativeLayout rlayoutQualityHd = (RelativeLayout) view.findViewById(R.id.rlayout_quality_hd);
              if (rlayoutQualityHd != null) {
                id = R.id.rlayout_quality_ordinary;
                RelativeLayout rlayoutQualityOrdinary = (RelativeLayout) view.findViewById(R.id.rlayout_quality_ordinary);
                if (rlayoutQualityOrdinary != null) {
                  id = R.id.rlayout_save_path;
                  RelativeLayout rlayoutSavePath = (RelativeLayout) view.findViewById(R.id.rlayout_save_path);
                  if (rlayoutSavePath != null) {
                    id = R.id.sbtn_setting_water;
                    SwitchButton sbtnSettingWater = (SwitchButton) view.findViewById(R.id.sbtn_setting_water);
                    if (sbtnSettingWater != null) {
                      id = R.id.switch_save_ori;
                      SwitchButton switchSaveOri = (SwitchButton) view.findViewById(R.id.switch_save_ori);
                      if (switchSaveOri != null) {
                        id = R.id.tv_hint_save_path;
                        TextView tvHintSavePath = (TextView) view.findViewById(R.id.tv_hint_save_path);
                        if (tvHintSavePath != null) {
                          id = R.id.tv_pic_save_path;
                          TextView tvPicSavePath = (TextView) view.findViewById(R.id.tv_pic_save_path);
                          if (tvPicSavePath != null) {
                            // The layout root must be a LinearLayout for this cast to succeed.
                            return new PhotoSettingBinding((LinearLayout) view, bottomBar, imgQualityGeneral,
                                imgQualityHd, imgQualityOrdinary, rlayoutQualityGeneral, rlayoutQualityHd,
                                rlayoutQualityOrdinary, rlayoutSavePath, sbtnSettingWater, switchSaveOri,
                                tvHintSavePath, tvPicSavePath);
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
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override public void initViews(Bundle savedInstanceState) {
    MDTopBarView mdTopBarView = findViewById(R.id.bottom_bar);
    mdTopBarView.setOnLeftClickListener(view -> finish());
    generalQualityImage = findViewById(R.id.img_quality_general);
    ordinaryQualityImage = findViewById(R.id.img_quality_ordinary);
    hdQualityImage = findViewById(R.id.img_quality_hd);
    pictureSavePathText = findViewById(R.id.tv_pic_save_path);
    // The stored quality is read through QualityUtil. A value outside 0 to 2 matches no branch and
    // leaves all three images unchecked.
    int quality = QualityUtil.getQuality();
    if (quality == 0) {
      selectQualityImage(generalQualityImage);
    } else if (quality == 1) {
      selectQualityImage(ordinaryQualityImage);
    } else if (quality == 2) {
      selectQualityImage(hdQualityImage);
    }
    findViewById(R.id.rlayout_quality_hd).setOnClickListener(this);
    // The save-path row is routed to onClick too, where it matches no quality row and changes
    // nothing.
    findViewById(R.id.rlayout_save_path).setOnClickListener(this);
    findViewById(R.id.rlayout_quality_ordinary).setOnClickListener(this);
    findViewById(R.id.rlayout_quality_general).setOnClickListener(this);
    SwitchButton switchWaterSbtn = findViewById(R.id.sbtn_setting_water);
    // Each switch is set before its listener is attached, so restoring state causes no write. The
    // watermark defaults to on and auto-save original to off.
    switchWaterSbtn.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "SETTING_SHOW_WATER", true));
    switchWaterSbtn.setOnCheckedChangeListener(this);
    SwitchButton switchSaveOriSbtn = findViewById(R.id.switch_save_ori);
    switchSaveOriSbtn.setChecked(AppUtils.getPrefBoolean("MAKEUP_CAMERA", "AUTO_SAVE_ORIGINAL_PICTURE", false));
    switchSaveOriSbtn.setOnCheckedChangeListener(this);
  }

  /**
   * Resets all three images to the normal background before checking the given one, so at most one
   * shows as checked. Passing any other image leaves all three normal.
   */
  public final void selectQualityImage(ImageView imageView) {
    generalQualityImage.setBackgroundResource(R.drawable.dialog_item_checkbox_normal);
    ordinaryQualityImage.setBackgroundResource(R.drawable.dialog_item_checkbox_normal);
    hdQualityImage.setBackgroundResource(R.drawable.dialog_item_checkbox_normal);
    imageView.setBackgroundResource(R.drawable.dialog_item_checkbox_checked);
  }

  /**
   * Switch ids other than these two are ignored.
   */
  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (buttonView.getId() == R.id.switch_save_ori) {
      AppUtils.putPrefBoolean("MAKEUP_CAMERA", "AUTO_SAVE_ORIGINAL_PICTURE", isChecked);
    } else if (buttonView.getId() == R.id.sbtn_setting_water) {
      AppUtils.putPrefBoolean("MAKEUP_CAMERA", "SETTING_SHOW_WATER", isChecked);
    }
  }

  @Override public void onClick(View v) {
    // Set in every branch that reaches the write below, since the only other path returns first.
    int quality;
    if (v.getId() == R.id.rlayout_quality_general) {
      quality = 0;
      selectQualityImage(generalQualityImage);
    } else {
      if (v.getId() == R.id.rlayout_quality_ordinary) {
        quality = 1;
        selectQualityImage(ordinaryQualityImage);
      } else {
        if (v.getId() == R.id.rlayout_quality_hd) {
          quality = 2;
          selectQualityImage(hdQualityImage);
        } else {
          // Only the quality rows change the saved quality
          return;
        }
      }
    }
    // Stored in "MAKEUP_DATA", not "MAKEUP_CAMERA". For example, tapping the HD row checks
    // hdQualityImage and writes 2. apply() saves in the background without blocking the click.
    AppUtils.getPrefs("MAKEUP_DATA").edit()
        .putInt("PIC_SAVE_QUALITY", quality).apply();
  }

  @Override public void onResume() {
    super.onResume();
    // The text view stays null until initViews assigns it, and this guard skips the update in that
    // case. Rereading on each resume shows a path changed while this screen was in the background.
    if (pictureSavePathText != null) {
      pictureSavePathText.setText(MakeupStorageUtils.getSavePath());
    }
  }
}

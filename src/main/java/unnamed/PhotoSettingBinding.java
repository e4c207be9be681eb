/*
 * Holds the views of one photo settings layout as fields, so the screen reaches them directly
 * instead of looking them up. getRoot returns the LinearLayout root, as the ViewProvider contract
 * asks.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;

/**
 * Views of the photo settings layout (activity_setting_photo_setting).
 */
public final class PhotoSettingBinding implements ViewProvider {
    /**
     * The outer layout, and the only view getRoot returns.
     */
    public final LinearLayout rootView;
    public final MDTopBarView bottomBar;
    /**
     * The three quality choices, General, Hd and Ordinary, each have an ImageView (imgQuality...)
     * and a row RelativeLayout (rlayoutQuality...).
     */
    public final ImageView imgQualityGeneral;
    public final ImageView imgQualityHd;
    public final ImageView imgQualityOrdinary;
    public final RelativeLayout rlayoutQualityGeneral;
    public final RelativeLayout rlayoutQualityHd;
    public final RelativeLayout rlayoutQualityOrdinary;
    /**
     * The save path setting has a row, a hint TextView and a path TextView.
     */
    public final RelativeLayout rlayoutSavePath;
    /**
     * There are two SwitchButton toggles: sbtnSettingWater and switchSaveOri.
     */
    public final SwitchButton sbtnSettingWater;
    public final SwitchButton switchSaveOri;
    public final TextView tvHintSavePath;
    public final TextView tvPicSavePath;

    /**
     * Each argument is stored as given. The constructor does no lookup and no null check.
     */
    public PhotoSettingBinding(LinearLayout rootView, MDTopBarView bottomBar, ImageView imgQualityGeneral,
                               ImageView imgQualityHd, ImageView imgQualityOrdinary,
                               RelativeLayout rlayoutQualityGeneral, RelativeLayout rlayoutQualityHd,
                               RelativeLayout rlayoutQualityOrdinary, RelativeLayout rlayoutSavePath,
                               SwitchButton sbtnSettingWater, SwitchButton switchSaveOri, TextView tvHintSavePath,
                               TextView tvPicSavePath) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.imgQualityGeneral = imgQualityGeneral;
        this.imgQualityHd = imgQualityHd;
        this.imgQualityOrdinary = imgQualityOrdinary;
        this.rlayoutQualityGeneral = rlayoutQualityGeneral;
        this.rlayoutQualityHd = rlayoutQualityHd;
        this.rlayoutQualityOrdinary = rlayoutQualityOrdinary;
        this.rlayoutSavePath = rlayoutSavePath;
        this.sbtnSettingWater = sbtnSettingWater;
        this.switchSaveOri = switchSaveOri;
        this.tvHintSavePath = tvHintSavePath;
        this.tvPicSavePath = tvPicSavePath;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Copies drawable resource IDs from R into constants with identical names, grouped by name prefix:
 * assistant home, facial report category icons, makeup report gender icons, selfie save toggles,
 * the share logo, skin report models, level tags and result points.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's drawable resources by name, as the callers read them. */
public final class DrawableRes {

    public static final int assistant_home_fake_report = R.drawable.assistant_home_fake_report;
    public static final int assistant_home_title_ic = R.drawable.assistant_home_title_ic;
    /**
     * Seven numbered category icons, 01 to 07; code that picks one by position must stay within
     * these seven.
     */
    public static final int facial_report_category_icon_01 = R.drawable.facial_report_category_icon_01;
    public static final int facial_report_category_icon_02 = R.drawable.facial_report_category_icon_02;
    public static final int facial_report_category_icon_03 = R.drawable.facial_report_category_icon_03;
    public static final int facial_report_category_icon_04 = R.drawable.facial_report_category_icon_04;
    public static final int facial_report_category_icon_05 = R.drawable.facial_report_category_icon_05;
    public static final int facial_report_category_icon_06 = R.drawable.facial_report_category_icon_06;
    public static final int facial_report_category_icon_07 = R.drawable.facial_report_category_icon_07;
    /**
     * Man and woman icons form a pair, so code that chooses by gender needs both.
     */
    public static final int makeup_report_man_ic = R.drawable.makeup_report_man_ic;
    public static final int makeup_report_woman_ic = R.drawable.makeup_report_woman_ic;
    /**
     * Black and white variants of the same save icon; code that picks one by background tone needs
     * both.
     */
    public static final int selfie_camera_save_facial_analysis_black_sel = R.drawable.selfie_camera_save_facial_analysis_black_sel;
    public static final int selfie_camera_save_facial_analysis_white_sel = R.drawable.selfie_camera_save_facial_analysis_white_sel;
    public static final int share_default_logo = R.drawable.share_default_logo;
    /**
     * Each model has a background plus matching blackhead and dark-circle icons, so switching
     * between man and women means swapping all three together.
     */
    public static final int skin_report_model_man_bg = R.drawable.skin_report_model_man_bg;
    public static final int skin_report_model_man_blackhead_ic = R.drawable.skin_report_model_man_blackhead_ic;
    public static final int skin_report_model_man_dark_circle_ic = R.drawable.skin_report_model_man_dark_circle_ic;
    public static final int skin_report_model_women_bg = R.drawable.skin_report_model_women_bg;
    public static final int skin_report_model_women_blackhead_ic = R.drawable.skin_report_model_women_blackhead_ic;
    public static final int skin_report_model_women_dark_circle_ic = R.drawable.skin_report_model_women_dark_circle_ic;
    /**
     * Three level tags, named with the suffixes h, l and m; code that maps a level to a tag needs
     * all three.
     */
    public static final int skin_report_tag_level_h_shape = R.drawable.skin_report_tag_level_h_shape;
    public static final int skin_report_tag_level_l_shape = R.drawable.skin_report_tag_level_l_shape;
    public static final int skin_report_tag_level_m_shape = R.drawable.skin_report_tag_level_m_shape;
    public static final int skin_report_wrinkle_type_yww_shape = R.drawable.skin_report_wrinkle_type_yww_shape;
    /**
     * Point markers drawn over the skin result.
     */
    public static final int skin_result_ace_point = R.drawable.skin_result_ace_point;
    public static final int skin_result_flect_point = R.drawable.skin_result_flect_point;

    /**
     * Private constructor: the class only carries constants and is never instantiated.
     */
    private DrawableRes() {
    }
}

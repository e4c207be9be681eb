/*
 * Gathers the ids of the app's layouts into one class of int constants. Each constant is named
 * exactly as its R.layout entry and holds the same value, so a caller can write LayoutRes.name
 * where it would write R.layout.name. Nothing is computed or checked. Renaming or deleting a
 * layout in the resources breaks the build here first, and each new layout a caller wants to read
 * this way needs its own constant.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's layout resources by name, as the callers read them. */
public final class LayoutRes {

    /**
     * Assistant camera and home chat layouts come first; entries are grouped by name in
     * alphabetical order, and keeping that order when adding makes a missing one easy to spot.
     */
    public static final int assistant_camera_business_fragment = R.layout.assistant_camera_business_fragment;
    public static final int assistant_camera_fragment = R.layout.assistant_camera_fragment;
    public static final int assistant_camera_guide_skin_layout = R.layout.assistant_camera_guide_skin_layout;
    public static final int assistant_home_activity = R.layout.assistant_home_activity;
    public static final int assistant_home_chat_answer_item = R.layout.assistant_home_chat_answer_item;
    public static final int assistant_home_chat_normal_item = R.layout.assistant_home_chat_normal_item;
    public static final int assistant_home_chat_recommend_item = R.layout.assistant_home_chat_recommend_item;
    public static final int assistant_home_chat_recommend_product_item = R.layout.assistant_home_chat_recommend_product_item;
    public static final int assistant_home_chat_report_item = R.layout.assistant_home_chat_report_item;
    public static final int assistant_home_chat_time_item = R.layout.assistant_home_chat_time_item;
    /**
     * Assistant report and share layouts follow, with the same one-to-one mapping to R.layout.
     */
    public static final int assistant_report_head_layout = R.layout.assistant_report_head_layout;
    public static final int assistant_report_none_result_layout = R.layout.assistant_report_none_result_layout;
    public static final int assistant_report_tag_item = R.layout.assistant_report_tag_item;
    public static final int assistant_share_content_panel = R.layout.assistant_share_content_panel;
    public static final int assistant_share_fragment = R.layout.assistant_share_fragment;
    public static final int assistant_share_platform_item = R.layout.assistant_share_platform_item;
    /**
     * Entries without a feature prefix: a banner item, a common bottom bar and three dialog
     * layouts.
     */
    public static final int banner_item_layout = R.layout.banner_item_layout;
    public static final int common_bottom_bar_layout = R.layout.common_bottom_bar_layout;
    public static final int dialog_common_flat_btn = R.layout.dialog_common_flat_btn;
    public static final int dialog_meiyan_recommend = R.layout.dialog_meiyan_recommend;
    public static final int dialog_operate_ad = R.layout.dialog_operate_ad;
    /**
     * Makeup report layouts: five item layouts, one recommended colour item, and five scroll item
     * variants whose names combine abc or no_abc, title or no_title, and no_pic.
     */
    public static final int makeup_report_item_eye_layout = R.layout.makeup_report_item_eye_layout;
    public static final int makeup_report_item_eyebrow_layout = R.layout.makeup_report_item_eyebrow_layout;
    public static final int makeup_report_item_face_layout = R.layout.makeup_report_item_face_layout;
    public static final int makeup_report_item_mouth_layout = R.layout.makeup_report_item_mouth_layout;
    public static final int makeup_report_item_skin_layout = R.layout.makeup_report_item_skin_layout;
    public static final int makeup_report_recommend_color_item = R.layout.makeup_report_recommend_color_item;
    public static final int makeup_report_scroll_item_abc_layout = R.layout.makeup_report_scroll_item_abc_layout;
    public static final int makeup_report_scroll_item_abc_no_title_layout = R.layout.makeup_report_scroll_item_abc_no_title_layout;
    public static final int makeup_report_scroll_item_no_abc_layout = R.layout.makeup_report_scroll_item_no_abc_layout;
    public static final int makeup_report_scroll_item_no_abc_no_title_layout = R.layout.makeup_report_scroll_item_no_abc_no_title_layout;
    public static final int makeup_report_scroll_item_no_pic_layout = R.layout.makeup_report_scroll_item_no_pic_layout;
    /**
     * These run from the web view fragment through the operating camera layouts, the report tab
     * indicator, the save-and-share advert, the selfie camera popup and share item, to the share
     * report content fragment.
     */
    public static final int meitu_webview_fragment = R.layout.meitu_webview_fragment;
    public static final int operating_camera_business_fragment = R.layout.operating_camera_business_fragment;
    public static final int operating_camera_fragment = R.layout.operating_camera_fragment;
    public static final int operating_camera_save_activity = R.layout.operating_camera_save_activity;
    public static final int operating_camera_theme_item = R.layout.operating_camera_theme_item;
    public static final int operating_camera_theme_list_fragment = R.layout.operating_camera_theme_list_fragment;
    public static final int report_tab_indicator_item = R.layout.report_tab_indicator_item;
    public static final int save_and_share_advert_fragment = R.layout.save_and_share_advert_fragment;
    public static final int selfie_camera_facial_analysis_guide_popup = R.layout.selfie_camera_facial_analysis_guide_popup;
    public static final int selfie_camera_save_share_dialog_share_platform_item = R.layout.selfie_camera_save_share_dialog_share_platform_item;
    public static final int share_report_content_fragment = R.layout.share_report_content_fragment;
    /**
     * The skin report header and its seven item layouts, each a separate resource id.
     */
    public static final int skin_report_header_layout = R.layout.skin_report_header_layout;
    public static final int skin_report_item_acne_layout = R.layout.skin_report_item_acne_layout;
    public static final int skin_report_item_blackhead_layout = R.layout.skin_report_item_blackhead_layout;
    public static final int skin_report_item_dark_circle_layout = R.layout.skin_report_item_dark_circle_layout;
    public static final int skin_report_item_pore_layout = R.layout.skin_report_item_pore_layout;
    public static final int skin_report_item_quality_layout = R.layout.skin_report_item_quality_layout;
    public static final int skin_report_item_spot_layout = R.layout.skin_report_item_spot_layout;
    public static final int skin_report_item_wrinkle_layout = R.layout.skin_report_item_wrinkle_layout;

    /**
     * The private constructor keeps the class a holder of constants only.
     */
    private LayoutRes() {
    }
}

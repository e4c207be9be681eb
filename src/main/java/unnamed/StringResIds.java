/*
 * Static copies of string resource ids from the app's R class, so code in this package can refer
 * to strings by name without importing R. Each constant holds the same int as its R.string field,
 * to be resolved through a Context or Resources.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's string resources by name, as the callers read them. */
public final class StringResIds {

    /**
     * Resource ids are generated at build time and can differ between builds, so these values are
     * looked up on the spot and never stored.
     */
    public static final int assistant_home_no_recommend_product = R.string.assistant_home_no_recommend_product;
    public static final int assistant_login_title = R.string.assistant_login_title;
    /**
     * The three face regions of the assistant report (blusher, highlight, shadow) are kept next to
     * each other.
     */
    public static final int assistant_report_face_region_blusher = R.string.assistant_report_face_region_blusher;
    public static final int assistant_report_face_region_highlight = R.string.assistant_report_face_region_highlight;
    public static final int assistant_report_face_region_shadow = R.string.assistant_report_face_region_shadow;
    public static final int beauty_makeup_activity_save_failed = R.string.beauty_makeup_activity_save_failed;
    public static final int copy_link_success = R.string.copy_link_success;
    /**
     * The five icon strings of the facial report (eye, eyebrow, face, lips, nose) follow each
     * other in this order.
     */
    public static final int icon_assistant_facial_report_eye = R.string.icon_assistant_facial_report_eye;
    public static final int icon_assistant_facial_report_eyebrow = R.string.icon_assistant_facial_report_eyebrow;
    public static final int icon_assistant_facial_report_face = R.string.icon_assistant_facial_report_face;
    public static final int icon_assistant_facial_report_lips = R.string.icon_assistant_facial_report_lips;
    public static final int icon_assistant_facial_report_nose = R.string.icon_assistant_facial_report_nose;
    public static final int id_save_share = R.string.id_save_share;
    /**
     * Report titles and part names follow by area; each analysis title has a matching part name,
     * except skin, which also has a problem string.
     */
    public static final int makeup_report_eye_analysis_title = R.string.makeup_report_eye_analysis_title;
    public static final int makeup_report_eyebrow_analysis_title = R.string.makeup_report_eyebrow_analysis_title;
    public static final int makeup_report_face_analysis_title = R.string.makeup_report_face_analysis_title;
    public static final int makeup_report_mouth_analysis_title = R.string.makeup_report_mouth_analysis_title;
    public static final int makeup_report_part_eye = R.string.makeup_report_part_eye;
    public static final int makeup_report_part_eyebrow = R.string.makeup_report_part_eyebrow;
    public static final int makeup_report_part_face = R.string.makeup_report_part_face;
    public static final int makeup_report_part_lip = R.string.makeup_report_part_lip;
    public static final int makeup_report_part_skin = R.string.makeup_report_part_skin;
    public static final int makeup_report_skin_analysis_title = R.string.makeup_report_skin_analysis_title;
    public static final int makeup_report_skin_problem = R.string.makeup_report_skin_problem;
    public static final int makeup_report_title = R.string.makeup_report_title;
    /**
     * Message for the permission alert whose settings button goes through SettingsClickListener.
     */
    public static final int permission_alert_message = R.string.permission_alert_message;
    public static final int pic_not_exist_and_repick = R.string.pic_not_exist_and_repick;
    public static final int request_error_unknown = R.string.request_error_unknown;
    public static final int share_fail = R.string.share_fail;
    public static final int skin_report_title = R.string.skin_report_title;
    public static final int start_now = R.string.start_now;
    /**
     * The two video share failure strings are used together: one for the tip text, one for its
     * confirm button.
     */
    public static final int video_share_fail_sure = R.string.video_share_fail_sure;
    public static final int video_share_fail_tips = R.string.video_share_fail_tips;

    /**
     * Private so the class is never created; only its constants are read.
     */
    private StringResIds() {
    }
}

/*
 * Holds int identifiers for drawable resources as public static final fields, so other code can
 * refer to a drawable by a field name. Most entries carry literal values written into this class;
 * the last five copy their values from the app's R.drawable fields. A literal-initialized static
 * final int is a compile-time constant that Java inlines into the classes that use it, so changing
 * a value here needs those classes recompiled. Whether the R-backed entries are inlined the same
 * way depends on how R declares them.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * Declares no methods or instance state; every member is a static int constant.
 */
public final class DrawableIds {
    /**
     * The literal entries are listed in strictly ascending numeric order, and no two of them share
     * a value, so a reverse lookup from value to name among them is unambiguous.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165226;
    public static final int abc_action_bar_item_background_material = 2131165227;
    public static final int abc_btn_borderless_material = 2131165228;
    public static final int abc_btn_check_material = 2131165229;
    public static final int abc_btn_check_material_anim = 2131165230;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165231;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165232;
    public static final int abc_btn_colored_material = 2131165233;
    public static final int abc_btn_default_mtrl_shape = 2131165234;
    public static final int abc_btn_radio_material = 2131165235;
    public static final int abc_btn_radio_material_anim = 2131165236;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165237;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165238;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165239;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165240;
    public static final int abc_cab_background_internal_bg = 2131165241;
    public static final int abc_cab_background_top_material = 2131165242;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165243;
    public static final int abc_control_background_material = 2131165244;
    public static final int abc_dialog_material_background = 2131165245;
    public static final int abc_edit_text_material = 2131165246;
    public static final int abc_ic_ab_back_material = 2131165247;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165248;
    public static final int abc_ic_clear_material = 2131165249;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165250;
    public static final int abc_ic_go_search_api_material = 2131165251;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165252;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165253;
    public static final int abc_ic_menu_overflow_material = 2131165254;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165255;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165256;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165257;
    public static final int abc_ic_search_api_material = 2131165258;
    public static final int abc_ic_voice_search_api_material = 2131165259;
    public static final int abc_item_background_holo_dark = 2131165260;
    public static final int abc_item_background_holo_light = 2131165261;
    public static final int abc_list_divider_material = 2131165262;
    public static final int abc_list_divider_mtrl_alpha = 2131165263;
    public static final int abc_list_focused_holo = 2131165264;
    public static final int abc_list_longpressed_holo = 2131165265;
    public static final int abc_list_pressed_holo_dark = 2131165266;
    public static final int abc_list_pressed_holo_light = 2131165267;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165268;
    public static final int abc_list_selector_background_transition_holo_light = 2131165269;
    public static final int abc_list_selector_disabled_holo_dark = 2131165270;
    public static final int abc_list_selector_disabled_holo_light = 2131165271;
    public static final int abc_list_selector_holo_dark = 2131165272;
    public static final int abc_list_selector_holo_light = 2131165273;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165274;
    public static final int abc_popup_background_mtrl_mult = 2131165275;
    public static final int abc_ratingbar_indicator_material = 2131165276;
    public static final int abc_ratingbar_material = 2131165277;
    public static final int abc_ratingbar_small_material = 2131165278;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165279;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165280;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165281;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165282;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165283;
    public static final int abc_seekbar_thumb_material = 2131165284;
    public static final int abc_seekbar_tick_mark_material = 2131165285;
    public static final int abc_seekbar_track_material = 2131165286;
    public static final int abc_spinner_mtrl_am_alpha = 2131165287;
    public static final int abc_spinner_textfield_background_material = 2131165288;
    /**
     * The value jumps past numbers that no entry here uses, so code must never derive one
     * identifier from another by adding an offset.
     */
    public static final int abc_switch_thumb_material = 2131165291;
    public static final int abc_switch_track_mtrl_alpha = 2131165292;
    public static final int abc_tab_indicator_material = 2131165293;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165294;
    public static final int abc_text_cursor_material = 2131165295;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165299;
    public static final int abc_textfield_default_mtrl_alpha = 2131165300;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165301;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165302;
    public static final int abc_textfield_search_material = 2131165303;
    public static final int abc_vector_test = 2131165304;
    /**
     * Each literal must stay in step with the resource table it was taken from; a value that no
     * longer matches would make lookups load a different drawable or fail.
     */
    public static final int avd_hide_password = 2131165357;
    public static final int avd_show_password = 2131165358;
    public static final int btn_checkbox_checked_mtrl = 2131165443;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165444;
    public static final int btn_checkbox_unchecked_mtrl = 2131165445;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165446;
    public static final int btn_radio_off_mtrl = 2131165447;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165448;
    public static final int btn_radio_on_mtrl = 2131165449;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165450;
    /**
     * Entries are grouped by name prefix, and within each group the values still rise in listing
     * order.
     */
    public static final int design_fab_background = 2131165582;
    public static final int design_ic_visibility = 2131165583;
    public static final int design_ic_visibility_off = 2131165584;
    public static final int design_password_eye = 2131165585;
    public static final int design_snackbar_background = 2131165586;
    public static final int ic_mtrl_checked_circle = 2131165634;
    public static final int ic_mtrl_chip_checked_black = 2131165635;
    public static final int ic_mtrl_chip_checked_circle = 2131165636;
    public static final int ic_mtrl_chip_close_circle = 2131165637;
    public static final int material_ic_calendar_black_24dp = 2131165668;
    public static final int material_ic_clear_black_24dp = 2131165669;
    public static final int material_ic_edit_black_24dp = 2131165670;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165671;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165674;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165675;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165676;
    public static final int mtrl_dialog_background = 2131165692;
    public static final int mtrl_dropdown_arrow = 2131165693;
    public static final int mtrl_ic_arrow_drop_down = 2131165694;
    public static final int mtrl_ic_arrow_drop_up = 2131165695;
    public static final int mtrl_ic_cancel = 2131165696;
    public static final int mtrl_ic_error = 2131165697;
    public static final int mtrl_popupmenu_background = 2131165699;
    public static final int mtrl_popupmenu_background_dark = 2131165700;
    public static final int mtrl_tabs_default_indicator = 2131165701;
    public static final int navigation_empty_icon = 2131165702;
    public static final int notification_action_background = 2131165703;
    public static final int notification_bg = 2131165704;
    public static final int notification_bg_low = 2131165705;
    public static final int notification_bg_low_normal = 2131165706;
    public static final int notification_bg_low_pressed = 2131165707;
    public static final int notification_bg_normal = 2131165708;
    public static final int notification_bg_normal_pressed = 2131165709;
    public static final int notification_icon_background = 2131165710;
    public static final int notification_template_icon_bg = 2131165711;
    public static final int notification_template_icon_low_bg = 2131165712;
    public static final int notification_tile_bg = 2131165713;
    public static final int notify_panel_notification_icon_bg = 2131165714;
    /**
     * The last literal entries lie far apart numerically; only their names, not their spacing,
     * link them to the resources.
     */
    public static final int test_custom_background = 2131165912;
    public static final int tooltip_frame_dark = 2131165958;
    public static final int tooltip_frame_light = 2131165959;
    public static final int white_radius = 2131165963;

    // Entries the code looks up by name, with the values the app's R gives them.
    public static final int assisatant_facial_report_skin_dry_icon = R.drawable.assisatant_facial_report_skin_dry_icon;
    /**
     * Like the entry above, this reads R.drawable instead of repeating a literal, so the value
     * follows R; each name must match an R field exactly or compilation fails.
     */
    public static final int assisatant_facial_report_skin_mix_icon = R.drawable.assisatant_facial_report_skin_mix_icon;
    public static final int assisatant_facial_report_skin_neutral_icon = R.drawable.assisatant_facial_report_skin_neutral_icon;
    public static final int assisatant_facial_report_skin_oily_icon = R.drawable.assisatant_facial_report_skin_oily_icon;
    /**
     * Also taken from R; new R-backed entries belong in this group, not among the literals.
     */
    public static final int btn_header_default = R.drawable.btn_header_default;
}

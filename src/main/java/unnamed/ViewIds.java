/*
 * Holds int view identifiers as public static final constants, with no methods and no instance
 * state. The first block writes each value as a literal number; the last block copies its values
 * from the app's R.id class. Code elsewhere reads these fields instead of R.id directly, so a
 * wrong number here points a lookup at a different view, or at none.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * Every field is static and no constructor is declared, so the class serves only as a holder of
 * names; extends Object adds nothing beyond the implicit superclass.
 */
public final class ViewIds
extends Object {
    /**
     * Each literal entry is a compile-time constant, so javac copies its value into every class
     * that reads it; a changed number reaches callers only after they are recompiled.
     */
    public static final int accessibility_action_clickable_span = 2131296275;
    /**
     * accessibility_custom_action_0 through accessibility_custom_action_31 make 32 entries, and
     * their values run in the text order of the names, not in numeric order of the suffix.
     */
    public static final int accessibility_custom_action_0 = 2131296276;
    public static final int accessibility_custom_action_1 = 2131296277;
    /**
     * Because ordering follows the name text, _10 (2131296278) comes right after _1 (2131296277),
     * and _2 (2131296288) only follows _19 (2131296287); code must not work out the id for action
     * n by adding n to the id for action 0.
     */
    public static final int accessibility_custom_action_10 = 2131296278;
    public static final int accessibility_custom_action_11 = 2131296279;
    public static final int accessibility_custom_action_12 = 2131296280;
    public static final int accessibility_custom_action_13 = 2131296281;
    public static final int accessibility_custom_action_14 = 2131296282;
    public static final int accessibility_custom_action_15 = 2131296283;
    public static final int accessibility_custom_action_16 = 2131296284;
    public static final int accessibility_custom_action_17 = 2131296285;
    public static final int accessibility_custom_action_18 = 2131296286;
    public static final int accessibility_custom_action_19 = 2131296287;
    public static final int accessibility_custom_action_2 = 2131296288;
    public static final int accessibility_custom_action_20 = 2131296289;
    public static final int accessibility_custom_action_21 = 2131296290;
    public static final int accessibility_custom_action_22 = 2131296291;
    public static final int accessibility_custom_action_23 = 2131296292;
    public static final int accessibility_custom_action_24 = 2131296293;
    public static final int accessibility_custom_action_25 = 2131296294;
    public static final int accessibility_custom_action_26 = 2131296295;
    public static final int accessibility_custom_action_27 = 2131296296;
    public static final int accessibility_custom_action_28 = 2131296297;
    public static final int accessibility_custom_action_29 = 2131296298;
    public static final int accessibility_custom_action_3 = 2131296299;
    public static final int accessibility_custom_action_30 = 2131296300;
    public static final int accessibility_custom_action_31 = 2131296301;
    public static final int accessibility_custom_action_4 = 2131296302;
    public static final int accessibility_custom_action_5 = 2131296303;
    public static final int accessibility_custom_action_6 = 2131296304;
    public static final int accessibility_custom_action_7 = 2131296305;
    public static final int accessibility_custom_action_8 = 2131296306;
    public static final int accessibility_custom_action_9 = 2131296307;
    /**
     * Values jump from 2131296307 for accessibility_custom_action_9 to 2131296312 here, so names
     * that sit next to each other are not always one apart; no id can be derived from its
     * neighbour by an offset.
     */
    public static final int action_bar = 2131296312;
    public static final int action_bar_activity_content = 2131296313;
    public static final int action_bar_container = 2131296314;
    public static final int action_bar_root = 2131296315;
    public static final int action_bar_spinner = 2131296316;
    public static final int action_bar_subtitle = 2131296317;
    public static final int action_bar_title = 2131296318;
    public static final int action_container = 2131296319;
    public static final int action_context_bar = 2131296320;
    public static final int action_divider = 2131296321;
    public static final int action_image = 2131296322;
    public static final int action_menu_divider = 2131296323;
    public static final int action_menu_presenter = 2131296324;
    public static final int action_mode_bar = 2131296325;
    public static final int action_mode_bar_stub = 2131296326;
    public static final int action_mode_close_button = 2131296327;
    public static final int action_text = 2131296328;
    public static final int actions = 2131296329;
    public static final int activity_chooser_view_content = 2131296330;
    /**
     * Another gap follows: add is 2131296331 and alertTitle is 2131296345, although no entry here
     * lies between them.
     */
    public static final int add = 2131296331;
    public static final int alertTitle = 2131296345;
    public static final int async = 2131296357;
    public static final int blocking = 2131296415;
    public static final int buttonPanel = 2131296453;
    public static final int checkbox = 2131296534;
    public static final int checked = 2131296535;
    public static final int chronometer = 2131296541;
    /**
     * A name that is a prefix of another sorts first, so content (2131296560) gets the lower value
     * and contentPanel (2131296561) the next.
     */
    public static final int content = 2131296560;
    public static final int contentPanel = 2131296561;
    public static final int custom = 2131296572;
    public static final int customPanel = 2131296573;
    public static final int decor_content_parent = 2131296581;
    public static final int default_activity_button = 2131296582;
    public static final int dialog_button = 2131296591;
    public static final int edit_query = 2131296614;
    public static final int expand_activities_button = 2131296624;
    public static final int expanded_menu = 2131296625;
    public static final int forever = 2131296648;
    public static final int fragment_container_view_tag = 2131296649;
    public static final int group_divider = 2131296659;
    public static final int home = 2131296673;
    public static final int icon = 2131296682;
    public static final int icon_group = 2131296683;
    public static final int image = 2131296688;
    public static final int info = 2131296698;
    public static final int italic = 2131296701;
    public static final int line1 = 2131296784;
    public static final int line3 = 2131296785;
    /**
     * Ordering is by character code, so the capital 'M' in listMode sorts before '_', giving
     * listMode 2131296789 and list_item 2131296790.
     */
    public static final int listMode = 2131296789;
    public static final int list_item = 2131296790;
    public static final int message = 2131296857;
    public static final int multiply = 2131296891;
    public static final int none = 2131296916;
    public static final int normal = 2131296917;
    public static final int notification_background = 2131296919;
    public static final int notification_main_column = 2131296920;
    public static final int notification_main_column_container = 2131296921;
    public static final int off = 2131296923;
    public static final int on = 2131296924;
    public static final int parentPanel = 2131296938;
    public static final int progress_circular = 2131296970;
    public static final int progress_horizontal = 2131296971;
    public static final int radio = 2131296973;
    public static final int right_icon = 2131296987;
    public static final int right_side = 2131296988;
    public static final int screen = 2131297010;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView take three consecutive values, since
     * 'D' comes before 'U' and 'I' before 'V'.
     */
    public static final int scrollIndicatorDown = 2131297012;
    public static final int scrollIndicatorUp = 2131297013;
    public static final int scrollView = 2131297014;
    public static final int search_badge = 2131297019;
    public static final int search_bar = 2131297020;
    public static final int search_button = 2131297021;
    public static final int search_close_btn = 2131297022;
    public static final int search_edit_frame = 2131297023;
    public static final int search_go_btn = 2131297024;
    public static final int search_mag_icon = 2131297025;
    public static final int search_plate = 2131297026;
    public static final int search_src_text = 2131297027;
    public static final int search_voice_btn = 2131297028;
    public static final int select_dialog_listview = 2131297029;
    public static final int shortcut = 2131297060;
    public static final int spacer = 2131297079;
    public static final int special_effects_controller_view_tag = 2131297080;
    public static final int split_action_bar = 2131297082;
    public static final int src_atop = 2131297087;
    public static final int src_in = 2131297088;
    public static final int src_over = 2131297089;
    public static final int submenuarrow = 2131297105;
    public static final int submit_area = 2131297106;
    public static final int tabMode = 2131297114;
    /**
     * The tag_ entries run without a gap from 2131297115 to 2131297127, one per name in text
     * order.
     */
    public static final int tag_accessibility_actions = 2131297115;
    public static final int tag_accessibility_clickable_spans = 2131297116;
    public static final int tag_accessibility_heading = 2131297117;
    public static final int tag_accessibility_pane_title = 2131297118;
    public static final int tag_on_apply_window_listener = 2131297119;
    public static final int tag_on_receive_content_listener = 2131297120;
    public static final int tag_on_receive_content_mime_types = 2131297121;
    public static final int tag_screen_reader_focusable = 2131297122;
    public static final int tag_state_description = 2131297123;
    public static final int tag_transition_group = 2131297124;
    public static final int tag_unhandled_key_event_manager = 2131297125;
    public static final int tag_unhandled_key_listeners = 2131297126;
    public static final int tag_window_insets_animation_callback = 2131297127;
    /**
     * text and text2 are one apart, but textSpacerNoButtons skips a value (2131297135), so even
     * related names can have holes between them.
     */
    public static final int text = 2131297132;
    public static final int text2 = 2131297133;
    public static final int textSpacerNoButtons = 2131297135;
    public static final int textSpacerNoTitle = 2131297136;
    public static final int time = 2131297171;
    /**
     * title (2131297174) comes before titleDividerNoCustom (2131297175) and title_template
     * (2131297177), because 'D' sorts before '_'.
     */
    public static final int title = 2131297174;
    public static final int titleDividerNoCustom = 2131297175;
    public static final int title_template = 2131297177;
    public static final int topPanel = 2131297183;
    public static final int unchecked = 2131297244;
    public static final int uniform = 2131297245;
    public static final int up = 2131297247;
    public static final int view_tree_lifecycle_owner = 2131297321;
    public static final int view_tree_saved_state_registry_owner = 2131297322;
    public static final int view_tree_view_model_store_owner = 2131297323;
    public static final int visible_removing_fragment_view_tag = 2131297325;
    /**
     * This is the largest literal value, 2131297332, which is still below Integer.MAX_VALUE
     * (2147483647), so every literal in the block fits in an int.
     */
    public static final int wrap_content = 2131297332;

    // Entries the code looks up by name, with the values the app's R gives them.
    public static final int assistant_facial_report_analysis_dimension_view = R.id.assistant_facial_report_analysis_dimension_view;
    /**
     * Unlike the literal block above, these entries take their values from R.id, so they follow
     * whatever R defines instead of a number written here; renaming or removing one of these ids
     * in R breaks compilation of this class.
     */
    public static final int assistant_facial_report_analysis_explain_tv = R.id.assistant_facial_report_analysis_explain_tv;
    public static final int assistant_facial_report_face_ifv = R.id.assistant_facial_report_face_ifv;
    public static final int assistant_facial_report_face_tv = R.id.assistant_facial_report_face_tv;
    public static final int assistant_facial_report_part_tfl = R.id.assistant_facial_report_part_tfl;
    public static final int assistant_facial_report_skin_color_skb = R.id.assistant_facial_report_skin_color_skb;
    public static final int assistant_facial_report_skin_type_iv = R.id.assistant_facial_report_skin_type_iv;
    public static final int assistant_facial_report_skin_type_tv = R.id.assistant_facial_report_skin_type_tv;
    public static final int assistant_facial_report_user_name_tv = R.id.assistant_facial_report_user_name_tv;
    public static final int assistant_facial_report_user_report_tv = R.id.assistant_facial_report_user_report_tv;
    public static final int assistant_facial_report_user_thumbnail_civ = R.id.assistant_facial_report_user_thumbnail_civ;
    public static final int assistant_report_fragment = R.id.assistant_report_fragment;
    public static final int assistant_report_rcv = R.id.assistant_report_rcv;
    public static final int assistant_report_titlebar = R.id.assistant_report_titlebar;
    public static final int assistant_share_content_container = R.id.assistant_share_content_container;
    public static final int assistant_share_frag = R.id.assistant_share_frag;
    /**
     * The report_ entries also read from R.id, so the same rule holds: each name here must match
     * an id that R declares.
     */
    public static final int report_result_indicator = R.id.report_result_indicator;
    public static final int report_titlebar_authority_ifv = R.id.report_titlebar_authority_ifv;
    public static final int report_titlebar_back_ifv = R.id.report_titlebar_back_ifv;
    public static final int report_titlebar_share_ifv = R.id.report_titlebar_share_ifv;
    public static final int report_titlebar_title_tv = R.id.report_titlebar_title_tv;
}

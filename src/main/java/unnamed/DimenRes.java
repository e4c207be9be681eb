package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's dimen resources by name, as the callers read them. */
public final class DimenRes {

    /**
     * These are resource IDs, not sizes; resolve them to pixels through Resources, for example
     * getDimensionPixelSize, before use.
     */
    public static final int assistant_home_bottom_menu_height = R.dimen.assistant_home_bottom_menu_height;
    public static final int assistant_share_height = R.dimen.assistant_share_height;
    public static final int assistant_share_top_margin = R.dimen.assistant_share_top_margin;
    public static final int md_dialog_button_height = R.dimen.md_dialog_button_height;
    public static final int polygon_view_edge_width = R.dimen.polygon_view_edge_width;
    public static final int polygon_view_key_text_size = R.dimen.polygon_view_key_text_size;
    public static final int polygon_view_text_graph_margin = R.dimen.polygon_view_text_graph_margin;
    public static final int polygon_view_value_text_size = R.dimen.polygon_view_value_text_size;

    private DimenRes() {
    }
}

/*
 * Re-exposes seven color resource IDs from the app's R class under the same names, so code in this
 * package reads them without importing R.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's color resources by name, as the callers read them. */
public final class ColorRes {

    /**
     * These are resource IDs, not ARGB values; resolve them through a Context or Resources before
     * drawing with them.
     */
    public static final int color_b5e1b8 = R.color.color_b5e1b8;
    public static final int color_ff2a2a = R.color.color_ff2a2a;
    public static final int color_ffbd6e = R.color.color_ffbd6e;
    public static final int polygon_view_cover_color = R.color.polygon_view_cover_color;
    public static final int polygon_view_edge_color = R.color.polygon_view_edge_color;
    public static final int polygon_view_key_text_color = R.color.polygon_view_key_text_color;
    public static final int polygon_view_value_text_color = R.color.polygon_view_value_text_color;

    private ColorRes() {
    }
}

/*
 * Copies six layout resource ids into constants of the same names, so callers can read them
 * through this class; the private constructor blocks instances.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's layout resources by name, as the callers read them. */
public final class LayoutIds {

    /**
     * Each value equals its R.layout entry; renaming or removing that layout breaks the build
     * here.
     */
    public static final int assistant_facial_report_facial_item = R.layout.assistant_facial_report_facial_item;
    public static final int assistant_report_bottom_layout = R.layout.assistant_report_bottom_layout;
    public static final int assistant_share_activity = R.layout.assistant_share_activity;
    public static final int report_fragment = R.layout.report_fragment;
    public static final int report_tab_layout = R.layout.report_tab_layout;
    public static final int skin_report_activity = R.layout.skin_report_activity;

    private LayoutIds() {
    }
}

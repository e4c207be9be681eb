/*
 * Re-exports the app's generated R.styleable attribute arrays and indices under the names the
 * custom widgets use, so they read styled attributes through this class. Several fields are
 * aliases of one array: commonAttrs and iconFontView, MDTopBar and TopBarAttrs, and
 * CameraFocusView and CameraFocusViewAttrs.
 */
package unnamed;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/** The app's styleable attribute arrays (and named indices) by the names the widgets read them. */
public final class WidgetStyleable {

    private WidgetStyleable() {
    }

    public static final int[] roundProgressBar = R.styleable.RoundProgressBar;
    /**
     * This is the same array as iconFontView, so an index valid for one is valid for the other.
     */
    public static final int[] commonAttrs = R.styleable.IconFontView;
    public static final int[] iconFontView = R.styleable.IconFontView;
    public static final int[] MTSeekBar = R.styleable.MTSeekBar;
    public static final int[] MDTopBar = R.styleable.MDTopBar;
    public static final int[] TopBarAttrs = R.styleable.MDTopBar;
    /**
     * The field name differs from the styleable it reads, CoreButtonBarLayout.
     */
    public static final int[] ButtonBarLayout = R.styleable.CoreButtonBarLayout;
    public static final int[] CameraFocusView = R.styleable.CameraFocusView;
    public static final int[] CameraFocusViewAttrs = R.styleable.CameraFocusView;
    public static final int[] beautyTipsAnimatorViewAttrs = R.styleable.BeautyTipsAnimatorView;
    public static final int[] downloadButtonStyleable = R.styleable.DownLoadProgressButton;

    public static final int[] TopBarView = R.styleable.TopBarView;
    /**
     * Each TopBarView_ value is a position within the TopBarView array. It is meaningful only with
     * a TypedArray obtained from that same array.
     */
    public static final int TopBarView_left_image_src = R.styleable.TopBarView_left_image_src;
    public static final int TopBarView_right_image_src = R.styleable.TopBarView_right_image_src;
    public static final int TopBarView_left_label = R.styleable.TopBarView_left_label;
    public static final int TopBarView_right_label = R.styleable.TopBarView_right_label;
    public static final int TopBarView_title = R.styleable.TopBarView_title;
    public static final int TopBarView_is_left_image_visible = R.styleable.TopBarView_is_left_image_visible;
    public static final int TopBarView_is_right_image_visible = R.styleable.TopBarView_is_right_image_visible;
    public static final int TopBarView_left_margin = R.styleable.TopBarView_left_margin;
    public static final int TopBarView_right_margin = R.styleable.TopBarView_right_margin;
    public static final int TopBarView_drawable_left_margin = R.styleable.TopBarView_drawable_left_margin;
    public static final int TopBarView_max_ems = R.styleable.TopBarView_max_ems;

    public static final int[] BoldButton = R.styleable.BoldButton;
    /**
     * This is an index into BoldButton and is read from a TypedArray obtained with that array.
     */
    public static final int BoldButton_boldButton = R.styleable.BoldButton_boldButton;

    public static final int[] WaveView = R.styleable.WaveView;
    /**
     * These are indices into WaveView and are valid only with a TypedArray obtained from that
     * array.
     */
    public static final int WaveView_ww_color = R.styleable.WaveView_ww_color;
    public static final int WaveView_ww_size = R.styleable.WaveView_ww_size;
    public static final int WaveView_ww_outer_size = R.styleable.WaveView_ww_outer_size;
}

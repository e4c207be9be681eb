/*
 * Holds the views of the selfie camera settings screen, found once, so the screen can wire its
 * switches and rows without further lookups. getRoot hands back the LinearLayout root for setting
 * as content.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldaro.makeupcore.widget.SwitchButton;
import com.seldaro.makeupcore.widget.bar.MDTopBarView;

/**
 * Views of the selfie camera settings layout (activity_selfie_camera_setting).
 */
public final class SelfieCameraSettingBinding implements ViewProvider {
    public final LinearLayout rootView;
    /**
     * Typed as MDTopBarView whatever the field name says, so it is used through that widget's own
     * methods.
     */
    public final MDTopBarView bottomBar;
    /**
     * One of the five SwitchButtons; each switch field is wired separately by the screen, for
     * example to a listener that stores its state.
     */
    public final SwitchButton cameraShutterSound;
    /**
     * Typed only as View, so anything beyond View methods needs a cast.
     */
    public final View lineFrontFlip;
    /**
     * A container, not a switch; showing or hiding it affects everything inside it together.
     */
    public final LinearLayout realTimeToggleLl;
    /**
     * The RelativeLayout container grouped with switchFontFlip and lineFrontFlip by their shared
     * stem.
     */
    public final RelativeLayout rlayoutFrontFlip;
    public final SwitchButton sbtnSettingWater;
    public final SwitchButton switchBeautySound;
    public final SwitchButton switchFontFlip;
    public final SwitchButton switchRealTime;
    public final SwitchButton switchSaveOri;

    public SelfieCameraSettingBinding(LinearLayout rootView, MDTopBarView bottomBar, SwitchButton cameraShutterSound,
                                      View lineFrontFlip, LinearLayout realTimeToggleLl, RelativeLayout rlayoutFrontFlip,
                                      SwitchButton sbtnSettingWater, SwitchButton switchBeautySound,
                                      SwitchButton switchFontFlip, SwitchButton switchRealTime, SwitchButton switchSaveOri) {
        // References are stored exactly as passed, with no null checks, so a missing view shows up
        // only when its field is first used.
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.cameraShutterSound = cameraShutterSound;
        this.lineFrontFlip = lineFrontFlip;
        this.realTimeToggleLl = realTimeToggleLl;
        this.rlayoutFrontFlip = rlayoutFrontFlip;
        this.sbtnSettingWater = sbtnSettingWater;
        this.switchBeautySound = switchBeautySound;
        this.switchFontFlip = switchFontFlip;
        this.switchRealTime = switchRealTime;
        this.switchSaveOri = switchSaveOri;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

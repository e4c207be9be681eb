/*
 * Handles a tap on the empty studio's selfie button: logs the tap, then opens the selfie camera
 * with an extra that records the studio as the entry point.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioActivity;
import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;

/**
 * "Selfie now" on the empty studio opens the selfie camera.
 */
public final class SelfieNowClickListener implements View.OnClickListener {
    public final StudioActivity activity;

    public SelfieNowClickListener(StudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().logEvent("CLK_STUDIO_SELFIE_NOW");
        // A fresh CameraExtra per tap, so no state carries over from an earlier launch.
        CameraExtra extra = new CameraExtra();
        // Tags the launch so the camera side can tell a studio opening from other entry points.
        extra.mStatisticFrom = "STUDIO_TO_SELFIE";
        SelfieModuleRouter.startSelfieCamera(activity, extra);
    }
}

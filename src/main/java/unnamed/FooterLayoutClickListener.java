/*
 * Handles the save-and-share screen's selfie tap. It logs a click event, then starts the selfie
 * camera through SelfieModuleRouter with the held activity and a new, default CameraExtra,
 * printing any exception rather than passing it on.
 */
package unnamed;

import android.view.View;

import com.seldaro.makeupcore.modular.extra.CameraExtra;
import com.seldaro.makeupcore.modular.router.SelfieModuleRouter;
import com.seldaro.makeupsenior.saveshare.SaveAndShareActivity;

/**
 * "Selfie" on the save-and-share screen: opens the selfie camera.
 */
public final class FooterLayoutClickListener implements View.OnClickListener {
    public final SaveAndShareActivity activity;

    public FooterLayoutClickListener(final SaveAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Analytics.getInstance().logEvent("CLK_SAVE_AND_SHARE_SELFIE");
        // Launch errors are only printed, so the click never crashes the screen.
        try {
            // A new CameraExtra on each tap means no extra settings carry over from an earlier
            // launch.
            SelfieModuleRouter.startSelfieCamera(activity, new CameraExtra());
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}

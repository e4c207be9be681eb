/*
 * Handles the save-and-share screen's "next" tap. It logs a click event, then asks the album
 * router to start from the held activity, printing any exception instead of letting it leave the
 * click.
 */
package unnamed;

import android.view.View;

import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupsenior.saveshare.SaveAndShareActivity;

/**
 * "Next" on the save-and-share screen: opens the album to edit another picture.
 */
public final class ExtraLayoutClickListener implements View.OnClickListener {
    public final SaveAndShareActivity activity;

    public ExtraLayoutClickListener(final SaveAndShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // The event is logged before the launch, so the click is counted even when the router
        // throws.
        Analytics.getInstance().logEvent("CLK_SAVE_AND_SHARE_NEXT");
        // Launch errors are only printed, so the click never crashes the screen.
        try {
            AlbumModuleRouter.start(activity);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}

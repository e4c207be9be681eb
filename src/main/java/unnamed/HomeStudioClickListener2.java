/*
 * Handles a tap on the home studio entry by opening the album module from MainActivity with a fade
 * transition, then tracking a CLK_HOME_STUDIO analytics event.
 */
package unnamed;

import android.view.View;

import com.evririo.main.MainActivity;
import com.seldaro.makeupcore.modular.router.AlbumModuleRouter;
import com.seldaro.makeupcore.util.ActivityTransitions;

import java.util.Objects;

public final class HomeStudioClickListener2 implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // A null activity throws NullPointerException here, before any navigation happens or any
        // event is tracked.
        Objects.requireNonNull(activity);
        AlbumModuleRouter.start(activity);
        ActivityTransitions.enterFade(activity);
        Analytics.getInstance().track("CLK_HOME_STUDIO");
    }

    public HomeStudioClickListener2(MainActivity activity) {
        this.activity = activity;
    }
}

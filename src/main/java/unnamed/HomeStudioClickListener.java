/*
 * Click handler on the main screen. On each tap it first logs the "CLK_HOME_STUDIO" analytics
 * event and then opens StudioActivity from MainActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evririo.main.MainActivity;
import com.evririo.studio.StudioActivity;

import java.util.Objects;

public final class HomeStudioClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HomeStudioClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        // Fails fast with NullPointerException if the listener was built without an activity.
        Objects.requireNonNull(mainActivity);
        Analytics.getInstance().track("CLK_HOME_STUDIO");
        mainActivity.startActivity(new Intent(mainActivity, (Class<?>) StudioActivity.class));
    }
}

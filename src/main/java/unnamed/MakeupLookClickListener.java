/*
 * Logs an event made from CLK_HOME_LOOK_ plus the tapped item's name, then asks MainActivity to
 * open the selfie camera; the tapped item itself is not passed on.
 */
package unnamed;

import com.evririo.main.MainActivity;

/**
 * A makeup look tapped on home: the selfie camera opens to try it.
 */
public final class MakeupLookClickListener implements MakeupLookAdapter.OnItemClickListener {
    public final MainActivity activity;

    public MakeupLookClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HomeMakeupItem item) {
        Analytics.getInstance().logEvent("CLK_HOME_LOOK_" + item.name);
        activity.openSelfieCamera();
    }
}

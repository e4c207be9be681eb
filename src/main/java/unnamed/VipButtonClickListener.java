/*
 * On click, logs an analytics event. When offline it shows a no-connection toast; when online and
 * not premium it opens the subscription screen. Premium users who are online get no further
 * action.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.evririo.main.MainActivity;
import com.cyriza.sub.SubActivity;

public final class VipButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public VipButtonClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Analytics.getInstance().logEvent("CLK_HOME_VIP");
        if (!AppUtils.isNetworkConnected(mainActivity)) {
            // 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(mainActivity, "No internet connection", 0).show();
        } else if (!PremiumChecker.getInstance().isPremium(mainActivity)) {
            SubActivity.start(mainActivity, false);
        }
    }
}

/*
 * Sets up a reward prompt screen from the layout returned by getLayoutId, wiring its watch button
 * to a listener given the ad unit from the launching intent and its cancel button to a cancel
 * listener.
 */
package com.cyriza.sub;

import android.os.Bundle;

import unnamed.CancelClickListener;
import unnamed.RewardBaseActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import unnamed.WatchNowClickListener;

public class SubRewardActivity extends RewardBaseActivity {
    @Override
    public void initViews(Bundle savedInstanceState) {
        // This is null when the launching intent has no "extra_ad_unit" extra, and it is passed to
        // the watch listener unchanged.
        String adUnit = getIntent().getStringExtra("extra_ad_unit");
        findViewById(R.id.bt_watch_now).setOnClickListener(new WatchNowClickListener(this, adUnit));

        findViewById(R.id.bt_cancel).setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.sm_activity_reward;
    }

    /**
     * Not calling super keeps the back key from closing this screen, so it is left through the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
        // Preventing default back operation.
    }
}

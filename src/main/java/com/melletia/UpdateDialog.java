/*
 * Activity for the update screen whose update button is handled by an UpdateClickListener given
 * this activity. The back button is disabled when the launching intent requests a forced update.
 */
package com.melletia;

import android.os.Bundle;

import unnamed.UpdateClickListener;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import unnamed.HostActivity;

public class UpdateDialog extends HostActivity {

    public static final int DEFAULT_STATE = 0;

    // When set, the dialog cannot be dismissed with the back button.
    public boolean forceUpdate;

    @Override
    public void onBackPressed() {
        if (forceUpdate) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // If the extra is absent this is false, so back closes the screen as usual.
        forceUpdate = getIntent().getBooleanExtra("extra_force_update", false);

        findViewById(R.id.bt_update).setOnClickListener(new UpdateClickListener(this));
    }
}

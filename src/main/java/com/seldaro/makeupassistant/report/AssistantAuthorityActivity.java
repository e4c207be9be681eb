/*
 * A screen of fixed content. start opens it from any Activity with a plain explicit Intent that
 * carries no extras. onCreate inflates activity_assistant_authority and wires the back button to
 * finish, which returns to the screen that started it.
 */
package com.seldaro.makeupassistant.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * Tells where the report comes from and what happens to the photos (the report's "authority"
 * button).
 */
public class AssistantAuthorityActivity extends MTBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AssistantAuthorityActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant_authority);
        // The button id must exist in the inflated layout; otherwise findViewById returns null and
        // this call throws.
        findViewById(R.id.assistant_authority_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

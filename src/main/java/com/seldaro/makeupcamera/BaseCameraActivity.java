/*
 * Base for camera screens. On create it fixes window brightness at 0.75, keeps the screen on,
 * enables cutout layout and registers a nested subscriber on the default EventBus; it unregisters
 * that subscriber on destroy. When a ClassFilter event arrives, the subscriber closes the activity
 * unless the filter accepts this activity's concrete class.
 */
package com.seldaro.makeupcamera;

import android.os.Bundle;
import android.view.WindowManager;

import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.modular.model.ClassFilter;
import com.seldaro.makeupcore.util.ActivityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCameraActivity extends MTBaseActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives events only between
     * those calls.
     */
    private EventSubscriber eventSubscriber = new EventSubscriber();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logIdleAfterPause();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(eventSubscriber);
        ActivityUtils.enableCutoutLayout(getWindow());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the window brightness to 0.75 of full; any failure is only printed, and creation
     * carries on.
     */
    private void logIdleAfterPause() {
        try {
            // fixed screen brightness while the camera is shown
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.screenBrightness = 0.75f;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(eventSubscriber);
    }

    public class EventSubscriber {

        private EventSubscriber() {
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ClassFilter event) {
            // A null event also finishes the activity, because only a non-null filter that accepts
            // the runtime subclass returns early.
            if (event != null && event.accepts(BaseCameraActivity.this.getClass()))
                return;
            BaseCameraActivity.this.finish();
        }
    }
}

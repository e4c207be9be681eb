/*
 * Entry screen that either forwards to MakeupStartupActivity or, when opened from a push, closes
 * itself after two seconds. onCreate records whether MeituPush handled the intent and finishes
 * early if the activity is not its task's root. Otherwise it registers a subscriber that finishes
 * the activity on FinishEvent. onDestroy undoes that registration and drops any pending delayed
 * callbacks.
 */
package com.seldaro.makeup.startup.activity;

import android.os.Bundle;
import android.os.Handler;

import com.seldaro.library.analytics.annotation.TeemoPage;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.pushkit.sdk.MeituPush;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TeemoPage("initializepage")
public class LauncherSplashActivity extends MTBaseActivity {
  private LauncherSubscriber subscriber = new LauncherSubscriber();
  private boolean launchedFromPush = false;
  private Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (MeituPush.handleIntent(getApplicationContext(), getIntent())) {
      launchedFromPush = true;
    }

    // The push intent is handled before this check, so a non-root launch still passes its intent
    // to MeituPush.
    if (!isTaskRoot()) {
      finish();
      return;
    }
    EventBus.getDefault().register(subscriber);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(subscriber);
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onResume() {
    super.onResume();

    // 由推送启动时, 延迟关闭当前页面
    if (launchedFromPush) {
      // The delay is 2 * 1000 ms, and onDestroy removes the callback if the activity is destroyed
      // first.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, 2 * 1000);
      return;
    }

    MakeupStartupActivity.start(this);
    ActivityTransitions.clearTransition(this);
  }


  public class LauncherSubscriber {
    private LauncherSubscriber() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
      LauncherSplashActivity.this.finish();
    }
  }
}

// Stand-in for the web container SDK's activity lifecycle hook (web SDK host, not rebuilt).
package com.seldaro.mtcpweb.manager.callback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface WebActivityLifecycleCallback {
    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);
}

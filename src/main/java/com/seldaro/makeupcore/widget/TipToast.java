/*
 * Keeps the last toast per activity in a static map so a new show or dismiss cancels the one
 * before it.
 */
package com.seldaro.makeupcore.widget;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A short tip shown as a toast above the bottom panel; one per activity, cancelled by dismiss.
 */
public class TipToast {
    private static final Map<Activity, Toast> TOASTS = new WeakHashMap<>();

    public static void show(Activity activity, int textRes, int bottomOffset) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss(activity);
        // The application context is passed so the toast is not built on the activity itself.
        Toast toast = Toast.makeText(activity.getApplicationContext(), textRes, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
        toast.show();
        // A toast that ended by itself stays in the map until the next show or dismiss for that
        // activity.
        TOASTS.put(activity, toast);
    }

    public static void dismiss(Activity activity) {
        Toast toast = TOASTS.remove(activity);
        if (toast != null) {
            toast.cancel();
        }
    }
}

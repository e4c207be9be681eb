/*
 * Builds a padded white-on-grey TextView and adds it to the given container, placed at the top or
 * bottom of the container. A tap or a delayed runnable detaches it. One static map keyed by
 * activity remembers the latest tip, so showTip first removes the previous one and dismissTip can
 * remove it early. All calls touch views and are meant for the main thread.
 */
package com.seldaro.makeupcore.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows one short tip bubble per activity inside a container; it goes away by itself after a few
 * seconds, on a tap, or through dismissTip.
 */
public class TipHelper {
    /** TipPositions values: 1 near the top, 2 near the bottom. */
    private static final int POSITION_BOTTOM = 2;
    /**
     * Milliseconds before a tip removes itself.
     */
    private static final long SHOW_MILLIS = 3000;

    /**
     * Weak keys let a destroyed activity drop out, and the view is held weakly because a strong
     * value, whose context is the activity, would keep the key alive.
     */
    private static final Map<Activity, WeakReference<View>> TIPS = new WeakHashMap<>();

    public static void showTip(Activity activity, CharSequence text, ViewGroup container, int position) {
        if (activity == null || container == null) {
            return;
        }
        // Removing the earlier tip first keeps at most one tip per activity.
        dismissTip(activity);
        final TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCC333333);
        // 8dp in pixels; horizontal padding is twice that and the margins four times, for example
        // density 2 gives pad 16, 32px sides and 64px margins.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        tip.setPadding(pad * 2, pad, pad * 2, pad);
        tip.setGravity(Gravity.CENTER);
        // Any position other than 2 puts the tip at the top.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (position == POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.TOP));
        lp.topMargin = pad * 4;
        lp.bottomMargin = pad * 4;
        container.addView(tip, lp);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(v);
            }
        });
        // Tap and timer only detach the view; the map entry stays until the next showTip or
        // dismissTip, where remove finds no parent and does nothing.
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(tip);
            }
        }, SHOW_MILLIS);
        TIPS.put(activity, new WeakReference<View>(tip));
    }

    public static void dismissTip(Activity activity) {
        WeakReference<View> ref = TIPS.remove(activity);
        if (ref != null) {
            remove(ref.get());
        }
    }

    /**
     * Checking the parent makes a second removal, or one for a collected reference, a no-op.
     */
    private static void remove(View tip) {
        if (tip != null && tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
    }
}

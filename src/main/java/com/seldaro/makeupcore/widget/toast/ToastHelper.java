/*
 * Shows messages in one shared custom toast view: a lazily created singleton inflates the layout
 * once, and each show call hides the title, sets the text and gravity, and hands the toast to
 * ToastHook to display. Calls are wrapped so that failures are printed instead of thrown.
 */
package com.seldaro.makeupcore.widget.toast;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.aspect.DensityUtil;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class ToastHelper {
    private Toast toast;

    private TextView titleView;
    private TextView messageView;

    private View view;

    /**
     * Runs once, when InstanceHolder first loads; the layout is inflated with the application
     * context and no parent, then set as the toast's view.
     */
    private ToastHelper() {
        try {
            if (toast == null) {
                view = LayoutInflater.from(BaseApplication.getApplication()).inflate(R.layout.view_toast_common, null);
                messageView = view.findViewById(R.id.toast_text);
                titleView = view.findViewById(R.id.toast_title);
                toast = new Toast(BaseApplication.getApplication());
                toast.setView(view);
            }
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancel() {
        try {
            if (getInstance().toast != null) {
                getInstance().toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRes(int strRes) {
        show(resolveString(strRes));
    }

    public static void showResWithOffset(int strRes, int bottomOffset) {
        showWithOffset(resolveString(strRes), bottomOffset);
    }

    public static void show(String msgStr) {
        showInternal(msgStr, Gravity.CENTER, 0, 0);
    }

    public static void showWithOffset(String msgStr, int bottomOffset) {
        // Uses Gravity.TOP, so the offset is measured down from the top edge.
        showInternal(msgStr, Gravity.TOP, 0, bottomOffset);
    }

    private static void showInternal(String msgStr, int gravity, int centerXOffset, int yOffset) {
        try {
            ToastHelper helper = getInstance();

            if (helper.titleView != null) {
                helper.titleView.setVisibility(View.GONE);
            }
            // The single message view is reused, so a new call replaces the text of a toast that
            // may still be on screen.
            helper.messageView.setText(msgStr);

            helper.toast.setGravity(gravity, centerXOffset, yOffset);
            // Showing happens inside applyCompatFix, after its workarounds have run.
            ToastHook.applyCompatFix(helper.toast);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static ToastHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public static void showBottom(String msgStr) {
        // Places the toast 40 dp above the bottom edge, converted to pixels for the current
        // density.
        showBottomWithOffset(msgStr, DensityUtil.dpToPx(40.0F));
    }

    public static void showBottomWithOffset(String msgStr, int yOffset) {
        showInternal(msgStr, Gravity.BOTTOM, 0, yOffset);
    }

    public static void showBottomRes(int strRes) {
        showBottom(resolveString(strRes));
    }

    private static String resolveString(int strRes) {
        return BaseApplication.getApplication().getString(strRes);
    }

    // Holder for the shared singleton instance
    public static final class InstanceHolder {

        /**
         * Built by the JVM when InstanceHolder is first used, which gives one instance without
         * locking.
         */
        private static final ToastHelper INSTANCE = new ToastHelper();

        public static ToastHelper getInstance() {
            return INSTANCE;
        }
    }

}

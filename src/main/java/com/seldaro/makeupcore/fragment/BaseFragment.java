/*
 * Base fragment that adds a lazily built loading dialog, a pause flag, a one-time layout
 * adjustment and a double-click throttle shared by every instance. showLoadingDialog2 builds the
 * dialog against the current activity on first use and reuses it afterwards. dismissLoadingDialog2
 * hides it, and onDestroy hides it and drops the reference. isPause starts true, becomes false in
 * onResume and true again in onPause. onStart runs the UiHelper layout adjustment once per
 * instance.
 */
package com.seldaro.makeupcore.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.ui.UiHelper;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;

public class BaseFragment extends Fragment {
    /**
     * Static, so all fragments share it; holds the time of the last click that isFastDoubleClick
     * accepted, starting at 0.
     */
    private static long lastClickTime;

    public LottieProgressDialog loadingDialog;
    public boolean isPause = true;
    public boolean isLayoutAdjusted = false;

    /**
     * Returns true when fewer than time milliseconds have passed since the last accepted click.
     * Only a false result moves the timestamp, so rapid clicks are measured against the first
     * accepted one: with time 500, clicks at 1000, 1300 and 1600 give false, true, false. The
     * method locks on the class because the timestamp is static.
     */
    public static boolean isFastDoubleClick(int time) {
        synchronized (BaseFragment.class) {
            long now = System.currentTimeMillis();
            boolean result;
            if (now - lastClickTime < time) {
                result = true;
            } else {
                result = false;
                lastClickTime = now;
            }
            return result;
        }
    }

    public void showLoadingDialog2(boolean canceledOnTouchOutside, boolean isCancelable) {
        // A detached fragment has no activity to build the dialog on, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LottieProgressDialog.Builder(getActivity())
                    .build();
        }
        // Any exception from configuring or showing the dialog is logged and swallowed instead of
        // thrown to the caller.
        try {
            // A dialog already on screen keeps its current cancel settings, even if this call asks
            // for different ones.
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            loadingDialog.show();
        } catch (Exception e) {
            Debug.warning(e);
        }
    }

    public void showDefaultLoadingDialog() {
        // Back press cancels the dialog; touches outside it do not.
        showLoadingDialog2(false, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void dismissLoadingDialog2() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared only when the dialog was showing; a dialog that was built but
        // is hidden stays referenced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is never reset, so repeated stop and start cycles do not adjust the layout
        // again.
        if (!isLayoutAdjusted) {
            isLayoutAdjusted = true;
            UiHelper.adjustLayout((ViewGroup) getView(), false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

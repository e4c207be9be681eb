/*
 * Base activity that tracks pause and first-resume state, owns one loading dialog built on first
 * use and dismissed on destroy, and offers a process-wide guard against repeated actions. onResume
 * calls the onFirstResume hook on the first resume only. In tester configuration, onPause logs the
 * first idle moment of the current thread's message queue after pausing.
 */
package com.seldaro.makeupcore.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.config.ConfigManager;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;
import com.seldaro.makeupcore.util.ActivityUtils;
import com.seldaro.makeupcore.util.EmptySink;
import com.seldaro.makeupcore.util.StatusBarUtil;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.SqlHelper;

public abstract class MTBaseActivity extends AppCompatActivity {

    /**
     * Shared by every subclass instance, so the guard spans activities; it starts at 0, so the
     * first check counts as a repeat only if repeatTime exceeds the current epoch time in
     * milliseconds.
     */
    private static long lastActionTime;
    public boolean paused = false;
    public boolean firstResume = true;

    public LottieProgressDialog loadingDialog;

    /**
     * The idle handler returns false, so it is removed after one run and logs only the first idle
     * point after this pause.
     */
    private void logIdleAfterPause() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                Debug.error(SqlHelper.buildTag(MTBaseActivity.class, SqlHelper.newBuilder("Debug_")), SqlHelper.newBuilder("queueIdle after onPause:").append(MTBaseActivity.this).toString());
                return false;
            }
        });
    }

    /**
     * 判断是否连续操作并无效
     *
     * @return true, 不能做操作
     */
    public static boolean isRapidRepeat(long repeatTime) {
        // The timestamp is updated on every call, rejected ones included, so calls that keep
        // arriving less than repeatTime apart stay rejected; with repeatTime 500, calls at 1000
        // and 1300 give true on the second, and a further call at 1900 gives false.
        synchronized (MTBaseActivity.class) {
            boolean rapidRepeat = System.currentTimeMillis() - lastActionTime < repeatTime;
            lastActionTime = System.currentTimeMillis();
            return rapidRepeat;
        }
    }


    public void applyImmersive(View resetRoot, boolean darkFont, boolean navigationTextDark) {
        StatusBarUtil.setStatusBarLightMode(this, darkFont, navigationTextDark);
        StatusBarUtil.applyStatusBarPadding(resetRoot);
    }

    /**
     * If the dialog is already showing, the call returns without changing its cancel settings.
     * Exceptions while showing are logged, not thrown.
     */
    public void showLoading(boolean cancelOnTouchOutside, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new LottieProgressDialog.Builder(this).build();
        }
        try {
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            loadingDialog.show();
        } catch (Exception e) {
            Debug.warning(e);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityUtils.needReload = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    public void onFirstResume() {

    }

    public void showNetworkError() {
        ToastHelper.showRes(R.string.error_network);
    }

    public void showDefaultLoading() {
        showLoading(false, true);
    }

    public void dismissLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Public flag that is true between onPause and the next onResume.
        paused = true;
        if (ConfigManager.isForTester()) {
            logIdleAfterPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // firstResume is cleared only after the hook returns, so the hook still sees it as true.
        if (firstResume) {
            onFirstResume();
            firstResume = false;
        }
        EmptySink.accept(this.getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Uses dark status bar text and navigationTextDark false, then pads the given root through
     * StatusBarUtil.
     */
    public void useImmersiveMode(View contentView) {
        applyImmersive(contentView, true, false);
    }
}

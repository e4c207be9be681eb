/*
 * Base fragment that owns a cancelable progress dialog and a click-debounce timestamp. The dialog
 * is built in onCreate and dismissed on pause and on destroy. Subclasses implement refresh, which
 * runs only when the fragment resumes after having been paused, not on its first resume.
 */
package com.seldaro.makeupalbum.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.seldaro.makeupcore.dialog.LottieProgressDialog;

public abstract class BaseFragment extends Fragment {
    private LottieProgressDialog mLoadingDialog;
    /**
     * Set in onPause and cleared in onResume. It lets onResume tell a return from a pause apart
     * from the first start.
     */
    private boolean mPause = false;
    private long mLastClickTime;

    public abstract void refresh();

    public boolean isRepeatClick() {
        return isClickWithin(300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mLoadingDialog = new LottieProgressDialog.Builder(getActivity()).setCanceledOnTouchOutside(false).setCancelable(true).build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mLoadingDialog != null) {
            this.mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mPause = true;
        dismissLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mPause) {
            this.mPause = false;
            refresh();
        }
    }

    public void dismissLoading() {
        if (this.mLoadingDialog != null) {
            this.mLoadingDialog.dismiss();
        }
    }

    /**
     * Compares with the previous call's time, then records now, so repeated taps keep extending
     * the window. Example with 300 ms: taps at 0, 200 and 450 ms give false, true and true,
     * because 450 - 200 < 300.
     */
    public boolean isClickWithin(long Milliseconds) {
        boolean isRepeat = System.currentTimeMillis() - this.mLastClickTime < Milliseconds;
        this.mLastClickTime = System.currentTimeMillis();
        return isRepeat;
    }
}

/*
 * Abstract base activity that owns the shared working bitmaps, a face-detection dialog, a progress
 * dialog, a timed loading overlay and the exit flow. onCreate builds the dialogs and takes the
 * BitmapHolder singleton's bitmap as both original and current. ActivityHandler turns message
 * codes into dialog and overlay calls on the UI thread, and showing the overlay queues message 2,
 * which hides it two seconds later. Leaving goes through confirmExit, which may ask about unsaved
 * changes, then exit, which picks a transition based on how the screen was launched, and finish,
 * which recycles bitmaps and clears cached session data.
 */
package com.seldaro.makeupsenior;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.seldaro.library.util.bitmap.BitmapUtil;
import com.seldaro.library.util.storage.FileUtils;
import com.seldaro.makeupcamera.util.CameraPrefs;
import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.dialog.CommonAlertDialog;
import com.seldaro.makeupcore.dialog.LottieProgressDialog;
import com.seldaro.makeupcore.modular.extra.BeautyCommonExtra;
import com.seldaro.makeupcore.modular.model.ClassFilter;
import com.seldaro.makeupcore.modular.prefs.BitmapHolder;
import com.seldaro.makeupcore.modular.router.AppModuleRouter;
import com.seldaro.makeupcore.util.ActivityTransitions;
import com.seldaro.makeupcore.util.SoundPlayer;
import com.seldaro.makeupcore.widget.toast.ToastHelper;
import com.seldaro.makeupeditor.widget.FaceIdentifyDialog;
import com.seldaro.makeupsenior.processing.HairMaskPaths;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.io.File;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public abstract class BeautyMakeupCommonActivity extends MTBaseActivity {
    public BeautyCommonExtra extra;
    public FaceIdentifyDialog faceDialog;
    public Bitmap originalBitmap;
    public Bitmap currentBitmap;
    public BitmapHolder bitmapHolder;

    /**
     * confirmExit shows the unsaved-changes dialog only while this is above zero and isNeedSaveTip
     * is true.
     */
    public int changeCount;

    public  ActivityHandler handler;
    public AnimationDrawable loadingAnimation;
    /**
     * Plays R.raw.beauty_makeup_done when the loading overlay appears; it is created in onCreate
     * and released in onDestroy.
     */
    private SoundPlayer securityChecker;
    public ImageView loadingView;
    public LottieProgressDialog commonDialog;
    public CommonAlertDialog unsaveDialog;
    public boolean isBusy;
    public boolean isLoading;

    public int selectedIndex;
    public boolean isNeedSaveTip;

    public boolean isAnimationEnabled;

    private void hidePanel() {
        AppModuleRouter.startMainActivity(this);
        ActivityTransitions.enterFadeExitRight(this);
    }

    /**
     * Holds the activity only weakly, so queued or delayed messages do not keep a finished
     * activity alive; messages that arrive after the activity has been collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<BeautyMakeupCommonActivity> activityRef;

        private ActivityHandler(BeautyMakeupCommonActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            BeautyMakeupCommonActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (message.what) {
                case 5:
                    activity.showFaceDialog();
                    break;
                case 6:
                    activity.showDialogMessage(FaceIdentifyDialog.STATE_SUCCESS);
                    break;
                case 7:
                    activity.showDialogMessage(FaceIdentifyDialog.STATE_FAILURE);
                    break;
                case 8:
                    activity.dismissFaceDialog();
                    break;
                case 9:
                    BeautyMakeupCommonActivity.showLoading(activity);
                    break;
                case 17:
                    activity.showCommonDialog();
                    break;
                case 18:
                    activity.dismissCommonDialog();
                    break;
                default:
                    break;
            }
            // Code 2 is handled outside the switch and reaches it through default; it is the
            // delayed message clearSelection queues to hide the overlay.
            if (message.what == 2) {
                BeautyMakeupCommonActivity.hideLoading(activity);
            }
        }
    }

    public BeautyMakeupCommonActivity() {
        this.bitmapHolder = null;
        this.originalBitmap = null;
        this.changeCount = 0;
        this.handler = new ActivityHandler(this);

        this.isBusy = false;
        this.isLoading = false;
        this.selectedIndex = -1;

        this.isNeedSaveTip = true;

        this.isAnimationEnabled = true;
        this.securityChecker = null;
    }

    /**
     * Builds the non-cancelable face dialog and the progress dialog that handler codes 5–8, 17 and
     * 18 show and dismiss; onCreate calls it once.
     */
    private void logIdleAfterPause() {
        this.faceDialog = new FaceIdentifyDialog(this, R.style.FaceDialog);
        this.faceDialog.setCancelable(false);
        this.faceDialog.setCanceledOnTouchOutside(false);
        this.commonDialog = new LottieProgressDialog.Builder(this).setCancelable(false).setThemeResId(R.style.FaceDialog).setCanceledOnTouchOutside(false).createDialog(3, 0);
    }

    public static void hideLoading(BeautyMakeupCommonActivity activity) {
        activity.resetAll();
    }

    public static void showLoading(BeautyMakeupCommonActivity activity) {
        activity.clearSelection();
    }

    /**
     * Shows the overlay, starting loadingAnimation if one is set, plays the completion sound
     * unless the activity is paused or the sound preference is off, and schedules the hide. A null
     * loadingView makes the whole call a no-op, including the delayed hide.
     */
    private void clearSelection() {
        if (this.loadingView == null) {
            return;
        }
        this.loadingView.setVisibility(View.VISIBLE);
        if (this.loadingAnimation != null) {
            this.loadingView.setBackgroundDrawable(this.loadingAnimation);
            this.loadingAnimation.start();
        }
        if (!this.paused && CameraPrefs.isBeautySound()) {
            this.securityChecker.play();
        }
        // Each call queues its own hide. Example: shows at 0 ms and 1000 ms queue hides at 2000 ms
        // and 3000 ms, so the overlay goes away at 2000 ms and the second show lasts only 1 s.
        this.handler.sendEmptyMessageDelayed(2, 2000L);
    }

    public void showDialogMessage(int state) {
        if (this.faceDialog != null && this.faceDialog.isShowing()) {
            this.faceDialog.showState(state);
        }
    }

    private void resetAll() {
        if (this.loadingView == null) {
            return;
        }
        this.loadingView.setBackgroundDrawable(null);
        this.loadingView.setVisibility(View.GONE);
        if (this.loadingAnimation != null) {
            this.loadingAnimation.stop();
            // With the reference dropped, later shows display the view without animation until
            // loadingAnimation is assigned again.
            this.loadingAnimation = null;
        }
    }

    public void exit() {
        // Checked first because the need-result case is a subset of isFromOtherApp; this branch
        // finishes with a cross-fade and does not open the main screen.
        if (isFromOtherAppNeedResult()) {
            finish();
            ActivityTransitions.crossFade(this);
        } else if (isFromOtherApp()) {
            EventBus.getDefault().post(new ClassFilter());
            hidePanel();
            finish();
        } else {
            finish();
        }
    }

    public boolean isFromOtherApp() {
        // Throws NullPointerException if extra or its mFromOtherAppExtra is unset, so extra must
        // be assigned before exit or confirmExit runs.
        return this.extra.mFromOtherAppExtra.mFromOtherApp;
    }

    public boolean isFromOtherAppNeedResult() {
        BeautyCommonExtra beautyCommonExtra = this.extra;
        return isFromOtherApp() && beautyCommonExtra.mFromOtherAppExtra.mFromOtherAppNeedResult;
    }

    @Override
    public void finish() {
        super.finish();
        com.seldaro.makeupsenior.model.SeniorSessionCache.getInstance().clear();
        BitmapUtil.recycle(this.originalBitmap);
        BitmapUtil.recycle(this.currentBitmap);
        this.originalBitmap = null;
        this.currentBitmap = null;
        // originalBitmap is already null here, so recycleBitmap's identity guard skips only when
        // the holder's bitmap is also null; otherwise the holder is cleared and its bitmap
        // recycled.
        recycleBitmap();
        FileUtils.deleteFileOrDir(new File(HairMaskPaths.getHairMaskDir()), false);
    }

    public void confirmExit() {
        // Example: with isNeedSaveTip true and changeCount 2, the dialog is shown and the method
        // returns; with changeCount 0, exit runs at once.
        if (this.isNeedSaveTip && this.changeCount > 0) {
            // Built once and reused on later calls; the positive button calls exit(), and the
            // negative button has no listener, so it only closes the dialog.
            if (this.unsaveDialog == null) {
                this.unsaveDialog = new CommonAlertDialog.Builder(this).setCanceledOnTouchOutside(false).setMessage(R.string.makeup_unsave_tip).setMessageTextSize(17.0F).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BeautyMakeupCommonActivity.this.exit();
                    }
                }).setNegativeButton(R.string.cancel, null).create();
            }
            this.unsaveDialog.show();
            return;
        }
        exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated from saved state, which this
        // screen does not restore, so the user is told the data was lost and sent to the main
        // screen. finish() does not return from onCreate, so the setup below still runs.
        if (savedInstanceState != null) {
            ToastHelper.showRes(R.string.data_lost);
            AppModuleRouter.startMainActivity(this);
            finish();
        }
        logIdleAfterPause();
        this.bitmapHolder = BitmapHolder.getInstance();
        // Both references start as the same object; recycleBitmap relies on this identity so it
        // does not recycle the holder's bitmap while that bitmap is still the original.
        this.originalBitmap = this.bitmapHolder.getBitmap();
        this.currentBitmap = this.originalBitmap;
        this.securityChecker = new SoundPlayer(R.raw.beauty_makeup_done);
    }


    @Override
    public void onDestroy() {
        Handler handler;
        // Removes all queued messages and callbacks first, including a pending delayed hide, so
        // none reaches a destroyed activity.
        if (this.handler != null) {
            handler = this.handler;
            handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
        if (this.faceDialog != null) {
            this.faceDialog.finishScan();
            this.faceDialog.dismiss();
            this.faceDialog = null;
        }
        if (this.commonDialog != null) {
            this.commonDialog.dismiss();
            this.commonDialog = null;
        }
        if (this.securityChecker != null) {
            this.securityChecker.release();
        }
        if (this.unsaveDialog != null) {
            this.unsaveDialog.dismiss();
            this.unsaveDialog = null;
        }
    }

    /**
     * Frees the holder's bitmap only if it differs from originalBitmap, clearing the holder before
     * recycling so the holder no longer hands out the recycled bitmap.
     */
    public void recycleBitmap() {
        if (this.bitmapHolder == null) {
            return;
        }
        Bitmap bitmap = this.bitmapHolder.getBitmap();
        if (bitmap == this.originalBitmap) {
            return;
        }
        this.bitmapHolder.setBitmap(null);
        BitmapUtil.recycle(bitmap);
    }

    public void showFaceDialog() {
        if (this.faceDialog != null) {
            this.faceDialog.show();
        }
    }

    public void dismissFaceDialog() {
        if (this.faceDialog != null) {
            this.faceDialog.dismiss();
        }
    }

    public void showCommonDialog() {
        // The progress dialog is held back while the face dialog is visible, so the two do not
        // stack.
        if (this.faceDialog != null && this.faceDialog.isShowing()) {
            return;
        }
        if (this.commonDialog != null) {
            this.commonDialog.show();
        }
    }

    public void dismissCommonDialog() {
        if (this.commonDialog != null) {
            this.commonDialog.dismiss();
        }
    }
}

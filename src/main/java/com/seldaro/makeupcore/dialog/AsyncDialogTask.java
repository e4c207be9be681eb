/*
 * Runs subclass work off the UI thread while a non-cancelable LottieProgressDialog is shown, then
 * closes the dialog on the UI thread.
 */
package com.seldaro.makeupcore.dialog;

import android.app.Activity;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.makeupcore.util.ExecutorUtil;

public abstract class AsyncDialogTask {
  private static final String tag = "com.seldaro.makeupcore.dialog.d";
  private Activity activity;
  private LottieProgressDialog dialog;

  public AsyncDialogTask(Activity activity2) {
    // For a null or finishing activity no dialog is created and activity stays null, so execute
    // still runs the work but never schedules a dismiss.
    if (activity2 != null && !activity2.isFinishing()) {
      this.activity = activity2;
      dialog = new LottieProgressDialog.Builder(activity2)
          .setCancelable(false)
          .setCanceledOnTouchOutside(false)
          .build();
      dialog.show();
    }
  }

  public static Activity activityOf(AsyncDialogTask task) {
    return task.activity;
  }

  public static String getTag() {
    return tag;
  }

  public abstract void runInBackground();

  public void execute() {
    // The finally block makes sure the dialog is dismissed even when runInBackground throws. That
    // exception is only logged under getTag().
    ExecutorUtil.execute3(new Runnable() {
      @Override public void run() {
        try {
          runInBackground();
        } catch (Exception e) {
          Debug.error(getTag(), e);
        } finally {
          Activity host = activityOf(AsyncDialogTask.this);
          if (host != null) {
            host.runOnUiThread(new Runnable() {
              @Override public void run() {
                dismissDialog();
              }
            });
          }
        }
      }
    });
  }

  public void dismissDialog() {
    try {
      // The host may have finished while the work ran, so the dialog is touched only if the
      // activity is alive and the dialog is still showing.
      if (this.activity != null && !this.activity.isFinishing() && this.dialog != null && this.dialog.isShowing()) {
        this.dialog.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

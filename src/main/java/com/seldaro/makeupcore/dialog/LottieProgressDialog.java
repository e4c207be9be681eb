/*
 * A progress dialog that plays a Lottie animation while it is shown and cancels it on dismiss. The
 * Builder inflates the progress layout, starts loading the animation asset asynchronously, and
 * places the window near the vertical middle of the screen. animationCancelled and playOnShow
 * decide whether show starts playback: a dialog that was dismissed once replays when shown again,
 * and setPlayOnShow makes the first show play too.
 */
package com.seldaro.makeupcore.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.seldaro.library.application.BaseApplication;
import com.seldaro.library.util.Debug.Debug;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.CompositionLoadedListener;

public class LottieProgressDialog extends Dialog {

  /**
   * Set after dismiss cancels the animation, so the next show knows to restart it.
   */
  private boolean animationCancelled = false;
  private boolean playOnShow = false;
  private LottieAnimationView lottieAnimationView;

  public LottieProgressDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public final void setPlayOnShow() {
    playOnShow = true;
  }

  private void stopAnimation() {
    if (lottieAnimationView != null) {
      lottieAnimationView.cancelAnimation();
      animationCancelled = true;
    }
  }

  /**
   * The animation is stopped only when the dialog was actually showing, so a repeated dismiss does
   * nothing. Any Throwable, such as a window that is already gone, is logged and swallowed.
   */
  @Override public void dismiss() {
    try {
      if (this.isShowing()) {
        super.dismiss();
        stopAnimation();
      }
    } catch (Throwable t) {
      Debug.warning(t);
    }
  }

  @Override public void show() {
    try {
      // Calling show on a dialog that is already showing does nothing, so playback is not
      // restarted.
      if (!isShowing()) {
        super.show();
        if (animationCancelled || playOnShow) {
          if (lottieAnimationView != null) {
            lottieAnimationView.playAnimation();
          }
        }
      }
    } catch (Throwable t) {
      Debug.warning(t);
    }
  }

  private void setAnimationView(LottieAnimationView animationView) {
    this.lottieAnimationView = animationView;
  }

  public static class Builder {

    private boolean canceledOnTouchOutside;
    private boolean cancelable = true;
    public LottieAnimationView animationView;
    private Context context;
    private int themeResId = R.style.MDDialog_Translucent;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setThemeResId(int themeResId) {
      this.themeResId = themeResId;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
      this.canceledOnTouchOutside = canceledOnTouchOutside;
      return this;
    }

    /**
     * divisor and dp45 set the vertical offset: y is the longer screen side divided by divisor,
     * minus dp45, measured from the top. The composition loads asynchronously and goes to a
     * CompositionLoadedListener together with this builder and the dialog. animationView is
     * overwritten on each call.
     */
    public LottieProgressDialog createDialog(int divisor, int dp45) {
      LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      final LottieProgressDialog dialog = new LottieProgressDialog(context, themeResId);
      dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
      dialog.setCancelable(cancelable);
      View inflate = layoutInflater.inflate(R.layout.dialog_common_progress, null);
      animationView = (LottieAnimationView) inflate.findViewById(R.id.progeress);
      LottieCompositionFactory.fromAsset(context, "lottie/common_loading.json")
          .addListener(new CompositionLoadedListener(this, dialog));
      dialog.setAnimationView(animationView);
      dialog.setContentView(inflate);
      WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
      layoutParams.dimAmount = 0;
      DisplayMetrics displayMetrics = BaseApplication.getApplication().getApplicationContext().getResources().getDisplayMetrics();
      // The longer side keeps the offset the same in both orientations. Example: 1080x2400 at
      // density 3 gives dp45 = 135 and y = 2400/2 - 135 = 1065.
      layoutParams.y = Math.max(
          displayMetrics.widthPixels,
          displayMetrics.heightPixels) / divisor - dp45;
      dialog.getWindow().setAttributes(layoutParams);
      dialog.getWindow().setGravity(Gravity.TOP);
      dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      return dialog;
    }

    public LottieProgressDialog build() {
      // 45dp converted to pixels and rounded to the nearest whole pixel by the +0.5 before
      // truncation.
      int dp45 = (int) (45 * BaseApplication.getApplication().getApplicationContext().getResources()
          .getDisplayMetrics().density + 0.5f);
      return createDialog(2,dp45);
    }
  }

}

/*
 * Shows a view with the platform fade-in animation, then hides it with fade-out after a set time,
 * and restarts that time when shown again. showTip and showMessage post message 0 to a main-looper
 * Handler, which makes the view visible and schedules message 1 after durationMillis. Message 1
 * starts the fade-out, whose end listener sets the view GONE. hide drops pending messages and
 * hides the view at once, and the handler holds the tip only weakly, so a pending message does
 * nothing once the tip is gone.
 */
package com.seldaro.makeupcamera.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class FadeTip {
    private View view;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private long durationMillis;
    private FadeHandler handler;

    public FadeTip(View view) {
        this(view, 2000L);
    }

    public FadeTip(View view, long durationMillis) {
        this.view = view;

        // Zero or negative durations fall back to 2000 ms.
        this.durationMillis = durationMillis > 0 ? durationMillis : 2000;
        fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (FadeTip.this.view != null) {
                    FadeTip.this.view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        handler = new FadeHandler(this);
        // Starts hidden, so the first showTip takes the fade-in branch.
        view.setVisibility(View.GONE);
    }

    public static class FadeHandler extends Handler {
        private WeakReference<FadeTip> target;

        public FadeHandler(FadeTip fade) {
            // Bound to the main looper, so the view changes run on the UI thread whichever thread
            // calls showTip.
            super(Looper.getMainLooper());
            target = new WeakReference<FadeTip>(fade);
        }

        @Override
        public void handleMessage(Message msg) {
            if (target == null || target.get() == null) {
                return;
            }
            View targetView = target.get().getView();
            switch (msg.what) {
                case 0: {
                    // fade in
                    Animation fadeOut = target.get().getFadeOutAnimation();
                    // There are three cases: if a fade-out is under way, restart the fade-in; if
                    // the view is already shown, just cancel the pending fade-out; if it is
                    // hidden, fade it in. Each case ends by scheduling a new fade-out, so repeated
                    // calls keep the view up for durationMillis after the latest call.
                    if (targetView.getVisibility() == View.VISIBLE
                            && targetView.getAnimation() == fadeOut && !fadeOut.hasEnded()) {
                        // 正在淡出，取消淡出并重新淡入
                        removeMessages(1);
                        targetView.clearAnimation();
                        targetView.setVisibility(View.VISIBLE);
                        targetView.startAnimation(target.get().getFadeInAnimation());
                    } else if (targetView.getVisibility() == View.VISIBLE) {
                        // 已经显示，取消待执行的淡出
                        removeMessages(1);
                    } else {
                        targetView.setVisibility(View.VISIBLE);
                        targetView.startAnimation(target.get().getFadeInAnimation());
                    }
                    sendEmptyMessageDelayed(1, target.get().getDuration());
                }
                break;
                case 1: {
                    targetView.startAnimation(target.get().getFadeOutAnimation());
                }
                break;
            }
        }
    }

    private long getDuration() {
        return durationMillis;
    }

    public View getView() {
        return view;
    }

    public Animation getFadeInAnimation() {
        return fadeInAnimation;
    }

    public Animation getFadeOutAnimation() {
        return fadeOutAnimation;
    }

    public void showTip() {
        handler.sendEmptyMessage(0);
    }

    public void showMessage(String contents) {
        if (view instanceof TextView) {
            ((TextView) view).setText(contents);
        }
        showTip();
    }

    public void hide() {
        // Removing every message first keeps a queued show or fade-out from bringing the view back
        // after it is hidden.
        handler.removeCallbacksAndMessages(null);
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

}

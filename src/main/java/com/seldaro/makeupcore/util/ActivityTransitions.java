/*
 * Static helpers that apply a pair of enter and exit animations to an activity's next transition
 * through overridePendingTransition; each one does nothing for a null activity. Android applies
 * the pair to the transition started by the immediately preceding startActivity or finish call, so
 * these belong right after such a call.
 */
package com.seldaro.makeupcore.util;

import android.app.Activity;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public class ActivityTransitions {

    /**
     * Passing 0 for both animations turns the transition animation off.
     */
    public static void clearTransition(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(0, 0);
    }

    /**
     * The first resource animates the incoming activity and the second the outgoing one.
     */
    public static void exitToBottom(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(R.anim.fade_none_300, R.anim.slide_bottom_out);
    }

    public static void enterFromBottom(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fade_none_300);
    }

    public static void enterFade(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(R.anim.fade_in_300, R.anim.fade_none_300);
    }

    public static void exitFade(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(R.anim.fade_none_300, R.anim.fade_out_300);
    }

    public static void crossFade(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300);
    }

    public static void enterFadeExitRight(Activity activity) {
        if (activity == null) {
            return;
        }

        activity.overridePendingTransition(R.anim.fade_in_300, R.anim.slide_right_out);
    }
}

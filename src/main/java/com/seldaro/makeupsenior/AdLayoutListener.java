/*
 * Rebuilds the ad image's enter and exit animators each time the layout changes, and stores them
 * in the activity through its static setters. applyConcrete starts the enter animator once the ad
 * picture has loaded. Both animators fade the image and slide it sideways by its current width, so
 * they have to be rebuilt after layout, when that width is known.
 */
package com.seldaro.makeupsenior;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import unnamed.EaseInterpolator;

/*
主题 AD 布局监听
 */
public class AdLayoutListener implements View.OnLayoutChangeListener {

    public final BeautyMakeupActivity activity;

    public AdLayoutListener(BeautyMakeupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // 主题图片布局,进入动画
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        // The enter slide starts one image width to the right and ends at 0. For a 200 px wide
        // image, translationX goes from 200 to 0 while alpha goes from 0 to 1.
        PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationX",
                BeautyMakeupActivity.getAdImageView(activity).getWidth(), 0);
        BeautyMakeupActivity.setAdShowAnimator(activity,
                ObjectAnimator.ofPropertyValuesHolder(BeautyMakeupActivity.getAdImageView(activity), alpha, translation));
        BeautyMakeupActivity.getAdShowAnimator(activity).setDuration(500);
        BeautyMakeupActivity.getAdShowAnimator(activity).setInterpolator(new EaseInterpolator());
        // 主题图片布局,退出动画
        PropertyValuesHolder alpha2 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        // The exit animation mirrors the enter one: it slides from 0 out to the width while fading
        // to transparent. Both run for 500 ms with the same easing.
        PropertyValuesHolder translation2 = PropertyValuesHolder.ofFloat("translationX", 0,
                BeautyMakeupActivity.getAdImageView(activity).getWidth());
        BeautyMakeupActivity.setAdHideAnimator(activity,
                ObjectAnimator.ofPropertyValuesHolder(BeautyMakeupActivity.getAdImageView(activity), alpha2, translation2));
        BeautyMakeupActivity.getAdHideAnimator(activity).setDuration(500);
        BeautyMakeupActivity.getAdHideAnimator(activity).setInterpolator(new EaseInterpolator());
    }
}

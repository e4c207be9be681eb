/*
 * Shows a rating prompt as an activity. binding() inflates dialog_rate and checks that each
 * required view exists. initViews fills the description from an HTML string resource and wires the
 * input: a touch listener and a click listener on the outside area, RateDialogClickListener on the
 * rate button, and RateDialogDismissListener on both the outside area and the not-now button.
 */
package com.evririo.rate;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.willy.ratingbar.ScaleRatingBar;

import unnamed.BaseBindingActivity;
import unnamed.DialogCloseListener;
import unnamed.RateDialogClickListener;
import unnamed.RateDialogDismissListener;
import unnamed.RateDialogBinding;
import unnamed.ViewProvider;

public class RateAppDialog extends BaseBindingActivity<RateDialogBinding> {

  @Override public String getScreenViewNameForTracking() {
    return "rate_dialog";
  }

  /**
   * Same lookup pattern as the other screens: id always holds the view being searched, so the
   * exception names the first one that is missing.
   */
  @Override public ViewProvider binding() {
    View view = getLayoutInflater().inflate(R.layout.dialog_rate, null, false);
    int id = R.id.bt_not_now;
    TextView btNotNow = (TextView) view.findViewById(R.id.bt_not_now);
    if (btNotNow != null) {
      id = R.id.bt_rate;
      AppCompatTextView btRate = (AppCompatTextView) view.findViewById(R.id.bt_rate);
      if (btRate != null) {
        id = R.id.center_guide;
        View centerGuide = view.findViewById(R.id.center_guide);
        if (centerGuide != null) {
          id = R.id.iv_top;
          AppCompatImageView ivTop = (AppCompatImageView) view.findViewById(R.id.iv_top);
          if (ivTop != null) {
            id = R.id.outside;
            View outside = view.findViewById(R.id.outside);
            if (outside != null) {
              id = R.id.rate_desc;
              TextView rateDesc = (TextView) view.findViewById(R.id.rate_desc);
              if (rateDesc != null) {
                id = R.id.rb_star;
                ScaleRatingBar rbStar = (ScaleRatingBar) view.findViewById(R.id.rb_star);
                if (rbStar != null) {
                  // The root is cast to FrameLayout only after rb_star is found. It is passed
                  // twice to RateDialogBinding, once as the root and once as a separate view
                  // argument.
                  FrameLayout rootLayout = (FrameLayout) view;
                  id = R.id.textView;
                  TextView textView = (TextView) view.findViewById(R.id.textView);
                  if (textView != null) {
                    return new RateDialogBinding(rootLayout, btNotNow, btRate, centerGuide, ivTop, outside,
                        rateDesc, rbStar, rootLayout, textView);
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The lint check being suppressed flags views that get a touch listener without matching click
   * handling for accessibility.
   */
  @SuppressLint("ClickableViewAccessibility") @Override public void initViews(Bundle savedInstanceState) {
    // The outside area has both a touch and a click listener. If DialogCloseListener returns true
    // from onTouch, the click listener set on the next line never fires.
    binding.outside.setOnTouchListener(new DialogCloseListener(this));
    binding.outside.setOnClickListener(new RateDialogDismissListener(this));
    String description = getString(R.string.rate_desc);
    // The flag-taking fromHtml overload exists from API 24. Older devices use the single-argument
    // form, which parses with the same legacy rules.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      binding.rateDesc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
    } else {
      binding.rateDesc.setText(Html.fromHtml(description));
    }
    binding.btRate.setOnClickListener(new RateDialogClickListener(this));
    binding.btNotNow.setOnClickListener(new RateDialogDismissListener(this));
  }
}

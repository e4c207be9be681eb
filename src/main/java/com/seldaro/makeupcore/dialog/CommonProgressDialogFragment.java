/*
 * Shows a LottieProgressDialog as a DialogFragment, placed a third of the way down the screen with
 * no visible dimming. Every dismiss path goes through dismissAllowingStateLoss, and both dismissal
 * and view destruction remove any fragment stored under the tag "CommonProgressDialogFragment".
 * That removal finds the fragment only if the caller added it under exactly that tag.
 */
package com.seldaro.makeupcore.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.seldaro.library.util.Debug.Debug;
import com.seldaro.library.util.aspect.DensityUtil;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

public class CommonProgressDialogFragment extends DialogFragment {

  private boolean cancelOnTouchOutside = false;

  /**
   * The commit may throw once the host has saved its state; that exception is caught and logged so
   * that dismissal can go on.
   */
  private void removeExistingFragment() {
    try {
      FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager != null) {
        FragmentTransaction transactor = fragmentManager.beginTransaction();
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag(
            "CommonProgressDialogFragment");
        if (findFragmentByTag != null) {
          transactor.remove(findFragmentByTag);
          transactor.commit();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Debug.warning(e);
    }
  }

  public static CommonProgressDialogFragment newInstance() {
    return new CommonProgressDialogFragment();
  }

  @Override public void dismiss() {
    // Routing through the state-loss variant avoids an IllegalStateException when the fragment is
    // dismissed after its host has saved its state.
    dismissAllowingStateLoss();
  }

  @Override public void dismissAllowingStateLoss() {
    removeExistingFragment();
    // A detached fragment has no dialog left to close, so only the tag-based removal runs.
    if (isDetached()) {
      return;
    }
    try {
      super.dismissAllowingStateLoss();
    } catch (Exception e) {
      e.printStackTrace();
      Debug.warning(e);
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    LottieProgressDialog lottieProgressDialog = new LottieProgressDialog.Builder(getActivity()).build();
    lottieProgressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    WindowManager.LayoutParams attributes = lottieProgressDialog.getWindow().getAttributes();
    // Dim amount 0 with FLAG_DIM_BEHIND keeps the dim flag set but draws no darkening. With TOP
    // gravity, y places the dialog one third of the screen height from the top.
    attributes.dimAmount = 0;
    attributes.y = DensityUtil.getScreenHeight() / 3;
    lottieProgressDialog.getWindow().setAttributes(attributes);
    lottieProgressDialog.getWindow().setGravity(Gravity.TOP);
    lottieProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    return lottieProgressDialog;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    removeExistingFragment();
  }

}

/*
 * Binds a layout whose root is a ConstraintLayout to typed fields: bind finds the back image view
 * and the title text view by ID under the given root, then wraps them together with the root.
 * getRoot hands the root back. The root is also passed as the toolbar argument, which the
 * constructor accepts but does not keep.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

public final class ActivityBinding implements ViewProvider {
  public final ConstraintLayout rootView;

  public final AppCompatImageView ivBack;

  public final AppCompatTextView tvTitle;

  public ActivityBinding(ConstraintLayout rootView, AppCompatImageView ivBack,
      ConstraintLayout toolbar, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityBinding bind(View rootView) {
    int id;
    // A missing view breaks out of this labeled block while id still holds the ID that failed, so
    // the exception below names the first view that was not found.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityBinding((ConstraintLayout) rootView, ivBack, toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Click listener that makes the view it is attached to act as the back button of the given studio
 * details activity.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioDetailsActivity;

public final class BackPressListener implements View.OnClickListener {
   public final StudioDetailsActivity activity;

   public BackPressListener(StudioDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}

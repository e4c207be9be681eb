/*
 * Closes the rate-app dialog by calling its finish method whenever the listened view is clicked.
 */
package unnamed;

import android.view.View;

import com.evririo.rate.RateAppDialog;

public final class RateDialogDismissListener implements View.OnClickListener {
    public final RateAppDialog dialog;

    public RateDialogDismissListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.finish();
    }
}

/*
 * Closes whichever target it was given and prefers the dialog: with both set, only the dialog is
 * dismissed; with neither set, a click does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Cancel: closes the dialog when there is one, otherwise closes the screen.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final DialogController dialog;

    public CancelClickListener(Activity activity) {
        this(activity, null);
    }

    public CancelClickListener(DialogController dialog) {
        this(null, dialog);
    }

    /**
     * Either argument may be null; each one-argument constructor sets the other one to null.
     */
    public CancelClickListener(Activity activity, DialogController dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        } else if (activity != null) {
            activity.finish();
        }
    }
}

/*
 * Click listener that dismisses its DialogController on every click, whichever view it is attached
 * to.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final DialogController dialog;

    public DismissClickListener(DialogController dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DialogController baseDialog = this.dialog;
        int mode = StudioActivity.DEFAULT_INDEX;
        baseDialog.dismiss();
    }
}

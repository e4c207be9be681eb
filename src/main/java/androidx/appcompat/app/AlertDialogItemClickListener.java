/*
 * Forwards a click on a dialog list item to the dialog's click listener, passing the dialog and
 * the clicked position. It then dismisses the dialog unless the list is single-choice.
 */
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;

public class AlertDialogItemClickListener implements AdapterView.OnItemClickListener {

    public final AlertController.AlertParams params;
    public final AlertController controller;

    public AlertDialogItemClickListener(AlertController.AlertParams params, AlertController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes mOnClickListener is set; the list position becomes the listener's which index.
        params.mOnClickListener.onClick(controller.mDialog, position);
        // Single-choice lists keep the dialog open after a click
        if (!params.mIsSingleChoice) {
            controller.mDialog.dismiss();
        }
    }
}

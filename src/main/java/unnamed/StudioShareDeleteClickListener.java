/*
 * Click handler that logs an event, then inflates and shows a delete confirmation dialog. Its
 * delete button gets a DeleteClickListener with the activity and the dialog, and its cancel button
 * gets a CancelClickListener with the dialog.
 */
package unnamed;

import android.view.View;

import com.evririo.studio.StudioDetailsActivity;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import java.util.Objects;

public final class StudioShareDeleteClickListener implements View.OnClickListener {
    public final StudioDetailsActivity activity;

    public StudioShareDeleteClickListener(final StudioDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        StudioDetailsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        Analytics.getInstance().logEvent("CLK_STUDIO_DETAIL_SHARE_DELETE");
        View dialogView = View.inflate(activity, R.layout.dialog_delete_file, null);
        DialogController.Builder builder = new DialogController.Builder(activity);
        builder.setView(dialogView);
        DialogController dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Both button listeners receive the same dialog instance that was just shown, and the
        // buttons are looked up inside the inflated layout.
        dialogView.findViewById(R.id.btn_delete).setOnClickListener(new DeleteClickListener(this.activity, dialog));
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(dialog));
    }
}

/*
 * Clicking opens the website using the stored TextView's context; the clicked view itself plays no
 * part.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ViewClickListener implements View.OnClickListener {

    public final TextView textView;

    public ViewClickListener(TextView textViewToTouch) {
        this.textView = textViewToTouch;
    }

    @Override
    public final void onClick(View ignored) {
        int unusedState = InfoScreen.state;
        AppUtils.openWebsite(textView.getContext());
    }
}

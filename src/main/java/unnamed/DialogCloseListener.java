/*
 * Touch listener that finishes the rate dialog activity when a touch is released; it returns
 * false, so the view's own touch handling still runs.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.evririo.rate.RateAppDialog;

public final class DialogCloseListener implements View.OnTouchListener {
    public final RateAppDialog dialog;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Activity activity = dialog;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        return false;
    }

    public DialogCloseListener(RateAppDialog dialog) {
        this.dialog = dialog;
    }
}

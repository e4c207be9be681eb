/*
 * An AppCompatDialog with only a context constructor, which adds no behaviour of its own.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The studio's action dialog; its actions dismiss it before they run.
 */
public class ActionDialog extends AppCompatDialog {
    public ActionDialog(Context context) {
        super(context);
    }
}

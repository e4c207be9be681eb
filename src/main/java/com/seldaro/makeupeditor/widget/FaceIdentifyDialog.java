/*
 * Wraps a FaceIdentifyView in a dialog. The view is created in onCreate as a square of 120
 * density-independent units, which is 240 px at density 2.0. show() starts the scan. showState
 * stops it and shows success or failure. finishScan stops the view and recycles its pictures.
 * Dialog.show runs onCreate on the first show, so the view exists by the time start() is called.
 * Calls made before the first show find a null view and do nothing.
 */
package com.seldaro.makeupeditor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * The "finding faces" dialog of the editor: a FaceIdentifyView that scans while shown and then
 * shows whether a face was found.
 */
public class FaceIdentifyDialog extends Dialog {
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILURE = 2;

    private FaceIdentifyView identifyView;

    public FaceIdentifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identifyView = new FaceIdentifyView(getContext());
        int size = (int) (120 * getContext().getResources().getDisplayMetrics().density);
        setContentView(identifyView, new ViewGroup.LayoutParams(size, size));
    }

    @Override
    public void show() {
        super.show();
        if (identifyView != null) {
            identifyView.start();
        }
    }

    /**
     * A state other than STATE_SUCCESS or STATE_FAILURE still stops the scan but shows no result.
     */
    public void showState(int state) {
        if (identifyView == null) {
            return;
        }
        identifyView.stop();
        if (state == STATE_SUCCESS) {
            identifyView.showSuccess();
        } else if (state == STATE_FAILURE) {
            identifyView.showFailure();
        }
    }

    /** Stops the scan and frees its pictures (before the dialog goes away for good). */
    public void finishScan() {
        if (identifyView != null) {
            identifyView.stop();
            identifyView.recycle();
        }
    }
}

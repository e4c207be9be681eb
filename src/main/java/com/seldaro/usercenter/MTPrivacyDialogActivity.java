/*
 * A base activity that shows a statement dialog which can't be cancelled, with agree and disagree
 * buttons. Agreeing goes through onPrivacyResult, which writes two privacy flags. Declining
 * finishes the activity without writing anything. Subclasses that override onPrivacyResult must
 * call super to keep those records.
 */
package com.seldaro.usercenter;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.seldaro.makeupcore.activity.MTBaseActivity;
import com.seldaro.makeupcore.util.PrivacyPrefs;
import com.seldaro.makeupcore.util.PrivacySettings;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * A screen that asks for the privacy statement first. Agreeing records the consent and calls
 * onPrivacyResult(true); declining closes the screen.
 */
public abstract class MTPrivacyDialogActivity extends MTBaseActivity {

    public void showStatementDialog(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the result runs, so a subclass that
                        // finishes or starts a screen there leaves no dialog behind.
                        onPrivacyResult(true);
                    }
                })
                .setNegativeButton(R.string.privacy_disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining records neither flag, because onPrivacyResult is not called on
                        // this path.
                        finish();
                    }
                })
                .show();
    }

    /** Records the answer; subclasses go on from here. */
    public void onPrivacyResult(boolean allAgreed) {
        // The statement counts as shown whatever the answer was. Only the second flag carries the
        // answer.
        PrivacyPrefs.setPrivacyShown(true);
        PrivacySettings.setUserPrivacyAllowed(allAgreed);
    }
}

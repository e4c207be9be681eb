/*
 * Shows a plain alert holding the manual-adjust help text, with a single confirm button that only
 * closes it.
 */
package com.seldaro.makeupsenior.guide;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

/**
 * The help of the manual adjust panel: how to drag the key points and use the eraser.
 */
public class BeautyHelpDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is rebuilt from resources every time the fragment creates it, so nothing
        // needs saving across restarts.
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.beauty_adjust_help_content)
                .setPositiveButton(R.string.sure, null)
                .create();
    }
}

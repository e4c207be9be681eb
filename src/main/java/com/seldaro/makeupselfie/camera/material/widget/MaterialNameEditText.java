/*
 * An EditText that keeps a name short: a text watcher, attached by every constructor, cuts text
 * that grows past ten characters on an insertion down to its first ten characters plus an
 * ellipsis. getNameText returns the typed text, or the hint when the field is empty.
 */
package com.seldaro.makeupselfie.camera.material.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaterialNameEditText extends EditText {
    private static final String TAG = "MaterialNameEditText";

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            Editable editable = getText();
            // Only insertions (before == 0) are trimmed, so deleting never triggers it. Example:
            // typing an 11th character leaves the first 10 plus "...", 13 characters in all; a
            // further insertion again keeps the first 10 and re-appends the ellipsis.
            if (editable.length() > 10 && before == 0) {
                String trimmed = editable.toString().substring(0, 10) + "...";
                int index = trimmed.length();
                // The watcher is detached around setText so its own change does not re-enter
                // onTextChanged, then the cursor is put at the end.
                removeTextChangedListener(this);
                setText(trimmed);
                addTextChangedListener(this);
                setSelection(index);
            }
        }

        @Override public void afterTextChanged(Editable editable) {}
    };

    public MaterialNameEditText(Context context) {
        super(context);
        attachNameWatcher();
    }

    public MaterialNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachNameWatcher();
    }

    public MaterialNameEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachNameWatcher();
    }

    private void attachNameWatcher() {
        addTextChangedListener(nameWatcher);
    }


    public String getNameText() {
        String nameText = getText().toString();
        if (TextUtils.isEmpty(nameText)) {
            return getHint().toString();
        }
        return nameText;
    }
}

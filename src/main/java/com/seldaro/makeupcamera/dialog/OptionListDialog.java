/*
 * Builds a dialog that lists a string array as one flat button per option and reports which
 * position was tapped. Builder collects the context, options and listener, and build inflates the
 * layout, sizes the scroll view, adds the buttons and applies the cancel flags. A tap dismisses
 * the dialog and then passes the option's index to OptionListener. With no options the list stays
 * empty, and with no listener the buttons do nothing when tapped.
 */
package com.seldaro.makeupcamera.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.seldaro.makeupcore.dialog.BaseDialog;
import com.selfiecameraforgirl.magicmakeupforbeauty21.R;

import unnamed.DimenRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StyleRes;

/**
 * 自定义选择dialog
 */
public class OptionListDialog extends BaseDialog {

    public OptionListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        /**
         * The most options shown at full height; longer lists get a fixed-height scroll area.
         */
        private final int maxVisibleItems = 4;
        private Context context;
        private OptionListener listener;
        private String[] options;
        /**
         * Both cancel flags start as true and are applied to the dialog in build.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OptionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOptions(String[] options) {
            this.options = options;
            return this;
        }

        /**
         * Each call inflates a new layout and dialog, so one Builder can produce several separate
         * dialogs.
         */
        public OptionListDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final OptionListDialog dialog = new OptionListDialog(context, StyleRes.MDDialog_Compat_Alert);
            View layout = inflater.inflate(R.layout.dialog_camera_permission_security, null);
            if (options != null) {
                // One button height is used both for each option and for the scroll area's height.
                int itemHeight = context.getResources().getDimensionPixelOffset(DimenRes.md_dialog_button_height);
                ScrollView scrollView = (ScrollView) layout.findViewById(IdRes.scrollview_item);
                android.widget.LinearLayout.LayoutParams layoutParams;
                // Four or fewer options wrap their content; five or more cap the height at 4.5
                // items, so with itemHeight 48px the area is 216px and half an item shows at the
                // bottom.
                if (options.length <= maxVisibleItems) {
                    layoutParams = new android.widget.LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                } else {
                    // show four and a half items so the list visibly scrolls
                    layoutParams = new android.widget.LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, (int) (itemHeight * 4.5));
                }

                scrollView.setLayoutParams(layoutParams);
                final LinearLayout linearLayout = (LinearLayout) layout.findViewById(IdRes.llayout_item);
                for (int i = 0; i < options.length; i++) {
                    // A final copy of the loop index, so each click handler reports its own
                    // option's position.
                    final int index = i;
                    final String name = options[i];
                    // A new button is inflated for each option with the shared item height,
                    // keeping every row the same height as the one used for the scroll sizing.
                    Button dialogBtn = (Button) LayoutInflater.from(context).inflate(LayoutRes.dialog_common_flat_btn, null);
                    layoutParams = new android.widget.LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, itemHeight);
                    dialogBtn.setLayoutParams(layoutParams);
                    dialogBtn.setText(name);

                    // Without a listener the buttons get no click handler, so tapping them neither
                    // dismisses the dialog nor reports anything.
                    if (listener != null) {
                        dialogBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is already dismissed when the listener receives the
                                // index.
                                dialog.dismiss();
                                listener.onOptionSelected(index);
                            }
                        });
                    }
                    linearLayout.addView(dialogBtn);
                }
            }

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            dialog.setContentView(layout);

            return dialog;
        }
    }

    public interface OptionListener {
        void onOptionSelected(int index);
    }
}

/*
 * Builds a permission prompt through a fluent Builder. build inflates permission_alert_dialog,
 * fills in the title, the message and a PermissionAdapter list, then wires up to three buttons,
 * hiding every section that was left unset. The Builder also has a check-list path:
 * setupRecyclerView makes a RecyclerView with a CheckAdapter. That adapter keeps single or multi
 * selection in a SparseBooleanArray and reports taps through OnItemCheckListener. The adapter
 * reads and writes the builder's fields directly, so the builder acts as shared state.
 */
package com.seldaro.makeup.startup.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selfiecameraforgirl.magicmakeupforbeauty21.R;
import com.seldaro.makeup.startup.bean.PermissionBean;
import com.seldaro.makeupcore.adapter.BaseRecyclerAdapter;
import com.seldaro.makeupcore.adapter.ViewHolderHelper;
import com.seldaro.makeupcore.dialog.BaseDialog;
import com.seldaro.makeupcore.widget.recyclerview.decoration.LinearDividerDecoration;
import com.seldaro.makeupcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import java.util.Arrays;
import java.util.List;

/**
 * 类名称: PermissionAlertDialog <br>
 * 类描述: 带有回调的支持单选和多选的Dialog,还有自定义内容视图 <br>
 */
public class PermissionAlertDialog extends BaseDialog {

    public PermissionAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // Any exception thrown while showing the window is printed and swallowed, so the caller
        // gets no signal that the dialog did not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * NONE shows plain rows with dividers and no checkboxes. SINGLE keeps at most one index
     * checked. MULTI toggles each row on its own.
     */
    public enum CheckType {
        NONE, SINGLE, MULTI
    }

    public interface OnItemCheckListener {
        /**
         * isChecked is the row's state after the tap, and it is always false when no selection is
         * tracked.
         */
        void onItemChecked(int index, boolean isChecked);
    }

    public static class Builder {

        private Context context;

        private String title;
        private String message;
        private String positiveText, negativeText, neutralText;
        private int positiveTextColor, negativeTextColor, neutralTextColor;
        private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
        /**
         * Both flags default to true; build combines them, so touch-outside cancel can only take
         * effect while the dialog is cancelable.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean positiveDismiss = true, negativeDismiss = true, neutralDismiss = true;

        private BaseRecyclerAdapter adapter;
        private String[] itemArray;
        private CheckType checkType = CheckType.NONE;
        /**
         * -1 matches no row, so CheckAdapter seeds every row as unchecked unless this is set to a
         * valid position.
         */
        private int checkedIndex = -1;
        private RecyclerView recyclerView;


        private View contentView;

        private OnItemCheckListener itemClickListener;

        /**
         * Holds the caller's list reference as is; a null or empty list makes bindContent hide the
         * permission list.
         */
        private List<PermissionBean> items;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = context.getText(title).toString();
            return this;
        }

        public Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(textId, listener, true);
        }

        /**
         * The listener may be null, and the button still dismisses if dismissWhenClick is true.
         */
        public Builder setPositiveButton(@StringRes int textId, DialogInterface.OnClickListener listener,
                                         boolean dismissWhenClick) {
            String text = context.getString(textId);
            return setPositiveButton(text, listener, dismissWhenClick);
        }

        /**
         * A non-null text, even an empty one, is what makes bindButtons show this button.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener,
                                         boolean dismissWhenClick) {
            this.positiveText = text;
            positiveListener = listener;
            positiveDismiss = dismissWhenClick;
            return this;
        }

        public Builder setItems(List<PermissionBean> items) {
            this.items = items;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Order matters: views are filled and listeners attached on the inflated tree before it
         * becomes the dialog content, and the button listeners capture this dialog instance.
         */
        public PermissionAlertDialog build() {
            PermissionAlertDialog dialog = new PermissionAlertDialog(context, R.style.UserCenterDialog);
            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.permission_alert_dialog, null);

            bindContent(view);
            setupRecyclerView();
            bindButtons(dialog, view);
            dialog.setCancelable(cancelable);
            // For example, setCancelable(false) with canceledOnTouchOutside true still gives
            // false.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            dialog.setContentView(view);

            return dialog;
        }


        public Builder setMessage(@StringRes int message) {
            this.message = context.getText(message).toString();
            return this;
        }

        /**
         * Title and message count as empty when null or zero-length, and each is hidden on its
         * own; the permission list's visibility is decided separately from them.
         */
        private void bindContent(View view) {
            boolean topContentShow = false;


            if (!TextUtils.isEmpty(title)) {
                ((TextView) view.findViewById(R.id.title)).setText(title);
                topContentShow = true;
            } else {
                view.findViewById(R.id.title).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message)) {
                ((TextView) view.findViewById(R.id.hint)).setText(message);
                topContentShow = true;
            } else {
                view.findViewById(R.id.hint).setVisibility(View.GONE);
            }

            if (items != null && items.size() > 0) {
                RecyclerView recyclerView = view.findViewById(R.id.rv_permissions);
                recyclerView.setVisibility(View.VISIBLE);
                // Each row is bound through PermissionAdapter from the builder's items.
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new MTLinearLayoutManager(context, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new PermissionAdapter(items));
            } else {
                view.findViewById(R.id.rv_permissions).setVisibility(View.GONE);
            }


            // The top container is hidden only when both title and message were hidden.
            if (!topContentShow) {
                view.findViewById(R.id.container_top).setVisibility(View.GONE);
            }

        }

        /**
         * Each button appears only when its text is non-null, and the button container is hidden
         * when none of the three has text. Each click runs the listener first and closes the
         * dialog afterwards.
         */
        private void bindButtons(final PermissionAlertDialog dialog, final View view) {
            boolean hasButton = false;


            if (positiveText != null) {
                Button postBtn = (Button) view.findViewById(R.id.btn_positive);
                postBtn.setText(positiveText);
                // A color of 0 counts as unset, so it leaves the layout's own color in place.
                if (positiveTextColor != 0) {
                    postBtn.setTextColor(positiveTextColor);
                }

                view.findViewById(R.id.btn_positive)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (positiveListener != null) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }
                                if (positiveDismiss) {
                                    dialog.dismiss();
                                }
                            }
                        });

                hasButton = true;
            } else {
                view.findViewById(R.id.btn_positive)
                        .setVisibility(View.GONE);
            }

            if (negativeText != null) {
                Button negativeBtn = (Button) view.findViewById(R.id.btn_negative);
                negativeBtn.setText(negativeText);
                if (negativeTextColor != 0) {
                    negativeBtn.setTextColor(negativeTextColor);
                }

                view.findViewById(R.id.btn_negative)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (negativeListener != null) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }
                                if (negativeDismiss) {
                                    // The negative button calls cancel rather than dismiss, so the
                                    // dialog's cancel listener also fires, while positive and
                                    // neutral only dismiss.
                                    dialog.cancel();
                                }
                            }
                        });


                hasButton = true;
            } else {
                view.findViewById(R.id.btn_negative)
                        .setVisibility(View.GONE);
            }

            if (neutralText != null) {
                Button neutralBtn = (Button) view.findViewById(R.id.btn_neutral);
                neutralBtn.setText(neutralText);
                if (neutralTextColor != 0) {
                    neutralBtn.setTextColor(neutralTextColor);
                }

                // Unlike the other two buttons, the neutral one is made visible explicitly before
                // its listener is set.
                neutralBtn.setVisibility(View.VISIBLE);
                neutralBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (neutralListener != null) {
                            neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        if (neutralDismiss) {
                            dialog.dismiss();
                        }
                    }
                });

                hasButton = true;
            } else {
                view.findViewById(R.id.btn_neutral)
                        .setVisibility(View.GONE);
            }

            if (!hasButton) {
                view.findViewById(R.id.container_buttons)
                        .setVisibility(View.GONE);
            }

        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        /**
         * Returns early unless an adapter or a non-empty itemArray has been set. When no adapter
         * was given, a CheckAdapter is built over itemArray. When one was given, its taps are
         * forwarded to itemClickListener with isChecked false. The result is kept in contentView.
         */
        public void setupRecyclerView() {

            if (adapter == null && (itemArray == null || itemArray.length <= 0)) {
                return;
            }

            recyclerView = new RecyclerView(context);

            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);

            // Dividers are added only for plain rows; check modes get none.
            if (checkType == CheckType.NONE) {
                LinearDividerDecoration dividerItemDecoration =
                        new LinearDividerDecoration(context, LinearLayoutManager.VERTICAL);
                dividerItemDecoration
                        .setDivider(context.getResources().getDrawable(R.drawable.permission_dialog_divider));
                recyclerView.addItemDecoration(dividerItemDecoration);
            }

            if (adapter == null) {
                // Arrays.asList returns a fixed-size list backed by itemArray, so the adapter
                // cannot add or remove rows.
                adapter = new CheckAdapter(this, Arrays.asList(itemArray));
            } else {
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemChecked(position, false);
                        }
                    }
                });
            }

            recyclerView.setAdapter(adapter);


            contentView = recyclerView;
        }
    }

    /**
     * Reads checkType, checkedIndex and itemClickListener straight from the builder at click and
     * bind time, and writes checkedIndex back in SINGLE mode.
     */
    public static class CheckAdapter extends BaseRecyclerAdapter<String> {
        public final Builder builder;
        /**
         * Stays null in NONE mode, which makes setChecked do nothing and isChecked always return
         * false.
         */
        private SparseBooleanArray checkedStates;

        public CheckAdapter(final Builder builder, List<String> models) {
            super(models);
            this.builder = builder;

            // Seeds one entry per model, marking only the index equal to builder.checkedIndex as
            // true.
            if (builder.checkType != CheckType.NONE) {
                checkedStates = new SparseBooleanArray(models.size());
                for (int i = 0; i < models.size(); i++) {
                    checkedStates.put(i, builder.checkedIndex == i);
                }
            }

            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    boolean isChecked = false;
                    if (builder.checkType != CheckType.NONE) {
                        // Example: with checkedIndex 2, tapping row 5 unchecks and redraws row 2,
                        // sets checkedIndex to 5, then checks and redraws row 5, and the listener
                        // gets (5, true). Tapping row 5 again changes nothing and still reports
                        // (5, true).
                        if (builder.checkType == CheckType.SINGLE) {
                            if (isChecked(position)) {
                                isChecked = true;
                            } else {
                                setChecked(builder.checkedIndex, false);
                                notifyItemChanged(builder.checkedIndex);

                                builder.checkedIndex = position;
                                setChecked(position, true);
                                notifyItemChanged(position);
                                isChecked = true;
                            }
                        } else {
                            // In MULTI mode the row flips, so two taps on one row report true and
                            // then false.
                            isChecked = !isChecked(position);
                            setChecked(position, isChecked);
                            notifyItemChanged(position);
                        }
                    }

                    // In NONE mode isChecked stays false, so the listener receives the position
                    // with false.
                    if (builder.itemClickListener != null) {
                        builder.itemClickListener.onItemChecked(position, isChecked);
                    }
                }
            });
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.permission_alert_dialog_check_item;
        }

        public void setChecked(int position, boolean isChecked) {
            if (checkedStates == null) {
                return;
            }

            checkedStates.put(position, isChecked);
        }

        @Override
        public void bindItem(ViewHolderHelper holderHelper, int position,
                             String model) {
            TextView msg = holderHelper.getTextView(R.id.tv_item);
            msg.setText(model);
            CheckBox checkBox = (CheckBox) holderHelper
                    .findView(R.id.cb_item);
            // Plain rows hide the checkbox and centre their text; check rows show the box with the
            // stored state.
            if (builder.checkType == CheckType.NONE) {
                checkBox.setVisibility(View.GONE);
                msg.setGravity(Gravity.CENTER);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(isChecked(position));
            }
        }

        public boolean isChecked(int position) {
            // SparseBooleanArray.get returns false for a missing key, so untracked positions read
            // as unchecked.
            return checkedStates != null && checkedStates.get(position);
        }
    }

}
